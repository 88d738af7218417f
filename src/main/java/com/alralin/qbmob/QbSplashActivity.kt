/*
 * Shows a full-screen splash ad from TbManager inside a container view, then opens
 * MhxqMainActivity and finishes. The ad's fail and dismiss callbacks and the activity's resume all
 * go through next(). The shared canJump flag makes a callback that arrives while the screen is
 * paused wait until it resumes.
 */
package com.alralin.qbmob

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout

import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.calrolix.lib_core.util.LogUtil
import com.alralin.MhxqMainActivity
import com.melnerio.mhxq.R
import com.tb.mob.TbManager
import com.tb.mob.config.TbSplashConfig

/**
 * The layout must contain a view with id splash_container, because loadSplash passes that view to
 * the ad SDK as its container.
 */
class QbSplashActivity : BaseConfigActivity() {


    /**
     * This is true only while the activity is resumed, and next() also uses it to remember that
     * one call has already happened.
     */
    private var canJump = false
    /**
     * The field is set in initView before loadSplash runs, so the builder gets the real container
     * and not null.
     */
    private var mSplashContainer: FrameLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_qb_splash
    }

    /**
     * With a null context no intent is started, and the call does nothing.
     */
    companion object {
        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context, QbSplashActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }


    /**
     * loadSplash must run after findViewById, or container(mSplashContainer) would receive null.
     */
    override fun initView() {
        setFullScreen()
        mSplashContainer = findViewById(R.id.splash_container)
        loadSplash()
    }

    override fun initData() {
        LogUtil.e("请求--趣变广告开屏--")

    }

    /**
     * On the first resume canJump is false, so next() only sets it. If onFail fired earlier during
     * initView, canJump is already true and this call goes straight to the main screen.
     */
    override fun onResume() {
        super.onResume()
        next()
        canJump = true
    }

    /**
     * Clearing the flag here means that onFail or onDismiss arriving while paused only sets
     * canJump to true. The next onResume then calls next() and jumps.
     */
    override fun onPause() {
        super.onPause()
        canJump = false
    }

    /**
     * A call with canJump false records that one call has happened and does not navigate. A call
     * with canJump true opens the main screen and finishes this one.
     */
    private fun next() {
        if (canJump) {
            //  跳转主页面
            MhxqMainActivity.start(this)
            finish()
        } else {
            canJump = true
        }
    }


    //加载开屏广告
    private fun loadSplash() {
        // The code id, channel number and channel version come from TbConfig and ChannelNumManage.
        // Only onFail and onDismiss move the flow forward, and the click, exposure and tick
        // callbacks are left empty.
        TbManager.loadSplash(
            TbSplashConfig.Builder()
                .codeId(TbConfig.splashCodeId)
                .channelNum(ChannelNumManage.channelNum)
                .channelVersion(ChannelNumManage.channelVersion)
                .container(mSplashContainer)
                .build(),
            this,
            object : TbManager.SplashLoadListener {
                override fun onFail(s: String) {
                    next()
                }

                override fun onDismiss() {
                    next()
                }

                override fun onClicked() {

                }

                override fun onExposure(eCPM: Int) {

                }

                override fun onTick(l: Long) {

                }

            }
        )
    }
}
