/*
 * Shows promotion perk rates as two percentages, the dyRate figure and the perk rate, each
 * formatted by DataUtils.formatNumber with "%" appended. The init block inflates the layout and
 * binds the views. Callers then pass a StarPushPerkModel through one of the two setters and toggle
 * the dyRate row with setIsShowDouyinRate. The starType the setters store drives the upgrade
 * notice: a clickable link when starType is anything but 1, plain text otherwise.
 */
package com.dalvoza.star.ui.promotion.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.dalvoza.star.R
import com.dalvoza.star.dialog.StarPushLevelDescDialog
import com.dalvoza.star.model.StarPushPerkModel

/**
 * @Description:    推广福利子布局
 */
class StarPromotionPerkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var tvDouyinRate: TextView? = null
    private var tvPerkDescTx: TextView? = null
    private var tvPerkNum: TextView? = null
    private var layoutDouyinRate: ConstraintLayout? = null
    private var layoutPlatforemRate: ConstraintLayout? = null
    private var tvDouyinRateDesc: TextView? = null
    private var viewLine: View? = null
    /**
     * Starts at 1, the value that gives the plain notice; a null model or null starType sets it to
     * null, which takes the link branch.
     */
    private var starType: Int? = 1





    /**
     * Invoked from the link span only when starType is 2.
     */
    var onClickLevelDesc: (() -> Unit)? = null

    init {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_star_promotion_perk_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }


    private fun initView(rootView: View?) {
        tvDouyinRate = rootView?.findViewById(R.id.tv_douyin_rate)
        tvPerkDescTx = rootView?.findViewById(R.id.tv_perk_desc_tx)
        tvPerkNum = rootView?.findViewById(R.id.tv_perk_num)
        layoutDouyinRate = rootView?.findViewById(R.id.layout_douyin_rate)
        layoutPlatforemRate = rootView?.findViewById(R.id.layout_platform_rate)
        tvDouyinRateDesc = rootView?.findViewById(R.id.tv_douyin_rate_desc)
        viewLine = rootView?.findViewById(R.id.view_line)
    }

    /**
     * Toggles the rate row, its description and the separator line together, so they are never
     * shown apart.
     */
    fun setIsShowDouyinRate(isShow:Boolean){
        layoutDouyinRate?.visibility = if (isShow) VISIBLE else GONE
        tvDouyinRateDesc?.visibility = if (isShow) VISIBLE else GONE
        viewLine?.visibility = if (isShow) VISIBLE else GONE
    }

    fun setStarPerkData(data: StarPushPerkModel?){
        // With a null model, formatNumber receives null, and what it prints then depends on
        // DataUtils.
        tvDouyinRate?.text = "${DataUtils.formatNumber(data?.dyRate)}%"
        tvPerkNum?.text = "${DataUtils.formatNumber(data?.rate)}%"
        starType = data?.starType
    }

    fun setStarPerkDataRealized(data: StarPushPerkModel?) {
        tvDouyinRate?.text = "${DataUtils.formatNumber(data?.dyRate)}%"
        // Unlike setStarPerkData, this shows a fixed 4% and ignores data.rate.
        tvPerkNum?.text = "4%"
        starType = data?.starType
    }

    private fun  setUpgradeNotice(){
        if (starType==null||starType!=1){
            val text = "（升级享受更多补贴）如何升级？"
            // start + 5 covers the five characters of the link phrase, which ends the string, so
            // the span reaches the end of the text.
            val start = text.indexOf("如何升级？")
            val style = SpannableStringBuilder(text)
            //点击
            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Checked at click time: the dialog factory and onClickLevelDesc run only for
                    // starType 2, so other non-1 types get a styled link that does nothing.
                    if (starType!=null && starType ==2){
                        StarPushLevelDescDialog.newInstance()
                        onClickLevelDesc?.invoke()
                    }
                }

                // Draws the link in red on a light grey background with an underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorUtils.parseColors("#ED3921")
                    ds.bgColor = ColorUtils.parseColors("#F6F6F6")
                    ds.isUnderlineText = true //是否带下划线
                }
            }, start, start + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the link is
            // only drawn.
            tvPerkDescTx?.movementMethod = LinkMovementMethod.getInstance()
            tvPerkDescTx?.text = style
        }else{
            tvPerkDescTx?.text = "（升级享受更多补贴）"
        }

    }

    private fun initListener() {
    }

}
