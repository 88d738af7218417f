/*
 * Drives a banner of invite posters. Each page shows a CDN-hosted poster image together with the
 * app QR code. The QR URL is shared by all pages and is set through setAppQrcodeUrl, which rebinds
 * them. savePoster renders a page view to a bitmap and writes it to the gallery.
 */
package com.dalvoza.star.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.dalvoza.star.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class StarPushInviteBannerAdapter(data: MutableList<String>?) :
    BannerAdapter<String, StarPushInviteBannerAdapter.BannerHolder>(data) {

    /**
     * Overwritten by every onCreateHolder call, so it holds the most recently created page view,
     * and that view is what savePoster captures.
     */
    private var view: View? = null

    var onClickPlayListener: ((String) -> Unit)? = null

    // app二维码URL
    private var appQrcodeUrl: String = ""

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        val view = BannerUtils.getView(parent!!, R.layout.layout_banner_data_invite)
        this.view = view

        return BannerHolder(view as ConstraintLayout)
    }


    override fun onBindView(holder: BannerHolder?, data: String?, position: Int, size: Int) {
        holder ?: return
        data ?: return
        // Each data string is a path appended to the CDN base returned by LocalCacheUtil.
        val url = LocalCacheUtil.getCdnUrl() + data
        ImageManager.getInstance().load(url, holder.imageView)
        LogUtil.e("请求---海报--${url}")

        // Every page loads the same appQrcodeUrl, so changing it needs a full rebind.
        ImageManager.getInstance().load(
            LibCore.mContext,
            appQrcodeUrl,
            holder.ivAppQrcode,
            R.drawable.shape_ffffff_ffffff_8dp
        )
    }

    // 设置二维码
    fun setAppQrcodeUrl(qrcodeUrl: String) {
        appQrcodeUrl = qrcodeUrl
        notifyDataSetChanged()
    }

    fun savePoster() {
        // The capture runs in the posted block on the main thread. If no page has been created
        // yet, view is null and nothing is saved.
        MainThread.post {
            view?.let { PublicUtils.viewConversionBitmap(it) }?.let {
                PublicUtils.saveImageToGallery(LibCore.mContext, it)
            }
        }
    }

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = view.findViewById(R.id.iv_poster)
        var llGoPlay: LinearLayout? = null
        var ivAppQrcode: ImageView? = view.findViewById(R.id.iv_app_qrcode)
    }
}
