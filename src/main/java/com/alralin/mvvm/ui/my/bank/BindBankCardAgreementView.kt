/*
 * Shows a check icon next to a line of text in which the bracketed agreement title is styled as a
 * link, and reports the check state to the host. The constructor first finds the two views, then
 * builds the styled text, then attaches the tap handler, because the last two steps need the
 * views. The checked flag lives only in this view. Each tap flips the flag, swaps the icon and
 * passes the new value to onIsAgreeAgreementListener.
 */
package com.alralin.mvvm.ui.my.bank

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.contants.H5Contants
import com.melnerio.mhxq.R

class BindBankCardAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var ivAgreementCheck: ImageView? = null
    private var tvBindAgreement: TextView? = null
    private var agreeAgreement = false
    private var userAgreement = H5Contants.URL_XIEYI_USER
    private var privacyAgreement = H5Contants.URL_XIEYI_YINSI

    /**
     * Called after every tap with the state that was just set; when it is null, taps still toggle
     * the icon but nothing is notified.
     */
    var onIsAgreeAgreementListener: ((Boolean) -> Unit)? = null

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes a child of this LinearLayout.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_bind_bank_card_agreement_view, this, false)
        addView(rootView)
        initView(rootView)
        initBindAgreement()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        this.ivAgreementCheck = rootView?.findViewById(R.id.iv_signing_check)
        this.tvBindAgreement = rootView?.findViewById(R.id.tv_bind_agreement)
    }

    private fun initViewListener() {
        ivAgreementCheck?.setOnClickListener {
            if (agreeAgreement) {
                agreeAgreement = false
                ivAgreementCheck?.setImageResource(R.drawable.ic_pay_method_uncheck)
            } else {
                agreeAgreement = true
                ivAgreementCheck?.setImageResource(R.drawable.ic_bind_bank_agreement_checked)
            }
            onIsAgreeAgreementListener?.invoke(agreeAgreement)
        }
    }

    private fun initBindAgreement() {
        val userStr =
            "开通前已确认《套餐包协议》(含自动续费条款)"
        // Six characters come before the title, so startIndex is 6 and the span below covers
        // indices 6 to 13.
        val startIndex = userStr.indexOf("《套餐包协议》")
        val userSpannableStringBuilder = SpannableStringBuilder(userStr)
        // Highlight the 7-character agreement title including its brackets
        userSpannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            // Sets both colours directly without calling super, so the default link colour and
            // underline are not applied.
            override fun updateDrawState(ds: TextPaint) {
                ds.apply {
                    color = ColorUtils.getColor(com.dalvoza.star.R.color.color_277ef1)
                    bgColor = ColorUtils.getColor(R.color.color_f8f9ff)
                }
            }
        }, startIndex, startIndex + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView would draw the span but never pass touches to
        // it.
        tvBindAgreement?.movementMethod = LinkMovementMethod.getInstance()
        tvBindAgreement?.text = userSpannableStringBuilder
    }
}
