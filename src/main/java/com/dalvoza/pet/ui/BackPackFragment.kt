/*
 * Runs a backpack screen of six BackPackItemFragment pages, held in a ViewPager2 that cannot be
 * swiped and is switched only by a horizontal tab list. Item choices arrive as bus events: a
 * ChooseDressUpEvent stores the chosen model in currentDress and shows the single use button for
 * tab 4 or the bottom bar for tab 5. Pressing the use or left button sends an UpdateDressReq
 * through the view model. The putOnResult observer then hides the buttons, broadcasts RefreshEvent
 * and reloads tabs 4 and 5. The bus listener is added in initView and removed in onDestroy.
 */
package com.dalvoza.pet.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.DressUpTabAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.bus.event.ChooseDressUpEvent
import com.dalvoza.pet.bus.event.HideEvent
import com.dalvoza.pet.bus.event.PetEvent
import com.dalvoza.pet.bus.event.RefreshEvent
import com.dalvoza.pet.bus.event.SkinRefreshEvent
import com.dalvoza.pet.model.request.UpdateDressReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel

import unnamed.BackPackAdapter

/**
 * 我的装饰
 */
class BackPackFragment : BaseMvvmFragment<PetViewModel>() {
    private var layoutExchange: ConstraintLayout? = null
    private var tabAdapter: DressUpTabAdapter? = null
    private var recyclerViewTab: RecyclerView? = null
    private var tvUse: TextView? = null
    private var tvLeft: TextView? = null
    private var tvRight: TextView? = null
    private var llBottom: LinearLayout? = null
    private var mPager: ViewPager2? = null
    private var tabTitle = arrayListOf<String>()
    /**
     * Filled only by initTabLayout. The observer and bus handlers cast entries 4 and 5, so they
     * rely on initView having run with all six tabs.
     */
    lateinit var mFragments: ArrayList<Fragment>
    /**
     * Latest model from a ChooseDressUpEvent of any tab index. toSetDressUp does nothing while it
     * is null, and HideEvent does not clear it.
     */
    private var currentDress: DressUpModel? = null
    /**
     * Keys "1" to "6" start as empty strings. Choosing an unworn item stores its id under the
     * event index as text, for example "4" or "5".
     */
    private var mDressMap = mutableMapOf<String, String>()
    override fun initObserver() {
        //穿戴后的状态
        mViewModel?.putOnResult?.observe(this) {
            Bus.getInstance().sendEvent(RefreshEvent())
            tvUse?.visibility = View.GONE
            llBottom?.visibility = View.GONE
            (mFragments[4] as BackPackItemFragment).refresh()
            (mFragments[5] as BackPackItemFragment).refresh()
        }
    }

    override fun getLayoutRes() = R.layout.fragment_backpack

    override fun initView(view: View?) {
        // The listener is registered before the views are looked up; the handlers use null-safe
        // calls, so early events do not fail.
        Bus.getInstance().addListener(function)
        mPager = view?.findViewById(R.id.mPager)
        recyclerViewTab = view?.findViewById(R.id.recyclerView_tab)
        tvUse = view?.findViewById(R.id.tv_use)
        tvLeft = view?.findViewById(R.id.tv_left)
        tvRight = view?.findViewById(R.id.tv_right)
        llBottom = view?.findViewById(R.id.ll_bottom)
        initTabLayout()
        setBgSize()

    }

