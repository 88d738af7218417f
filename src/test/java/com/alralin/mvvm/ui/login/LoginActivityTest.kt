package com.alralin.mvvm.ui.login

import android.widget.EditText
import android.widget.TextView
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.storage.UserInfoUtil
import com.melnerio.mhxq.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** J2: logging in on the login page (the seed's account 13800000000 / demo1234). */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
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

    @Before
    fun setUp() {
        server.reset()
        LocalCacheUtil.baseApiUrl = server.url()
        // each test is a new visit: the app ignores a second tap on the same button within 2 s, across screens
        DoubleCLickUtils.isFastDoubleClick(null)
    }

    private fun loginWithPassword(phone: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.tv_password_login).performClick()
        activity.findViewById<EditText>(R.id.et_phone_num).setText(phone)
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        activity.findViewById<android.view.View>(R.id.iv_check_agreement).performClick()
        activity.findViewById<TextView>(R.id.tv_login).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun aPasswordLoginStoresTheSessionAndCloses() {
        val activity = loginWithPassword("13800000000", "demo1234")

        assertTrue(activity.isFinishing)
        assertFalse(UserInfoUtil.isNotLogin())
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheMessageTheCodeShows() {
        val activity = loginWithPassword("13800000000", "wrong-password")

        assertFalse(activity.isFinishing)
        assertTrue(UserInfoUtil.isNotLogin())
        assertEquals("当前账号异常,请联系管理员.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyPhoneIsCaughtBeforeAnyRequest() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.tv_phonecode_login).performClick()
        activity.findViewById<TextView>(R.id.tv_getPhoneCode).performClick()

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
    }
}
