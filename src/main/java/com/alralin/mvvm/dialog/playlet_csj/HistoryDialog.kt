/*
 * Plain bottom dialog listing the drama watch history from DbHelper's last-week records. The
 * constructor builds the window and binds History2Adapter to mHistoryList once. show() opens it
 * and reloads that list in place, and a row tap returns through goDetails, which closes the dialog
 * and passes the drama to the listener given to the constructor.
 */
package com.alralin.mvvm.dialog.playlet_csj

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.alralin.business.adapter.History2Adapter
import com.alralin.business.adapter.ItemSpacingDecoration
import com.alralin.helper.DbHelper
import com.melnerio.mhxq.R

/**
 * 观看弹窗
 */

class HistoryDialog(context: Context, listener: History2Adapter.onClickListener) : History2Adapter.onClickListener{

    private var context:Context
    private var dialog: Dialog
    private var mHistoryList:ArrayList<DPDrama>        //播放记录
    private var mHistoryView: RecyclerView
    val clickListener = listener

    init {
        this.context = context
        dialog = Dialog(context, R.style.custom_dialog_style)
        dialog.setContentView(R.layout.dl_history)
        dialog.window?.setGravity(Gravity.BOTTOM) //底部显示

        // 获取屏幕的高度
        val displayMetrics = context.applicationContext.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // -1 is MATCH_PARENT width; height is 60% of the screen, so a 2400 px tall screen gives
        // 1440 px.
        dialog.window?.setLayout(-1, (screenHeight * 0.6f).toInt())

        mHistoryView = dialog.findViewById(R.id.rv_history)
        mHistoryList = arrayListOf()
        val spacingInPixels = context.getResources().getDimensionPixelSize(R.dimen.item_spacing)
        mHistoryView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mHistoryView.addItemDecoration(ItemSpacingDecoration(spacingInPixels))

        // The adapter keeps this list object, so showHistory must change it in place rather than
        // replace it for the rows to update.
        val adapter = History2Adapter(mHistoryList,this)

        mHistoryView.adapter = adapter

    }

    fun show(){
        dialog.show()
        showHistory()
    }

    fun showHistory(){

        val dataList =getHistory()

        // An empty or null result leaves the previous rows on screen instead of clearing them.
        if ((dataList?.size ?: 0) > 0){
            mHistoryList.clear()
            mHistoryList.addAll(dataList!!)

            val adapter: RecyclerView.Adapter<*>? = mHistoryView.getAdapter()
            adapter?.notifyDataSetChanged()
        }


    }

    private fun getHistory(): ArrayList<DPDrama>? {
        return DbHelper.getInstance().lastWeekHistory
    }

    override fun goDetails(drama: DPDrama) {
        /**
         * 跳转 交给外部监听处理
         */
        dialog.dismiss()

        // Runs after dismiss, so the dialog is already closed when the outer listener acts on the
        // drama.
        clickListener.goDetails(drama)
    }

}
