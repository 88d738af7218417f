/*
 * Shows a two-tab membership screen: a header image, the user's nickname, an expiry line, and a
 * ViewPager2 holding a gold page and a xingzuan page. initView registers a bus listener, binds the
 * views, builds the pager and then wires the tab clicks; onDestroy removes the listener. The user
 * record is requested through the view model on each resume and on some bus events. The observer
 * stores the result in UserInfoUtil and redraws the nickname and expiry line. vipType records the
 * selected tab and decides whether the expiry line is shown.
 */
package com.alralin.mvvm.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.dalvoza.pet.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

/**
 * 会员中心页面容器
 */
class VipCenterFragment : BaseMvvmFragment<MyViewModel>(){
    private var ivTopBg: ImageView?=null
    private var layoutUer: LinearLayout?=null
    private var tvNickname: TextView?=null
    private var tvVipTime: TextView?=null
    private var ivTabBg: ImageView?=null
    private var tabGold: LinearLayout?=null
    private var ivTabGoldIcon: ImageView?=null
    private var tvTabGoldName: TextView?=null
    private var tabXingZuan: LinearLayout?=null
    private var ivTabXingZuanIcon: ImageView?=null
    private var tvTabXingZuanName: TextView?=null
    private var viewPager: ViewPager2?=null
    private val mFragments = ArrayList<Fragment>()

    /**
     * Starts at 1, but initView never calls showTabVip, so until a tab is chosen the header and
     * tab visuals come from the layout while showVipInfo treats the gold tab as selected.
     */
    private var vipType=1 //1-金币会员，2-星钻会员

    companion object {
        private const val TAG = "请求-VipFragment=="

        @JvmStatic
        fun newInstance(): VipCenterFragment {
            return VipCenterFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * 初始化
     */
    override fun initView(mRootView: View?) {
        // Removed again in onDestroy rather than onDestroyView, so the listener stays registered
        // for the whole life of the fragment instance.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initViewPager()
        initViewListener()
    }

    private fun getUserInfo(){
        mViewModel?.getUserInfo()
    }

    /**
     * 初始化页面视图
     */
    private fun initDataView(mRootView: View?){
        ivTopBg=mRootView?.findViewById(R.id.iv_top_bg)
        layoutUer=mRootView?.findViewById(com.melnerio.mhxq.R.id.layout_user)
        tvNickname=mRootView?.findViewById(R.id.tv_nickname)
        tvVipTime=mRootView?.findViewById(com.melnerio.mhxq.R.id.tv_vip_time)
        ivTabBg=mRootView?.findViewById(com.melnerio.mhxq.R.id.iv_tab_bg)
        tabGold=mRootView?.findViewById(com.melnerio.mhxq.R.id.tab_gold)
        ivTabGoldIcon=mRootView?.findViewById(com.melnerio.mhxq.R.id.iv_tab_gold_icon)
        tvTabGoldName=mRootView?.findViewById(com.melnerio.mhxq.R.id.tv_tab_gold_name)
        tabXingZuan=mRootView?.findViewById(com.melnerio.mhxq.R.id.tab_xingzuan)
        ivTabXingZuanIcon=mRootView?.findViewById(com.melnerio.mhxq.R.id.iv_tab_xingzuan_icon)
        tvTabXingZuanName=mRootView?.findViewById(com.melnerio.mhxq.R.id.tv_tab_xiangzuan_name)
        viewPager=mRootView?.findViewById(R.id.viewpager)
        // Pushes the user row down by the status bar height so it is not drawn underneath the
        // status bar.
        layoutUer?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * 初始化ViewPage
     */
    private fun initViewPager() {
        // Clearing first keeps repeated calls from adding duplicate pages. Index 0 is gold and
        // index 1 is xingzuan, matching the setCurrentItem indices used in showTabVip and
        // showTabMaterial.
        mFragments.clear()
        mFragments.add(GoldVipFragment.newInstance())
        mFragments.add(XingZuanVipFragment.newInstance())
        viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is disabled, so the page changes only through setCurrentItem calls from the tab
        // handlers.
        viewPager?.setUserInputEnabled(false)
        viewPager?.setNestedScrollingEnabled(true)
        // With two pages the limit is 2, so both child fragments are kept alive and neither is
        // recreated when switching tabs.
        viewPager?.offscreenPageLimit = mFragments.size //和viewPager.setOffscreenPageLimit(mFragments.size) 一样的效果
    }

    /**
     * 点击事件监听
     */
    private fun initViewListener(){
        //会员tab
        tabGold?.setOnClickListener {
            showTabVip()
        }
        //星钻tab
        tabXingZuan?.setOnClickListener {
            showTabMaterial()
        }
    }

    private fun showTabVip(){
        // Must be set before showVipInfo runs at the end, because that method reads vipType to
        // decide whether the expiry line is shown.
        vipType=1
        ivTopBg?.setImageResource(com.melnerio.mhxq.R.drawable.ic_vip_top_gold_bg)
        ivTabBg?.setImageResource(com.melnerio.mhxq.R.drawable.ic_vip_top_tab_gold_bg)
        ivTabGoldIcon?.setImageResource(com.melnerio.mhxq.R.drawable.ic_vip_tab_gold_icon_checked)
        tvTabGoldName?.setTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_b7711e))
        ivTabXingZuanIcon?.setImageResource(com.melnerio.mhxq.R.drawable.ic_vip_tab_xingzuan_icon_normal)
        tvTabXingZuanName?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))

