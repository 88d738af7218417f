/*
 * Feeds BannerModel items into a carousel from the youth banner library. onCreateHolder inflates
 * the banner layout for each new holder, and onBindView loads each item's image into that holder's
 * ImageView. The image address is the CDN prefix from LocalCacheUtil followed directly by the
 * item's content.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.alralin.mvvm.model.response.BannerModel
import com.melnerio.mhxq.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class StarPushBannerAdapter(mDatas: MutableList<BannerModel>) :
    BannerAdapter<BannerModel, StarPushBannerAdapter.ImageDataHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageDataHolder {
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val layout = BannerUtils.getView(parent, R.layout.layout_banner_star_push) as ConstraintLayout
        val imageHolder = ImageDataHolder(layout)
        return imageHolder
    }

    override fun onBindView(holder: ImageDataHolder?, data: BannerModel?, position: Int, size: Int) {

        // A null holder or model leaves the slide unbound.
        if (null == holder || null == data) {
            return
        }

        // Prefix and content are joined with nothing between them.
        ImageManager.getInstance().load("${LocalCacheUtil.getCdnUrl()}${data.content}", holder.imageView)
    }

    inner class ImageDataHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The lookup runs once when the holder is created, not on every bind.
         */
        var imageView: ImageView = view.findViewById(R.id.iv_banner)
    }

}
