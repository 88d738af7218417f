/*
 * Shows a bottom sheet three quarters of the screen tall, with two tabs in a two-column grid above
 * a ViewPager2 that holds one TrendsFragment per tab title, matched by index. Tapping a tab marks
 * it selected and moves the pager. Swiping is turned off, so tapping a tab is the only way to
 * change pages. The confirm button ignores fast repeat taps and otherwise opens AskGiveSuitDialog.
 * The bus listener added in initView is removed in onDestroy.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.PropTabAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.BusEvent
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.ui.TrendsFragment
import com.dalvoza.pet.viewmodel.PetViewModel

class TrendsDialog : BaseMvvmBottomSheetDialog<PetViewModel>() {

    private var ivClose: ImageView? = null
    private var ivTop: ImageView? = null
    private var ivMiddle: ImageView? = null
    private var viewBottom: View? = null
    private var mPager: ViewPager2? = null
    /**
     * Built in initTablayout with one fragment per title, in title order, so list index equals tab
     * index.
     */
    private var mFragments: ArrayList<Fragment>? = null
    private var tabAdapter: PropTabAdapter? = null
    private var tvConfirm: TextView? = null
    /**
     * Filled in initTablayout; its indices drive both the tab grid and the fragment indices.
     */
    private val tabTitle: ArrayList<String> = ArrayList()
    private var recyclerViewTab: RecyclerView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_trends
    }

    override fun initView(view: View) {
        setLayoutBgTransparent()
        Bus.getInstance().addListener(function)

        initDataView(view)


        initTablayout()
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        ivTop = view.findViewById(R.id.iv_top)
        ivMiddle = view.findViewById(R.id.iv_middle)
        viewBottom = view.findViewById(R.id.view_bottom)
        mPager = view.findViewById(R.id.mPager)
        recyclerViewTab = view.findViewById(R.id.recyclerView_tab)
        tvConfirm = view.findViewById(R.id.tv_confirm)
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismiss()
        }
        tvConfirm?.setOnClickListener {
            // When isFastDoubleClick reports true, the tap returns early and no dialog is opened.
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            showAskGiveSuitDialog()
        }
    }

    private fun showAskGiveSuitDialog() {
        // showNow commits at once, adding the new dialog to the same manager that holds this one,
        // with an empty tag.
        AskGiveSuitDialog.newInstance().showNow(parentFragmentManager,"")
    }

    override fun initObserver() {
        mViewModel?.run {

        }
    }

    override fun initData() {

    }

    private fun initTablayout() {
        tabTitle.add("全部动态")
        tabTitle.add("我的发布")

        tabAdapter = PropTabAdapter(tabTitle)
        // A span count of 2 matches the two titles, so both tabs share one row.
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        recyclerViewTab?.layoutManager = gridLayoutManager
        recyclerViewTab?.adapter = tabAdapter

        tabAdapter?.setOnItemClickListener { baseQuickAdapter, view, i ->
            tabAdapter?.setSelection(i)
            // Works because tab i and page i refer to the same title index.
            mPager?.currentItem = i
        }

        mFragments = ArrayList()
        for (i in tabTitle.indices) {
            // Each page receives its tab index, 0 or 1.
            mFragments?.add(TrendsFragment.newInstance(i))
        }
        // Using childFragmentManager and this dialog's lifecycle ties the pages to the dialog.
        val myPagerAdapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        mPager?.adapter = myPagerAdapter
        // With user input off, the pager moves only through the currentItem assignment in the tab
        // listener.
        mPager?.isUserInputEnabled = false
        mPager?.isNestedScrollingEnabled = false
    }

    /**
     * Sizes both images to the screen width with heights in proportion: a 1080 px width gives 1080
     * / 1125 * 78 = 74.88, truncated to 74, and 1080 / 1125 * 654 = 627.84, truncated to 627.
     */
    private fun setBgSize() {
        var layoutParams = ivTop?.layoutParams
        layoutParams?.width = DipUtil.getScreenWidth()
        layoutParams?.height = (DipUtil.getScreenWidth() / 1125f * 78).toInt()
        ivTop?.layoutParams = layoutParams

        val layoutParams2 = ivMiddle?.layoutParams
        layoutParams2?.width = DipUtil.getScreenWidth()
        layoutParams2?.height = (DipUtil.getScreenWidth() / 1125f * 654).toInt()
        ivMiddle?.layoutParams = layoutParams2
    }


    override fun getHeight(): Int {
        // Multiplies before dividing in integer math; a 2400 px screen gives 2400 * 3 / 4 = 1800.
        return DipUtil.getScreenHeight() * 3 / 4
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in initView.
        Bus.getInstance().removeListener(function);
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Declared below its use in initView, but property initializers run at construction, so it is
     * already set by the time initView runs.
     */
    private val function: IBusListener = IBusListener { event: BusEvent -> onBusEvent(event) }

    private fun onBusEvent(event: BusEvent) {

    }

    companion object {
        @JvmStatic
        fun newInstance(): TrendsDialog {
            val bundle = Bundle()
            val fragment = TrendsDialog()
            fragment.setArguments(bundle)
            return fragment
        }
    }


}
