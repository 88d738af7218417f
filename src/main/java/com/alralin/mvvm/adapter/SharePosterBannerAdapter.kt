/*
 * Feeds a banner of poster pages. Each page loads its poster from the CDN base joined to the item
 * path and shows one shared QR bitmap. setAppQrcodeUrl builds that bitmap once and rebinds every
 * page, so pages that were bound before the link arrived are updated as well.
 */
package com.alralin.mvvm.adapter

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ZxingUtils
import com.melnerio.mhxq.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

/**
 * The posters of the app share sheet: each page shows a poster (a CDN path) with the app's
 * download QR code drawn from the link set by [setAppQrcodeUrl].
 */
class SharePosterBannerAdapter(data: MutableList<String>?) :
    BannerAdapter<String, SharePosterBannerAdapter.BannerHolder>(data) {

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPoster: ImageView? = view.findViewById(R.id.iv_poster)
        val ivAppQrcode: ImageView? = view.findViewById(R.id.iv_app_qrcode)
    }

    /**
     * The bitmap is null until setAppQrcodeUrl gets a non-empty link; every page then reuses this
     * same bitmap.
     */
    private var appQrcode: Bitmap? = null

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        return BannerHolder(BannerUtils.getView(parent, R.layout.layout_banner_share_poster))
    }

    override fun onBindView(holder: BannerHolder?, data: String?, position: Int, size: Int) {
        if (holder == null || data == null) return
        // The item path is appended to getCdnUrl with no separator added, so the base and the path
        // must meet exactly at the joint.
        ImageManager.getInstance().load("${LocalCacheUtil.getCdnUrl()}$data", holder.ivPoster)
        // Until the link arrives the QR view keeps the layout's image.
        appQrcode?.let { holder.ivAppQrcode?.setImageBitmap(it) }
    }

    /**
     * Encodes the app's download link as a QR code and rebinds the shown pages. An empty link
     * leaves the pages as they are.
     */
    fun setAppQrcodeUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        // A later non-empty link replaces the bitmap, and the next line rebinds all pages with it.
        appQrcode = ZxingUtils.generateQRCode2(url, 400, 400)
        notifyDataSetChanged()
    }
}
