/*
 * Shows a full-screen splash ad at launch and then opens MhxqMainActivity. onCreate builds the ad
 * client. Each onResume then either goes straight to the main screen or requests an ad. A loaded
 * ad's view fills mSplashContainer. A skip, the end of the countdown, a load error and a load
 * timeout all end in goToMainActivity. The flag mForceGoMain is the state these paths share: once
 * it is set by onStop, or by a splash time less than an hour old, every later resume skips the ad.
 */
package com.alralin.business.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.calrolix.lib_core.storage.UserInfoUtil
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.alralin.AdSDKHelper
import com.alralin.MhxqMainActivity
import com.alralin.contants.MyContants
import com.alralin.utils.UI2Utils
import com.melnerio.mhxq.R
import java.lang.ref.WeakReference

class SplashActivity : AppCompatActivity() {
    private var mCodeId: String = MyContants.SplashVideoId // Splash广告位id

    /**
     * Once true, it stays true for this instance, because onResume ORs it with the one-hour check
     * and onStop only sets it.
     */
    private var mForceGoMain = false

    private lateinit var mTTAdNative: TTAdNative
    private lateinit var mSplashContainer : FrameLayout
    /**
     * This is assigned only in onSplashAdLoad, and it is lateinit, so reading it before an ad has
     * loaded throws.
     */
    private  lateinit var mSplashAd : TTSplashAd

    companion object{
        const val TAG = "SplashActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        mSplashContainer = findViewById<FrameLayout>(R.id.splash_container)
        // Both AdSDKHelper.get() and createAdNative must return non-null here, because the !!
        // turns a null into a NullPointerException inside onCreate.
        mTTAdNative = AdSDKHelper.get()?.createAdNative(this)!!
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }


    /**
     * This runs on every resume until onStop has set mForceGoMain; after that a resume goes
     * straight to the main screen.
     */
    override fun onResume() {
        // 距离上次开屏广告不足一小时，则直接跳转到主页
        val lastSplashAdTime = UserInfoUtil.getSplashAdTime()
        val nowTime = System.currentTimeMillis()
        val oneHour = 60L * 60L * 1000L

        // Example: if getSplashAdTime gives a time 30 minutes back, the gap is 1,800,000 ms, which
        // is under 3,600,000 ms, so the main screen opens; at two hours back an ad is requested.
        mForceGoMain = mForceGoMain || nowTime - lastSplashAdTime < oneHour
        if (mForceGoMain) {
            goToMainActivity()
        } else {
            loadSplashAd()
        }

        super.onResume()
    }


    override fun onStop() {
        super.onStop()
        // Leaving the screen, for example to an ad's landing page or to the background, means the
        // next onResume opens the main screen instead of requesting a second splash ad.
        mForceGoMain = true
    }

    private fun goToMainActivity() {
        val intent = Intent(this, MhxqMainActivity::class.java)
        startActivity(intent)
        // The ad view is detached from the container before finish() ends this activity.
        mSplashContainer.removeAllViews()

        finish()
    }

    private fun loadSplashAd() {
        //计算expressView宽度,将像素转换为DP
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        // The express size is given in dp and the image size in px, so the screen width and height
        // are read in both units, with the height converted by px2dip.
        val screenWidth: Float = UI2Utils.getScreenWidthDp(this)
        val realWidth: Int = UI2Utils.getScreenWidthInPx(this)
        val height: Int = UI2Utils.getScreenHeight(this)
        val realHeight: Float = UI2Utils.px2dip(this, height)

        //创建AdSlot对象，设置广告请求相关参数
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(mCodeId) //广告位id
            .setExpressViewAcceptedSize(screenWidth, realHeight) //期望模板广告view的size,单位dp
            .setImageAcceptedSize(realWidth, height) //期望图片广告的size,单位px
            .build()
        //请求广告，超时时间3000ms
        mTTAdNative.loadSplashAd(adSlot, AllSplashAdListener(), 3000)


    }

    // 开屏广告加载回调
    inner class AllSplashAdListener : TTAdNative.SplashAdListener {
        /**
         * An error or a timeout leaves the splash at once rather than waiting for an ad that will
         * not show.
         */
        override fun onError(code: Int, message: String?) {
            goToMainActivity()
        }

        override fun onTimeout() {
            goToMainActivity()
        }

        override fun onSplashAdLoad(ad: TTSplashAd) {
            // The ad is stored first so its view and interaction listener can be attached. After
            // this, only the listener's skip and countdown-end callbacks, or onStop followed by a
            // resume, lead to the main screen.
            mSplashAd = ad

            //获取SplashView并添加到容器
            mSplashContainer.addView(mSplashAd.getSplashView())


            mSplashAd.setSplashInteractionListener(SplashAdListener(this@SplashActivity))

        }

    }

    // 开屏广告监听
    inner class  SplashAdListener(activity: Activity?): TTSplashAd.AdInteractionListener {
        var mContextRef: WeakReference<Activity> = WeakReference<Activity>(activity)
        private val  mIsSplashClickEye : Boolean = false
        /**
         * A click only logs here. If the ad opens another screen, onStop sets mForceGoMain and the
         * next resume goes to the main screen.
         */
        override fun onAdClicked(view: View?, type: Int) {
            Log.d(TAG, "by dev01. onAdClicked");

        }

        override fun onAdShow(view: View?, type: Int) {
            Log.d(TAG, "by dev01. onAdShow");
        }

        /**
         * Skip and countdown end (onAdTimeOver) are the ad events in this listener that leave the
         * splash, and both run goToMainActivity.
         */
        override fun onAdSkip() {
            Log.d(TAG, "by dev01. onAdSkip");
            goToMainActivity()
        }

        override fun onAdTimeOver() {
            Log.d(TAG, "by dev01. onAdTimeOver");
            goToMainActivity()
        }

    }

    //下载监听
    inner class SplashDownloadListener : TTAppDownloadListener {
        //避免重复通知
        private var hasShow = false

        override fun onIdle() {}

        override fun onDownloadActive(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            if (!hasShow) {
                Log.d(TAG, "下载中...")
                hasShow = true
            }
        }

        override fun onDownloadPaused(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            Log.d(TAG, "下载暂停...")
        }

        override fun onDownloadFailed(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            Log.d(TAG, "下载失败...")
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
            Log.d(TAG, "下载完成...")
        }

        override fun onInstalled(fileName: String, appName: String) {
            Log.d(TAG, "安装完成...")
        }
    }

    // OpenInstall 唤醒回调
    var wakeUpAdapter: AppWakeUpAdapter = object : AppWakeUpAdapter() {
        override fun onWakeUp(appData: AppData?) {
        }
    }
}