        // Passing false jumps to the page without a scroll animation.
        viewPager?.setCurrentItem(0,false)

        showVipInfo()
    }

    private fun showTabMaterial(){
        // Value 2 hides the expiry line in showVipInfo for both expired and unexpired members.
        vipType=2
        ivTopBg?.setImageResource(com.melnerio.mhxq.R.drawable.ic_vip_top_xingzuan_bg)
        ivTabBg?.setImageResource(com.melnerio.mhxq.R.drawable.ic_vip_top_tab_xingzuan_bg)
        ivTabGoldIcon?.setImageResource(com.melnerio.mhxq.R.drawable.ic_vip_tab_gold_icon_normal)
        tvTabGoldName?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
        ivTabXingZuanIcon?.setImageResource(com.melnerio.mhxq.R.drawable.ic_vip_tab_xingzuan_icon_checked)
        tvTabXingZuanName?.setTextColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_4b2b94))

        viewPager?.setCurrentItem(1,false)

        showVipInfo()
    }

    /**
     * 初始化监听
     */
    override fun initObserver() {
        // Uses the fragment itself as the lifecycle owner, so results arrive only while the
        // fragment is started.
        mViewModel?.getUserInfoResult?.observe(this) {
            // The update has to come first because showVipInfo reads UserInfoUtil.getUser() and
            // not the emitted value.
            UserInfoUtil.updateUser(it)
            showVipInfo()
        }
    }

    private fun showVipInfo(){
        tvNickname?.setText(UserInfoUtil.getUser().nickName)
        // vipStatus is compared as a string. Any other value, such as null or "3", matches no
        // branch and leaves the expiry line's visibility and text as they were.
        when(UserInfoUtil.getUser().vipStatus){
            //0-普通用户
            "0" -> {
                tvVipTime?.visibility=View.GONE
            }
            //1-未过期会员
            "1" -> {
                tvVipTime?.visibility=View.VISIBLE
                // Expiry text appears only on the gold tab. For example, status "1" with vipType 2
                // ends with the line hidden.
                if(vipType==1){
                    val date=DateUtil.getDateYmdFromDatetime(UserInfoUtil.getUser().vipExpiresTime)
                    tvVipTime?.text="会员将于"+date+"过期"
                }else{
                    tvVipTime?.visibility=View.GONE
                }
            }
            //2-已过期会员
            "2" -> {
                tvVipTime?.visibility=View.VISIBLE
                if(vipType==1){
                    val date=DateUtil.getDateYmdFromDatetime(UserInfoUtil.getUser().vipExpiresTime)
                    tvVipTime?.text="会员已于"+date+"过期"
                }else{
                    tvVipTime?.visibility=View.GONE
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return com.melnerio.mhxq.R.layout.fragment_vip_center
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The reply is handled by the observer registered in initObserver.
        getUserInfo() //刷新最新的用户资料
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * Only AppEvent instances are handled. The MAIN_VIP and MAIN_MATERIAL events switch tabs only
     * when that tab is not already selected, which avoids redrawing the same state.
     */
    private val function: IBusListener=IBusListener {
        if (it is AppEvent){
            when(it.type){
                AppEvent.EventTypeEnum.VIP_OPEN,
                AppEvent.EventTypeEnum.REFRESH_USER_INFO->{
                    getUserInfo()
                }
                AppEvent.EventTypeEnum.MAIN_VIP->{
                    if(vipType!=1) showTabVip()
                }
                AppEvent.EventTypeEnum.MAIN_MATERIAL->{
                    if(vipType!=2) showTabMaterial()
                }
                else->{}
            }
        }
    }

}
