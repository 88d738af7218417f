/*
 * A header view that inflates a user-info and VIP layout into itself, caches its child views,
 * wires their clicks and renders the stored user's login and VIP state. The constructor's init
 * block inflates and adds the layout, looks up the children, then sets listeners on them; that
 * order matters because every listener is attached through the looked-up fields. A host calls
 * setUserInfo, which reads UserInfoUtil and hands the stored UserInfo to showUserVipInfo. That
 * method writes the VIP status back to storage and switches the views among three display states
 * keyed on the vipStatus string. The "more" icon and the open-VIP button either post
 * LoginEvent(false) on the Bus for logged-out users or start VipCenterActivity with 0.
 */
package com.alralin.mvvm.ui.vip.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.CircleImageView
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.ui.vip.VipCenterActivity
import com.melnerio.mhxq.R

/**
 * The lint suppression covers the whole class, because the VIP labels are built by string
 * templates rather than resource strings.
 */
@SuppressLint("SetTextI18n")
class VipCenterUserInfoView @JvmOverloads constructor(context: Context,
                                                      attributeSet: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {
    /**
     * Holds the inflated layout. Every other view field is looked up from it in initView, so any
     * field stays null when its id is absent, and each use goes through ?. for that reason.
     */
    private var rootView: View? = null
    private var layoutLogin: ConstraintLayout? = null
    private var layoutNameInfo: LinearLayout? = null
    private var ivHead: CircleImageView? = null
    private var tvNickName: TextView? = null
    private var tvUserId: TextView? = null
    private var ivNameVipTag: ImageView? = null
    private var ivCopyInviteCode: ImageView? = null
    private var tvVipName: TextView? = null
    private var tvVipExpiresTime: TextView? = null
    private var tvOpenVip: TextView? = null
    private var lineSpace: View? = null
    private var ivVipStatus: ImageView? = null
    private var ivMore: ImageView? = null
    private var ivVipStatusBg:ImageView? = null
    /**
     * An optional callback a host can assign. It stays null until it is set.
     */
    var onClickClassListener: (() -> Unit)? = null

    init {
        // Passing this as the parent lets the layout root's layout_ attributes resolve against
        // this LinearLayout. attachToRoot is false, so the layout is attached only by the addView
        // call that follows, and only once.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_vip_center_user_info_view, this, false)
        addView(rootView)
        // initView must run before initListener. If the order were reversed, every field would
        // still be null and each setOnClickListener call would silently do nothing.
        initView(rootView)
        initRecycle()
        initListener()
    }

    private fun initView(contentView: View?) {
        layoutLogin = contentView?.findViewById(R.id.layout_login)
        layoutNameInfo = contentView?.findViewById(R.id.ll_name)
        ivHead = contentView?.findViewById(R.id.iv_pic)
        // This id comes from com.syxj.R, while the other ids in this method come from the module's
        // own R class.
        tvNickName = contentView?.findViewById(com.syxj.R.id.tv_name)
        tvUserId = contentView?.findViewById(R.id.tv_user_id)
        ivNameVipTag = contentView?.findViewById(R.id.iv_name_vip_tag)
        ivCopyInviteCode = contentView?.findViewById(R.id.iv_copy)
        tvVipName = contentView?.findViewById(R.id.tv_vip_name)
        tvVipExpiresTime = contentView?.findViewById(R.id.tv_vipExpiresTime)
        tvOpenVip = contentView?.findViewById(R.id.tv_open_vip)
        lineSpace = contentView?.findViewById(R.id.line_space)
        ivVipStatus = contentView?.findViewById(R.id.iv_vip_status)
        ivMore = contentView?.findViewById(R.id.iv_more)
        ivVipStatusBg = contentView?.findViewById(R.id.iv_vip_status_bg)
    }

    private fun initListener() {
        ivHead?.setOnClickListener {
        }
        ivCopyInviteCode?.setOnClickListener {
            // A tap that the utility reports as a fast repeat is dropped, so one gesture copies
            // the invite code to the clipboard only once.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            val inviteCode = UserInfoUtil.getInviteCode()
            TextUtil.copyToClipboard(context, inviteCode)
        }
        ivMore?.setOnClickListener {
            // Login is checked through MyApplication here. setUserInfo checks it through
            // UserInfoUtil instead.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                VipCenterActivity.start(context,0)
            }
        }

        tvOpenVip?.setOnClickListener{
            // The open button applies the same fast-click filter as the copy icon before the same
            // login-or-navigate branch.
            if(DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                VipCenterActivity.start(context,0)
            }
        }
    }

    /**
     * Lets the host reach the avatar view. It returns null if R.id.iv_pic was not found in the
     * layout.
     */
    fun getHeadView(): CircleImageView? {
        return ivHead
    }

    /**
     * Both branches end by rendering the stored user's VIP state. The logged-out branch resets
     * only the avatar to the default drawable and leaves the nickname text as it was.
     */
    fun setUserInfo() {
        if (UserInfoUtil.isNotLogin()) {
            ivHead?.setImageResource(R.drawable.ic_my_default_head)
            showUserVipInfo(UserInfoUtil.getUser())
        } else {
            tvNickName?.text = UserInfoUtil.getNickName()
            val avatorUrl = UserInfoUtil.getUserAvatarUrl()
            // The white border colour is resolved from a resource before it is passed to the
            // loader.
            val color = ColorUtils.getColor(com.syxj.R.color.white)
            // The avatar is loaded with the application-wide LibCore.mContext rather than this
            // view's context, as a circle with a 1.5f border.
            ImageManager.getInstance()
                .loadCircleImageWithBorder(LibCore.mContext, avatorUrl, ivHead, 1.5f, color)
            showUserVipInfo(UserInfoUtil.getUser())
        }

    }

    fun setWalletInfo(data: WalletInfoBean?) {

    }

    private fun showUserVipInfo(data: UserInfo?) {
        // A null user or a null status is stored as "0". The when below switches on the raw
        // data?.vipStatus, so null and "0" both reach the else branch.
        val vipStatus = data?.vipStatus ?: "0"
        UserInfoUtil.setVipStatus(vipStatus)
        when (data?.vipStatus) {
            "1" -> { //有效期
                tvVipName?.setBackgroundResource(R.drawable.ic_dark_my_vip_name_open)
                var vipExpiresTime: String? = data?.vipExpiresTime
                // keep only the date part of "date time"
                if (vipExpiresTime != null && vipExpiresTime.contains(" ")) {
                    // Splitting on spaces and taking index 0 keeps the text before the first
                    // space. For example, "A B" becomes "A".
                    vipExpiresTime = vipExpiresTime.split(" ").safeGet(0).toString()
                }
                tvVipExpiresTime?.text = "有效期至：${vipExpiresTime}"
                // The user-id line is reused to show the same expiry text as tvVipExpiresTime.
                tvUserId?.text = "有效期至：${vipExpiresTime}"
                tvOpenVip?.text = "立即续费"
                ivVipStatus?.setImageResource(R.drawable.ic_vip_status_normal_icon)
                ivVipStatus?.visibility = VISIBLE
                lineSpace?.visibility = VISIBLE
                // In both "1" and "2" the open button is hidden and the status icon and divider
                // are shown. Only the else state reverses this.
                tvOpenVip?.visibility = GONE
                ivVipStatusBg?.setImageResource(R.drawable.ic_vip_center_status_open_bg)
            }
            "2" -> { //vip 到期
                tvVipName?.setBackgroundResource(R.drawable.ic_dark_my_vip_name_unopen)
                tvVipExpiresTime?.text = "VIP尊贵特权*品质升级"
                tvUserId?.text = "会员已到期"
                tvOpenVip?.text = "开通VIP"
                ivVipStatus?.setImageResource(R.drawable.ic_vip_status_expires_icon)
                ivVipStatus?.visibility = VISIBLE
                lineSpace?.visibility = VISIBLE
                tvOpenVip?.visibility = GONE
                ivVipStatusBg?.setImageResource(R.drawable.ic_vip_center_status_unopen_bg)
            }
            else -> {
                //无vip
                tvVipName?.setBackgroundResource(R.drawable.ic_dark_my_vip_name_unopen)
                tvVipExpiresTime?.text = "VIP尊贵特权*品质升级"
                // The user-id line is cleared so text from an earlier VIP render does not remain.
                tvUserId?.text = ""
                tvOpenVip?.text = "开通VIP"
                ivVipStatus?.visibility = GONE
                lineSpace?.visibility = GONE
                tvOpenVip?.visibility = VISIBLE
                ivVipStatusBg?.setImageResource(R.drawable.ic_vip_center_status_unopen_bg)

            }
        }
    }

    /**
     * The tag starts hidden and is shown only when starType is 2 or 4. For 2 the drawable is
     * chosen by starIdentity, and for 4 by dingLevel from 0 to 6. A value outside the listed cases
     * leaves vipLevelRes at 0. A null user fails both checks, so the tag stays hidden.
     */
    private fun setVipLevelRes(data: UserInfo?) {
        @DrawableRes var vipLevelRes = 0
        ivNameVipTag?.visibility = GONE
        if (data?.starType == 2) {
            // data is known to be non-null here, because starType == 2 could only match through a
            // non-null data.
            when (data.starIdentity) {
                9 -> {
                    vipLevelRes = R.drawable.ic_my_vip_tag_open
                }
                1 -> { // 无vip
                    vipLevelRes = R.drawable.ic_my_vip_tag_unopen
                }
                8 -> {
                    vipLevelRes = R.drawable.ic_my_vip_level_1
                }
                2 -> {
                    vipLevelRes = R.drawable.ic_my_vip_level_2
                }
                3 -> {
                    vipLevelRes = R.drawable.ic_my_vip_level_3
                }
            }
            ivNameVipTag?.setImageResource(vipLevelRes)
            ivNameVipTag?.visibility = VISIBLE
        } else if (data?.starType == 4) {
            when (data.dingLevel) {
                0 ->
                    vipLevelRes = R.drawable.ic_ding_level_normal
                1 ->
                    vipLevelRes = R.drawable.ic_ding_level_v0
                2 ->
                    vipLevelRes = R.drawable.ic_ding_level_v1
                3 ->
                    vipLevelRes = R.drawable.ic_ding_level_v2
                4 ->
                    vipLevelRes = R.drawable.ic_ding_level_v3
                5 ->
                    vipLevelRes = R.drawable.ic_ding_level_v4
                6 ->
                    vipLevelRes = R.drawable.ic_ding_level_hehuoren
            }
            ivNameVipTag?.setImageResource(vipLevelRes)
            ivNameVipTag?.visibility = VISIBLE
        }
    }

    /**
     * A true isVip applies a horizontal color_277ef1 to color_b823ff gradient to textView1, sets
     * textView2 to color_277ef1 and uses the highlighted arrow. A false isVip uses the plain
     * arrow.
     */
    @SuppressLint("SetTextI18n")
    private fun setGradientColor(
        isVip: Boolean,
        textView1: TextView?,
        textView2: TextView?,
        ivMore: ImageView?
    ) {

        if (isVip) {
            TextUtil.setTextViewGradientColorHorizontal(
                textView1,
                ColorUtils.getColor(com.dalvoza.star.R.color.color_277ef1),
                ColorUtils.getColor(R.color.color_b823ff)
            )
            textView2?.setTextColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_277ef1))
            ivMore?.setImageResource(R.drawable.ic_my_userinfo_arrow_right)
        } else {
            // With the same start and end colour, the gradient renders as flat color_333333,
            // matching textView2.
            TextUtil.setTextViewGradientColorHorizontal(
                textView1,
                ColorUtils.getColor(R.color.color_333333),
                ColorUtils.getColor(R.color.color_333333)
            )
            textView2?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            ivMore?.setImageResource(R.drawable.ic_my_userinfo_arrow_right_normal)
        }
    }


    private fun initRecycle() {

    }


}
