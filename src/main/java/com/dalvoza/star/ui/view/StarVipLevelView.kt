/*
 * Shows a level badge image for a user or invite-log entry. The view inflates its own layout and
 * looks up the badge container and image once at construction. Each setter hands its three codes
 * to showUerLevelIcon. That method first hides the badge, then reveals it only when starType and
 * the matching code select a drawable.
 */
package com.dalvoza.star.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.calrolix.lib_core.storage.UserInfo
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushInviteLogModel
import com.dalvoza.star.model.StarPushOrderModel

/**
 * Compound view that inflates its own layout and shows a level badge for the user or invite-log
 * entry it is given.
 */
class StarVipLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null   // 当前布局
    private var viewVipLevel: ConstraintLayout? = null   // 你的星盟， ss级片单， 导演仔
    private var layoutLevelIcon: ConstraintLayout? = null   // VIP
    private var ivNameVipTag: ImageView? = null   // VIP等级
    var onClickVipListener: (() -> Unit)? = null   // 点击会员
    init {
        // The view is passed as the parent so the layout's root params resolve, but with
        // attachToRoot false, so addView on the next line is what puts it on screen.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_star_push_vip_level_view, this, false)
        addView(rootView)
        // This must run after inflation, because the lookups search the freshly inflated rootView.
        this.initView(rootView)
        this.initListener()
    }
    private fun initView(rootView: View?) {
        viewVipLevel = rootView?.findViewById(R.id.view_star_vip)
        layoutLevelIcon = rootView?.findViewById(R.id.layout_level_icon)
        ivNameVipTag = rootView?.findViewById(R.id.iv_name_vip_tag)
    }
    private fun initListener() {
    }

    /**
     * A null argument returns without touching the badge, so whatever it showed before stays
     * visible.
     */
    fun setVipLevelInfo(data: UserInfo?) {
        if (data != null) {
            showUerLevelIcon(data.starType, data.starIdentity, data.dingLevel)
        }
    }

    fun setOrderVipLevelInfo(data: StarPushOrderModel?) {

    }

    fun setInviteLogVipLevelInfo(data: StarPushInviteLogModel?) {
        if (data != null) {
            showUerLevelIcon(data.starType, data.starIdentity, data.dingLevel)
        }
    }

    // 星盟= 普通用户， ss级片单=订单订阅用户， 导演仔=导演
    private fun showUerLevelIcon(starType: Int?, starIdentity: Int?, dingLevel: Int?) {
        // Zero means no drawable matched. For example, starType 4 with dingLevel 7 leaves it at 0,
        // so the badge stays hidden.
        var levelResId = 0
        // Hiding first means a reused view never keeps a stale icon when the new codes match
        // nothing.
        this.layoutLevelIcon?.isVisible = false
        // Only starType 2 reads starIdentity and only starType 4 reads dingLevel; any other
        // starType, including null, leaves the badge hidden.
        if (starType == 2) {
            // 1 未开通 8 黄金月,9 白金月, 2 白金年, 3 钻石季
            when (starIdentity) {
                1 -> { levelResId = R.drawable.ic_my_vip_tag_unopen }
                9 -> { levelResId = R.drawable.ic_my_vip_tag_open }
                // For example, starType 2 with starIdentity 8 selects ic_my_vip_level_1, which is
                // then set and shown.
                8 -> { levelResId = R.drawable.ic_my_vip_level_1 }
                2 -> { levelResId = R.drawable.ic_my_vip_level_2 }
                3 -> { levelResId = R.drawable.ic_my_vip_level_3 }
            }
        } else if (starType == 4) {
            // 0 普通 1 普通Vip0 2 普通Vip1 3 普通Vip2 4 普通Vip3 5 普通Vip4 6 合伙人
            when (dingLevel) {
                0 -> { levelResId = R.drawable.ic_ding_level_normal }
                1 -> { levelResId = R.drawable.ic_ding_level_v0 }
                2 -> { levelResId = R.drawable.ic_ding_level_v1 }
                3 -> { levelResId = R.drawable.ic_ding_level_v2 }
                4 -> { levelResId = R.drawable.ic_ding_level_v3 }
                5 -> { levelResId = R.drawable.ic_ding_level_v4 }
                6 -> { levelResId = R.drawable.ic_ding_level_hehuoren }
            }
        }
        if (levelResId != 0) {
            ivNameVipTag?.setImageResource(levelResId)
            layoutLevelIcon?.isVisible = true
        }
    }
}
