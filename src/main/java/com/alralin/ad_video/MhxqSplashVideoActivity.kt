/*
 * Full-screen splash activity that registers for SplashAdVideoEvent, then starts the CSJ splash
 * load into its container. Any such event, whatever its flag, opens the main screen and closes
 * this one.
 */
package com.alralin.ad_video

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.alralin.MhxqMainActivity
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.SplashAdVideoEvent
import com.melnerio.mhxq.R

/**
 * Splash-ad screen: shows the CSJ splash ad in its container and opens the main screen once the
 * ad is over (SplashAdVideoEvent).
 */
class MhxqSplashVideoActivity : BaseConfigActivity() {

    private val busListener = IBusListener { event ->
        if (event is SplashAdVideoEvent) {
            MhxqMainActivity.start(this)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mhxq_splash_video
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        setFullScreen()
        // The listener is added before the load so that an event sent as soon as loading ends is
        // not missed.
        Bus.getInstance().addListener(busListener)
        CsjSplashVideoUtil.loadSplashVideo(this, findViewById<FrameLayout>(R.id.splash_container))
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Removed here so the process-wide bus stops holding and calling this finished activity.
        Bus.getInstance().removeListener(busListener)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, MhxqSplashVideoActivity::class.java))
        }
    }
}
