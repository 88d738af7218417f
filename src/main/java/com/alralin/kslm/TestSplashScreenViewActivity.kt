/*
 * Opens the main screen from initView and then finishes, so this activity never stays on the back
 * stack and its layout is shown at most briefly.
 */
package com.alralin.kslm

import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.alralin.MhxqMainActivity
import com.melnerio.mhxq.R

/**
 * The Kuaishou splash-screen test entry. The Kuaishou ad SDK here is a stand-in without splash
 * ads, so the screen goes straight on to the main screen.
 */
class TestSplashScreenViewActivity : BaseConfigActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_test_splash_screen_view
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        MhxqMainActivity.start(this)
        // Because it finishes right after starting the main screen, Back from the main screen does
        // not return here.
        finish()
    }

    override fun initData() {
    }
}