    companion object {
        @JvmStatic
        fun newInstance(): BackPackFragment {
            // The Bundle is empty; this class reads no arguments from it.
            val args = Bundle()
            val fragment = BackPackFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun initTabLayout() {
        tabTitle.add("装饰")
        tabTitle.add("头饰")
        tabTitle.add("衣服")
        tabTitle.add("鞋子")
        tabTitle.add("套装")
        tabTitle.add("数字秀")
        tabAdapter = DressUpTabAdapter(tabTitle)
        val layoutManager6 = LinearLayoutManager(context)
        layoutManager6.orientation = LinearLayoutManager.HORIZONTAL
        recyclerViewTab?.layoutManager = layoutManager6
        recyclerViewTab?.adapter = tabAdapter
        // A tab click updates the highlight and jumps the pager to the same position, because tab
        // order and page order match.
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            tabAdapter?.setSelection(position)
            mPager?.currentItem = position
            layoutExchange?.visibility = View.GONE
        }
        mFragments = ArrayList()
        // Each page gets its 0-based index, while the map key is shifted by one: index 0 is stored
        // under key "1".
        for ((index, _) in tabTitle.withIndex()) {
            mFragments.add(BackPackItemFragment.newInstance(index))
            mDressMap[(index + 1).toString()] = ""
        }
        mPager?.adapter = BackPackAdapter(
            childFragmentManager,
            lifecycle,
            mFragments
        )
        //禁止滑动
        mPager?.isUserInputEnabled = false
        //支持嵌套滚动
        mPager?.isNestedScrollingEnabled = true
    }

    /**
     * 设置背景渐变
     */
    private fun setBgSize() {
        val color2 = intArrayOf(
            ColorUtils.parseColors("#B4FFFF"),
            ColorUtils.parseColors("#53BFFC"),
            ColorUtils.parseColors("#DCD3FF")
        )
        // tvUse and tvLeft share the color2 gradient; tvRight uses color3. Both tvLeft and tvRight
        // also take a white value from ShapeUtils.
        tvUse?.background = ShapeUtils.commonShadeShape(context, color2, 24f)

        val color3 = intArrayOf(
            ColorUtils.parseColors("#DCB0FF"),
            ColorUtils.parseColors("#BA75FF"),
            ColorUtils.parseColors("#65ACFF")
        )
        tvLeft?.background = ShapeUtils.commonShadeShape(
            context, GradientDrawable.Orientation.LEFT_RIGHT, color2, 24f, 0.5f, ColorUtils.parseColors("#FFFFFF")
        )
        tvRight?.background = ShapeUtils.commonShadeShape(
            context, GradientDrawable.Orientation.LEFT_RIGHT, color3, 24f, 0.5f, ColorUtils.parseColors("#FFFFFF")
        )
        // Rapid repeat clicks are dropped before any request is made.
        tvUse?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener

            toSetDressUp()
        }
        // The right button opens MergeSuitActivity instead of changing the dress.
        tvRight?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            MergeSuitActivity.start(mActivity)
        }
        tvLeft?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener

            toSetDressUp()
        }
    }

    /**
     * 设置装扮
     */
    private fun toSetDressUp() {
        currentDress?.let {
            val req = UpdateDressReq()
            req.userDressUpId = it.id
            // flag is false only when isUse is 1, which means take the item off. For example,
            // isUse 1 gives flag false, while 0 or any other value gives flag true, which means
            // put it on.
            req.flag = !(it.isUse == 1)
            mViewModel?.toPutOn(req)
        }
    }

    private val function = IBusListener {
        when (it) {
            is ChooseDressUpEvent -> {
                // Only indexes 4 and 5 show controls: index 4 labels tvUse, and index 5 labels
                // tvLeft inside the bottom bar. The label reads "脱下" (take off) when the item is
                // worn and "穿上" (put on) otherwise.
                if (it.index == 4) {
                    tvUse?.visibility = View.VISIBLE
                    if (it.model.isUse == 1) {
                        tvUse?.text = "脱下"
                    } else {
                        tvUse?.text = "穿上"
                        it.model.id?.let { id -> mDressMap[it.index.toString()] = id }
                    }
                } else if (it.index == 5) {
                    llBottom?.visibility = View.VISIBLE
                    if (it.model.isUse == 1) {
                        tvLeft?.text = "脱下"
                    } else {
                        tvLeft?.text = "穿上"
                        it.model.id?.let { id -> mDressMap[it.index.toString()] = id }
                    }
                }
                LogUtil.i("ChooseDressUpEvent:" + it.model.isUse)
                // Set for every index, so the next button press acts on the most recent choice,
                // even one from a tab without buttons.
                currentDress = it.model
            }

            is HideEvent -> {
                // Hides the controls but keeps currentDress, so a later press can still act on it.
                tvUse?.visibility = View.GONE
                llBottom?.visibility = View.GONE
            }

            is SkinRefreshEvent -> {
                (mFragments[5] as BackPackItemFragment).refresh()
            }

            is PetEvent -> {
                // A merge success reloads only tab 4. Digital_Show_PutOn repeats the same steps as
                // the putOnResult observer.
                if (it.type == PetEvent.EventTypeEnum.Pet_Merge_Suit_Success) {
                    (mFragments[4] as BackPackItemFragment).refresh()
                } else if (it.type == PetEvent.EventTypeEnum.Digital_Show_PutOn) {
                    Bus.getInstance().sendEvent(RefreshEvent())
                    tvUse?.visibility = View.GONE
                    llBottom?.visibility = View.GONE
                    (mFragments[4] as BackPackItemFragment).refresh()
                    (mFragments[5] as BackPackItemFragment).refresh()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed in onDestroy rather than onDestroyView, so the listener stays active for the
        // fragment's whole life.
        Bus.getInstance().removeListener(function)
    }

}
