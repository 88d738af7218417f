/*
 * Shows a bottom-anchored dialog, full screen width and three fifths of the screen height, with a
 * horizontal tab strip above a two-page ViewPager2. initView looks up the views and then builds
 * the tabs and pages in initTabLayout. Tapping a tab moves the pager to the same index, the close
 * icon dismisses the dialog, and after any dismissal the optional OnDismissListener callback runs.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DipUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.DressUpTabAdapter
import com.dalvoza.pet.ui.BackPackFragment
import com.dalvoza.pet.ui.GiveSkinFragment
import com.dalvoza.pet.viewmodel.PetViewModel

import unnamed.BackPackAdapter

/**
 * 背包
 */
class BackPackDialog : BaseMvvmDialogFragment<PetViewModel>() {
    /**
     * Set by the caller before showing; onDismiss runs it after the base dismissal, so it fires
     * however the dialog is closed.
     */
    var OnDismissListener: (() -> Unit)? = null
    override fun getHeight(): Int {
        return mHeight
    }

    override fun getWidth(): Int {
        return mWidth
    }

    private var ivClose: ImageView? = null
    private var ivTop: ImageView? = null
    private var ivMiddle: ImageView? = null
    private var viewBottom: View? = null

    private var mPager: ViewPager2? = null
    private var tabAdapter: DressUpTabAdapter? = null
    private var recyclerViewTab: RecyclerView? = null
    private val tabTitle: ArrayList<String> = arrayListOf()
    /**
     * Filled in initTabLayout; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFragments: ArrayList<Fragment>
    private var mWidth: Int = DipUtil.getScreenWidth()
    /**
     * Computed once when the dialog object is created; for a 2000 px tall screen this gives 3 *
     * 2000 / 5 = 1200.
     */
    private var mHeight: Int = (3f * DipUtil.getScreenHeight() / 5f).toInt()

    override fun getLayoutId(): Int {
        return R.layout.dialog_backpack
    }

    override fun isLightBackground(): Boolean {
        return true
    }

    override fun getAnimationStyle(): Int {
        return R.style.dialogAnimation
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initData() {
    }

    /**
     * Every lookup uses a safe call, so a null view leaves each view field null and the calls made
     * on them do nothing.
     */
    override fun initView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        ivTop = view?.findViewById(R.id.iv_top)
        ivMiddle = view?.findViewById(R.id.iv_middle)
        viewBottom = view?.findViewById(R.id.view_bottom)
        mPager = view?.findViewById(R.id.mPager)
        recyclerViewTab = view?.findViewById(R.id.recyclerView_tab)
        initTabLayout()

        ivClose?.setOnClickListener {
            dismiss()
        }
    }

    private fun initTabLayout() {
        // The tab order must match the fragment order below, because a tab's position is used
        // directly as the pager page index.
        tabTitle.add("装扮")
        tabTitle.add("赠送")
        tabAdapter = DressUpTabAdapter(tabTitle)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = (LinearLayoutManager.HORIZONTAL)
        recyclerViewTab?.setLayoutManager(layoutManager)
        recyclerViewTab?.setAdapter(tabAdapter)
        // The same position drives both the tab adapter and the pager, so tab 0 shows
        // BackPackFragment and tab 1 shows GiveSkinFragment.
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            tabAdapter?.setSelection(position)
            mPager?.setCurrentItem(position)
        }

        //fragments
        mFragments = arrayListOf()
        mFragments.add(BackPackFragment.newInstance())
        mFragments.add(GiveSkinFragment.newInstance())
        // The adapter gets this dialog's child fragment manager and lifecycle, not the activity's.
        mPager?.adapter =
            BackPackAdapter(childFragmentManager, lifecycle, mFragments)
        // Swiping is turned off, so pages change only through tab taps and the highlighted tab
        // cannot fall out of step with the visible page.
        mPager?.isUserInputEnabled = false
        mPager?.isNestedScrollingEnabled = true
    }

    override fun initAction() {
    }

    override fun initObserver() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        OnDismissListener?.invoke()
    }

    companion object {
        @JvmStatic
        fun newInstance(): BackPackDialog {
            // The Bundle stays empty because the dialog reads no arguments.
            val args = Bundle()
            val fragment = BackPackDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
