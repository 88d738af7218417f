/*
 * Shows an app update prompt built from an AppVersionInfoV2 passed in the fragment arguments,
 * lists its update notes in a RecyclerView, and on tap downloads the new package while showing
 * progress. newInstance stores the info under the "versionInfo" key. initView binds the views and
 * reads the info back. initData applies the forced-update rule and fills the text and list, and
 * initAction wires the download and close buttons. The view fields and versionInfo are shared
 * across these steps, so initData and initAction depend on initView having run first.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.alralin.mvvm.adapter.home.VersionInfoAdapter
import com.alralin.mvvm.model.response.AppVersionInfoV2
import com.alralin.utils.IntentUtils
import com.melnerio.mhxq.R

/**
 *  版本更新对话框
 */
class AppVersionUpdateDialog : BaseDialogFragment() {
    private var versionInfo: AppVersionInfoV2? = null
    private var tvVersionCode : TextView? = null
    private var tvVersionContent : TextView? = null
    private var updateSeekBar : SeekBar? = null
    private var layoutVersionUpdate : LinearLayout? = null
    private var ivClose : ImageView? = null

    override fun initView(view: View) {
        initDataView(view)
        // Null if the argument is missing; every later read uses safe calls, so a null info still
        // gives a working, cancelable dialog.
        versionInfo = arguments?.getSerializable("versionInfo") as AppVersionInfoV2?
    }

    private fun initDataView(view: View?) {
        tvVersionCode = view?.findViewById(R.id.tv_version_code)
        tvVersionContent = view?.findViewById(R.id.tv_version_content)
        updateSeekBar = view?.findViewById(com.tb.mob.R.id.seekbar)
        layoutVersionUpdate = view?.findViewById(R.id.layout_version_update)
        ivClose = view?.findViewById(com.tb.mob.R.id.iv_close)
    }

    override fun initData() {

        // Only a value of exactly 1 forces the update: the dialog can't be cancelled and the close
        // icon is hidden. A value of 0, any other number, or a null info takes the else branch.
        if (versionInfo?.isForceUpdate == 1){
            dialog?.setCancelable(false)
            ivClose?.visibility = View.GONE
        }else{
            dialog?.setCancelable(true)
            ivClose?.visibility = View.VISIBLE
        }

        // With a null info the string concatenation yields "发现新版本 Vnull", since Kotlin turns null
        // into the text "null".
        tvVersionCode?.text = "发现新版本 V" + versionInfo?.version
        // A null updateContent hands null to the adapter rather than an empty list.
        val versionInfoAdapter = VersionInfoAdapter(versionInfo?.updateContent?.toMutableList())
        val lm = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.version_rv)?.layoutManager = lm
        requireView().findViewById<RecyclerView>(R.id.version_rv)?.adapter = versionInfoAdapter


    }

    override fun initAction() {
        updateSeekBar?.setOnTouchListener { view, motionEvent ->
            // 消费触摸事件，禁止用户拖动进度条
            true
        }
        //版本更新
        layoutVersionUpdate?.setOnClickListener {
            // The update button is swapped for the progress bar and percentage row before the
            // download starts, so the button can't be tapped a second time in this dialog.
            layoutVersionUpdate?.visibility = View.GONE
            updateSeekBar?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.update_txt_ll)?.visibility = View.VISIBLE
            // Each callback sets the bar to progress and the label to text such as "42%" through
            // post, which queues the change on the view's thread. When done is true the dialog
            // closes itself.
            IntentUtils.downloadFile(mContext,versionInfo?.url) { progress, done ->
                updateSeekBar?.progress = progress
                view?.findViewById<TextView>(R.id.update_txt)?.post{
                    view?.findViewById<TextView>(R.id.update_txt)?.text = "$progress%"
                }
                if (done){
                    dismissAllowingStateLoss()
                }
            }
        }
        ivClose?.setOnClickListener{
            dismissAllowingStateLoss()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_app_version_update
    }
    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    companion object {
        @JvmStatic
        fun newInstance(versionInfo: AppVersionInfoV2?): AppVersionUpdateDialog {
            val bundle = Bundle()
            bundle.putSerializable("versionInfo", versionInfo)
            return AppVersionUpdateDialog().apply {
                arguments = bundle
            }
        }
    }
}
