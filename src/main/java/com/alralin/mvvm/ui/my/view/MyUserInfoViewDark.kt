/*
 * A dark-styled profile header that inflates its layout once, caches its child views, and attaches
 * click handlers to them. Callers push data in through setUserInfo, which reads the stored user
 * from UserInfoUtil, and through setWalletInfo, which takes a WalletInfoBean. setUserInfo switches
 * between the logged-in and logged-out sections and then calls showUserVipInfo. That method fills
 * the VIP texts, picks the name badge in setVipLevelRes, and recolours three rows through
 * setGradientColor. The init block must find the views before it attaches listeners, because every
 * handler is set through a cached reference.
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
import com.calrolix.lib_core.extension.safeGet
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
 * A LinearLayout that holds the inflated layout as its single child, so the view hierarchy has one
 * extra level between this view and the real content.
 */
class MyUserInfoViewDark @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null

    /**
     * Every view reference is nullable and is filled by findViewById. If an id is missing from the
     * layout, later calls through ?. silently do nothing for that view.
     */
    private var ivHead: CircleImageView? = null
    private var tvUserId: TextView? = null
    private var tvCoinCount: TextView? = null
    private var tvNickName: TextView? = null
    private var layoutLogout: LinearLayout? = null
    private var layoutLogin: LinearLayout? = null
    private var layoutNameInfo: LinearLayout? = null
    private var ivNameVipTag: ImageView? = null
    private var ivCopyInviteCode: ImageView? = null
    private var tvVip: TextView? = null
    private var tvVipDesc: TextView? = null
    private var ivVipMore: ImageView? = null
    private var tvMaterial: TextView? = null
    private var tvMaterialDesc: TextView? = null
    private var ivMaterialMore: ImageView? = null
    private var ivCoinMore: ImageView? = null
    private var tvCoinDesc: TextView? = null
    private var tvVipName: TextView? = null
    private var tvVipExpiresTime: TextView? = null
    private var tvOpenVip: TextView? = null
    private var btnToLogin: TextView? = null
    private var layoutOpenVip: LinearLayout? = null
    private var layoutRechargeCoin: LinearLayout? = null
    private var layoutMaterial: LinearLayout? = null

    var onClickClassListener: (() -> Unit)? = null


    init {
        val mInflater = LayoutInflater.from(context)
        // Inflating with this as parent but attachToRoot false gives the child layout params sized
        // for a LinearLayout; the following addView then attaches it exactly once.
        rootView = mInflater.inflate(R.layout.layout_my_user_info_view_dark, this, false)
        addView(rootView)
        // initView has to run before initListener, otherwise every listener would be set on a null
        // reference and skipped.
        initView(rootView)
        initRecycle()
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutLogin = rootView?.findViewById(R.id.layout_login)
        layoutNameInfo = rootView?.findViewById(R.id.ll_name)
        layoutLogout = rootView?.findViewById(R.id.layout_logout)
        ivHead = rootView?.findViewById(R.id.iv_pic)

        // This id resolves through the com.syxj R class instead of this module's R, so the layout
        // must contain a view with that id.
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

        tvVipName = rootView?.findViewById(R.id.tv_vip_name)
        tvVipExpiresTime = rootView?.findViewById(R.id.tv_vipExpiresTime)
        tvOpenVip = rootView?.findViewById(R.id.tv_open_vip)

        btnToLogin = rootView?.findViewById(R.id.tv_login)
    }

    /**
     * Returns the cached avatar view, or null if the layout has no iv_pic.
     */
    fun getHeadView(): CircleImageView? {
        return ivHead
    }

    private fun initListener() {
        // Each handler first drops fast repeated taps on the same view. This one then posts
        // LoginEvent(false) on the Bus for a logged-out user, and opens PersonalInfoActivity
        // otherwise.
        ivHead?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            PersonalInfoActivity.start(context)
        }

        // There is no login check here, so a logged-out tap copies whatever
        // UserInfoUtil.getInviteCode returns.
        ivCopyInviteCode?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            val inviteCode = UserInfoUtil.getInviteCode()
            TextUtil.copyToClipboard(this.context, inviteCode)
        }

        layoutOpenVip?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            // The login check here goes through MyApplication.isNotLogin, while the avatar handler
            // uses UserInfoUtil.isNotLogin.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            // The VIP row passes 0 as the second argument to VipCenterActivity.start, the material
            // row passes 1, and the coin row passes 2. tvOpenVip reuses 0.
            VipCenterActivity.start(context, 0)
        }

        layoutMaterial?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            VipCenterActivity.start(context, 1)
        }
        layoutRechargeCoin?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            VipCenterActivity.start(context, 2)
        }

        tvOpenVip?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            VipCenterActivity.start(context, 0)
        }

        // The logged-out block only posts LoginEvent(false) and opens nothing directly.
        layoutLogout?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            Bus.getInstance().sendEvent(LoginEvent(false))
        }
    }

    private fun initRecycle() {

    }

    /**
     * Whichever of setWalletInfo and setUserInfo runs last decides the coin text, because a
     * logged-out setUserInfo rewrites it with 0.00.
     */
    fun setWalletInfo(data: WalletInfoBean?) {
        tvCoinCount?.text = "金币：" + DataUtils.formatNumber(data?.mbBalance)
    }

    /**
     * When logged out, it hides the name block, shows the login block, zeroes the coins and resets
     * the avatar. When logged in, it shows the nickname, the invite code and the avatar. Both
     * paths end in showUserVipInfo.
     */
    fun setUserInfo() {
        if (UserInfoUtil.isNotLogin()) {
            layoutNameInfo?.visibility = View.GONE
            layoutLogout?.visibility = View.VISIBLE
            tvCoinCount?.text = "金币：" + DataUtils.formatNumber(0.00)
            ivHead?.setImageResource(R.drawable.ic_my_default_head)
            // The logged-out path still reads the stored user. A null user falls into the non-VIP
            // branch of showUserVipInfo.
            showUserVipInfo(UserInfoUtil.getUser())
            return
        }
        layoutNameInfo?.visibility = View.VISIBLE
        layoutLogout?.visibility = View.GONE
        tvNickName?.text = UserInfoUtil.getNickName()
        tvUserId?.text = "邀请码：" + UserInfoUtil.getInviteCode()
        val userAvatarUrl = UserInfoUtil.getUserAvatarUrl()
        val color: Int = ColorUtils.getColor(com.syxj.R.color.white)
        // Loads the avatar URL into ivHead as a circle with a 1.5f white border, using
        // LibCore.mContext as the context.
        ImageManager.getInstance().loadCircleImageWithBorder(
            LibCore.mContext, userAvatarUrl, ivHead, 1.5f, color
        )
        showUserVipInfo(UserInfoUtil.getUser())
    }

    private fun showUserVipInfo(data: UserInfo?) {
        // Writes the status back into UserInfoUtil, storing "0" when the user or the field is
        // null. This is a side effect of every refresh.
        UserInfoUtil.setVipStatus(data?.vipStatus ?: "0")
        // Only the exact string "1" counts as VIP; any other value, including null, takes the else
        // branch.
        if (data?.vipStatus == "1") {
            tvVipName?.setBackgroundResource(R.drawable.ic_dark_my_vip_name_open)
            var expireTime: String? = data?.vipExpiresTime
            // keep only the date part of "date time"
            if (expireTime != null && expireTime.contains(" ")) {
                // Splits on single spaces and keeps the first token. For example, "a b c" becomes
                // "a", and a value with a leading space becomes an empty string.
                expireTime = "${expireTime.split(" ").safeGet(0)}"
            }
            tvVipExpiresTime?.text = "有效期至：" + expireTime
            tvOpenVip?.text = "立即续费"
        } else {
            tvVipName?.setBackgroundResource(R.drawable.ic_dark_my_vip_name_unopen)
            tvVipExpiresTime?.text = "VIP尊贵特权*品质升级"
            tvOpenVip?.text = "开通VIP"
        }
        // The badge and all three colour rows are refreshed on both branches, so a status change
        // always repaints them together.
        setVipLevelRes(data)
        setGradientColor(data?.vipStatus == "1", tvVip, tvVipDesc, ivVipMore)
        setGradientColor(data?.vipStatus == "1", tvMaterial, tvMaterialDesc, ivMaterialMore)
        setGradientColor(data?.vipStatus == "1", tvCoinCount, tvCoinDesc, ivCoinMore)
    }

    private fun setVipLevelRes(data: UserInfo?) {
        // The badge is hidden first, so a null user or a starType other than 2 or 4 leaves it
        // hidden.
        ivNameVipTag?.visibility = View.GONE
        // starType 2 maps starIdentity to a drawable, and starType 4 maps dingLevel. For example,
        // starIdentity 8 gives ic_my_vip_level_1. Unlisted values map to 0, which leaves the badge
        // visible with no image.
        if (data != null && data.starType == 2) {
            val iconId: Int =
                when (data.starIdentity) {
                    1 -> R.drawable.ic_my_vip_tag_unopen
                    2 -> R.drawable.ic_my_vip_level_2
                    3 -> R.drawable.ic_my_vip_level_3
                    8 -> R.drawable.ic_my_vip_level_1
                    9 -> R.drawable.ic_my_vip_tag_open
                    else -> 0
                }
            ivNameVipTag?.setImageResource(iconId)
            ivNameVipTag?.visibility = View.VISIBLE
        } else if (data != null && data.starType == 4) {
            val iconId: Int = when (data.dingLevel) {
                0 -> R.drawable.ic_ding_level_normal
                1 -> R.drawable.ic_ding_level_v0
                2 -> R.drawable.ic_ding_level_v1
                3 -> R.drawable.ic_ding_level_v2
                4 -> R.drawable.ic_ding_level_v3
                5 -> R.drawable.ic_ding_level_v4
                6 -> R.drawable.ic_ding_level_hehuoren
                else -> 0
            }
            ivNameVipTag?.setImageResource(iconId)
            ivNameVipTag?.visibility = View.VISIBLE
        }
    }

    /**
     * For VIP, textView1 gets a horizontal gradient from color_277ef1 to color_b823ff, textView2
     * gets color_277ef1 as a flat colour, and the arrow uses the highlighted icon.
     */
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
            textView2?.setTextColor(
                ColorUtils.getColor(com.dalvoza.star.R.color.color_277ef1)
            )
            ivMore?.setImageResource(R.drawable.ic_my_userinfo_arrow_right)
        } else {
            // Passing color_333333 as both ends makes the gradient a flat colour while keeping the
            // same call as the VIP branch.
            TextUtil.setTextViewGradientColorHorizontal(
                textView1,
                ColorUtils.getColor(R.color.color_333333),
                ColorUtils.getColor(R.color.color_333333)
            )
            textView2?.setTextColor(
                ColorUtils.getColor(R.color.color_333333)
            )
            // Non-VIP rows get the plain arrow icon, so each refresh sets the arrow explicitly in
            // either state.
            ivMore?.setImageResource(R.drawable.ic_my_userinfo_arrow_right_normal)
        }
    }

}
