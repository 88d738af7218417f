/*
 * A bottom-sheet dialog that lists watch-history records and hands a tapped record back to the
 * host as a DPDrama. initView finds the RecyclerView and close button and builds an empty adapter.
 * initData asks PlayletViewModel for the log, and initObserver fills the adapter from
 * csjPlayletWatchLogGetResult. A tap converts the record, passes it to onClickPlayletHistory, then
 * closes the dialog.
 */
package com.alralin.mvvm.dialog.playlet_csj

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.alralin.mvvm.adapter.playlet.CsjPlayletHistoryAdapter
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

class CsjPlayletHistoryDialogDark : BaseMvvmBottomSheetDialog<PlayletViewModel>() {
    private var mPlayletView: RecyclerView? = null
    private var historyAdapter: CsjPlayletHistoryAdapter? = null
    private var ivClose: ImageView? = null
    /**
     * The host sets this before showing the dialog; if it is null, a tap only dismisses.
     */
    var onClickPlayletHistory: ((DPDrama) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_history_dark
    }

    override fun initView(view: View) {
        initViewById(view)
        initRecycleView()
    }


    /**
     * Sends a default request; the reply arrives through the LiveData observed in initObserver,
     * not as a return value.
     */
    private fun getPlayletHistory() {
        val saveAndGetPlayletLogReq =
            SaveAndGetPlayletLogReq()
        mViewModel?.csjPlayletWatchLogGet(saveAndGetPlayletLogReq)
    }

    private fun initViewById(view: View) {
        mPlayletView = view.findViewById(R.id.rv_history)
        // This id comes from com.tb.mob.R rather than the app's R.
        ivClose = view.findViewById(com.tb.mob.R.id.iv_close)

    }


    private fun initRecycleView() {
        val mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mPlayletView?.layoutManager = mLayoutManager
        // The adapter starts with no data until the observer supplies a list.
        historyAdapter = CsjPlayletHistoryAdapter(null)
        mPlayletView?.adapter = historyAdapter
        // A null item from safeGet skips the callback but still dismisses. A missing playletId
        // maps to 0L and missing total or num map to 0, so a record with num null opens at index
        // 0.
        historyAdapter?.onClickEnter = { position ->
            val item = historyAdapter?.data?.safeGet(position)
            if (item != null) {
                onClickPlayletHistory?.invoke(
                    DPDrama().apply {
                        id = item.playletId ?: 0L
                        title = item.playletName
                        coverImage = item.cover
                        status = 0
                        total = item.total ?: 0
                        index = item.num ?: 0
                        type = ""
                        desc = ""
                    }
                )
            }
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
        getPlayletHistory()
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
    }


    override fun initObserver() {
        mViewModel?.csjPlayletWatchLogGetResult?.observe(this) {
            // Replaces the whole list on every emission.
            historyAdapter?.setList(it)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CsjPlayletHistoryDialogDark {
            val instance = CsjPlayletHistoryDialogDark()
            val args = Bundle()
            instance.arguments = args
            return instance
        }
    }
}
