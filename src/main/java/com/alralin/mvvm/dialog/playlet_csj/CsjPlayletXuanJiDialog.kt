/*
 * Bottom-sheet dialog for picking an episode of a drama, with two tabs: an episode grid and a
 * synopsis panel. The host passes the current episode, the unlocked episode numbers, the episode
 * list and the VIP flag through setPlayletData. These must be set before initView runs, because
 * initRecycleView copies them into the adapter and the header views. Tapping an episode asks
 * CheckUtil whether it is unlocked, forwards the index and drama to onClickUnlockListener or
 * onClickLockListener, and closes the dialog either way. The synopsis header is filled from the
 * first drama in the list.
 */
package com.alralin.mvvm.dialog.playlet_csj

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.sdk.dp.DPDrama
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.adapter.playlet.CsjPlayletXuanJiAdapter
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.utils.UIUtils
import com.melnerio.mhxq.R
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * 穿山甲 短剧选集弹窗
 */
class CsjPlayletXuanJiDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {

    private var mXuanjiView: RecyclerView? = null   //选集列表
    private var tvTotal: TextView? = null
    private var tvJianjie: TextView? = null
    private var llXuanji: LinearLayout? = null
    private var llJianjie: LinearLayout? = null
    private var ivPic: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvTag: TextView? = null
    private var tvIndex: TextView? = null
    private var tvDesc: TextView? = null

    /**
     * Episode number counted from 1; setPlayletData sets it for the progress text, and each tap
     * overwrites it with position + 1.
     */
    private var currentPosition:Int = 0

    private var xuanJiAdapter: CsjPlayletXuanJiAdapter? = null

    private var xuanjiList = ArrayList<DPDrama>() // 选集列表
    /**
     * Episode numbers counted from 1; passed with vipStatus both to the adapter and to
     * CheckUtil.isUnlockCsjVideo, and may be null.
     */
    private var unlockEpisodeList: ArrayList<Int>? = ArrayList()
    /**
     * String flag handed to the adapter and to CheckUtil; stays "0" until setPlayletData supplies
     * one.
     */
    private var vipStatus = "0"          //是否是vip?


    //选集点击
    var onClickUnlockListener: ((position: Int, drama: DPDrama?) -> Unit)? = null
    //点击未解锁item
    var onClickLockListener: ((position: Int, drama: DPDrama?) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance() = CsjPlayletXuanJiDialog().apply {
            arguments = Bundle().apply {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.dialog_csj_playlet_xuan_ji
    }

    override fun initData() {

    }

    override fun initObserver() {
        mViewModel.apply {
        }
    }

    override fun initAction() {

    }

    override fun initView(view: View) {
        initViewById(view)
        initRecycleView()
        initViewListener()
    }

    //穿山甲 短剧选集弹窗
    fun setPlayletData(currentPosition:Int,
                   unlockEpisodeList: ArrayList<Int>?,
                   xuanjiList: ArrayList<DPDrama>,
                   vipStatus:String) {
        // Only stores the values; views read them once in initRecycleView, so a call made after
        // the view is built does not refresh the grid or header.
        this.currentPosition = currentPosition
        this.unlockEpisodeList = unlockEpisodeList
        this.xuanjiList = xuanjiList
        this.vipStatus = vipStatus
    }

    private fun initViewListener() {
        // Tab switch: the chosen tab's text turns tv_white, the other turns tv_white_3, and only
        // the matching panel stays visible; initViewById applies the episode-tab state first.
        tvTotal?.setOnClickListener {
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
            llXuanji?.visibility = View.VISIBLE
            llJianjie?.visibility = View.GONE
        }
        tvJianjie?.setOnClickListener {
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white))
            llXuanji?.visibility = View.GONE
            llJianjie?.visibility = View.VISIBLE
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

        //默认选集显示
        tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white))
        tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
        llXuanji?.visibility = View.VISIBLE
        llJianjie?.visibility = View.GONE

    }


    private fun initRecycleView() {
        // Four columns filled row by row, so 10 episodes take three rows of 4, 4 and 2.
        val layoutManager: RecyclerView.LayoutManager =
            StaggeredGridLayoutManager(
                4,
                StaggeredGridLayoutManager.VERTICAL
            )
        (layoutManager as StaggeredGridLayoutManager).gapStrategy =
            StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS

        mXuanjiView?.layoutManager = layoutManager

        /**
         * 穿山甲短剧选集列表
         */
        xuanJiAdapter = CsjPlayletXuanJiAdapter(xuanjiList).apply {
            // The adapter receives the same unlock list and VIP flag that the click handler later
            // passes to CheckUtil.
            setUnlockList(unlockEpisodeList, vipStatus)
        }
        mXuanjiView?.adapter = xuanJiAdapter

        xuanJiAdapter?.setOnItemClickListener { _, _, position ->
            //解锁的集数是从1开始的，而点击的位置是从0开始的
            currentPosition = position + 1
            val drama: DPDrama? = xuanJiAdapter?.data?.safeGet(position)
            // The check gets the 0-based position while unlock numbers start at 1; tapping the
            // first cell sets currentPosition to 1 and passes 0 to whichever listener fires, and
            // both branches dismiss, so each tap closes the dialog.
            if (CheckUtil.isUnlockCsjVideo(position,unlockEpisodeList,vipStatus)){
                onClickUnlockListener?.invoke(position,drama)

                dismissAllowingStateLoss()
            }else{
                onClickLockListener?.invoke(position,drama)

                dismissAllowingStateLoss()
            }

        }

        // The tab count comes from the list size, while the progress line below uses the first
        // drama's total field, so the two can differ.
        tvTotal?.text = "选集(共${xuanjiList.size}集)"


        //第一个的数据，
        val firstItem=xuanjiList.safeGet(0)
        //总集数
        val total=firstItem?.total
        //短剧封面
        val coverImage=firstItem?.coverImage
        //标题
        val title=firstItem?.title
        //类型
        val type=firstItem?.type
        //简介
        val desc=firstItem?.desc

        // For example, currentPosition 5 from setPlayletData with total 40 gives 已完结，共40集，已观看至第5集;
        // the text is built once, so later taps do not change it.
        val progress =
            "已完结，共" + total + "集，已观看至第" + (currentPosition + 0) + "集"

        // Cover scaled to 60 x 93 dp, center-cropped, then given 20 px rounded corners with margin
        // 0 before it is shown in ivPic.
        Picasso.get().load(coverImage)
            .resize(UIUtils.dip2px(60f), UIUtils.dip2px(93f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))// 圆角度数20
            .into(ivPic)

        tvTitle?.text = title
        tvTag?.text = type
        tvDesc?.text = "” $desc ”"
        tvIndex?.text = progress

    }

}
