/*
 * Binds received-material records into rows that show a name and a receive time, styled with
 * rounded white and dark backgrounds. Each row picks its pair of action buttons from its URL.
 * Links containing "pan.baidu" get copy and open actions that call onClickCopyListener and
 * onClickOpenListener. Every other row gets download and view actions that call
 * onClickDownloadListener, which also receives the row's holder so the caller can drive its
 * progress bar, and onClickLookListener. Every click first passes a fast-double-click check. Each
 * position gets its own view type, and Dec sets a 12dp bottom offset.
 */
package com.dalvoza.star.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.util.DrawableUtil
import unnamed.getDp

class StarPushDialogReceiveMaterialAdapter(data: MutableList<StarReceiveMaterialModel>?) :
    BaseAdapter<StarReceiveMaterialModel>(R.layout.item_star_push_dialog_receive_material, data) {

    private var selectPosition = 0
    /**
     * These callbacks are assigned by the host; while one is null, its button click does nothing.
     */
    var onClickOpenListener : ((StarReceiveMaterialModel) -> Unit)? = null
    var onClickLookListener : ((StarReceiveMaterialModel) -> Unit)? = null
    var onClickCopyListener : ((StarReceiveMaterialModel) -> Unit)? = null
    /**
     * The holder is passed along with the item so the handler can update that particular row's
     * progress bar and copy layout.
     */
    var onClickDownloadListener : ((StarReceiveMaterialModel, BaseViewHolder) -> Unit)? = null
    private var videoUrl =
        "https://video.example/output/sample.mp4"

    val dpRight = 12.getDp()
    val mDec by lazy { Dec() }
    override fun convert(holder: BaseViewHolder?, item: StarReceiveMaterialModel?) {
        holder?.let { mHolder ->
            item?.let {
                mHolder.setText(R.id.tv_tab_name, item.name)
                mHolder.setText(R.id.tv_content, "获得时间：${item.receiveTime}")
                val bgShapeDrawable = DrawableUtil.getShape(3, R.color.white)
                val bgShapeDrawable2 = DrawableUtil.getShape(3, R.color.color_333333)
                mHolder.getView<LinearLayout>(R.id.layout_copy).background = bgShapeDrawable
                mHolder.getView<TextView>(R.id.tv_open).background = bgShapeDrawable2
                mHolder.getView<TextView>(R.id.tv_open).setTextColor(ColorUtils.getColor(R.color.white))

                if (item.url != null && item.url!!.contains("pan.baidu")){
                    mHolder.setText(R.id.tv_copy,  "复制链接")
                    mHolder.setText(R.id.tv_open,  "直接打开")
                    // Link rows never show download progress, so the bar is hidden here.
                    mHolder.setGone(R.id.progress_bar, true)
                    mHolder.getView<TextView>(R.id.tv_copy).setOnClickListener {
                        // The early return stops a rapid second tap from invoking the listener a
                        // second time.
                        if (DoubleCLickUtils.isFastDoubleClick(it)){
                            return@setOnClickListener
                        }
                        onClickCopyListener?.invoke(item)
                    }
                    mHolder.getView<TextView>(R.id.tv_open).setOnClickListener {
                        if (DoubleCLickUtils.isFastDoubleClick(it)){
                            return@setOnClickListener
                        }
                        onClickOpenListener?.invoke(item)
                    }

                }else{
                    mHolder.setText(R.id.tv_copy,  "下载视频")
                    mHolder.setText(R.id.tv_open,  "查看视频")
                    // In download mode the click target is the whole layout_copy container rather
                    // than tv_copy, and the progress bar's visibility is left as it was.
                    mHolder.getView<LinearLayout>(R.id.layout_copy).setOnClickListener {
                        if (DoubleCLickUtils.isFastDoubleClick(it)){
                            return@setOnClickListener
                        }
                        onClickDownloadListener?.invoke(item, mHolder)

                    }
                    mHolder.getView<TextView>(R.id.tv_open).setOnClickListener {
                        if (DoubleCLickUtils.isFastDoubleClick(it)){
                            return@setOnClickListener
                        }
                        onClickLookListener?.invoke(item)
                    }
                }
            }
        }
    }

    /**
     * A null or empty URL only shows a toast; any other URL starts DownloadFileUtil.downloadFile
     * and reports progress into the given holder.
     */
    private fun downloadVideo(item: StarReceiveMaterialModel, holder: BaseViewHolder){
        item?.let {
            if(item.url.isNullOrEmpty()){
                ToastUtils.normal("链接是空的")
                return
            }
            DownloadFileUtil.downloadFile(context, item.url!!, object : DownloadFileUtil.Companion.ProgressCallback {
                override fun onCurrentProgress(progress: Int, done: Boolean) {
                    // Progress callbacks are moved to the UI thread because they touch views. Each
                    // callback shows the bar, disables layout_copy so the row ignores further
                    // taps, and sets the current progress.
                    ThreadUtils.runOnUiThread {
                        holder.setGone(R.id.progress_bar, false)
                        holder.getView<LinearLayout>(R.id.layout_copy).isEnabled = false
                        LogUtil.e("请求下载进度：$progress")
                        holder.getView<ContentLoadingProgressBar>(R.id.progress_bar).progress = progress
                        // The success toast appears only when done is true and progress is exactly
                        // 100. For example, done with progress 99 shows nothing, and layout_copy
                        // stays disabled in both cases.
                        if (done && progress == 100) {
                            ToastUtils.normal("下载成功")
                            LogUtil.e("请求下载进度：$done")
                        }
                    }
                }
            })
        }

    }

    /**
     * Stores the position and rebinds all rows.
     */
    fun setSelectPosition(position: Int){
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView then reuses a holder
     * only for the same index, so a holder whose progress bar was shown or whose copy layout was
     * disabled is never bound to a different row.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Adds a 12dp gap below each item for vertically stacked rows.
     */
    inner class Dec: BaseRecyclerViewDec({ _, outRect ->
        outRect?.bottom = dpRight
    })
}
