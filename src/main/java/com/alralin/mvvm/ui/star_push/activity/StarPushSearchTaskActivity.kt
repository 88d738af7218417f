/*
 * Search entry screen for promotion tasks: it shows saved search history as tags and, on a typed
 * search or a tag tap, stores the keyword, redraws the tags and opens
 * StarPushSearchTaskResultActivity with the keyword and the category it was started with. The
 * history lives in UserInfoUtil, and showSearchHistory re-reads it every time it is shown, so this
 * screen keeps no copy of its own.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R
import java.util.ArrayList

/**
 *
 * 描述：星图推广搜索页
 */
class StarPushSearchTaskActivity : BaseMvvmActivity<PlayletViewModel?>() {
    private var ivBack: ImageView? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tagView: MyTagView? = null
    private var ivClearLog: ImageView? = null
    private var tvSearch: TextView? = null

    private var keyword: String? = ""
    /**
     * Passed through unchanged to each result screen; null when the caller gives no category.
     */
    private var category: String? = null

    companion object {
        @JvmStatic
        fun start(context: Context, category: String? = null) {
            context.startActivity(Intent(context, StarPushSearchTaskActivity::class.java).apply {
                putExtra("category", category)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_star_push_search
    override fun isShowTitleBar(): Boolean = false
    override fun initView() {
        category = intent?.getStringExtra("category")
        initDataView()
        initViewListener()
        etSearchKeyword?.setHint("输入任务名称...")
    }

    private fun initDataView() {
        ivBack = findViewById<ImageView?>(R.id.title_back)
        etSearchKeyword = findViewById<AppCompatEditText>(R.id.et_search_keyword)
        ivClearLog = findViewById<ImageView?>(R.id.iv_search_history)
        tagView = findViewById<MyTagView?>(R.id.tagView)
        tvSearch = findViewById<TextView?>(R.id.tv_search)
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener { finish() }
        tvSearch?.setOnClickListener {
            keyword = etSearchKeyword?.getText()?.trim().toString()
            // Blank input is ignored: nothing is saved and no result screen opens.
            if (!keyword.isNullOrEmpty()) {
                UserInfoUtil.saveSearchHistory(keyword)
                showSearchHistory()
                StarPushSearchTaskResultActivity.start(mContext!!, keyword, category)
            }
        }
        ivClearLog?.setOnClickListener {
            UserInfoUtil.clearSearchHistory()
            // Clears the tags shown on screen to match the cleared storage, without reading the
            // history back.
            tagView?.setStyleType(3, ArrayList())
        }
        // A tapped tag behaves like a typed search, and the field shows the tag's text so the user
        // can edit it.
        tagView?.onClickTagListener = { tagName: String? ->
            keyword = tagName
            etSearchKeyword?.setText(keyword)
            UserInfoUtil.saveSearchHistory(keyword)
            showSearchHistory()
            StarPushSearchTaskResultActivity.start(mContext!!, keyword, category)
        }
    }

    private fun showSearchHistory() {
        val list = UserInfoUtil.getSearchHistory()
        tagView?.setStyleType(3, list)
    }

    /**
     * History is re-read on return, so changes made while another screen was in front are shown.
     */
    override fun onRestart() {
        super.onRestart()
        showSearchHistory()
    }

    override fun initData() {
        // Fills the tags with the stored history when the screen first opens.
        showSearchHistory()
    }

    override fun initObserver() {
    }
}
