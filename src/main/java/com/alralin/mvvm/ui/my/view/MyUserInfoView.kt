/*
 * Builds the user-info card for the "my" page. It inflates one layout, caches its child views
 * once, wires their click handlers, and exposes three setters that the host calls to refresh it.
 * setUserInfo switches between the logged-in and logged-out panels and fills in the name, ID and
 * avatar from UserInfoUtil. showUserVipInfo restyles the same views for VIP or non-VIP and stores
 * the status, and setWalletInfo writes the coin balance. The setters share only the cached view
 * fields, so they can be called in any order after construction.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.CircleImageView
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.ui.my.RechargeActivity
import com.alralin.mvvm.ui.my.setting.PersonalInfoActivity
import com.melnerio.mhxq.R

class MyUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var rootView: View

    /**
     * Each view field is nullable because initView fills it with findViewById. If an id is missing
     * from the layout, the field stays null and every later safe call on it does nothing.
     */
    private var layoutLogin: LinearLayout? = null
    private var layoutLogout: LinearLayout? = null
    private var ivHead: CircleImageView? = null
    private var tvNickName: TextView? = null
    private var tvUserId: TextView? = null
    private var layoutOpenVip: ConstraintLayout? = null
    private var layoutVipYes: LinearLayout? = null
    private var layoutRenewVip: ConstraintLayout? = null
    private var layoutRechargeCoin: LinearLayout? = null
    private var ivCoinTag: ImageView? = null
    private var tvCoinTx: TextView? = null
    private var tvCoinCount: TextView? = null
    private var ivCoinMore: ImageView? = null
    private var ivNameVipTag: ImageView? = null
    private var btnToLogin: TextView? = null
    var onClickClassListener: ((() -> Unit)?) = null


    init {
        // attachToRoot is false, so inflate returns the layout's own root, which addView then
        // attaches. Passing true would return this view instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_user_info_view, this, false)
        addView(rootView)
        // initView must run before initListener, otherwise the safe calls would see null fields
        // and no click handler would be set.
        initView(rootView)
        initRecycle()
        initListener()
    }

    // 初始化View
    private fun initView(rootView: View?) {
        layoutLogin = rootView?.findViewById(R.id.layout_login)
        layoutLogout = rootView?.findViewById(R.id.layout_logout)
        ivHead = rootView?.findViewById(R.id.iv_pic)
        tvNickName = rootView?.findViewById(com.syxj.R.id.tv_name)
        tvUserId = rootView?.findViewById(R.id.tv_user_id)
        layoutOpenVip = rootView?.findViewById(R.id.layout_open_vip)
        layoutVipYes = rootView?.findViewById(R.id.layout_vip_yes)
        layoutRenewVip = rootView?.findViewById(R.id.layout_renew_vip)
        layoutRechargeCoin = rootView?.findViewById(R.id.layout_recharge_coin)
        ivCoinTag = rootView?.findViewById(R.id.iv_coin_tag)
        tvCoinTx = rootView?.findViewById(R.id.tv_coin_tx)
        tvCoinCount = rootView?.findViewById(R.id.tv_coin_count)
        ivCoinMore = rootView?.findViewById(R.id.iv_coin_more)
        ivNameVipTag = rootView?.findViewById(R.id.iv_name_vip_tag)
        btnToLogin = rootView?.findViewById(R.id.tv_login)
    }

    // 初始化点击事件监听器
    private fun initListener() {
        // Each handler first drops the click when DoubleCLickUtils reports a fast repeat, then
        // checks login. A logged-out user gets a LoginEvent(false) posted on Bus instead of the
        // target screen.
        ivHead?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                PersonalInfoActivity.start(context)
            }
        }
        // 点击开通VIP
        layoutOpenVip?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // The VIP screen is not opened here; an AppEvent MAIN_VIP is posted for a listener
                // to handle.
                Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.MAIN_VIP))
            }
        }
        // The member panel reacts exactly like the open-VIP panel, so both VIP states lead to the
        // same event.
        layoutVipYes?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.MAIN_VIP))
            }
        }
        // 充值
        layoutRechargeCoin?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                RechargeActivity.start(context, 2)
            }
        }
        btnToLogin?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            // This handler has no login check and always posts LoginEvent(false) after the
            // repeat-click filter.
            Bus.getInstance().sendEvent(LoginEvent(false))
        }
    }

    fun setWalletInfo(data: WalletInfoBean?){
        // A null bean or a null mbBalance passes null to DataUtils.formatNumber, and what is then
        // shown depends on that helper.
        tvCoinCount?.text = DataUtils.formatNumber(data?.mbBalance)
    }

    /**
     * Login state and profile are read from UserInfoUtil rather than taken as a parameter, so this
     * must be called again after login or logout to refresh the card.
     */
    fun setUserInfo() {
        if (UserInfoUtil.isNotLogin()) {
            layoutLogin?.visibility = GONE
            layoutLogout?.visibility = VISIBLE
            // When logged out, the coin count is reset to a formatted zero so an earlier balance
            // is not left showing. Name, ID and avatar keep their old values because their panel
            // is hidden.
            tvCoinCount?.text = DataUtils.formatNumber(0.0)
        } else {
            layoutLogin?.visibility = VISIBLE
            layoutLogout?.visibility = GONE
            tvNickName?.text = UserInfoUtil.getNickName()
            // For example, user ID 1024 is shown as "ID：1024", using a full-width colon.
            tvUserId?.text = "ID：" + UserInfoUtil.getUserId()
            val url = UserInfoUtil.getUserAvatarUrl()
            val color = ColorUtils.getColor(com.syxj.R.color.white)
            // The avatar is drawn as a circle with a border width of 0f in white, loaded through
            // LibCore.mContext rather than this view's context.
            ImageManager.getInstance().loadCircleImageWithBorder(LibCore.mContext, url, ivHead, 0f, color)
        }
    }

    // 根据用户信息刷新VIP状态
    fun showUserVipInfo(data: UserInfo?) {
        // The status is stored before any styling, and a null data object or null vipStatus is
        // stored as "0".
        UserInfoUtil.setVipStatus(data?.vipStatus ?: "0")
        // Only the exact string "1" counts as VIP; any other value, including null, takes the
        // non-VIP branch. Both branches set the same ten views, so switching states leaves no
        // styling behind from the other one.
        if (data?.vipStatus == "1") {
            layoutVipYes?.visibility = VISIBLE
            layoutOpenVip?.visibility = GONE
            layoutLogin?.setBackgroundResource(R.drawable.ic_my_userinfo_bg)
            ivNameVipTag?.setImageResource(R.drawable.ic_my_vip_tag_open)
            tvNickName?.setTextColor(ColorUtils.getColor(R.color.color_5e290d))
            tvUserId?.setTextColor(ColorUtils.getColor(R.color.color_5e290d))
            ivCoinTag?.setImageResource(R.drawable.ic_coin_vip_yes)
            tvCoinTx?.setTextColor(ColorUtils.getColor(R.color.color_5e290d))
            tvCoinCount?.setTextColor(ColorUtils.getColor(R.color.color_5e290d))
            ivCoinMore?.setImageResource(R.drawable.ic_coin_more_vip)
        } else {
            layoutVipYes?.visibility = GONE
            layoutOpenVip?.visibility = VISIBLE
            layoutLogin?.setBackgroundResource(com.calrolix.lib_core.R.drawable.shape_ffffff_ffffff_6dp)
            ivNameVipTag?.setImageResource(R.drawable.ic_my_vip_tag_unopen)
            tvNickName?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            tvUserId?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            ivCoinTag?.setImageResource(R.drawable.ic_coin_vip_no)
            tvCoinTx?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            tvCoinCount?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            ivCoinMore?.setImageResource(com.calrolix.lib_core.R.drawable.arrow_right_more)
        }
    }

    private fun initRecycle() {

    }

}
