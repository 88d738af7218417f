/*
 * A centered dialog fragment that shows a fixed table of levels with their benefits and upgrade
 * conditions. initData builds four LevelDescBean rows in code, the first of which holds the column
 * titles, and hands them to StarPushLevelDescAdapter; nothing is loaded through the view model.
 * The dialog spans the window width and wraps its height, and dialogClose runs whenever the dialog
 * is dismissed, whether by the close button or some other way.
 */
package com.dalvoza.star.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushLevelDescAdapter
import com.dalvoza.star.model.LevelDescBean
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushLevelDescDialog : BaseMvvmDialogFragment<StarPushViewModel>() {

    private var ivClose: ImageView? = null

    /**
     * Invoked from onDismiss, so the caller is notified however the dialog is closed.
     */
    var dialogClose: (() -> Unit)? = null

    private var rvData: RecyclerView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_level_desc
    }

    override fun initView(view: View?) {
        initDataView(view)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        rvData = view?.findViewById(R.id.rv_content)
    }

    override fun initData() {
        // The adapter starts empty and is filled by setList at the end of this method.
        val levelDescAdapter = StarPushLevelDescAdapter(null)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = levelDescAdapter

        val levelDescData = mutableListOf<LevelDescBean>()
        // This header row is drawn by the same adapter as the level rows, so it must come first in
        // the list.
        levelDescData.add(LevelDescBean().apply {
            name1 = "等级"
            name2 = "权益"
            name3 = "升级条件"
        })
        levelDescData.add(LevelDescBean().apply {
            // Each level row holds the level name, its top subsidy share and the promotion
            // turnover needed to reach it.
            name1 = "V1"
            name2 = "最高53%平台补贴"
            name3 = "注册即可"
        })
        levelDescData.add(LevelDescBean().apply {
            name1 = "V2"
            name2 = "最高63%平台补贴"
            name3 = "自己和直推间推的推广流水达到10000元"
        })
        levelDescData.add(LevelDescBean().apply {
            name1 = "V3"
            name2 = "最高73%平台补贴"
            name3 = "自己和直推间推的推广流水达到100000元"
        })

        // setList replaces the adapter's contents with all four rows at once.
        levelDescAdapter.setList(levelDescData)
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        // Full width, together with the wrap-content height from getHeight.
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun onDismiss(dialog: DialogInterface) {
        // super runs first so the base dismissal finishes before the caller's callback runs.
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }

    companion object {
        @JvmStatic
        fun newInstance(): StarPushLevelDescDialog {
            val args = Bundle()
            val fragment = StarPushLevelDescDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
