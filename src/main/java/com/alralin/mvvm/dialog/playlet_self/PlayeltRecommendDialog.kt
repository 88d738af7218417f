/*
 * Shows a full-width, three-column grid of random playlets that the user can pick from or
 * reshuffle. initData and each tap on layoutRecommend send a fixed PlayletRandomReq through
 * PlayletViewModel.getHomePlayletRandom, and the observer on getHomePlayletRandomResult trims each
 * result to six entries and replaces the adapter's list. Tapping a grid item hands that item to
 * onClickPlaylet and then closes the dialog. The view fields are filled in initView, and the click
 * and observer code uses safe calls, so it does nothing if those lookups returned null.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.adapter.playlet.RecommendPlayletAdapter
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

/**
 * @Description  短剧推荐弹窗
 */
class PlayeltRecommendDialog : BaseMvvmDialogFragment<PlayletViewModel>() {

    private var layoutRecommend: LinearLayout? = null
    private var rvPlaylet: RecyclerView? = null
    private var playletAdapter: RecommendPlayletAdapter? = null

    /**
     * Assigned by the caller; it receives the item at the tapped position, which may be null, and
     * runs before the dialog dismisses itself.
     */
    var onClickPlaylet: ((PlayletInfoModel?) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_recommend
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initView(rootView: View?) {
        initDataView(rootView)
        initRecycleView()

    }    private fun initDataView(view: View?) {
        layoutRecommend = view?.findViewById(R.id.layout_recommend)
        rvPlaylet = view?.findViewById(R.id.rv_playlet)
    }

    private fun initRecycleView() {
        playletAdapter = RecommendPlayletAdapter(null)
        // Three columns, so the six-item cap in initObserver fills exactly two rows.
        val layoutManager = GridLayoutManager(mContext, 3)
        rvPlaylet?.layoutManager = layoutManager
        rvPlaylet?.adapter = playletAdapter
        playletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            val data = playletAdapter?.data?.safeGet(position)
            onClickPlaylet?.invoke(data)
            dismissAllowingStateLoss()
        }
    }


    private fun getPlayletRandom() {
        val req = PlayletRandomReq()
        // Every request uses this same tenant id and app id, so each refresh differs only in what
        // the server returns.
        req.tenantId = 1
        req.appid = "h5"
        mViewModel?.getHomePlayletRandom(req)
    }

    override fun initData() {
        getPlayletRandom()
    }

    override fun initAction() {
        // Reshuffles by requesting a new random batch; the observer then replaces the grid's
        // contents.
        layoutRecommend?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            getPlayletRandom()
        }

    }

    override fun initObserver() {
        mViewModel?.getHomePlayletRandomResult?.observe(this) { result ->
            var playletList = result ?: mutableListOf()
            if(playletList.size > 6){
                // For example, a result of 10 items keeps indices 0 to 5; subList returns a view
                // backed by the original list rather than a copy.
                playletList = playletList.subList(0, 6)
            }
            playletAdapter?.setList(playletList)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): PlayeltRecommendDialog {
            val args = Bundle()
            val fragment = PlayeltRecommendDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
