/*
 * Shows the remaining daily chat count as one line of styled text in which the count and a
 * trailing buy phrase are highlighted, and reports taps on that phrase through
 * onClickTalkCountBuy. The constructor inflates the layout into this LinearLayout and looks up the
 * text view once. setHasCountText rebuilds the whole spannable on every call, so the host calls it
 * again whenever the count model changes.
 */
package com.dalvoza.pet.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.ChatCountModel

class PetChatFooterView : LinearLayout {

    private var rootView: View? = null
    private var tvChatCount: TextView? = null
    /**
     * Invoked when the highlighted buy phrase is tapped and the double-tap guard lets the tap
     * through; while null, taps do nothing.
     */
    var onClickTalkCountBuy: (() -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflated with this view as parent so layout params resolve, but not attached, hence the
        // explicit addView next; initView must run after this or tvChatCount stays null.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_pet_chat_footer_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvChatCount = rootView?.findViewById(R.id.tv_has_count)
    }

    fun setHasCountText(data: ChatCountModel?) {
        data?.chatCount?.toInt()
        // A missing model or count renders as 0, and free counts only when the model is non-null;
        // e.g. chatCount 3 with free true gives "3次免费", otherwise "3次".
        var totalChat = if (data?.free == true) {
            "${data.chatCount ?: 0}次免费"
        } else {
            "${data?.chatCount ?: 0}次"
        }
        val tips = "今日还剩${totalChat}聊天次数，增加聊天次数"
        val highContent = "增加聊天次数"
        // For "3次免费" the four-character prefix puts tag2 at 4, and tag1 lands at 13 with the span
        // ending at 19, the full length; the whole phrase occurs once, so indexOf finds the
        // trailing one.
        val tag1 = tips.indexOf(highContent)
        val tag2 = tips.indexOf(totalChat)
        val builder = SpannableStringBuilder(tips)
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (DoubleCLickUtils.isFastDoubleClick(widget)) {
                        return
                    }
                    onClickTalkCountBuy?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorUtils.parseColors("#4C75FF")
                    ds.bgColor = ColorUtils.getColor(R.color.white)
                    ds.isFakeBoldText = true
                }
            },
            tag1,
            tag1 + highContent.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Styles the count in the same colour on white, without bold.
        builder.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorUtils.parseColors("#4C75FF")
                    ds.bgColor = ColorUtils.getColor(R.color.white)
                }

                override fun onClick(widget: View) {

                }
            },
            tag2,
            tag2 + totalChat.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod routes touches to the ClickableSpan; without it the phrase would not
        // respond.
        tvChatCount?.movementMethod = LinkMovementMethod.getInstance()
        tvChatCount?.text = builder
    }

    private fun initListener() {

    }
}
