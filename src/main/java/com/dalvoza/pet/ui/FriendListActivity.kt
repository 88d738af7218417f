/*
 * Shows a friend list that can be narrowed by a search keyword and a task status, loading it
 * through PetViewModel.getFriendList and showing whatever friendListResult emits in
 * PetFriendAdapter. searchKeyword and taskStatus are shared state: the first load, the search
 * button, clearing the text box and picking a status each set them first and then call friendList,
 * which reads both into a FriendReq. isShowStatusSelect records whether the status panel is open,
 * and the status-area click uses it to decide whether to show or hide the panel.
 */
package com.dalvoza.pet.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.PetFriendAdapter
import com.dalvoza.pet.common.PetEmptyDataView
import com.dalvoza.pet.model.request.FriendReq
import com.dalvoza.pet.model.response.PetFriendModel
import com.dalvoza.pet.view.FriendTaskStatusFilterView
import com.dalvoza.pet.viewmodel.PetViewModel

class FriendListActivity : BaseMvvmActivity<PetViewModel>() {
    private var ivBack : ImageView? = null
    private var etSearchKeyword : AppCompatEditText? = null
    private var tvSearch : TextView? = null
    private var layoutStatus : LinearLayout? = null
    private var tvStatus : TextView? = null
    private var rvData : RecyclerView? = null
    private var statusFilterView : FriendTaskStatusFilterView? = null
    private var dataAdapter: PetFriendAdapter? = null

    /**
     * Last submitted keyword, sent as the request's search field; null means no keyword filter.
     */
    private var searchKeyword: String? = null
    /**
     * Null means all statuses; the status callback labels 0 and 1 and treats every other value as
     * all.
     */
    private var taskStatus: Int? = null
    /**
     * The status-area click toggles on this flag rather than reading the view's visibility, so
     * every place that hides the panel also clears it.
     */
    private var isShowStatusSelect = false

    override fun getLayoutId(): Int {
        return R.layout.activity_friend_list
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * initDataView must run first, because the listeners and the adapter are set up through safe
     * calls on the view fields and would silently do nothing while those are still null.
     */
    override fun initView() {
        initDataView()
        initViewListener()
        initRecycle()
    }

    private fun initDataView() {
        ivBack = findViewById(R.id.iv_back)
        etSearchKeyword = findViewById(R.id.et_search_keyword)
        tvSearch = findViewById(R.id.tv_search)
        layoutStatus = findViewById(R.id.ll_status)
        tvStatus = findViewById(R.id.tv_tab_status)
        rvData = findViewById(R.id.rv_data)
        statusFilterView = findViewById(R.id.status_filter_view)
    }

    /**
     * Reads the current fields when it is called, so callers update searchKeyword and taskStatus
     * before calling it.
     */
    private fun friendList() {
        val req = FriendReq().apply {
            taskStatus = this@FriendListActivity.taskStatus
            search = searchKeyword
        }
        mViewModel?.getFriendList(req)
    }

    private fun initRecycle() {
        // The adapter starts with no data, and rows arrive later through the friendListResult
        // observer.
        dataAdapter = PetFriendAdapter(null)
        val manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }

        // 监听输入框文字变化
        etSearchKeyword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Reacts only when the box becomes empty: clearing it resets both filters and the
            // label and reloads the full list, while typing text sends nothing until the search
            // button is pressed.
            override fun afterTextChanged(s: Editable?) {
                if (s?.toString().isNullOrEmpty()) {
                    searchKeyword = null
                    taskStatus = null
                    tvStatus?.text = "全部"
                    friendList()
                }
            }
        })

        // 搜索
        tvSearch?.setOnClickListener {
            // The text is trimmed, so a keyword of only spaces such as "   " becomes empty and is
            // stopped by the toast before any request is sent.
            searchKeyword = etSearchKeyword?.text?.toString()?.trim()
            if (searchKeyword.isNullOrEmpty()) {
                ToastUtils.normal("请输入搜索条件")
                return@setOnClickListener
            }
            hideKeyboard()
            // A new keyword search also resets the status filter to all.
            isShowStatusSelect = false
            tvStatus?.text = "全部"
            taskStatus = null
            friendList()
        }

        // 状态选择区域的点击事件
        layoutStatus?.setOnClickListener {
            // 切换任务状态筛选视图的显示与隐藏
            if (isShowStatusSelect){
                isShowStatusSelect = false
                statusFilterView?.visibility = View.GONE
            } else{
                isShowStatusSelect = true
                statusFilterView?.visibility = View.VISIBLE
                // Passes the current status so the panel can mark the active choice, or null for
                // all.
                statusFilterView?.setCheckedStatus(taskStatus)
            }
        }

        // 状态选择回调
        statusFilterView?.onClickTaskStatus = {
            taskStatus = it
            isShowStatusSelect = false
            statusFilterView?.visibility = View.GONE
            when (taskStatus) {
                0 -> tvStatus?.text = "未完成"
                1 -> tvStatus?.text = "今日完成"
                else -> tvStatus?.text = "全部"
            }
            friendList()
        }
    }

    override fun initData() {
        // First load, with both filters still null.
        friendList()
    }

    override fun initObserver() {
        mViewModel?.friendListResult?.observe(this) {
            dataAdapter?.setList(it)
            // Checks the adapter's data after setList rather than the emitted value, so a null
            // emission is also treated as empty and gets the empty view.
            if ((dataAdapter?.data?.size ?: 0) < 1 ) {
                val emptyDataView = PetEmptyDataView(mContext)
                emptyDataView.setEmptyType(PetEmptyDataView.noListData3)
                dataAdapter?.setEmptyView(emptyDataView)
            }
        }
    }

    private fun showTestData() {
        val dataList = ArrayList<PetFriendModel>()
        dataList.add(PetFriendModel())
        dataList.add(PetFriendModel())
        dataList.add(PetFriendModel())
        dataList.add(PetFriendModel())
        dataList.add(PetFriendModel())
        dataAdapter?.setList(dataList)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are added, so the screen always opens unfiltered.
            val intent = Intent(context, FriendListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
