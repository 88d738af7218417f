package com.alralin.mvvm.dialog

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.viewmodel.repository.MhxqRepository
import com.alralin.mvvm.viewmodel.repository.MyRepository
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.melnerio.mhxq.R
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDeleteLoginNoticeDialogTest {
    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic
        fun start() {
            server.start(0)
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
        }
    }

    private fun login() = runBlocking {
        MhxqRepository().appLogin(AppLoginReq(phone = "13800000000", password = "demo1234")).data!!
    }

    /**
     * Logging in to an account pending deletion (userStatus 2) shows the notice; 取消注销 there undoes the
     * deletion on the server (the next login reads userStatus 0) and leaves the app logged out.
     */
    @Test
    fun cancelDeleteRestoresTheAccountAndLogsOut() {
        server.reset()
        LibCore.init(RuntimeEnvironment.getApplication())
        LocalCacheUtil.baseApiUrl = server.url()
        TokenUtils.saveToken(login().sessionId)
        runBlocking { MyRepository().deleteAccount() }
        // The login that LoginActivity answers with the notice: token and user saved.
        val pending = login()
        assertEquals(2, pending.userStatus)
        TokenUtils.saveToken(pending.sessionId)
        UserInfoUtil.saveUserLoginInfo(pending)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AccountDeleteLoginNoticeDialog.newInstance()
        dialog.showNow(activity.supportFragmentManager, "")
        dialog.requireView().findViewById<TextView>(R.id.tv_cancel_delete).performClick()
        for (i in 0 until 50) {
            if (!dialog.isAdded) break
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }

        assertTrue(UserInfoUtil.isNotLogin())
        assertEquals(0, login().userStatus)
    }
}
