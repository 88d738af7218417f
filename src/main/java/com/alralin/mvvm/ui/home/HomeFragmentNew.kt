/*
 * Runs a home screen: a horizontal row of category tabs above a ViewPager2 holding a free page, a
 * recommend page and one page for each category loaded through the view model. Tab taps and the
 * arrival of category data both go through clickTabFree, clickTabRecommend or setCheckedClass.
 * Each of these marks the tab, switches the page without animation and picks which background
 * image view is visible, and setTopBg loads a blurred image into that view. classifyTabPosition
 * holds the current tab so the same branch can run again after the page list is rebuilt. A bus
 * listener, added in initView and removed in onDestroyView, swaps backgrounds and shows a notice
 * that a timer hides shortly afterwards.
 */
package com.alralin.mvvm.ui.home

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.GlideBlurTransformation
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.dalvoza.pet.ui.PetChatActivity
import com.dalvoza.pet.util.PetUserInfoUtil
import com.dalvoza.star.ui.StarPushMainActivity
import com.alralin.app.InitApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.ChangeHomeBgEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.HomeTopClassAdapter
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.ui.theatre.PlayletSearchActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.melnerio.mhxq.R

import java.util.Timer
import java.util.TimerTask

/**
 * 首页
 */
class HomeFragmentNew : BaseMvvmFragment<HomeViewModel>() {

    /**
     * Type codes compared with ChangeHomeBgEvent.type and passed to setTopBg; IMG_RECOMMEND_BG
     * targets the top image, other codes target ivBg, and only IMG_OTHER_BG gets a transparent
     * placeholder when the path is empty.
     */
    private val IMG_FREE_BG=1
    private val IMG_RECOMMEND_BG=2
    private val IMG_OTHER_BG=3

    private var classAdapter: HomeTopClassAdapter? = null

    /**
     * The index here matches the tab index: 0 is free, 1 is recommend, and 2 onward are the
     * categories appended by initObserver in adapter order, so mFragments[position] finds the page
     * for a tab.
     */
    private val mFragments = ArrayList<Fragment>()

    private var classifyId: Int? = null
    /**
     * Starts at 1 so the clickTabRecommend call at the end of initView selects the recommend tab;
     * each tab click overwrites it before branching.
     */
    private var classifyTabPosition: Int = 1

    private var layoutTop: LinearLayout? = null
    private var layoutSearch: ConstraintLayout? = null
    private var ivHistory: ImageView? = null
    private var rvClass: RecyclerView? = null
    private var layoutMoreClass: ImageView? = null
    var ivPetDoorNotice: TextView? = null

    private var fragmentBg: ConstraintLayout? = null
    private var ivTopBg: ImageView? = null
    private var ivTopBgShadow: View? = null
    private var ivBg: ImageView? = null
    private var ivBgShadow: View? = null
    private var viewPager: ViewPager2? = null

    private val function: IBusListener = IBusListener { event ->
        if (event is LoginEvent) {
            val isSuccess: Boolean = event.isSuccess
        }else if (event is AppEvent){
            var type = event.type
            if (type == AppEvent.EventTypeEnum.Pet_Welcome_Finish){
                ivPetDoorNotice?.visibility = View.VISIBLE
                startShowNoticeTimer()
            }
        }else if (event is ChangeHomeBgEvent){
            // Recommend background events are dropped unless the recommend tab is current, so a
            // banner change on a hidden page does not replace the visible top image.
            if(event.type == IMG_RECOMMEND_BG&&classifyTabPosition!=1){
                return@IBusListener
            }
            LogUtil.i("qwer IBusListener事件： type："+event.type)
            // Recommend events paint the top image; every other type paints the full background
            // view.
            var imgView = if(event.type == IMG_RECOMMEND_BG) ivTopBg else ivBg
            setTopBg(imgView!!,event.imgUrl,event.type)
        }
    }

    var showNoticeTimer: Timer? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_new
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragmentNew {
            val args = Bundle()
            val fragment = HomeFragmentNew()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mRootView: View?) {
        InitApplication.initDP()
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initClassRecycleView()
        initViewPager()
        initViewListener()
        // Must run after initClassRecycleView and initViewPager, because it reads the adapter data
        // and mFragments[1].
        clickTabRecommend()
    }

