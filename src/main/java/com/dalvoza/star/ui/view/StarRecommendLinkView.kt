/*
 * A promotion panel that shows a promo code and a WeChat link, with tap actions to copy either or
 * to ask for a mini-program code. The view does no network work itself. Tapping an empty link
 * shows a progress text and invokes the link listener, and the host later reports back through
 * setWxLinkUrl or setCreateWxLinkFailed. recommendCode and wxLinkUrl hold the values that the copy
 * taps read.
 */
package com.dalvoza.star.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.dalvoza.star.R

/**
 * @Description:    推广口令与微信推广链接（生成链接、复制口令/链接、生成小程序码）
 */
class StarRecommendLinkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var tvRecommendCode: TextView? = null
    private var tvCopyCode: TextView? = null
    private var tvRecommendLink: TextView? = null
    private var tvCreateQrcode: TextView? = null
    private var recommendCode: String? = null
    private var wxLinkUrl: String? = null
    private var onCreateVideoIdUrlListener: (() -> Unit)? = null
    private var onCreateQRCodeListener: (() -> Unit)? = null

    init {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_star_recommend_link_view, this, false)
        addView(rootView)
        tvRecommendCode = rootView?.findViewById(R.id.tv_douyin_code)
        tvCopyCode = rootView?.findViewById(R.id.tv_copy_code)
        tvRecommendLink = rootView?.findViewById(R.id.tv_recommend_link)
        tvCreateQrcode = rootView?.findViewById(R.id.tv_create_qrcode)
        // Initial prompt; a link tap while wxLinkUrl is empty still asks the host to generate one.
        tvRecommendLink?.text = "点击生成推广链接"
        initListener()
    }

    private fun initListener() {
        tvCopyCode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Copies the stored code, not the TextView's text.
            TextUtil.copyToClipboard(context, recommendCode)
        }
        //没有链接时点击生成，有链接时点击复制
        tvRecommendLink?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Empty and null both count as no link, so setWxLinkUrl with "" or null leaves the
            // next tap generating again.
            if (wxLinkUrl.isNullOrEmpty()) {
                tvRecommendLink?.text = "链接生成中..."
                onCreateVideoIdUrlListener?.invoke()
            } else {
                TextUtil.copyToClipboard(context, wxLinkUrl)
            }
        }
        tvCreateQrcode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Only forwards the tap; the host builds the code.
            onCreateQRCodeListener?.invoke()
        }
    }

    fun setRecommendCode(code: String?) {
        recommendCode = code
        // A null code shows as empty text.
        tvRecommendCode?.text = code ?: ""
    }

    fun setWxLinkUrl(url: String?) {
        wxLinkUrl = url
        tvRecommendLink?.text = url ?: ""
    }

    fun setCreateWxLinkFailed() {
        // Clearing the link makes the next tap generate again instead of copying.
        wxLinkUrl = null
        tvRecommendLink?.text = "生成失败，点击重试"
    }

    fun setOnCreateVideoIdUrlListener(listener: (() -> Unit)?) {
        // Replaces any earlier listener; with none set, a link tap only changes the text.
        onCreateVideoIdUrlListener = listener
    }

    fun setOnCreateQRCodeListener(listener: (() -> Unit)?) {
        onCreateQRCodeListener = listener
    }
}
