/*
 * Renders the member card at the top of the VIP center: the signed-in user's nickname and avatar,
 * a recharge plan's price and label, and an expiry line. Construction inflates the layout, looks
 * up its child views and fills in the user info once. After that, the host calls setMemberInfo
 * with a plan and a vipType; it writes the plan's text and then restyles the card from the stored
 * user's vipStatus. Every view reference is nullable and used through safe calls, so a missing id
 * in the layout silently skips that update.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.TextUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.melnerio.mhxq.R

class VipCenterMemberInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Root of the inflated layout, kept so initView can look up child views inside it.
     */
    private var rootView: View? = null

    private var tvLabel: TextView? = null
    private var tvNickName: TextView? = null
    private var tvOldPrice: TextView? = null
    private var tvPrice: TextView? = null
    private var tvVipExpiresTime: TextView? = null
    private var tvPriceUnit: TextView? = null

    private var ivHead: SimpleDraweeView? = null
    private var ivBg: ImageView? = null

    init {
        // Inflating with this as parent but attachToRoot false gives the root LinearLayout layout
        // params. It also returns the inflated root itself rather than this view, so the root can
        // be stored and added by hand.
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_vip_center_member_info_view,
            this,
            false
        )
        addView(rootView)
        // Order matters: initView must fill the view fields before setUserInfo runs, otherwise
        // every safe call there does nothing and the nickname and avatar stay empty.
        initView(rootView)
        initListener()
        setUserInfo()
    }

    private fun initView(rootView: View?) {
        this.ivHead = rootView?.findViewById(R.id.iv_head)
        this.tvNickName = rootView?.findViewById(R.id.tv_nickname)
        this.tvOldPrice = rootView?.findViewById(R.id.tv_old_price)
        this.tvPrice = rootView?.findViewById(R.id.tv_price)
        this.tvPriceUnit = rootView?.findViewById(R.id.tv_unit)
        this.tvVipExpiresTime = rootView?.findViewById(R.id.tv_vip_expires_time)
        this.tvLabel = rootView?.findViewById(R.id.tv_label)
        this.ivBg = rootView?.findViewById(R.id.iv_bg)
    }

    /**
     * Reads the nickname and avatar URL from UserInfoUtil. This is called only from init, so later
     * changes to the stored user are not shown on an existing view.
     */
    private fun setUserInfo() {
        tvNickName?.text = UserInfoUtil.getNickName()
        val url = UserInfoUtil.getUserAvatarUrl()
        // Loads the avatar as a circle with a border of width 1.0 in white, using the library's
        // global context rather than this view's context.
        ImageManager.getInstance().loadCircleImageWithBorder(
            LibCore.mContext,
            url,
            ivHead,
            1.0f,
            ColorUtils.getColor(com.syxj.R.color.white)
        )
    }

    /**
     * model may be null. In that case the price, old price and label text keep whatever they
     * showed before, but the colors, background and expiry line are still updated from the user
     * state.
     */
    fun setMemberInfo(model: PlayletRechargeModel?, vipType: Int) {
        model?.let {
            tvPrice?.text = DataUtils.formatNumber(it.typePrice)
            tvOldPrice?.text = "￥" + DataUtils.formatNumber(it.originPrice)
            TextUtil.setTextViewMiddleLine(tvOldPrice)
            // For example, a plan with typeName X and days 30 yields the label text "X30天".
            tvLabel?.text = "" + it.typeName + "" + it.days + "天"
        }

        // The state comes from the stored user, not from the model, so the style follows vipStatus
        // even when model is null. Each branch sets the background, the price and expiry colors,
        // the expiry text and the nickname color, so a later call in the other state overwrites
        // the earlier look.
        if (UserInfoUtil.getUser().vipStatus == "1") {
            // vipType 1 picks the tiyan artwork with brown text; any other value falls through to
            // the year artwork with red text.
            if (vipType == 1) {
                ivBg?.setImageResource(R.drawable.ic_vip_center_tiyan_bg2)
                tvPriceUnit?.setTextColor(ColorUtils.getColor(R.color.color_b7711e))
                tvPrice?.setTextColor(ColorUtils.getColor(R.color.color_b7711e))
                tvOldPrice?.setTextColor(ColorUtils.getColor(R.color.color_b7711e))
                tvVipExpiresTime?.setTextColor(ColorUtils.getColor(R.color.color_b7711e))
                tvLabel?.setTextColor(ColorUtils.getColor(R.color.color_8d5827))
                tvLabel?.setBackgroundResource(R.drawable.gradient_f2b266_ffdd87_6dp_11dp)
            } else {
                ivBg?.setImageResource(R.drawable.ic_vip_center_year_bg2)
                tvPriceUnit?.setTextColor(ColorUtils.getColor(R.color.color_e14c4c))
                tvPrice?.setTextColor(ColorUtils.getColor(R.color.color_e14c4c))
                tvOldPrice?.setTextColor(ColorUtils.getColor(R.color.color_e14c4c))
                tvVipExpiresTime?.setTextColor(ColorUtils.getColor(R.color.color_e14c4c))
                tvLabel?.setTextColor(ColorUtils.getColor(R.color.color_e14c4c))
                tvLabel?.setBackgroundResource(R.drawable.gradient_ffbbbb_ffdcb4_6dp_11dp)
            }
            tvLabel?.visibility = View.VISIBLE
            // The user's vipExpiresTime is passed through DateUtil and placed in a sentence saying
            // that a purchase extends the validity.
            val expiresTime = DateUtil.getDateYmdFromDatetime(UserInfoUtil.getUser().vipExpiresTime)
            tvVipExpiresTime?.text = "有效期至：" + expiresTime + "，购买后顺延有效期"
            tvNickName?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        } else {
            if (vipType == 1) {
                ivBg?.setImageResource(R.drawable.ic_vip_center_unopen_tiyan_bg)
            } else {
                ivBg?.setImageResource(R.drawable.ic_vip_center_unopen_year_bg)
            }
            tvPriceUnit?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            tvPrice?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            tvOldPrice?.setTextColor(ColorUtils.getColor(com.calrolix.lib_core.R.color.color_50p_333333))
            tvVipExpiresTime?.setTextColor(ColorUtils.getColor(com.calrolix.lib_core.R.color.color_50p_333333))
            tvLabel?.setBackgroundResource(R.drawable.gradient_ffbbbb_ffdcb4_6dp_11dp)
            tvVipExpiresTime?.text = "开通会员,享受更多权益"
            // The label is hidden in this state, so its text color is only set in the branch where
            // it is visible.
            tvLabel?.visibility = View.GONE
            tvNickName?.setTextColor(ColorUtils.getColor(com.calrolix.lib_core.R.color.color_50p_333333))
        }

    }


    private fun initListener() {

    }
}
