/*
 * Feeds the banner shown in place of the first goods row. Each entry inflates
 * layout_welfare_mall_goods_banner and loads the image from the entry's content URL with a corner
 * radius of 8, logging that URL. showBannerView creates this adapter with null data and fills it
 * later through setDatas.
 */
package com.alralin.mvvm.adapter.vip

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.LogUtil
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.WelfareMallConfigItemModel
import com.melnerio.mhxq.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

/**
 * 商品列表第一个banner
 */
class WelfareMallGoodsBannerAdapter(datas: MutableList<WelfareMallConfigItemModel>?) :
    BannerAdapter<WelfareMallConfigItemModel, WelfareMallGoodsBannerAdapter.BannerHolder>(datas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val view =
            BannerUtils.getView(parent, R.layout.layout_welfare_mall_goods_banner) as ConstraintLayout
        return BannerHolder(view)
    }

    override fun onBindView(
        holder: BannerHolder?,
        data: WelfareMallConfigItemModel?,
        position: Int,
        size: Int
    ) {
        // Null holders or entries leave the page unbound.
        if (holder == null || data == null) {
            return
        }
        var url = CoverImgUtil.getUrl(data.content)
        // Loads with the app-wide LibCore.mContext instead of a context taken from the holder's
        // view.
        ImageManager.getInstance()
            .loadImgWithRadius(LibCore.mContext, url, holder.imageView, 8)
        LogUtil.e("请求--商品列表第一个banner-$url")
    }

    /**
     * Finds the image view once, when the holder is created, and reuses it on each bind.
     */
    class BannerHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var imageView: ImageView? = null

        init {
            imageView = view?.findViewById<ImageView>(R.id.iv_img)
        }
    }

}
