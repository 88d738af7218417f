/*
 * Search screen for tasks: the user types a task name or taps a saved entry, and the keyword is
 * stored in search history before the result screen opens. initView reads the optional category,
 * finds the views, builds the history list and attaches the listeners. initData and onRestart
 * reload the stored history, so the list also updates after returning from the result screen. The
 * list footer offers a confirmed clear-all and is hidden whenever the history is empty.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.dialog.CommonWhiteNoticeDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushSearchLogAdapter
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushSearchTaskActivity: BaseMvvmActivity<StarPushViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context, category: String? = null) {
            // The category is passed under the "category" extra, which initView reads back, and
            // may be null.
            val intent = Intent(context, StarPushSearchTaskActivity::class.java)
            intent.putExtra("category", category)
            context.startActivity(intent)
        }
    }

    private var ivBack: ImageView? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var ivClearLog: ImageView? = null
    private var tvSearch: TextView? = null
    private var dataAdapter: StarPushSearchLogAdapter? = null
    private var rvData: RecyclerView? = null
    private var keyword: String? = ""
    private var category: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_search
    }

    override fun initView() {
        // The category is not used on this screen; it is passed unchanged to every result-screen
        // launch.
        category = intent?.getStringExtra("category")
        // The views must be found first, because the adapter setup and the listeners use these
        // nullable fields. If they were null, those calls would do nothing.
        initDataView()
        initRecycleView()
        initViewListener()
        etSearchKeyword?.hint = "输入任务名称..."
    }

    private fun initDataView() {
        ivBack =  findViewById(R.id.ivTitleLeftIcon)
        etSearchKeyword =  findViewById(R.id.et_search_keyword)
        ivClearLog =  findViewById(R.id.iv_clear_log)
        tvSearch =  findViewById(R.id.tv_search)
        rvData = findViewById(R.id.rv_data)
    }
    private var logFooterView: View? = null
    private fun initRecycleView() {
        // The adapter starts with no data; showSearchHistory fills it.
        dataAdapter = StarPushSearchLogAdapter(null)
        val layoutManager =  LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            keyword = dataAdapter?.data?.safeGet(position)
            etSearchKeyword?.setText(keyword)
            UserInfoUtil.saveSearchHistory(keyword)
            showSearchHistory()
            StarPushSearchTaskResultActivity.start(mContext, keyword, category)

        }
        // The footer is inflated without a parent and added to the adapter. showSearchHistory and
        // the clear actions switch its visibility.
        logFooterView = View.inflate(mContext, R.layout.layout_star_push_search_log_footer, null)
        logFooterView?.findViewById<LinearLayout>(R.id.layout_name)?.setOnClickListener {
            //清除记录
            showClearConfirmDialog()
        }
        logFooterView?.let {
            dataAdapter?.addFooterView(it)
        }
    }

    private fun showClearConfirmDialog() {
        val dialog = CommonWhiteNoticeDialog.newInstance()
        dialog.setTitleVisible(false)
        dialog.setContent("历史记录清除后无法恢复，是否清除全部记录")
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        dialog.setRightBtnText("清除")
        dialog.showNow(supportFragmentManager, "")
        // On confirm, the stored history is cleared, the list is emptied and the footer is hidden,
        // matching the clear icon below.
        dialog.onClickRightBtn = {
            UserInfoUtil.clearSearchHistory()
            dataAdapter?.setList(null)
            logFooterView?.visibility = View.GONE
        }
    }



    private fun initViewListener() {
        //返回
        ivBack?.setOnClickListener {
            finish()
        }
        //搜索
        tvSearch?.setOnClickListener {
            // The text is trimmed before the check, so input of only spaces becomes empty and the
            // click returns without saving or opening results.
            keyword = etSearchKeyword?.text?.trim().toString()
            if (keyword.isNullOrEmpty()) {
                return@setOnClickListener
            }
            UserInfoUtil.saveSearchHistory(keyword)
            showSearchHistory()
            StarPushSearchTaskResultActivity.start(mContext, keyword, category)
        }

        // This icon clears the history at once, with no confirm dialog.
        ivClearLog?.setOnClickListener {
            UserInfoUtil.clearSearchHistory()
            dataAdapter?.setList(null)
            logFooterView?.visibility = View.GONE
        }

    }
    private fun showSearchHistory() {
        val searchHistory = UserInfoUtil.getSearchHistory()
        dataAdapter?.setList(searchHistory)
        // A null history counts as size 0. For example, zero entries hide the footer and one entry
        // shows it.
        if ((searchHistory?.size ?: 0) < 1) {
            logFooterView?.visibility = View.GONE
        } else {
            logFooterView?.visibility = View.VISIBLE
        }
    }



    /**
     * This reloads the history when the user comes back, so a keyword saved before opening the
     * results is shown.
     */
    override fun onRestart() {
        super.onRestart()
        //显示搜索记录
        showSearchHistory()
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initData() {
        //显示搜索记录
        showSearchHistory()
    }

    override fun initObserver() {
        mViewModel.apply {

        }
    }
}