    private fun initDataView(mRootView: View?) {
        layoutTop = mRootView?.findViewById(com.calrolix.lib_core.R.id.layout_top)
        layoutSearch = mRootView?.findViewById(com.calrolix.lib_core.R.id.layout_search)
        ivHistory = mRootView?.findViewById(R.id.iv_history)
        rvClass = mRootView?.findViewById(R.id.rv_class)
        layoutMoreClass = mRootView?.findViewById(R.id.layout_more_class)

        fragmentBg = mRootView?.findViewById(com.dalvoza.star.R.id.fragment_bg)
        ivTopBg = mRootView?.findViewById(com.dalvoza.pet.R.id.iv_top_bg)
        ivTopBgShadow = mRootView?.findViewById(R.id.iv_top_bg_shadow)
        ivBg = mRootView?.findViewById(R.id.iv_bg)
        ivPetDoorNotice = mRootView?.findViewById(R.id.iv_home_door_notice)
        viewPager = mRootView?.findViewById(R.id.view_pager)
        ivBgShadow = mRootView?.findViewById(R.id.iv_bg_shadow)
        // Pushes the top row down by the status bar height so it sits below the status bar.
        layoutTop?.setPadding(0,getStatusBarHeight(),0,0)
    }

    private fun initViewPager() {
        mFragments.clear()
        mFragments.add(HomeFreeFragment.newInstance())
        mFragments.add(HomeRecommendFragmentNew.newInstance())
        viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // With swiping off, pages change only through the tab methods, which keeps the selected
        // tab and the shown page in step.
        viewPager?.isUserInputEnabled = false//false代表禁止滑动
        viewPager?.isNestedScrollingEnabled = false
        viewPager?.offscreenPageLimit = 1
        // With state saving off, ViewPager2 does not restore a saved page; the tab methods set the
        // page each time instead.
        viewPager?.isSaveEnabled = false

    }

    private fun requestData() {
        // With no adapter the count defaults to 2. The request fires only while just the two fixed
        // tabs exist. For example, after four categories load the size is 6, and later resumes do
        // not fetch again.
        var count =  classAdapter?.data?.size ?: 2
        if(count<3){
            getVipPlayletClass()
        }
    }

    private fun getVipPlayletClass() {
        val request = TheatreVipPlayletReq()
        request.tenantId = 1
        mViewModel?.getTheatreVipClass(request)
    }


    private fun initClassRecycleView() {
        val list: MutableList<TheatreVipClassModel> = ArrayList()
        // The two fixed tabs have null ids, so classifyId becomes null when either is selected.
        list.add(TheatreVipClassModel(null, "免费", null, null))
        list.add(TheatreVipClassModel(null, "推荐", null, null))
        classAdapter = HomeTopClassAdapter(list)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvClass?.layoutManager = linearLayoutManager
        rvClass?.adapter = classAdapter
        // Positions 0 and 1 open the fixed pages; any other position goes to setCheckedClass with
        // the item at that position.
        classAdapter?.setOnItemClickListener { _, _, position ->
            classifyTabPosition = position
            rvClass?.scrollToPosition(position)
            val item: TheatreVipClassModel? = classAdapter?.data?.safeGet(position)
            when (position) {
                0 -> {
                    clickTabFree()
                }

                1 -> {
                    clickTabRecommend()
                }

                else -> {
                    setCheckedClass(item,classifyTabPosition)
                }
            }
        }
    }

