/*
 * Shows a bottom sheet with two tabs, where each tab's page is a PropFragment, plus header and
 * middle images sized from the screen width. initView binds the views first, then builds the tab
 * strip and the pager, then resizes the images. The tab RecyclerView and the ViewPager2 stay in
 * step only through the tab click listener, because swiping between pages is turned off. A Bus
 * listener is registered in initView and removed in onDestroy.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.PropTabAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.ui.PropFragment
import com.dalvoza.pet.viewmodel.PetViewModel
import kotlin.jvm.JvmStatic

class PropDialog : BaseMvvmBottomSheetDialog<PetViewModel>() {

    private var ivClose: ImageView? = null
    private var ivTop: ImageView? = null
    private var ivMiddle: ImageView? = null
    private var viewBottom: View? = null
    private var recyclerViewTab: RecyclerView? = null
    private var mPager: ViewPager2? = null

    /**
     * The tab labels. Their count sets both the number of tab cells and the number of pager
     * fragments, one fragment per index.
     */
    private var tabTitle = ArrayList<String>()
    private var tabAdapter: PropTabAdapter? = null
    private var mFragments: ArrayList<Fragment>? = null

    override fun getLayoutId(): Int = R.layout.dialog_prop

    override fun initView(view: View) {
        setLayoutBgTransparent()
        // The same function instance is passed to addListener here and to removeListener in
        // onDestroy, so that removal matches this registration.
        Bus.getInstance().addListener(function)
        // This must run before initTablayout and setBgSize, because both read these view fields;
        // with the fields still null, their safe calls would quietly do nothing.
        initDataView(view)
        initTablayout()
        setBgSize()
    }

    override fun initData() {}

    private fun initDataView(view: View){
        ivClose = view.findViewById(R.id.iv_close)
        ivTop = view.findViewById(R.id.iv_top)
        ivMiddle = view.findViewById(R.id.iv_middle)
        viewBottom = view.findViewById(R.id.view_bottom)
        mPager = view.findViewById(R.id.mPager)
        recyclerViewTab = view.findViewById(R.id.recyclerView_tab)
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismiss()
        }
    }

    override fun initObserver() {
        mViewModel.apply {

        }
    }

    private fun initTablayout() {
        tabTitle.add("我的道具")
        tabTitle.add("道具中心")

        tabAdapter = PropTabAdapter(tabTitle)
        // Two spans put both tabs side by side in one row.
        val manager = GridLayoutManager(mContext, 2)
        recyclerViewTab?.layoutManager = manager
        recyclerViewTab?.adapter = tabAdapter

        // A tab click is the only way pages change, since user swiping is disabled below. The tab
        // highlight and the pager index are set to the same position.
        tabAdapter?.setOnItemClickListener{ adapter, view, position ->
            tabAdapter?.setSelection(position)
            mPager?.currentItem = position
        }

        mFragments = ArrayList()
        // Builds one PropFragment per tab, passing the tab index, so indexes 0 and 1 follow the
        // order of tabTitle.
        for ((index, _) in tabTitle.withIndex()) {
            mFragments?.add(PropFragment.newInstance(index))
        }
        mPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        mPager?.isUserInputEnabled = false//禁止切换
        mPager?.isNestedScrollingEnabled = false
    }

    private fun setBgSize(){
        val paramsTop: ViewGroup.LayoutParams? = ivTop?.layoutParams
        paramsTop?.width = (DipUtil.getScreenWidth()).toInt()
        // The height keeps a 78:1125 ratio to the full width. On a 1080 px wide screen this gives
        // 1080 / 1125 * 78 = 74.88, which truncates to 74.
        paramsTop?.height = (DipUtil.getScreenWidth() / 1125f * 78).toInt()
        ivTop?.layoutParams = paramsTop

        val paramsMiddle: ViewGroup.LayoutParams? = ivMiddle?.layoutParams
        paramsMiddle?.width = (DipUtil.getScreenWidth()).toInt()
        // Same scaling with 654: a 1080 px wide screen gives 0.96 * 654 = 627.84, which truncates
        // to 627.
        paramsMiddle?.height = (DipUtil.getScreenWidth() / 1125f * 654).toInt()
        ivMiddle?.layoutParams = paramsMiddle

    }

    override fun getHeight(): Int {
        // Uses integer math, so a 2400 px tall screen gives 2400 * 3 / 4 = 1800.
        return DipUtil.getScreenHeight() * 3 / 4
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private val function: IBusListener = IBusListener { }

    companion object {
        @JvmStatic
        fun newInstance(): PropDialog {
            // The bundle is empty; this dialog reads no arguments.
            val bundle = Bundle()
            val fragment = PropDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
