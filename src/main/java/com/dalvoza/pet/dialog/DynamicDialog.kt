package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.DressUpTabAdapter
import com.dalvoza.pet.model.request.ExchangeDressItem
import com.dalvoza.pet.model.request.ExchangeDressReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.ui.DressUpFragment
import com.dalvoza.pet.viewmodel.PetViewModel
import unnamed.HomePagerAdapter

/**
 * Bottom-anchored dialog, full screen width and three fifths of the screen height. It shows a
 * horizontal tab strip over a ViewPager2 holding one DressUpFragment per tab.
 */
class DynamicDialog : BaseMvvmDialogFragment<PetViewModel>() {

    var onDismissListener: (() -> Unit)? = null
    private var currentDress: DressUpModel? = null
    private var mWidth = DipUtil.getScreenWidth()
    /**
     * Screen height times 3/5, truncated. A 2400 px screen gives 1440 px, which setBgSize also
     * uses as the total for its three bands.
     */
    private var mHeight = (DipUtil.getScreenHeight() * 3 / 5f).toInt()
    private var ivClose: ImageView? = null
    private var ivTop: ImageView? = null
    private var ivMiddle: ImageView? = null
    private var viewBottom: View? = null

    private var mPager: ViewPager2? = null
    private var tabAdapter: DressUpTabAdapter? = null
    private var tabTitle = ArrayList<String>()
    private var recyclerViewTab: RecyclerView? = null
    lateinit var mFragments: ArrayList<DressUpFragment>

    companion object {

        /**
         * Creates a new dialog with empty arguments.
         */
        @JvmStatic
        fun newInstance(): DynamicDialog {
            val fragment = DynamicDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_dynamic
    }

    override fun initView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        ivTop = view?.findViewById(R.id.iv_top)
        ivMiddle = view?.findViewById(R.id.iv_middle)
        viewBottom = view?.findViewById(R.id.view_bottom)
        mPager = view?.findViewById(R.id.mPager)
        recyclerViewTab = view?.findViewById(R.id.recyclerView_tab)
    }

    override fun initAction() {

    }

    override fun initData() {
        setBgSize()
        ivClose?.setOnClickListener { dismiss() }
        initTablayout()
    }

    override fun getAnimationStyle(): Int {
        return R.style.dialogAnimation
    }

    override fun getHeight(): Int {
        return mHeight
    }

    override fun getWidth(): Int {
        return mWidth
    }

    override fun isLightBackground(): Boolean {
        return true
    }


    override fun initObserver() {
        mViewModel.exchangeDressResult.observe(this) {
            it?.let {
                // Only the first id of the result is used. An empty list throws
                // IndexOutOfBoundsException here.
                val exchangeId = it.get(0)
                LogUtil.i("exchangeDressResult:$exchangeId")
                showUseDialog(exchangeId)
            }

        }
    }


    /**
     * The order of these titles fixes the page order. The tab position, the fragment index and the
     * pager item are all the same number.
     */
    private fun initTablayout() {
        tabTitle.add("装饰")
        tabTitle.add("头饰")
        tabTitle.add("衣服")
        tabTitle.add("鞋子")
        tabTitle.add("套装")

        tabAdapter = DressUpTabAdapter(tabTitle)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerViewTab?.layoutManager = layoutManager
        recyclerViewTab?.adapter = tabAdapter
        // The click updates both the tab highlight and the page, so the two stay on the same
        // position.
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            tabAdapter?.setSelection(position)
            mPager?.currentItem = position
        }



        mFragments = ArrayList()
        // One page per title, created with its tab index, so the fragment count always equals the
        // tab count.
        for (item in tabTitle.withIndex()) {
            mFragments.add(DressUpFragment.newInstance(item.index))
        }

        mPager?.apply {
            adapter = HomePagerAdapter(
                this@DynamicDialog.childFragmentManager,
                this@DynamicDialog.lifecycle,
                mFragments
            )
        }
        // Swiping is off, so pages change only through tab clicks and the tab highlight can't
        // drift from the visible page.
        mPager?.isUserInputEnabled = false
        mPager?.isNestedScrollingEnabled = true
    }

    private fun toExchangeDress(model: DressUpModel?) {
        if (model != null) {
            currentDress = model
            val dressUpId = model.id
            if (dressUpId != null) {
                val exchangeReq = ExchangeDressReq()
                val list = ArrayList<ExchangeDressItem>()
                val exchangeItem = ExchangeDressItem()
                exchangeItem.count = 1
                exchangeItem.dressUpId = dressUpId
                list.add(exchangeItem)
                exchangeReq.dressUpBuyList = list
                mViewModel.exchangeDress(exchangeReq)
            }
        }
    }

    /**
     * Top and middle heights are screenWidth / 1125 times 78 and times 240, so they grow as the
     * screen gets wider. At 1080 px wide, top = 74.88 → 74 and middle = 230.4 → 230.
     */
    private fun setBgSize() {
        val topParams = ivTop?.layoutParams
        topParams?.width = DipUtil.getScreenWidth()
        val topHeight = DipUtil.getScreenWidth() / 1125f * 78
        topParams?.height = topHeight.toInt()
        ivTop?.layoutParams = topParams

        val middleParams = ivMiddle?.layoutParams
        middleParams?.width = DipUtil.getScreenWidth()
        val middleHeight = DipUtil.getScreenWidth() / 1125f * 240

        middleParams?.height = middleHeight.toInt()
        ivMiddle?.layoutParams = middleParams

        val bottomParams = viewBottom?.layoutParams
        bottomParams?.width = DipUtil.getScreenWidth()
        // The bottom band takes whatever is left of mHeight, using the unrounded floats. With
        // 1440: 1440 - 74.88 - 230.4 = 1134.72 → 1134.
        bottomParams?.height = (mHeight - topHeight - middleHeight).toInt()
        viewBottom?.layoutParams = bottomParams
    }


    private fun showUseDialog(exchangeId: String) {
        UseDressUpDialog(exchangeId,currentDress).show(mActivity.supportFragmentManager)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, so the listener sees the dialog already closed.
        onDismissListener?.invoke()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
