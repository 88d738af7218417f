/*
 * Shows a bottom sheet for choosing an episode of a short drama, with a second "intro" panel that
 * describes the drama. The host must call setPlayletData before the view is built, because
 * initView reads those fields once to build everything. The full episode list is split into groups
 * of divideNum episodes. Each group gets a tab in a horizontal strip, and the selected group's
 * episodes fill a six-column grid. Tapping a tab sets episodeOffset and swaps the grid's page.
 * Tapping an episode turns its page-relative index into an absolute one, picks the unlock or lock
 * callback, and closes the sheet.
 */
package com.alralin.mvvm.dialog.playlet_csj

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.adapter.playlet.CsjPlayletXuanJiAdapterDark
import com.alralin.mvvm.adapter.playlet.PlayletXuanJiClassAdapter
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

class CsjPlayletXuanJiDialogDark : BaseMvvmBottomSheetDialog<PlayletViewModel>() {

    private var llXuanji: LinearLayout? = null
    private var llJianjie: LinearLayout? = null
    private var mXuanjiView: RecyclerView? = null
    private var rvXuanJiTab: RecyclerView? = null
    private var tvTotal: TextView? = null
    private var tvJianjie: TextView? = null
    private var ivClose: ImageView? = null

    private var ivPic: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvTag: TextView? = null
    private var tvIndex: TextView? = null
    private var tvDesc: TextView? = null

    private var xuanJiAdapter: CsjPlayletXuanJiAdapterDark? = null
    private var xuanJiClassAdapter: PlayletXuanJiClassAdapter? = null
    /**
     * Both callbacks receive the zero-based position in the full list, not the index within the
     * current page, together with the drama item from the visible page.
     */
    var onClickLockListener: ((position: Int, drama: DPDrama?) -> Unit)? = null
    var onClickUnlockListener: ((position: Int, drama: DPDrama?) -> Unit)? = null

    // 当前播放集数
    private var currentIndex: Int = 1

    // 已解锁集数
    private var unlockEpisodeList: ArrayList<Int>? = arrayListOf()

    // vip状态
    private var vipStatus = "0"

    // 将集数按这个值进行分组 显示在顶部
    private val divideNum = 30

    // 当前分组第一集在完整列表中的下标
    private var episodeOffset = 0

    /**
     * Holds the complete episode list. The grid only ever shows a slice of it of at most divideNum
     * items.
     */
    private var xuanjiList: ArrayList<DPDrama>? = arrayListOf()

