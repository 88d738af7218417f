/*
 * A horizontal strip of recently watched short dramas, with a link to the full history screen. Two
 * sources feed one shared list that the adapter wraps directly. handleHistoryList replaces the
 * list with source-1 entries without refreshing. handleCsjHistoryList then appends source-0
 * entries, sorts them newest first and refreshes. The reverse order would wipe the CSJ entries.
 * Tapping an item opens the detail screen for its source, behind the same fast-tap and login gates
 * that the more button uses.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.model.bean.VideoInfo
import com.alralin.mvvm.adapter.my.MyHistoryPlayletAdapter
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.my.activity.MyPlayletHistoryActivity
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivityDark
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.utils.StringUtils
import com.melnerio.mhxq.R

/**
 * 我的观看记录-短剧
 */
class MyPlayletHistoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var layoutMore: LinearLayout? = null
    private var rvData: RecyclerView? = null
    /**
     * The same instance is handed to the adapter in initRecycleView, so edits here change what it
     * shows once it is notified.
     */
    private val mHistoryList by lazy { arrayListOf<VideoInfo>() }
    private var dataAdapter: MyHistoryPlayletAdapter? = null

    init {
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_my_playlet_history_view, this, false
        )
        addView(rootView)
        initView(rootView)
        initRecycleView()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        layoutMore = rootView?.findViewById(R.id.layout_history_more)
        rvData = rootView?.findViewById(R.id.rv_history)
    }

    private fun initRecycleView() {
        dataAdapter = MyHistoryPlayletAdapter(mHistoryList)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvData?.layoutManager = linearLayoutManager
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnItemClickListener
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }
            // If nothing is found at position, videoInfo is null and both source checks fail, so
            // the tap does nothing; sources other than 0 and 1 are ignored too.
            val videoInfo = dataAdapter?.data?.safeGet(position)
            val dramaId = videoInfo?.dpDrama?.id
            LogUtil.e("请求---短剧id--$dramaId")
            if (videoInfo?.source == 0) {
                val mIntent = Intent(context, CsjPlayletDetailActivityDark::class.java)
                // The drama goes through a static field on the activity rather than the intent, so
                // it must be set before startActivity.
                CsjPlayletDetailActivityDark.outerDrama = videoInfo.dpDrama
                this@MyPlayletHistoryView.context.startActivity(mIntent)
            } else if (videoInfo?.source == 1) {
                MhxqPlayletDetailActivity.start(this@MyPlayletHistoryView.context, videoInfo.dpDrama.id)
            }
        }
    }

    private fun initViewListener() {
        layoutMore?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                MyPlayletHistoryActivity.start(context)
            }
        }
    }

    fun clearHistory() {
        mHistoryList.clear()
        rvData?.adapter?.notifyDataSetChanged()
    }

    fun handleHistoryList(topItem: ArrayList<PlayletInfoModel>) {
        val list =
            topItem.map {
                val dpDrama = DPDrama()
                // A null id, episode count or watched index becomes 0.
                dpDrama.id = it.playletId ?: 0
                dpDrama.title = it.playletName
                dpDrama.coverImage = it.cover
                dpDrama.status = 0
                dpDrama.total = it.episodeNum ?: 0
                dpDrama.index = it.currentWatchNum ?: 0
                dpDrama.type = it.classify
                dpDrama.desc = it.synopsis
                // The parsed time lets entries from both sources be ordered together by the sort
                // in handleCsjHistoryList.
                dpDrama.createTime = StringUtils.getDateFromString(it.createTime).time
                VideoInfo(1, dpDrama)
            }
        // Drops any earlier entries from either source; with no notify here, the change shows only
        // at the next refresh.
        mHistoryList.clear()
        mHistoryList.addAll(list)
    }

    fun handleCsjHistoryList(topItem: ArrayList<PlayletInfoModel>) {
        val topItems =
            topItem.map {
                val dpDrama = DPDrama()
                dpDrama.id = it.playletId ?: 0
                dpDrama.title = it.playletName
                dpDrama.coverImage = it.cover
                dpDrama.status = 0
                // CSJ records carry count, position and time in total, num and lastTime instead of
                // the source-1 fields.
                dpDrama.total = it.total ?: 0
                dpDrama.index = it.num ?: 0
                dpDrama.type = it.classify
                dpDrama.desc = it.synopsis
                dpDrama.createTime = StringUtils.getDateFromString(it.lastTime).time
                return@map VideoInfo(0, dpDrama)
            }
        // Appends to what is already there, so a second call without a reset duplicates entries.
        mHistoryList.addAll(topItems)
        if (mHistoryList.size > 1) {
            // Example: createTime values 300, 500 and 100 end up ordered 500, 300, 100, and ties
            // keep their insertion order because the sort is stable.
            mHistoryList.sortByDescending { it.dpDrama.createTime }
        }
        rvData?.adapter?.notifyDataSetChanged()
    }
}
