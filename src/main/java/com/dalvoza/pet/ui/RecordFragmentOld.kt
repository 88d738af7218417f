/*
 * Shows one kind of wallet record as a paged list under a header card, chosen by the "index"
 * argument that newInstance puts in the arguments. initView reads that index, sizes and styles the
 * header, then asks the view model for page one of the records and for the pet's account info.
 * Results come back through the two LiveData observers set up in initObserver: record pages fill
 * or extend the adapter, and account info fills the header or the data panel. pageNum is shared by
 * the pull-to-refresh, load-more and refresh() paths and decides whether the next result replaces
 * or extends the list.
 */
package com.dalvoza.pet.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.RecordAdapterOld
import com.dalvoza.pet.common.PetEmptyDataView
import com.dalvoza.pet.model.request.PageListReq
import com.dalvoza.pet.viewmodel.PetViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class RecordFragmentOld : BaseMvvmFragment<PetViewModel>() {

  private var recyclerView: RecyclerView? = null
  private var layoutRefresh: CustomRefreshLayout? = null
  private var mAdapter: RecordAdapterOld? = null
  private var pageNum = 1
  /**
   * Null only when the fragment has no arguments; with arguments but no "index" key, Bundle.getInt
   * gives 0.
   */
  private var mIndex: Int? = null
  private var ivBg: ImageView? = null
  private var tvTop: TextView? = null
  private var layoutTop: LinearLayout? = null
  private var llList: LinearLayout? = null
  private var llData: LinearLayout? = null

  private var tvStarCount: TextView? = null
  private var tvAreaCount: TextView? = null
  private var tvActiveCount: TextView? = null
  private var tvScoreNumber: TextView? = null

  override fun initObserver() {
    // The list is replaced when pageNum is 1 and extended otherwise, so pageNum must be set before
    // each request is sent. A null rows value counts as an empty page.
    mViewModel?.walletRecordListResult?.observe(this) {
      var data = it.rows
      if (data == null) {
        data = ArrayList()
      }
      LogUtil.e("walletRecordListResult:${data.size}")
      if (pageNum == 1) {
        mAdapter?.setList(data)
      } else {
        mAdapter?.addData(data)
      }
      // An empty page turns load-more off, so paging stops after the first page that comes back
      // empty; the next non-empty page turns it back on.
      if (data.isNotEmpty()) {
        layoutRefresh?.setEnableLoadMore(true)
      } else layoutRefresh?.setEnableLoadMore(false)
      // Checks the adapter's whole list rather than this page, so the empty view is only set when
      // nothing has loaded at all.
      if ((mAdapter?.data?.size ?: 0) < 1) {
        val emptyView = PetEmptyDataView(mContext)
        emptyView.setEmptyType(PetEmptyDataView.noListData2)
        mAdapter?.setEmptyView(emptyView)
      }
    }
    // Index 0 shows points and index 1 shows diamonds in the header. Index 2 instead shows the
    // stats panel and hides the header and list; INVISIBLE keeps their space in the layout. Other
    // indexes leave the views as they are.
    mViewModel?.getPetInfoResult?.observe(this) {
      if (it != null) {
        if (mIndex == 0) {
          tvTop?.text = "积分数量"
          tvScoreNumber?.text = "${it.points}"
          llData?.visibility = View.GONE
          layoutTop?.visibility = View.VISIBLE
          llList?.visibility = View.VISIBLE
        } else if (mIndex == 1) {
          tvTop?.text = "钻石数量"
          tvScoreNumber?.text = "${it.diamond}"
          llData?.visibility = View.GONE
          layoutTop?.visibility = View.VISIBLE
          llList?.visibility = View.VISIBLE
        } else if (mIndex == 2) {
          tvStarCount?.text = it.starContribution
          tvAreaCount?.text = it.areaVitality
          tvActiveCount?.text = "${it.activity}+${it.childActivity}"
          llData?.visibility = View.VISIBLE
          layoutTop?.visibility = View.INVISIBLE
          llList?.visibility = View.INVISIBLE
        }
      }
    }
  }

  override fun getLayoutRes(): Int {
    return R.layout.fragment_record_old
  }

  override fun initView(mRootView: View?) {
    mIndex = arguments?.getInt("index")
    recyclerView = mRootView?.findViewById(R.id.recyclerView)
    layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
    ivBg = mRootView?.findViewById(R.id.iv_bg)
    tvTop = mRootView?.findViewById(R.id.tv_top)
    tvScoreNumber = mRootView?.findViewById(R.id.tv_score_number)
    layoutTop = mRootView?.findViewById(R.id.layout_top)
    llList = mRootView?.findViewById(R.id.ll_list)
    llData = mRootView?.findViewById(R.id.ll_data)
    tvStarCount = mRootView?.findViewById(R.id.tv_star_count)
    tvAreaCount = mRootView?.findViewById(R.id.tv_area_count)
    tvActiveCount = mRootView?.findViewById(R.id.tv_active_count)

    var params = layoutTop?.layoutParams
    // Header and background image get the same width and a fixed 1053:291 ratio. For example, a
    // 1080 px screen at density 3 gives 1080 - 60 = 1020 px wide and 1020 / 1053 * 291 ≈ 281.9,
    // truncated to 281 px high.
    val width = DipUtil.getScreenWidth() - DipUtil.dp2px(mActivity, 20f)
    params?.width = width
    params?.height = (width / 1053f * 291).toInt()

    params = ivBg?.layoutParams
    params?.width = width
    params?.height = (width / 1053f * 291).toInt()

    // The adapter must exist before the first request so the observer has somewhere to put the
    // rows.
    initRecyclerView()
    initRefreshLayout()
    toGetDressUpList(mIndex)
    getUserInfo()

    setTopBackground()
  }

  private fun initRecyclerView() {
    val layoutManager = LinearLayoutManager(context)
    recyclerView?.layoutManager = layoutManager
    mAdapter = RecordAdapterOld(null)
    // With a null index the adapter is left without isScore, and the request below carries no
    // type.
    mIndex?.let {
      mAdapter?.isScore(it)
    }
    recyclerView?.adapter = mAdapter
  }

  private fun initRefreshLayout() {
    //添加ClassicsFooter
    layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
    //下拉刷新
    layoutRefresh?.setOnRefreshListener {
      pageNum = 1
      toGetDressUpList(mIndex)
      // The spinner is closed right after the request is issued, not when the observer receives
      // the data.
      layoutRefresh?.finishRefresh()
    }
    //上拉加载更多
    layoutRefresh?.setOnLoadMoreListener {
      // Moves to the next page before requesting, so the observer appends instead of replacing.
      pageNum++
      toGetDressUpList(mIndex)
      layoutRefresh?.finishLoadMore()
    }
  }

  /**
   * Resets pageNum to 1, so this requests the first page and the observer replaces the list.
   */
  fun refresh() {
    pageNum = 1
    toGetDressUpList(mIndex)
  }

  /**
   * 获取明细
   */
  private fun toGetDressUpList(index: Int?) {
    val param = PageListReq()
    param.pageNum = pageNum
    // Each page holds 20 records.
    param.pageSize = 20
    index?.let {
      // The request type is the index plus one, so index 0 asks for type 1 and index 1 for type 2.
      param.type = it + 1
    }
    mViewModel?.getWalletRecordList(param)
  }

  /**
   * 获取账户信息
   */
  private fun getUserInfo() {
    mViewModel?.getPetInfo()
  }

  companion object {
    @JvmStatic
    fun newInstance(index: Int) =
      RecordFragmentOld().apply {
        arguments = Bundle().apply {
          putInt("index", index)
        }
      }
  }

  private fun setTopBackground() {
    // Sets the header label, background image and number colour for each index. Index 3 only gets
    // a label and image here.
    if(mIndex==0) {
      tvTop?.text = "积分数量"
      ivBg?.setImageResource(R.drawable.ic_pet_score_wallet_detail)
      tvScoreNumber?.setTextColor(ColorUtils.parseColors("#17C4C4"))
    }else if(mIndex==1) {
      tvTop?.text = "钻石数量"
      ivBg?.setImageResource(R.drawable.ic_pet_diamond_wallet_detail)
      tvScoreNumber?.setTextColor(ColorUtils.parseColors("#927FEE"))
    }else if(mIndex==2) {
      tvTop?.text = "星贡献"
      ivBg?.setImageResource(R.drawable.ic_pet_start_detail)
    }else if(mIndex==3) {
      tvTop?.text = "区活力"
      ivBg?.setImageResource(R.drawable.ic_pet_area_detail)
    }
  }
}
