package com.alralin.mvvm.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.SeekBar
import com.alralin.utils.IntentUtils
import com.alralin.utils.LogUtils
import com.melnerio.mhxq.R

/**
 * Shows a centred progress dialog whose seek bar can't be dragged, and starts downloading url as
 * soon as the object is constructed rather than when show is called. The download callback moves
 * the seek bar and closes the dialog once done reports true.
 */
class DownloadAppDialog(context: Context,url:String) {
    private lateinit var mContext: Context
    private lateinit var seekBar: SeekBar
    private lateinit var dialog: Dialog


    init {
        this.mContext=context
        dialog = Dialog(context, R.style.custom_dialog_style)
        dialog.setContentView(R.layout.dl_download_2)
        seekBar = dialog.findViewById(com.tb.mob.R.id.seekbar)
        seekBar.setOnTouchListener { view, motionEvent ->
            // 消费触摸事件，禁止用户拖动进度条
            true
        }

        val dialogWindow: Window? = dialog.window
        dialogWindow?.setGravity(Gravity.CENTER)
        val density = context.applicationContext.resources.displayMetrics
        val defaultWidth = density.widthPixels // 屏幕宽度（像素）
        val defaultHeight = density.heightPixels // 屏幕高度（像素）
        // Width is 90% of the screen width, so 1080 px gives 972 px; height wraps the layout.
        dialogWindow?.setLayout(
                (defaultWidth * 0.9f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // Cancelling only closes the dialog; the callback below still sets seekBar progress.
        dialog.setCancelable(true)

        seekBar.visibility = View.VISIBLE
        IntentUtils.downloadFile(mContext,url) { progress, done ->
            seekBar.progress = progress
            // Logs every progress step along with the done flag.
            LogUtils.d("by dev01. pogress:" + progress + ", done:" + done)
            if (done) {
                dialog.dismiss()
            }
        }
    }



    fun show(){
        dialog.show()
    }

}
