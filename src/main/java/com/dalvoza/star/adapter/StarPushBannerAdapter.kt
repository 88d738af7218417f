/*
 * Supplies the pages of a youth banner: each page is inflated from the star-push banner layout,
 * and its poster image is loaded from the CDN base URL joined with the model's content string.
 */
package com.dalvoza.star.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.dalvoza.star.R
import com.dalvoza.star.model.BannerModel
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class StarPushBannerAdapter(data: List<BannerModel>?) : BannerAdapter<BannerModel, StarPushBannerAdapter.ImageDataHolder>(data) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageDataHolder {
        // The cast fails at runtime if the root view of the inflated layout is not a
        // ConstraintLayout.
        return ImageDataHolder(BannerUtils.getView(parent, R.layout.layout_banner_star_push) as ConstraintLayout)
    }

    override fun onBindView(holder: ImageDataHolder?, data: BannerModel?, position: Int, size: Int) {
        holder?: return
        data?: return
        // A null holder or model returns early and leaves the page unchanged; for example, content
        // "a.png" is loaded from getCdnUrl() followed by "a.png".
        ImageManager.getInstance().load(LocalCacheUtil.getCdnUrl() + data.content, holder.imageView)
    }

    inner class ImageDataHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = view.findViewById(R.id.iv_poster)
    }
}
