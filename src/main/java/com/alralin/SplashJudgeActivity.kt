/*
 * Entry screen that holds startup until the privacy agreement is accepted, then moves on to the
 * next screen. Each onResume reads the is_first_install flag from the "Local_Cache" MMKV store. On
 * a first install it shows PrivacyAgreementDialog. Agreeing saves the flag, runs
 * InitApplication.initSdk and calls initOnCreate, and disagreeing closes the activity.
 * initOnCreate sets up OpenInstall, registers wakeUpAdapter to store the drama id and invite code
 * from the wake-up data in UserInfoUtil, then opens MhxqMainActivity. onAdPlatformReceived
 * separately maps an ad configuration to a splash screen.
 */
package com.alralin

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calrolix.lib_core.storage.MMKVUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.alralin.ad_video.MhxqSplashVideoActivity
import com.alralin.ad_video.SelfSplashAdActivity
import com.alralin.app.InitApplication
import com.alralin.helper.GsonHelper
import com.alralin.kslm.TestSplashScreenViewActivity
import com.alralin.mvvm.dialog.PrivacyAgreementDialog
import com.alralin.qbmob.QbSplashActivity
import com.alralin.ylh.SplashActivity

class SplashJudgeActivity : FragmentActivity(), AdConfigManager.AdConfigCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.melnerio.mhxq.R.layout.activity_splash_judge)
    }

    override fun onResume() {
        super.onResume()
        // The privacy check runs in onResume, after onCreate has set the layout, and not in
        // onCreate itself.
        showPrivacyAgreementDialog()
    }

    /**
     * Every branch starts the next screen and then finishes this one, so the back stack never
     * returns here.
     */
    override fun onAdPlatformReceived(
        advertiserType: Int,
        advertisingName: String,
        advertising: Int,
    ) {
//        type=0 不开屏，4=自有开屏

        when (advertiserType) {
            0 -> {
                MhxqMainActivity.start(this)
                finish()
            }
            4 -> {
                SelfSplashAdActivity.start(this)
                finish()
            }
            3 -> {
                QbSplashActivity.start(this)
                finish()
            }
            else -> {
                // Reached for any advertiserType other than 0, 3 or 4. For example, type 2 with
                // advertising 5 falls to the last branch and opens the ylh SplashActivity, the
                // same screen as advertising 3.
                when (advertising) {
                    1 -> {
                        startActivity(Intent(this, com.alralin.business.splash.SplashActivity::class.java))
                        finish()
                    }
                    2 -> {
                        startActivity(Intent(this, TestSplashScreenViewActivity::class.java))
                        finish()
                    }
                    3 -> {
                        startActivity(Intent(this, SplashActivity::class.java))
                        finish()
                    }
                    else -> {
                        startActivity(Intent(this, SplashActivity::class.java))
                        finish()
                    }
                }
            }
        }

    }

    /**
     * OpenInstall.init runs before getWakeUp registers the adapter for the intent that launched
     * this activity. Only after that does goMainActivity start the main screen and finish this
     * one.
     */
    internal  fun initOnCreate() {
        OpenInstall.init(this)
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
        goMainActivity()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Uses the delivered intent rather than getIntent, because super.onNewIntent does not
        // replace the activity's stored intent.
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
    }

    override fun onPause() {
        super.onPause()
    }

    private fun showPrivacyAgreementDialog() {
        val mmkvUtil = MMKVUtil.getInstance("Local_Cache")
        // The default of true means a missing key counts as a first install. Only agreeing clears
        // the flag, so after a refusal the dialog appears again on the next launch.
        if (mmkvUtil.getBoolean("is_first_install", true)) {
            val newInstance = PrivacyAgreementDialog.newInstance()
            newInstance.showNow(supportFragmentManager, "")
            // The order matters: the flag is saved, then SDKs are initialised, then initOnCreate
            // runs, so OpenInstall and the main screen start after initSdk.
            newInstance.agreeAgreement = {
                mmkvUtil.putBoolean("is_first_install", false)
                InitApplication.initSdk()
                initOnCreate()
            }

            newInstance.disAgreeAgreement = {
                finish()
            }
        } else {
            initOnCreate()
        }
    }

    private fun goSelfAd() {
        SelfSplashAdActivity.start(this)
        finish()
    }

    private fun goMainActivity() {
        MhxqMainActivity.start(this)
        finish()
    }

    private fun goSplashAdActivity() {
        MhxqSplashVideoActivity.start(this)
        finish()
    }

    /**
     * Parses the bound wake-up data with GsonHelper. When parsing yields null, nothing is stored.
     * Otherwise the drama id is stored as a Long through dramaIdToLong, the invite code is stored
     * as well, and the stored invite is read back for the log.
     */
    private val wakeUpAdapter: AppWakeUpAdapter = object : AppWakeUpAdapter() {
        override fun onWakeUp(appData: AppData) {
            val channelCode = appData.getChannel()
            val bindData = appData.getData()

            val oneAppSplashData = GsonHelper.getInstance().getOneInstallBeanFromJson(bindData)

            LogUtil.e("请求唤醒参数--SplashJudgeActivityV2 : wakeupData = $bindData")

            if (oneAppSplashData != null) {

                LogUtil.e("请求唤醒参数--getWakeUp: $oneAppSplashData")
                UserInfoUtil.setOpenInstallDid(oneAppSplashData.dramaIdToLong)

                UserInfoUtil.setOpenInstallInvite(oneAppSplashData.inviteCode)

                LogUtil.e("请求唤醒参数--getWakeUp: invite: ${UserInfoUtil.getOpenInstallInvite()}")

            }
        }
    }
}
