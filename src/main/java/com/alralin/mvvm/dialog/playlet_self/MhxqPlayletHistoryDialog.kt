/*
 * Shows a bottom sheet listing playlet history and hands the tapped entry back to the caller.
 * initView finds the views and attaches an adapter with no data, and initData asks the view model
 * for the list with history set. The observer in initObserver then replaces the adapter's items
 * with the returned rows. Tapping a row passes that row to onClickPlayletHistory and then closes
 * the sheet.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.alralin.mvvm.adapter.playlet.MhxqPlayletHistoryAdapter
import com.alralin.mvvm.model.request.PlayletListReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

class MhxqPlayletHistoryDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {

    /**
     * May receive null, since the entry is looked up by position with safeGet on the adapter's
     * data, and that data can itself be null.
     */
    var onClickPlayletHistory: ((historyData: PlayletInfoModel?) -> Unit?)? = null

    private var ivClose: ImageView? = null

    private var mPlayletView: RecyclerView? = null

    private var historyAdapter: MhxqPlayletHistoryAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): MhxqPlayletHistoryDialog {
            val args = Bundle()
            val fragment = MhxqPlayletHistoryDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {

        }
    }

    override fun initView(view: View) {
        initViewById(view)
        initRecycleView()
    }

    private fun getPlayletHistory() {
        val playletParams = PlayletListReq()
        playletParams.history = true
        mViewModel?.getPlayletHistoryList(playletParams)
    }

    private fun initViewById(view: View) {
        mPlayletView = view.findViewById(R.id.rv_history)
        ivClose = view.findViewById(com.tb.mob.R.id.iv_close)
    }

    /**
     * 初始化历史记录列表
     */
    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mPlayletView?.layoutManager = layoutManager
        // Starts with no data, and rows arrive only once getPlayletHistoryListResult emits.
        historyAdapter = MhxqPlayletHistoryAdapter(null)
        mPlayletView?.adapter = historyAdapter
        // The callback runs before dismissal, so the caller receives the entry while the sheet is
        // still shown.
        historyAdapter?.onClickEnter = {
            onClickPlayletHistory?.invoke(historyAdapter?.data?.safeGet(it))
            dismissAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_mhxq_playlet_historyi
    }

    override fun initData() {
        getPlayletHistory()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.run {
            // Observing with this fragment as the owner stops updates once the fragment's
            // lifecycle is destroyed.
            getPlayletHistoryListResult.observe(this@MhxqPlayletHistoryDialog) {
                historyAdapter?.setList(it?.rows)
            }
        }
    }
}
