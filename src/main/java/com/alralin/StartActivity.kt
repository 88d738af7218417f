/*
 * Launcher screen built on BaseMvvmFoStartActivity. It installs the androidx splash screen, keeps
 * it up while this activity lives, opens MhxqMainActivity and finishes within onCreate. A later
 * intent delivered to a running instance is passed to wakeUpAdapter, which parses the OpenInstall
 * wake-up data and stores the drama id and invite code in UserInfoUtil. The privacy dialog,
 * initOnCreate and the wake-up adapter follow the same steps as in SplashJudgeActivity: the
 * "Local_Cache" is_first_install flag, then SDK init, then OpenInstall, then the main screen.
 * countDownCoroutines launches a flow in a caller-chosen scope and calls back when it completes.
 */
package com.alralin

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.calrolix.lib_core.base.activity.BaseMvvmFoStartActivity
import com.calrolix.lib_core.storage.MMKVUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.alralin.ad_video.MhxqSplashVideoActivity
import com.alralin.app.InitApplication
import com.alralin.helper.GsonHelper
import com.alralin.mvvm.dialog.PrivacyAgreementDialog
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * 启动页
 */
class StartActivity : BaseMvvmFoStartActivity<MhxqViewModel>() {

    /**
     * The keep condition always returns true, so the system splash stays visible until the finish
     * at the end of this method. The user therefore goes straight from the splash to
     * MhxqMainActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashScreen = installSplashScreen()
        setContentView(com.melnerio.mhxq.R.layout.activity_start)
        splashScreen.setKeepOnScreenCondition { true }
        MhxqMainActivity.start(this)
        val extras = intent?.extras
        extras?.let { extra ->
            val pageType = extra.getString("pagetype")
            val id = extra.getString("id")
            val ext = extra.getString("ext")
            LogUtil.d("pageType")
        }
        // Runs whether or not the intent carried extras.
        finish()
    }

    var job: Job? = null


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes the new intent, since getIntent still returns the one that launched this
        // activity.
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun showPrivacyAgreementDialog() {
        val mmkvUtil = MMKVUtil.getInstance("Local_Cache")
        // A missing flag counts as a first install. Only the agree path writes false, so a refusal
        // closes the activity and the dialog returns on the next launch.
        if (mmkvUtil.getBoolean("is_first_install", true)) {
            val newInstance = PrivacyAgreementDialog.newInstance()
            newInstance.showNow(supportFragmentManager, "")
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


     /**
      * The OpenInstall setup and wake-up registration finish before goMainActivity moves on and
      * finishes this activity.
      */
     internal  fun initOnCreate() {
        OpenInstall.init(this)
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
        goMainActivity()
    }


    private fun goSplashAdActivity() {
        MhxqSplashVideoActivity.start(this)
        finish()
    }


    private fun goMainActivity() {
        MhxqMainActivity.start(this)
        finish()
    }


    override fun initObserver() {
        mViewModel.run {



        }

    }

    /**
     * onFinish is called from onCompletion, so it runs whether the flow ends normally, fails, or
     * is cancelled through the returned Job. The default GlobalScope does not tie that Job to this
     * activity's lifecycle.
     */
    fun countDownCoroutines(onFinish: () -> Unit, scope: CoroutineScope = GlobalScope): Job {
        return flow<Int> {
        }
            .flowOn(Dispatchers.Default)
            .onCompletion {
                onFinish.invoke()
            }
            .onEach {
            }
            .flowOn(Dispatchers.Main)
            .launchIn(scope)
    }

    /**
     * Stores the parsed drama id as a Long and the invite code in UserInfoUtil. When GsonHelper
     * returns null for the bound data, it only logs that data.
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