    private fun clickTabStarPush() {
        // Logged-out users get a LoginEvent(false) on the bus instead of the screen being opened.
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
        } else {
            StarPushMainActivity.start(mContext)
        }
    }
    private fun clickTabRecommend() {
        val item: TheatreVipClassModel? = classAdapter?.data?.safeGet(classifyTabPosition)
        classAdapter?.setCheckedPosition(classifyTabPosition)
        rvClass?.scrollToPosition(classifyTabPosition)
        classifyId = item?.id
        // Passing false switches the page without smooth scrolling.
        viewPager?.setCurrentItem(1,false)

        ivTopBg?.visibility = View.VISIBLE
        ivTopBgShadow?.visibility = View.VISIBLE
        ivBg?.visibility = View.GONE
        ivBgShadow?.visibility = View.GONE
        // Each cast calls setTopBg only when page 1 is of that type; initViewPager puts
        // HomeRecommendFragmentNew there.
        var fragment  = mFragments[1] as? HomeRecommendFragment3
        if(fragment!=null){
            LogUtil.i("qwer 点击推荐：")
            setTopBg(ivTopBg!!, fragment.getBannerCover(),IMG_RECOMMEND_BG)
        }
        var fragmentNew = mFragments[1] as? HomeRecommendFragmentNew
        if(fragmentNew!=null){
            LogUtil.i("qwer 点击推荐：")
            setTopBg(ivTopBg!!, fragmentNew.getBannerCover(),IMG_RECOMMEND_BG)
        }
    }
    private fun clickTabFree() {
        classAdapter?.setCheckedPosition(classifyTabPosition)
        rvClass?.scrollToPosition(classifyTabPosition)
        viewPager?.setCurrentItem(0,false)

        ivTopBg?.visibility = View.VISIBLE
        ivTopBgShadow?.visibility = View.VISIBLE
        ivBg?.visibility = View.GONE
        ivBgShadow?.visibility = View.GONE
        // The free tab uses a fixed local drawable, with no blur and no network load.
        ivTopBg?.setImageResource(R.drawable.img_home_free_top_bg)
    }
    /**
     * Hides the top image and shows the full background. It relies on the page index equalling the
     * tab index: tab 3 shows mFragments[3], the second loaded category.
     */
    private fun setCheckedClass(item: TheatreVipClassModel?,position:Int) {
        ivTopBg?.visibility = View.GONE
        ivTopBgShadow?.visibility = View.GONE
        ivBg?.visibility = View.VISIBLE
        ivBgShadow?.visibility = View.VISIBLE
        rvClass?.scrollToPosition(position)
        classAdapter?.setCheckedPosition(position)
        classifyId = item?.id
        viewPager?.setCurrentItem(position,false)

        var fragment = mFragments[position] as? HomeByClassFragment
        if(fragment!=null){
            LogUtil.i("qwer 点击选择其他分类：")
            setTopBg(ivBg!!, fragment.getItemCover(),IMG_OTHER_BG)
        }
    }

    private fun initViewListener() {
        layoutSearch?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            PlayletSearchActivity.start(mContext)
        }
        ivHistory?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (com.calrolix.lib_core.storage.UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(com.alralin.common.utility.bus.event.LoginEvent(false))
            }else{
                var sex = PetUserInfoUtil.getPetUser()?.sex
                PetChatActivity.start(mContext,sex)
            }
        }
        layoutMoreClass?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            PlayletListActivity.start(mContext)
        }
    }

    override fun initObserver() {
        // Appends the categories to the tab adapter and one HomeByClassFragment per item, then
        // sets a new pager adapter so ViewPager2 sees the longer list. It then runs the current
        // tab's branch again so the page and background match that tab.
        mViewModel?.getTheatreVipClassResult?.observe(this) {
            classAdapter?.addData(it)
            // A null result adds no pages, but the adapter is still rebuilt and the tab branch
            // still runs.
            it?.forEach { item ->
                val fragment = HomeByClassFragment.newInstance(item.id)
                mFragments.add(fragment)
            }
            viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
            when (classifyTabPosition) {
                0 -> clickTabFree()
                1 -> clickTabRecommend()
                else -> setCheckedClass(classAdapter?.data?.safeGet(classifyTabPosition), classifyTabPosition)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, categories are requested if still missing and the door animation is set
        // again.
        requestData()
        showPetDoor()
    }

    private fun showPetDoor() {
        // A pet user whose sex is 1 gets one animation; any other value, or no pet user, gets the
        // other.
        var isGirl = PetUserInfoUtil.getPetUser()?.sex == 1
        if(isGirl){
            ivHistory?.setImageResource(com.dalvoza.pet.R.drawable.animation_pet_door_nv)
        }else{
            ivHistory?.setImageResource(com.dalvoza.pet.R.drawable.animation_pet_door_nan)
        }
        // The animation-list resource yields an AnimationDrawable that does not play on its own,
        // so start is called after each image change.
        var drawable = ivHistory?.drawable as AnimationDrawable?
        drawable?.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the addListener in initView so bus events stop reaching this fragment's views
        // once they are gone.
        Bus.getInstance().removeListener(function)
    }


    /**
     * An empty path leaves the image untouched for recommend events. A non-empty path is loaded
     * through Glide, tied to this fragment's lifecycle, with a blur of radius 25.
     */
    private fun setTopBg(img:ImageView, path:String,type:Int){
        if(path.isEmpty()&& type == IMG_OTHER_BG){
            img.setImageResource(R.drawable.shape_transparent_14dp)
        }else if(path.isEmpty()){
            return
        }
        LogUtil.i("qwer 背景图："+path)
        Glide.with(this).load(path).apply(
            RequestOptions().transform(GlideBlurTransformation(context, 25))
        ).into(img)
    }

    private fun startShowNoticeTimer() {
        // The task runs at once and then every 1000 ms, lowering second from 3 to 2, 1 and 0. At
        // 0, about two seconds after the first run, the timer is cancelled and the notice hidden.
        var second = 3
        showNoticeTimer = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the counter and view changes are
                // posted to the main thread.
                ThreadUtils.runOnUiThread {
                    second--
                    if (second <= 0) {
                        showNoticeTimer?.cancel()
                        ivPetDoorNotice?.visibility = View.GONE
                    }
                }
            }
        }
        // 参1：任务体 参2：延迟时间 参3：每次执行的间隔时间,单位均是毫秒
        showNoticeTimer?.schedule(timerTask, 0, 1000)
    }
}
