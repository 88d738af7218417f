/*
 * Shows the invite-log entries that match a search keyword. start puts the keyword into the Intent
 * under "keyword"; initView reads it back, shows it in the search box and sends the first request
 * at once, so initData has nothing to do. Later searches on this screen reuse the same view model
 * call with the new keyword. The observer replaces the list with each response.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.adapter.star_push.StarPushInviteLogAdapter
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarPushInviteLogReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

class StarPushInviteLogSearchResultActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var logAdapter: StarPushInviteLogAdapter? = null
    /**
     * Keyword sent as searchStr in every request. It becomes null when the Intent has no "keyword"
     * extra.
     */
    private var keyword: String? = ""

    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String?) {
            val intent = Intent(context, StarPushInviteLogSearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_invite_log_search_result
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        keyword = intent?.getStringExtra("keyword")
        findViewById<AppCompatEditText>(R.id.et_search_keyword)?.setText(keyword)
        initViewListener()
        initLogRecycleView()

        // The first search is sent here, after the keyword is read, rather than in initData, which
        // stays empty.
        getInviteLog()

        var drawable = DrawableUtil.getShapeBorder(
            30,
            com.calrolix.lib_core.R.color.color_10p_ffffff,
            0.5f,
            com.calrolix.lib_core.R.color.color_10p_ffffff
        )

        var tvTitle = findViewById<ConstraintLayout>(R.id.layout_title);
        tvTitle?.background = drawable;
        // 将状态栏向下偏移
        setStatusBar(false)
        setTitleTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
        setTitleBgColor(ColorUtils.getColor(R.color.color_100F1F))
        findViewById<LinearLayout>(R.id.layout_top)
            ?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getInviteLog() {
        var req = StarPushInviteLogReq()
        // Only searchStr is set, so these requests carry neither of the tab screen's sort fields.
        req.searchStr = keyword
        mViewModel?.getStarPushInviteLog(req)
    }

    private fun initViewListener() {
        findViewById<ImageView>(R.id.ivTitleLeftIcon)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            // The field is overwritten even when the trimmed text is empty. Such a tap sends no
            // request, and the list keeps the previous results.
            keyword = findViewById<AppCompatEditText>(R.id.et_search_keyword)?.text?.trim().toString()
            if (keyword?.isNotEmpty() == true) {
                getInviteLog()
            }
        }
    }

    private fun initLogRecycleView() {
        logAdapter = StarPushInviteLogAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_log)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_log)?.adapter = logAdapter
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initData() {

    }

    override fun initObserver() {
        mViewModel?.getStarPushInviteLogResult?.observe(this) {
            // Unlike the invite-log screen, no total count is shown, and an empty result uses the
            // getNoListDataTheatre empty-state type.
            logAdapter?.setList(it?.userData)
            if ((logAdapter?.data?.size ?: 0) < 1) {
                val emptyDataView = EmptyDataView(mContext)
                emptyDataView.setEmptyType(EmptyDataView.getNoListDataTheatre())
                logAdapter?.setEmptyView(emptyDataView)
            }
        }
    }
}
