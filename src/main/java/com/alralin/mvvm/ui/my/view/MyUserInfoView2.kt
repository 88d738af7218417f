/*
 * Renders a user card on the profile screen from stored login data. The card's layout is inflated
 * once in init, its child views are cached as fields, and then click handlers are attached. When a
 * handler fires while logged out, it posts LoginEvent(false) on the bus; otherwise it opens
 * personal info or the VIP center. Callers push data in through setUserInfo, which reads
 * UserInfoUtil, and setWalletInfo, which fills the coin balance. setUserInfo hands VIP styling to
 * showUserVipInfo, which chooses the background, the name tag icon and the row colours.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.CircleImageView
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.ui.my.setting.PersonalInfoActivity
import com.alralin.mvvm.ui.vip.VipCenterActivity
import com.melnerio.mhxq.R

/**
 * Extends LinearLayout and holds the inflated layout as its only child; it does not expose its
 * child views.
 */
class MyUserInfoView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null

    private var layoutLogin: LinearLayout? = null
    private var layoutNameInfo: LinearLayout? = null
    private var layoutLogout: LinearLayout? = null
    private var ivHead: CircleImageView? = null
    private var tvNickName: TextView? = null

    private var tvUserId: TextView? = null

    private var ivCopyInviteCode: ImageView? = null
    private var tvVip: TextView? = null
    private var layoutOpenVip: LinearLayout? = null
    private var tvMaterial: TextView? = null
    private var layoutMaterial: LinearLayout? = null
    private var layoutRechargeCoin: LinearLayout? = null
    private var tvCoinCount: TextView? = null
    private var ivVipMore: ImageView? = null
    private var ivMaterialMore: ImageView? = null
    private var ivCoinMore: ImageView? = null
    private var btnToLogin: TextView? = null
    private var ivNameVipTag: ImageView? = null
    private var tvMaterialDesc: TextView? = null
    private var tvCoinDesc: TextView? = null
    private var tvVipDesc: TextView? = null

    init {
        // The layout is inflated with attachToRoot false, so its root's layout params are resolved
        // against this LinearLayout, and then it is added explicitly.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_my_user_info_view2, this, false)
        addView(rootView)
        // initView must run before initListener, because the listeners are attached to the fields
        // it fills; a field left null just means no listener.
        initView(rootView)
        initRecycle()
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutLogin = rootView?.findViewById(R.id.layout_login)
        layoutNameInfo = rootView?.findViewById(R.id.ll_name)
        layoutLogout = rootView?.findViewById(R.id.layout_logout)
        ivHead = rootView?.findViewById(R.id.iv_pic)
        // The name TextView id comes from com.syxj.R rather than this module's R.
        tvNickName = rootView?.findViewById(com.syxj.R.id.tv_name)
        tvUserId = rootView?.findViewById(R.id.tv_user_id)
        layoutOpenVip = rootView?.findViewById(R.id.layout_open_vip)
        layoutRechargeCoin = rootView?.findViewById(R.id.layout_recharge_coin)
        layoutMaterial = rootView?.findViewById(R.id.layout_material)
        tvCoinCount = rootView?.findViewById(R.id.tv_coin_count)
        ivNameVipTag = rootView?.findViewById(R.id.iv_name_vip_tag)
        ivCopyInviteCode = rootView?.findViewById(R.id.iv_copy)
        tvVip = rootView?.findViewById(R.id.tv_vip)
        tvVipDesc = rootView?.findViewById(R.id.tv_vip_desc)
        ivVipMore = rootView?.findViewById(R.id.iv_vip_more)
        tvMaterial = rootView?.findViewById(R.id.tv_material)
        tvMaterialDesc = rootView?.findViewById(R.id.tv_material_desc)
        ivMaterialMore = rootView?.findViewById(R.id.iv_material_more)
        ivCoinMore = rootView?.findViewById(R.id.iv_coin_more)
        tvCoinDesc = rootView?.findViewById(R.id.tv_coin_desc)
        btnToLogin = rootView?.findViewById(R.id.tv_login)
    }

    var onClickClassListener: (() -> Unit)? = null

    private fun initListener() {
        // Each click handler first drops rapid repeat taps through DoubleCLickUtils, then branches
        // on login state.
        ivHead?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                PersonalInfoActivity.start(context)
            }
        }

        // Copying the invite code has no login check; it copies whatever
        // UserInfoUtil.getInviteCode returns.
        ivCopyInviteCode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            val inviteCode = UserInfoUtil.getInviteCode()
            TextUtil.copyToClipboard(context, inviteCode)

        }
        layoutOpenVip?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // The VIP rows check login through MyApplication.isNotLogin, while the avatar and
            // setUserInfo use UserInfoUtil.isNotLogin.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // The second argument differs per row: 0 for the VIP row, 1 for the material row
                // and 2 for coin recharge.
                VipCenterActivity.start(context, 0)
            }
        }
        layoutMaterial?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                VipCenterActivity.start(context, 1)
            }
        }

        layoutRechargeCoin?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                VipCenterActivity.start(context, 2)
            }
        }

        // This layout is shown only in the logged-out state, so a tap posts the login event with
        // no further check.
        layoutLogout?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            Bus.getInstance().sendEvent(LoginEvent(false))
        }
    }

    private fun initRecycle() {
    }


    /**
     * Puts the coin label in front of the formatted mbBalance. This is the only place the balance
     * is shown once logged in, because setUserInfo does not touch the coin text in that branch.
     */
    fun setWalletInfo(data: WalletInfoBean?) {
        tvCoinCount?.text = "金币：${DataUtils.formatNumber(data?.mbBalance)}"
    }

    fun setUserInfo() {
        // In the logged-out branch the name row is hidden and the login prompt shown. The coin
        // text is reset to a formatted 0.0 and the default avatar set. VIP styling still runs,
        // using whatever UserInfoUtil.getUser returns.
        if (UserInfoUtil.isNotLogin()) {
            layoutNameInfo?.visibility = View.GONE
            layoutLogout?.visibility = View.VISIBLE

            tvCoinCount?.text = "金币：${DataUtils.formatNumber(0.0)}"

            ivHead?.setImageResource(R.drawable.ic_my_head_default)

            showUserVipInfo(UserInfoUtil.getUser())
        } else {
            layoutNameInfo?.visibility = View.VISIBLE
            layoutLogout?.visibility = View.GONE
            tvNickName?.text = UserInfoUtil.getNickName()
            // The user id TextView shows the invite code under its label, not a user id.
            tvUserId?.text = "邀请码：${UserInfoUtil.getInviteCode()}"

            val userAvatarUrl = UserInfoUtil.getUserAvatarUrl()
            val color = ColorUtils.getColor(com.syxj.R.color.white)
            // Loads the avatar as a circle with a 1.5f white border, using the library's global
            // context rather than this view's context.
            ImageManager.getInstance().loadCircleImageWithBorder(
                LibCore.mContext, userAvatarUrl, ivHead, 1.5f, color
            )

            showUserVipInfo(UserInfoUtil.getUser())
        }
    }

    private fun showUserVipInfo(data: UserInfo?) {
        // A null user or null vipStatus falls back to "0". The value is then written back through
        // UserInfoUtil.setVipStatus, so the stored status follows whatever this view rendered.
        val tempVipStatus: String = data?.vipStatus ?: "0"
        UserInfoUtil.setVipStatus(tempVipStatus)

        // Only the exact string "1" counts as VIP; for example, "2" or null takes the plain white
        // background branch.
        if (data?.vipStatus == "1") {
            layoutLogin?.setBackgroundResource(R.drawable.ic_my_userinfo_bg2)
            tvCoinCount?.setTextColor(ColorUtils.getColor(R.color.color_5e290d))
        } else {
            layoutLogin?.setBackgroundResource(com.calrolix.lib_core.R.drawable.shape_ffffff_ffffff_6dp)
        }

        // setVipLevelRes and the three setGradientColor calls run in both branches, so each row is
        // restyled every time.
        setVipLevelRes(data)
        setGradientColor(data?.vipStatus == "1", tvVip, tvVipDesc, ivVipMore)
        setGradientColor(data?.vipStatus == "1", tvMaterial, tvMaterialDesc, ivMaterialMore)
        setGradientColor(data?.vipStatus == "1", tvCoinCount, tvCoinDesc, ivCoinMore)
    }

    private fun setVipLevelRes(data: UserInfo?) {
        // The tag is hidden first so that a user whose starType is neither 2 nor 4 leaves it
        // hidden, even after an earlier call showed it.
        ivNameVipTag?.visibility = View.GONE

        // For starType 2 the icon is chosen by starIdentity. An unmapped value such as 5 gives
        // resource 0, so the tag becomes visible with no drawable.
        if (data?.starType == 2) {
            val levelRes = when (data.starIdentity) {
                1 -> R.drawable.ic_my_vip_tag_unopen
                9 -> R.drawable.ic_my_vip_tag_open
                8 -> R.drawable.ic_my_vip_level_1
                2 -> R.drawable.ic_my_vip_level_2
                3 -> R.drawable.ic_my_vip_level_3
                else -> 0
            }
            ivNameVipTag?.setImageResource(levelRes)
            ivNameVipTag?.visibility = View.VISIBLE
        } else if (data?.starType == 4) {
            // For starType 4 the icon is chosen by dingLevel 0 to 6; other values likewise give
            // resource 0 and an empty visible tag.
            val dingRes = when (data.dingLevel) {
                0 -> R.drawable.ic_ding_level_normal
                1 -> R.drawable.ic_ding_level_v0
                2 -> R.drawable.ic_ding_level_v1
                3 -> R.drawable.ic_ding_level_v2
                4 -> R.drawable.ic_ding_level_v3
                5 -> R.drawable.ic_ding_level_v4
                6 -> R.drawable.ic_ding_level_hehuoren
                else -> 0
            }
            ivNameVipTag?.setImageResource(dingRes)
            ivNameVipTag?.visibility = View.VISIBLE
        }
    }


    /**
     * Styles one row: a title with a horizontal gradient, a description colour and an arrow icon.
     * Any of the three may be null.
     */
    private fun setGradientColor(
        vip: Boolean, textView1: TextView?, textView2: TextView?, ivMore: ImageView?
    ) {
        // VIP rows get a gradient from color_277ef1 to color_b823ff. Non-VIP rows pass
        // color_333333 for both ends through the same helper, which gives a flat colour, so both
        // states set the title through one call.
        if (vip) {
            TextUtil.setTextViewGradientColorHorizontal(
                textView1,
                ColorUtils.getColor(com.dalvoza.star.R.color.color_277ef1),
                ColorUtils.getColor(R.color.color_b823ff)
            )

            textView2?.setTextColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_277ef1))
            ivMore?.setImageResource(R.drawable.ic_my_userinfo_arrow_right)
        } else {
            TextUtil.setTextViewGradientColorHorizontal(
                textView1,
                ColorUtils.getColor(R.color.color_333333),
                ColorUtils.getColor(R.color.color_333333)
            )

            textView2?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            ivMore?.setImageResource(R.drawable.ic_my_userinfo_arrow_right_normal)
        }
    }
}
