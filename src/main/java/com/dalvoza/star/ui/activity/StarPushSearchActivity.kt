/*
 * A search screen for one of two content categories, read from the launch intent's
 * "miniProgramType" extra, where 1 is the default. The user either types a keyword or taps a past
 * search. Both paths save the keyword through UserInfoUtil, reload the history list and open
 * StarPushSearchResultActivity with the keyword and category. History is shown in a RecyclerView
 * whose footer opens a confirm-before-clear dialog, while the clear icon in the page empties it at
 * once. History is reloaded from storage in initData and again in onRestart.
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
import com.calrolix.lib_core.dialog.CommonDarkNoticeDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushSearchLogAdapter
import com.dalvoza.star.viewmodel.StarPushViewModel

/**
 * 搜索页
 */
class StarPushSearchActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var ivBack: ImageView? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var ivClearLog: ImageView? = null
    private var tvSearch: TextView? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: StarPushSearchLogAdapter? = null
    private var logFooterView: View? = null

    //搜索的关键字
    private var keyword: String? = ""

    //分类 1-短剧 2-小说
    private var miniProgramType: Int? = 1

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            // The extra key must match the one read in initView, or the screen falls back to
            // category 1.
            val intent = Intent(context, StarPushSearchActivity::class.java)
            intent.putExtra("miniProgramType", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_search
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        // A missing extra gives 1. Only 1 and 2 set a hint, so any other value keeps the layout's
        // own hint.
        miniProgramType = intent?.getIntExtra("miniProgramType", 1)
        // Views are bound first, because the adapter setup and the listeners go through these
        // nullable fields.
        initDataView()
        initRecycleView()
        initViewListener()
        if (miniProgramType == 1) {
            etSearchKeyword?.hint = "输入短剧名称..."
        } else if (miniProgramType == 2) {
            etSearchKeyword?.hint = "输入小说名称..."
        }
    }

    override fun initData() {
        showSearchHistory()
    }

    private fun initDataView() {
        ivBack = findViewById(R.id.ivTitleLeftIcon)
        etSearchKeyword = findViewById(R.id.et_search_keyword)
        ivClearLog = findViewById(R.id.iv_clear_log)
        tvSearch = findViewById(R.id.tv_search)
        rvData = findViewById(R.id.rv_data)
    }

    private fun initRecycleView() {
        dataAdapter = StarPushSearchLogAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter

        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            keyword = dataAdapter?.data?.safeGet(position)
            etSearchKeyword?.setText(keyword)
            UserInfoUtil.saveSearchHistory(keyword)
            showSearchHistory()
            StarPushSearchResultActivity.start(mContext, keyword, miniProgramType)
        }

        //历史搜索记录脚部布局
        logFooterView =
            View.inflate(mContext, R.layout.layout_star_push_search_log_footer, null)
        logFooterView?.findViewById<LinearLayout>(R.id.layout_name)?.setOnClickListener {
            showClearConfirmDialog()
        }
        // The footer is added only once. Later code hides or shows it instead of removing it.
        logFooterView?.let { it1 -> dataAdapter?.addFooterView(it1) }
    }

    //显示清除历史记录对话框
    private fun showClearConfirmDialog() {
        val dialog = CommonDarkNoticeDialog.newInstance()
        dialog.setTitleVisible(false)
        dialog.setContent("历史记录清除后无法恢复，是否清除全部记录")
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        dialog.setRightBtnText("清除")
        dialog.showNow(supportFragmentManager, "")
        // Confirming does the same as the clear icon: it wipes stored history, empties the list
        // and hides the footer.
        dialog.onClickRightBtn = {
            UserInfoUtil.clearSearchHistory()
            dataAdapter?.setList(null)
            logFooterView?.visibility = View.GONE
        }
    }

    override fun initObserver() {
    }

    private fun initViewListener() {
        //返回
        ivBack?.setOnClickListener {
            finish()
        }

        //搜索
        tvSearch?.setOnClickListener {
            // Input is trimmed first, so an all-space entry becomes empty and the check below
            // skips saving and navigation.
            keyword = etSearchKeyword?.text?.trim().toString()
            if (!keyword.isNullOrEmpty()) {
                UserInfoUtil.saveSearchHistory(keyword)
                showSearchHistory()
                StarPushSearchResultActivity.start(mContext, keyword, miniProgramType)
            }
        }


        //清除搜索记录
        ivClearLog?.setOnClickListener {
            // Unlike the footer, this clears straight away with no confirmation.
            UserInfoUtil.clearSearchHistory()
            dataAdapter?.setList(null)
            logFooterView?.visibility = View.GONE
        }
    }

    //显示搜索历史记录
    private fun showSearchHistory() {
        val searchHistory = UserInfoUtil.getSearchHistory()
        dataAdapter?.setList(searchHistory)
        // Both a null and an empty history hide the footer. For example, two stored records show
        // it.
        if ((searchHistory?.size ?: 0) < 1) {
            logFooterView?.visibility = View.GONE
        } else {
            logFooterView?.visibility = View.VISIBLE
        }

    }


    /**
     * Coming back from the result screen reloads the history, so searches made there appear here.
     */
    override fun onRestart() {
        super.onRestart()
        showSearchHistory()
    }

}
