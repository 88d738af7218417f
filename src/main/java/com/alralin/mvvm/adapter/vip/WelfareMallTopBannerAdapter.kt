/*
 * Feeds a banner carousel with mall config items: the banner library calls onCreateHolder to
 * inflate one page layout, then onBindView to load that item's cover image into it. Each page's
 * image view is looked up once in BannerHolder and reused on every later bind of that holder.
 */
package com.alralin.mvvm.adapter.vip

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.LogUtil
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.WelfareMallConfigItemModel
import com.melnerio.mhxq.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class WelfareMallTopBannerAdapter(bannerData: List<WelfareMallConfigItemModel>?) :
    BannerAdapter<WelfareMallConfigItemModel, WelfareMallTopBannerAdapter.BannerHolder>(bannerData) {


    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        // parent is force-unwrapped, so the banner library must pass a non-null container, and the
        // layout's root must be a ConstraintLayout or the cast below throws.
        val holderGoodItemView = BannerUtils.getView(parent!!, R.layout.layout_banner_walfare_mall)
        val constraintLayout = holderGoodItemView as ConstraintLayout
        return BannerHolder(constraintLayout);
    }

    override fun onBindView(
        holder: BannerHolder?,
        data: WelfareMallConfigItemModel?,
        position: Int,
        size: Int
    ) {
        // A null holder or item skips binding, so the page keeps whatever image its reused view
        // already shows.
        if (holder == null || data == null) return
        val url = CoverImgUtil.getUrl(data.content)
        ImageManager.getInstance().load(url, holder.imageView)
        LogUtil.e("请求--banner-${url}")
    }

    class BannerHolder(holderGoodItemView: View) : RecyclerView.ViewHolder(holderGoodItemView) {
        var imageView: ImageView? = holderGoodItemView.findViewById(R.id.iv_mall_title)
    }

}
