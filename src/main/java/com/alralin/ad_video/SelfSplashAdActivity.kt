/*
 * Full-screen activity that shows SelfAdDialog at once. When that dialog reports dismissal, it
 * opens the main screen and finishes.
 */
package com.alralin.ad_video

import android.content.Context
import android.content.Intent
import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.alralin.MhxqMainActivity
import com.alralin.mvvm.dialog.SelfAdDialog
import com.melnerio.mhxq.R

/**
 * The self-hosted splash ad: shows the app's own ad (SelfAdDialog) and opens the main screen when
 * it is closed.
 */
class SelfSplashAdActivity : BaseConfigActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_self_splash_ad
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        setFullScreen()
        val selfAdDialog = SelfAdDialog.newInstance()
        // Set before showNow so the callback is in place by the time the dialog can be dismissed.
        selfAdDialog.dialogDismiss = {
            MhxqMainActivity.start(this)
            finish()
        }
        // showNow commits the fragment transaction synchronously, so the dialog is added before
        // initView returns.
        selfAdDialog.showNow(supportFragmentManager, "")
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context?.startActivity(Intent(context, SelfSplashAdActivity::class.java))
        }
    }
}
