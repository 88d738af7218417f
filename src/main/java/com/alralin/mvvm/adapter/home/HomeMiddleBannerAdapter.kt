/*
 * Feeds the middle home banner. onCreateHolder inflates layout_banner_home_middle, and
 * BannerHolder caches the cover image and label views. onBindView shows the label only for type 3
 * banners and loads the cover with radius 8 through ImageManager.
 */
package com.alralin.mvvm.adapter.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.image.load.ImageManager
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.HomeBannerModel
import com.melnerio.mhxq.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeMiddleBannerAdapter(data: List<HomeBannerModel>?) : BannerAdapter<HomeBannerModel, HomeMiddleBannerAdapter.BannerHolder>(data) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        // parent!! throws when the banner passes no parent, and the cast fails unless the layout
        // root is a ConstraintLayout.
        val view = BannerUtils.getView(parent!!, R.layout.layout_banner_home_middle)
        val viewGroup = view as ConstraintLayout
        return BannerHolder(viewGroup)
    }

    /**
     * view!! throws on a null view before either lookup runs; the lookups yield null if an id is
     * absent from the layout.
     */
    class BannerHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var imageView: ImageView? = view?.findViewById<ImageView>(R.id.iv_cover)
        var tvLabel : TextView? = view?.findViewById(R.id.tv_label)
    }

    override fun onBindView(holder: BannerHolder?, data: HomeBannerModel?, position: Int, size: Int) {
        if(holder != null && data != null){
            holder.tvLabel?.let {
                // Visibility is set both ways on every bind so a reused holder does not keep a
                // label from another banner.
                it.visibility = if (data.type == 3) View.VISIBLE else View.GONE
            }
            var url = CoverImgUtil.getUrl(data?.content)
            // Loads through LibCore.mContext instead of the holder's own view context.
            ImageManager.getInstance().loadImgWithRadius(LibCore.mContext,url, holder?.imageView,8)

        }

    }
}
