/*
 * Shows the splash ad full screen in the layout's container and listens on the app-wide bus. The
 * SplashAdVideoEvent posted there starts the main screen. The listener stays registered from
 * initView until onDestroy.
 */
package com.alralin.ylh

import android.widget.FrameLayout
import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.alralin.MhxqMainActivity
import com.alralin.ad_video.YlhSplashVideoUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.SplashAdVideoEvent
import com.melnerio.mhxq.R

/**
 * Splash-ad screen: shows the YLH splash ad in its container and opens the main screen once the
 * ad is over (SplashAdVideoEvent).
 */
class SplashActivity : BaseConfigActivity() {

    /**
     * Finishing after starting the main screen keeps back from returning to the splash.
     */
    private val busListener = IBusListener { event ->
        if (event is SplashAdVideoEvent) {
            MhxqMainActivity.start(this)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ylh_splash
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        setFullScreen()
        // The listener is registered before the ad load starts, so an event posted during loading
        // is still heard.
        Bus.getInstance().addListener(busListener)
        YlhSplashVideoUtil.loadSplashVideo(this, findViewById<FrameLayout>(R.id.splash_container))
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Removing the listener keeps the bus from holding on to this destroyed activity.
        Bus.getInstance().removeListener(busListener)
        super.onDestroy()
    }

}
