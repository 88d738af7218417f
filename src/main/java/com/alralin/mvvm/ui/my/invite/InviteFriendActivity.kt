/*
 * Shows an invite-friends screen with a dark themed title bar, whose right-hand underlined text
 * button opens StarPushInviteLogActivity. The body is a ViewPager2 holding a single
 * InviteFriendFragment. The view must be looked up before the pager is set up, because every pager
 * call goes through the nullable viewPager field. The view-model type is declared, but
 * initObserver is empty, so nothing here listens to it.
 */
package com.alralin.mvvm.ui.my.invite

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.dalvoza.star.R
import com.dalvoza.star.ui.activity.StarPushInviteLogActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel

import java.util.ArrayList

class InviteFriendActivity : BaseMvvmActivity<StarPushViewModel>() {
    /**
     * Backing list handed to MyPagerAdapter2; it holds exactly one fragment after initViewPager
     * runs.
     */
    private val mFragments: ArrayList<Fragment> = ArrayList()
    private var viewPager: ViewPager2? = null

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.activity_invite_friend
    }

    override fun initView() {
        setStatusBar(false)
        setStatusColor(ColorUtils.getColor(R.color.color_theme_dark_bg))

        setTitle("邀请好友")
        setRightText("邀请记录")
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)

        setTitleBgColor(ColorUtils.getColor(R.color.color_theme_dark_bg))
        tvTitleText?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        tvTitleRight?.visibility = View.VISIBLE
        tvTitleRight?.textSize = 12f
        tvTitleRight?.setTextColor(ColorUtils.getColor(com.dalvoza.pet.R.color.color_70p_ffffff))
        TextUtil.setTextViewUnderLine(tvTitleRight)

        // This order matters: initViewPager uses viewPager through safe calls, so running it first
        // would silently skip the adapter setup.
        initDataView()
        initViewPager()
    }

    private fun initDataView() {
        viewPager = findViewById(R.id.viewPager)
    }

    private fun initViewPager() {
        // Cleared first so that a repeated call rebuilds the list instead of appending a second
        // InviteFriendFragment.
        mFragments.clear()
        mFragments.add(InviteFriendFragment.newInstance())
        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        // Swiping is disabled, so the page only changes in code.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = true
        // With one fragment this sets the limit to 1, which keeps the single page alive;
        // ViewPager2 rejects 0.
        viewPager?.offscreenPageLimit = mFragments.size
    }

    override fun initData() {
        tvTitleRight?.setOnClickListener {
            StarPushInviteLogActivity.start(mContext)
        }
    }

    override fun initObserver() {

    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, InviteFriendActivity::class.java)
            context.startActivity(intent)
        }
    }
}