    companion object {
        @JvmStatic
        fun newInstance(): CsjPlayletXuanJiDialogDark {
            val args = Bundle()
            val fragment = CsjPlayletXuanJiDialogDark()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Only stores the values. Call it before the dialog's view is created, because calling it
     * afterwards does not refresh the tabs, the grid or the header.
     */
    fun setPlayletData(currentPosition: Int, unlockEpisodeList: ArrayList<Int>?, xuanjiList: ArrayList<DPDrama>, vipStatus: String) {
        currentIndex = currentPosition
        this.unlockEpisodeList = unlockEpisodeList
        this.xuanjiList = xuanjiList
        this.vipStatus = vipStatus
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_csj_playlet_xuan_ji_dark

    /**
     * Views must be bound first, since the tab and grid setup below write to those references.
     */
    override fun initView(view: View) {
        initViewById(view)
        initXuanJiTabView()
        initRecycleView()
        initViewListener()
    }

    private fun initViewListener() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvTotal?.setOnClickListener {
            setXuanJiOrJianJie(true)
        }
        tvJianjie?.setOnClickListener {
            setXuanJiOrJianJie(false)
        }
    }

    private fun initViewById(view: View) {
        llXuanji = view.findViewById(R.id.ll_xuanji)
        llJianjie = view.findViewById(R.id.ll_jianjie)
        mXuanjiView = view.findViewById(R.id.rv_xuanji)
        tvTotal = view.findViewById(R.id.tv_total)
        tvJianjie = view.findViewById(R.id.tv_jianjie)
        ivPic = view.findViewById(R.id.iv_pic)
        tvTitle = view.findViewById(R.id.tv_title)
        tvTag = view.findViewById(R.id.tv_tag)
        tvIndex = view.findViewById(R.id.tv_index)
        tvDesc = view.findViewById(R.id.tv_dsec)
        rvXuanJiTab = view.findViewById(R.id.rv_xuanji_tab)
        ivClose = view.findViewById(R.id.iv_close)
        setXuanJiOrJianJie(true)
    }

    private fun initRecycleView() {
        // Six columns with groups of 30 give five full rows per group.
        val layoutManager = GridLayoutManager(mContext, 6)
        mXuanjiView?.layoutManager = layoutManager

        var firstPageEpisodes: List<DPDrama> = arrayListOf()
        // The first group is shown before any tab is tapped, which matches the initial
        // episodeOffset of 0.
        firstPageEpisodes = if ((xuanjiList?.size ?: 0) > divideNum) {
            xuanjiList?.subList(0, divideNum) ?: arrayListOf()
        } else {
            xuanjiList ?: arrayListOf()
        }

        xuanJiAdapter = CsjPlayletXuanJiAdapterDark()
        // The adapter gets the unlock list, VIP status and one-based current index so it can mark
        // each cell.
        xuanJiAdapter?.setUnlockList(unlockEpisodeList, vipStatus, currentIndex)
        mXuanjiView?.adapter = xuanJiAdapter
        xuanJiAdapter?.setList(firstPageEpisodes)
        xuanJiAdapter?.setOnItemClickListener { _, _, itemPosition ->
            val position = episodeOffset + itemPosition
            currentIndex = position + 1
            val drama = xuanJiAdapter?.data?.safeGet(itemPosition)
            // Each branch notifies its listener and then dismisses, so the sheet closes after any
            // episode tap.
            if (CheckUtil.isUnlockCsjVideo(position, unlockEpisodeList, vipStatus)) {
                onClickUnlockListener?.invoke(position, drama)
                dismissAllowingStateLoss()
            } else {
                onClickLockListener?.invoke(position, drama)
                dismissAllowingStateLoss()
            }
        }

        // The header texts below are filled only when a list is present.
        if (xuanjiList == null) return
        tvTotal?.text = "选集(共${xuanjiList?.size ?: 0}集)"
        // The title, cover, type, description and total for the header all come from the first
        // episode item. With an empty list they stay null.
        val drama = xuanjiList?.safeGet(0)
        val total = drama?.total
        val coverImage = drama?.coverImage
        val xuanjiTitle = drama?.title
        val playletType = drama?.type
        val desc = drama?.desc

        ImageManager.getInstance().loadImgWithRadius(mContext, coverImage, ivPic, 6)
        tvTitle?.text = xuanjiTitle
        tvTag?.text = playletType
        tvDesc?.text = "” $desc ”"
        // The "completed" suffix is fixed text and does not depend on the data.
        tvIndex?.text = "共" + total + "集" + " | " + "已完结"
    }


    /**
     * Switches between the episode panel (true) and the intro panel (false). It swaps the label
     * colours and shows exactly one of the two layouts.
     */
    private fun setXuanJiOrJianJie(isXuanJi: Boolean) {
        if (isXuanJi) {
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.white))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.color_70p_ffffff))
            llXuanji?.visibility = View.VISIBLE
            llJianjie?.visibility = View.GONE
        } else {
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.color_70p_ffffff))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.white))
            llXuanji?.visibility = View.GONE
            llJianjie?.visibility = View.VISIBLE
        }
    }

    override fun initObserver() {
    }


    //初始化选集列表
    private fun initXuanJiTabView() {

        xuanJiClassAdapter = PlayletXuanJiClassAdapter()
        val llManager = LinearLayoutManager(mContext)
        llManager.orientation = LinearLayoutManager.HORIZONTAL // 设置为水平滚动
        rvXuanJiTab?.layoutManager = llManager
        rvXuanJiTab?.adapter = xuanJiClassAdapter
        xuanJiClassAdapter?.setOnItemClickListener { _, _, position ->
            setCheckedXuanJiTab(position)
        }

        val xuanjiListSize = xuanjiList?.size ?: 0
        // Example: 65 episodes give 65/30+1 = 3 tabs. 60 episodes give 3 at first, but the
        // exact-multiple check below lowers it to 2. 0 episodes give 0 tabs.
        var tabCount = xuanjiListSize / divideNum + 1

        if (xuanjiListSize % divideNum == 0) {
            tabCount=xuanjiListSize / divideNum
        }

        val list = ArrayList<TheatreVipClassModel>()
        for (index in 1..tabCount) {
            // Labels are one-based, inclusive ranges, with the last one clipped to the list size.
            // For example, 65 episodes give "1-30", "31-60" and "61-65".
            list.add(TheatreVipClassModel(null, "${(index * divideNum) - divideNum + 1}-${Math.min((index * divideNum), xuanjiListSize)}", null, null))
        }

        xuanJiClassAdapter?.setList(list)

    }

    private fun setCheckedXuanJiTab(position: Int) {
        xuanJiClassAdapter?.setCheckedPosition(position)
        // Example: tab position 1 gives startIndex 31, endIndex 60 and episodeOffset 30, so the
        // page is subList(30, 60), or up to the list size when fewer episodes exist.
        val startIndex = ((position + 1) * divideNum) - divideNum + 1
        val endIndex = (position + 1) * divideNum
        episodeOffset = startIndex - 1
        val xuanjiListSize = xuanjiList?.size ?: 0
        val tempList: List<DPDrama> = arrayListOf()
        var list: List<DPDrama> = arrayListOf()
        // Only when more than endIndex episodes exist is the full group taken. Otherwise the last,
        // shorter group ends at the list size.
        if (xuanjiListSize > endIndex) {
            list = xuanjiList?.subList(startIndex - 1, endIndex) ?: tempList
        } else {
            list = xuanjiList?.subList(startIndex - 1, xuanjiListSize) ?: tempList
        }
        xuanJiAdapter?.setList(list)
    }

    override fun initData() {
    }

    override fun initAction() {
    }
}
