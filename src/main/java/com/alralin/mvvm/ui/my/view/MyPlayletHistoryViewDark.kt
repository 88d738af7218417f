/*
 * Shows a horizontal, snapping carousel of recently watched short dramas, with a title and
 * episode-progress line for the centred item, or an empty layout when there is nothing to show.
 * Two mapping methods turn server records into VideoInfo/DPDrama pairs. handleHistoryList replaces
 * the whole list but does not refresh the adapter. handleCsjHistoryList swaps in source-0 entries,
 * adds two blank placeholders, sorts by createTime and pushes the list to the adapter, so its
 * entries reach the screen only after it runs. Scrolling updates currentPosition, which drives
 * item scaling and the text labels, and taps require login or else post a LoginEvent.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.model.bean.VideoInfo
import com.alralin.mvvm.adapter.my.MyHistoryPlayletAdapterDark
import com.alralin.mvvm.common.getSnapPosition
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.my.activity.MyPlayletHistoryActivity
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivityDark
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.utils.StringUtils
import com.melnerio.mhxq.R
import com.youth.banner.util.BannerUtils

class MyPlayletHistoryViewDark @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var layoutVideoView: LinearLayout? = null
    private var layoutVideoInfo: LinearLayout? = null
    private var layoutVideoEmpty: LinearLayout? = null
    private var layoutMore: LinearLayout? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null

    private var rvData: RecyclerView? = null
    /**
     * Shared backing list: both mapping methods write it, showCurrentVideoInfo reads it, and
     * handleCsjHistoryList hands it to the adapter.
     */
    private var mHistoryList = ArrayList<VideoInfo>()


    private var dataAdapter: MyHistoryPlayletAdapterDark? = null

    /**
     * Starts at 1, the slot that handleCsjHistoryList also reads for the initial title, since
     * index 0 holds the placeholder stamped with the current time.
     */
    private var currentPosition = 1
    /**
     * Set to false after the first non-empty load so the two-step scroll nudge runs only once.
     */
    private var isFirstShow = true

    private var rootView: View? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated layout becomes
        // this view's single child.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_playlet_history_view_dark, this,false)
        addView(rootView)

        initView(rootView)
        initRecycleView()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        layoutMore = rootView?.findViewById(R.id.layout_history_more)
        layoutVideoView = rootView?.findViewById(R.id.layout_video_view)
        layoutVideoInfo = rootView?.findViewById(R.id.layout_video_info)
        rvData = rootView?.findViewById(R.id.rv_history)
        tvTitle = rootView?.findViewById(com.tb.mob.R.id.tv_title)
        tvContent = rootView?.findViewById(com.tb.mob.R.id.tv_content)
        layoutVideoEmpty = rootView?.findViewById(R.id.layout_video_empty)
    }

    private fun initRecycleView() {
        val snapHelper = LinearSnapHelper()
        // The snap helper settles one item in place after a fling; the scroll listener later asks
        // it which position that is.
        snapHelper.attachToRecyclerView(rvData)

        dataAdapter = MyHistoryPlayletAdapterDark(null)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvData?.layoutManager = linearLayoutManager
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnItemClickListener
            val isNotLogin = MyApplication.isNotLogin()
            if (isNotLogin) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }

            // safeGet is used because the position may be out of range once the list has been
            // cleared or replaced.
            val videoInfo = dataAdapter?.data?.safeGet(position)
            val coverImage = videoInfo?.dpDrama?.coverImage
            // Blank placeholder entries have no cover image, so tapping them does nothing.
            if (coverImage.isNullOrEmpty()) return@setOnItemClickListener
            val id = videoInfo?.dpDrama?.id
            LogUtil.e("请求---短剧id--$id")

            // Source 0 passes the whole drama through a static field on the detail screen before
            // starting it; source 1 passes only the id. Any other source is ignored.
            if (videoInfo?.source == 0) {
                val intent = Intent(context, CsjPlayletDetailActivityDark::class.java)
                CsjPlayletDetailActivityDark.outerDrama = videoInfo.dpDrama
                context.startActivity(intent)
            } else if (videoInfo?.source == 1) {
                MhxqPlayletDetailActivity.start(context, videoInfo.dpDrama.id)
            }
        }

        // Negative padding with clipToPadding off lets the edge items draw 6 dp beyond the list's
        // bounds.
        setRecyclerViewPadding(BannerUtils.dp2px(-6.0F), BannerUtils.dp2px(-6.0F))
        rvData?.itemAnimator = DefaultItemAnimator()
        rvData?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Refreshed on every state change as well as every scroll step, so currentPosition
                // reflects the snapped item once scrolling stops.
                currentPosition = snapHelper.getSnapPosition(recyclerView)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                currentPosition = snapHelper.getSnapPosition(recyclerView)
                // Only onScrolled restyles and relabels the carousel, so anything that changes the
                // list without scrolling leaves the old styling in place.
                showPoster()
                showCurrentVideoInfo()
            }
        })
    }

    private fun showCurrentVideoInfo() {
        val currentVideo = mHistoryList.safeGet(currentPosition)
        tvTitle?.text = currentVideo?.dpDrama?.title
        // A missing drama shows episode 1 in the progress label.
        tvContent?.text = "播放至第" + (currentVideo?.dpDrama?.index ?: 1) + "集"
    }

    private fun showPoster() {
        val adapter = dataAdapter?.data ?: return
        for (index in adapter.indices) {
            // findViewByPosition returns null for items off screen, so only laid-out views are
            // restyled.
            val view: View? = rvData?.layoutManager?.findViewByPosition(index)
            if (currentPosition == index) {
                view?.scaleX = 1F
                view?.scaleY = 1F
                view?.alpha = 1F
            } else {
                // Every non-centred item is shrunk to 83% and half faded; for example, with
                // currentPosition 2, items 0, 1 and 3 get 0.83 scale and 0.5 alpha.
                view?.scaleX = 0.83F
                view?.scaleY = 0.83F
                view?.alpha = 0.5F
            }
        }
    }

    private fun setRecyclerViewPadding(leftItemPadding: Int, rightItemPadding: Int) {
        rvData?.run {
            this.setPadding(leftItemPadding, paddingTop, rightItemPadding, paddingBottom)
            this.clipToPadding = false
        }
    }

    private fun initViewListener() {
        layoutMore?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Same login gate as item taps: a logged-out user only triggers a LoginEvent and the
            // history screen is not opened.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                MyPlayletHistoryActivity.start(context)
            }
        }
    }
    /**
     * Clears the list, the adapter and both labels, and switches to the empty layout.
     */
    fun clearHistory() {
        mHistoryList.clear()
        dataAdapter?.setList(mHistoryList)
        dataAdapter?.notifyDataSetChanged()
        layoutVideoView?.visibility = GONE
        layoutVideoEmpty?.visibility = VISIBLE

        tvTitle?.text = ""
        tvContent?.text = ""
        LogUtil.e("请求--退出登录==")
    }
    fun handleHistoryList(topItem: ArrayList<PlayletInfoModel>) {
        // Missing id, episode total or watched index become 0; entries from this method are tagged
        // source 1.
        val mList = topItem.map {
            val drama = DPDrama()
            drama.id = it.playletId ?: 0
            drama.title = it.playletName
            drama.coverImage = it.cover
            drama.status = 0
            drama.total = it.episodeNum ?: 0
            drama.index = it.currentWatchNum ?: 0
            drama.type = it.classify
            drama.desc = it.synopsis
            drama.createTime = StringUtils.getDateFromString(it.createTime).time
            VideoInfo(1, drama)
        }
        // Replaces every entry, including source-0 ones, without touching the adapter.
        mHistoryList.clear()
        mHistoryList.addAll(mList)
    }

    fun handleCsjHistoryList(topItem: ArrayList<PlayletInfoModel>) {
        val mList = topItem.map {
            val drama = DPDrama()
            drama.id = it.playletId ?: 0
            drama.title = it.playletName
            drama.coverImage = it.cover
            drama.status = 0
            // Takes total, num and lastTime rather than the episodeNum, currentWatchNum and
            // createTime fields used by handleHistoryList.
            drama.total = it.total ?: 0
            drama.index = it.num ?: 0
            drama.type = it.classify
            drama.desc = it.synopsis
            drama.createTime = StringUtils.getDateFromString(it.lastTime).time
            VideoInfo(0, drama)
        }

        // Earlier device-side rows and placeholders go first, so a second answer adds none twice.
        mHistoryList.removeAll { it.source == 0 }
        //补两位空数据保留显示效果
        val headDrama = DPDrama()
        // Stamped with the current time so it sorts ahead of any entry with an earlier createTime.
        headDrama.createTime = System.currentTimeMillis()
        mHistoryList.add(VideoInfo(0, headDrama))
        mHistoryList.add(VideoInfo(0, DPDrama()))

        mHistoryList.addAll(mList)
        // Newest first; the two placeholders are sorted together with the real entries.
        mHistoryList.sortByDescending { it.dpDrama.createTime }

        dataAdapter?.setList(mHistoryList)

        // Two placeholders are always present, so a size above 2 means at least one real entry.
        if (mHistoryList.size>2) {
            layoutVideoView?.visibility = VISIBLE
            layoutVideoEmpty?.visibility = GONE
            if (isFirstShow) {
                isFirstShow = false
                // Scrolling to 1 and then back to 0 makes onScrolled fire, which applies the
                // scaling and labels to the first layout.
                rvData?.smoothScrollToPosition(1)
                MainThread.postDelayed({
                    rvData?.smoothScrollToPosition(0)
                }, 200L)
            } else {
                // Later loads scroll back only when the carousel has moved past index 1.
                if (currentPosition > 1) {
                    rvData?.smoothScrollToPosition(0)
                }
            }
            // Index 1 is read on the expectation that index 0 holds the current-time placeholder.
            val firstVideo = mHistoryList.safeGet(1)
            tvTitle?.text = firstVideo?.dpDrama?.title
            tvContent?.text = "播放至第" + (firstVideo?.dpDrama?.index ?: 1) + "集"
        } else {
            layoutVideoView?.visibility = GONE
            layoutVideoEmpty?.visibility = VISIBLE
        }
    }
}
