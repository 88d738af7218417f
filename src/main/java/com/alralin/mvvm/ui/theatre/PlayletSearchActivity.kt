/*
 * Shows the short-drama search screen, with a keyword box, a tag view and a list of past searches
 * that the view model loads. Typing a keyword, tapping a history row or tapping a tag each stores
 * the keyword and opens PlayletSearchResultActivity. The history is fetched in initData and again
 * in onRestart. Its results reach the screen through the two LiveData results observed in
 * initObserver, which fill the adapter and show or hide the footer. Clearing goes through a
 * confirm dialog from the footer, or straight from the clear icon.
 */
package com.alralin.mvvm.ui.theatre

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.dialog.CommonDarkNoticeDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.tagview.MyTagView
import com.alralin.mvvm.adapter.theatre.PlayletSearchLogAdapter
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

/**
 * describe：短剧-搜索
 */
class PlayletSearchActivity : BaseMvvmActivity<PlayletViewModel>() {

    private var dataAdapter : PlayletSearchLogAdapter? = null
    private var layoutTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    private var rvData: RecyclerView? = null
    private var tagView: MyTagView? = null
    private var ivClearLog: ImageView? = null
    private var logFooterView: View? = null
    /**
     * The last term sent to the results screen. Every search path sets it before starting that
     * screen.
     */
    private var keyword: String? = ""

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_playlet_search
    }

    /**
     * Order matters: initDataView fills the view fields first. If it ran later, the null-safe
     * calls in the other two methods would silently skip the unset views.
     */
    override fun initView() {
        initDataView()
        initRecycleView()
        initViewListener()
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_title)
        ivBack = findViewById(R.id.ivTitleLeftIcon)
        etSearchKeyword = findViewById(R.id.et_search_keyword)
        tvSearch = findViewById(R.id.tv_search)
        rvData = findViewById(R.id.rv_data)
        tagView  = findViewById(R.id.tag_view)
        ivClearLog = findViewById(R.id.iv_clear_log)
        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        // Pads the title row down by the status bar height, so its content sits below the status
        // bar.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initRecycleView() {
        dataAdapter = PlayletSearchLogAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter

        // A tapped history row is copied into the edit box and opened at once, the same way a tag
        // tap works.
        dataAdapter?.setOnItemClickListener { _, _, position ->
            keyword = dataAdapter?.data?.safeGet(position)
            etSearchKeyword?.setText(keyword)
            PlayletSearchResultActivity.start(mContext, keyword)
        }

        // 添加底部
        logFooterView = View.inflate(mContext, R.layout.layout_playlet_search_log_footer, null)
        // Only the footer's name row opens the confirm dialog. The footer is added once here, and
        // its visibility is toggled later as the history changes.
        logFooterView?.findViewById<LinearLayout>(R.id.layout_name)?.setOnClickListener {
            showClearConfirmDialog()
        }
        logFooterView?.let {
            dataAdapter?.addFooterView(it)
        }
    }

    /** 显示清除二次确认弹窗 */
    private fun showClearConfirmDialog() {
        CommonDarkNoticeDialog.newInstance().apply {
            setTitleVisible(false)
            setContent("历史记录清除后无法恢复，是否清除全部记录")
            setContentGravity(Gravity.CENTER_HORIZONTAL)
            setRightBtnText("清除")
            showNow(supportFragmentManager, "")
            // Confirming only asks the view model to clear. The list and footer are updated when
            // getPlayletSearchLogClearResult emits.
            onClickRightBtn = {
                playletSearchLogClear()
            }
        }
    }

    private fun getPlayletSearchLog() {
        mViewModel?.getPlayletSearchLog()
    }

    private fun playletSearchLogClear() {
        mViewModel?.playletSearchLogClear()
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }

        // 搜索
        tvSearch?.setOnClickListener {
            // The trimmed box text is converted to a String here.
            keyword = etSearchKeyword?.text?.trim().toString()
            // Blank or whitespace-only input starts no search.
            if (!keyword.isNullOrEmpty()) {
                PlayletSearchResultActivity.start(mContext, keyword)
            }
        }

        // 清除记录
        ivClearLog?.setOnClickListener {
            // Unlike the footer, this icon clears right away, with no confirm dialog.
            playletSearchLogClear()
        }
        // 标签
        tagView?.onClickTagListener = { tag ->
            keyword = tag
            etSearchKeyword?.setText(keyword)
            PlayletSearchResultActivity.start(mContext, keyword)
        }
    }


    override fun onRestart() {
        super.onRestart()
        // Reloads the history each time the activity returns after being stopped, for example on
        // back from the results screen.
        getPlayletSearchLog()
    }

    override fun initData() {
        getPlayletSearchLog()
    }

    override fun initObserver() {
        mViewModel?.let {
            it.getPlayletSearchLogResult.observe(this) {list ->
                dataAdapter?.setList(list)
                // A null list counts as size 0. For example, 0 entries hides the footer and 3
                // entries shows it.
                if ((list?.size ?: 0) < 1) {
                    logFooterView?.visibility = View.GONE
                } else {
                    logFooterView?.visibility = View.VISIBLE
                }
            }
            it.getPlayletSearchLogClearResult.observe(this) {
                // 历史日志清空
                dataAdapter?.setList(null)
                logFooterView?.visibility = View.GONE
            }
        }
    }



    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras, so the screen always opens with an empty keyword.
            val intent = Intent(context, PlayletSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

}
