/*
 * Supplies pages to a youth Banner. Each page inflates layout_banner_home_top, and the banner's
 * content field is resolved by CoverImgUtil into the URL of an image rounded with radius 8.
 * BannerHolder looks up iv_cover once when the holder is created, so each bind reuses that
 * reference instead of searching the view again.
 */
package com.alralin.mvvm.adapter.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.image.load.ImageManager
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.HomeBannerModel
import com.melnerio.mhxq.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class HomeTopBannerAdapter(dataList: MutableList<HomeBannerModel>?) : BannerAdapter<HomeBannerModel, HomeTopBannerAdapter.BannerHolder>(dataList) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        // The parent comes from the banner library. The !! throws NullPointerException if it is
        // null, and the cast assumes the layout's root is a ConstraintLayout.
        val layout: ConstraintLayout = BannerUtils.getView(parent!!, R.layout.layout_banner_home_top) as ConstraintLayout
        return BannerHolder(layout)
    }

    override fun onBindView(holder: BannerHolder?, data: HomeBannerModel?, position: Int, size: Int) {
        if (holder != null && data != null) {
            val coverUrl = CoverImgUtil.getUrl(data.content)
            // LibCore.mContext is used rather than a context taken from the holder's view, and a
            // null imageView is passed on to ImageManager as is.
            ImageManager.getInstance().loadImgWithRadius(LibCore.mContext, coverUrl, holder.imageView, 8)
        }
    }

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = view.findViewById(R.id.iv_cover)
    }
}
