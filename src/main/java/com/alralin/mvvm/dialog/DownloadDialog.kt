/*
 * Builds an app-update prompt as a centred dialog at 90% of screen width, showing the version and
 * update notes from a VersionInfo. Tapping the update text hides it, shows the progress bar and
 * starts downloading versionInfo.url through IntentUtils. Each progress callback moves the bar,
 * and the callback marked finished closes the dialog. All setup happens in the constructor, so
 * callers only construct the dialog and then call show().
 */
package com.alralin.mvvm.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.alralin.model.bean.respon.VersionInfo
import com.alralin.utils.IntentUtils
import com.melnerio.mhxq.R

class DownloadDialog(private val mContext: Context, activity: FragmentActivity, versionInfo: VersionInfo) {
    private val dialog: Dialog
    private val tvVersionContent : TextView
    private val tvVersionUpdate : TextView
    private val seekBar : SeekBar
    private val tvVersionCode: TextView
    private val homeActivity : Activity
    init {
        homeActivity = activity
        dialog = Dialog(mContext, R.style.custom_dialog_style)
        dialog.setContentView(R.layout.dl_download)

        tvVersionCode =  dialog.findViewById<TextView>(R.id.tv_version_code)
        tvVersionContent =  dialog.findViewById<TextView>(R.id.tv_version_content)
        tvVersionUpdate =  dialog.findViewById<TextView>(R.id.tv_version_update)
        seekBar =  dialog.findViewById<SeekBar>(R.id.seekbar)
        // The progress bar only reflects the download and cannot be dragged
        seekBar.setOnTouchListener { v, event -> true }


        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
        }
        val dm = mContext.applicationContext.resources.displayMetrics
        val screenWidth = dm.widthPixels
        if (window != null) {
            // The width is 90% of the screen in pixels, truncated to an int; on a 1080 px wide
            // screen that is 972 px. The height wraps the layout's content.
            window.setLayout((screenWidth * 0.9f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Any value other than 1 leaves the dialog cancelable, so only a forced update blocks
        // dismissal by back press.
        if(versionInfo.isForceUpdate == 1){//1强制更新0否
            dialog.setCancelable(false)
        }else{
            dialog.setCancelable(true)
        }

        tvVersionCode.text = versionInfo.version
        tvVersionContent.text = versionInfo.updateContent

        // Hiding the update text with GONE also stops it taking further clicks, so one dialog
        // starts only one download from this control.
        tvVersionUpdate.setOnClickListener { view ->
            tvVersionUpdate.visibility = View.GONE
            seekBar.visibility = View.VISIBLE
            IntentUtils.downloadFile(mContext, versionInfo.url, object : IntentUtils.DownloadProgressListener{
                override fun onDownLoading(progress: Int, finish: Boolean) {
                    seekBar.progress = progress
                    // The dialog closes only when the listener reports finish as true; a download
                    // that never reports it leaves a forced-update dialog open.
                    if (finish){
                        dialog.dismiss()
                    }
                }

            })
        }
    }

    fun show(){
        dialog.show()
    }
}
