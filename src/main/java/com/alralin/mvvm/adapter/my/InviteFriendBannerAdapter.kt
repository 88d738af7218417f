/*
 * Feeds a banner of invite posters. Each page's string is a path appended to the cached CDN prefix
 * and loaded into the poster view. One shared QR code bitmap is drawn on every page once it has
 * been set.
 */
package com.alralin.mvvm.adapter.my

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.melnerio.mhxq.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class InviteFriendBannerAdapter(data: MutableList<String?>?) :
    BannerAdapter<String, InviteFriendBannerAdapter.BannerHolder?>(data) {
    var onClickPlayListener: ((id: String?) -> Unit)? = null

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = null
        var ivAppQrcode: ImageView? = null
        var llGoPlay: LinearLayout? = null

        /**
         * The views are looked up once when the holder is created and reused on every bind.
         */
        init {
            imageView = view.findViewById(R.id.iv_poster)
            ivAppQrcode = view.findViewById(R.id.iv_app_qrcode)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val bannerView = BannerUtils.getView(parent, R.layout.layout_banner_invite_friend) as ConstraintLayout
        return BannerHolder(bannerView)

    }

    override fun onBindView(holder: BannerHolder?, data: String?, position: Int, size: Int) {


        // A null holder or a null page string leaves the page unbound.
        if ((holder == null) || (data == null)) {
            return
        }
        val url = "${LocalCacheUtil.getCdnUrl()}$data"
        ImageManager.getInstance()
            .load(url, holder.imageView)
        LogUtil.e("请求---海报--$url")
        // Until a bitmap is set, the QR view is left as it is.
        appQrcodeUrl?.let {
            holder.ivAppQrcode?.setImageBitmap(it)
        }
    }


    private var appQrcodeUrl: Bitmap? = null

    /**
     * Every page is rebound so the new bitmap appears at once. Passing null clears the field, but
     * pages already showing a bitmap keep it, because binding skips null.
     */
    fun setAppQrcodeUrl(qrcodeUrl: Bitmap?) {
        this.appQrcodeUrl = qrcodeUrl
        this.notifyDataSetChanged()
    }

}
