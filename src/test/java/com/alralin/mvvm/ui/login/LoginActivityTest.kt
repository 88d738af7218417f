/*
 * Drives LoginActivity as MhxqMainActivity opens it for a logged-out user, against AppTest's
 * server. Every test reaches the page through openLoginPage and ends through tapLogin, which waits
 * for one of two outcomes: the page finishing after a success, or a toast after a refusal.
 * requestSmsCode reads the image code and the SMS code back from the server's __stub endpoints, so
 * the SMS tests type the real codes. Results are checked through UserInfoUtil and TokenUtils, and
 * through direct requests that carry a chosen sessionId.
 */
package com.alralin.mvvm.ui.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alralin.MhxqMainActivity
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL

/**
 * The login page as the app opens it for a logged-out user on a phone without SIM data (the one-key page can't
 * open, so the main screen falls back to LoginActivity); the seed's account is 13800000000 / demo1234.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() {
        app.reset()
        // With no SIM data the one-key page fails, which is the path described in the class
        // comment.
        OneKeyLoginManager.getInstance().setSimCard(null, null)
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /** A logged-out tap on the VIP tab: the one-key page fails without SIM and the main screen opens LoginActivity. */
    private fun openLoginPage(main: MhxqMainActivity = app.mainScreen()): LoginActivity {
        // Tab 2 is the VIP tab, and a logged-out tap on it starts the login.
        app.tapTab(main, 2)
        val next = app.nextStarted()!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        return app.open(next)
    }

    private fun tapLogin(page: LoginActivity) {
        // Screens of earlier tests answer the logged-out tap too; their requests' 403 logs out, which must come before this login.
        app.settle()
        DoubleCLickUtils.isFastDoubleClick(null)
        // Cleared so the wait below sees only this login's toast.
        ShadowToast.reset()
        page.findViewById<TextView>(R.id.tv_login).performClick()
        // Either outcome ends the wait, and callers tell the two apart afterwards.
        app.waitUntil("the login answer") { page.isFinishing || ShadowToast.getLatestToast() != null }
    }

    private fun loginWithPassword(page: LoginActivity, phone: String, password: String) {
        // Switches the page to password mode before the fields are filled.
        page.findViewById<TextView>(R.id.tv_password_login).performClick()
        page.findViewById<EditText>(R.id.et_phone_num).setText(phone)
        page.findViewById<EditText>(R.id.et_password).setText(password)
        // Ticks the agreement box, which every login path here does before tapping login.
        page.findViewById<View>(R.id.iv_check_agreement).performClick()
        tapLogin(page)
    }

    /**
     * Sends the given sessionId, empty by default, and parses the body without checking the
     * status.
     */
    private fun stub(path: String, sessionId: String = ""): JsonObject {
        val conn = URL(app.server.url() + path).openConnection() as HttpURLConnection
        conn.setRequestProperty("sessionId", sessionId)
        return JsonParser.parseString(conn.inputStream.reader().readText()).asJsonObject
    }

    @Test
    fun aPasswordLoginStoresTheSessionAndCloses() {
        val page = openLoginPage()
        loginWithPassword(page, "13800000000", "demo1234")

        assertTrue(page.isFinishing)
        assertEquals("100001", UserInfoUtil.getUserId())
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheMessageTheCodeShows() {
        val page = openLoginPage()
        loginWithPassword(page, "13800000000", "wrong-password")

        assertFalse(page.isFinishing)
        assertTrue(UserInfoUtil.isNotLogin())
        // The same message is expected for a wrong password and a wrong SMS code.
        assertEquals("当前账号异常,请联系管理员.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyPhoneIsCaughtBeforeAnyRequest() {
        val page = openLoginPage()
        page.findViewById<TextView>(R.id.tv_phonecode_login).performClick()
        // With the phone field left empty, the tap shows the toast before any request is made.
        page.findViewById<TextView>(R.id.tv_getPhoneCode).performClick()

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
    }

    /** Types [phone], the image code shown and asks for the SMS code; the code the phone received. */
    private fun requestSmsCode(page: LoginActivity, phone: String): String {
        page.findViewById<EditText>(R.id.et_phone_num).setText(phone)
        var imageCode: String? = null
        app.waitUntil("the image code drawn") {
            // Polls the captcha endpoint until it answers 200, which is when the page has an image
            // code.
            imageCode = stub("__stub/captcha").takeIf { it["code"].asInt == 200 }?.get("data")?.asString
            imageCode != null
        }
        page.findViewById<EditText>(R.id.et_img_code).setText(imageCode)
        page.findViewById<TextView>(R.id.tv_getPhoneCode).performClick()
        app.waitUntil("the SMS code sent") { ShadowToast.getTextOfLatestToast() == "获取验证码成功" }
        // Cleared so later waits do not see the success toast.
        ShadowToast.reset()
        return stub("__stub/sms?phone=$phone")["data"].asString
    }

    /** Image code → SMS code sent; a code other than the one sent is refused and nobody is logged in. */
    @Test
    fun aWrongSmsCodeIsRefusedWithTheMessageTheCodeShows() {
        val page = openLoginPage()
        page.findViewById<TextView>(R.id.tv_phonecode_login).performClick()
        val sent = requestSmsCode(page, "13800000000")

        // Any code except the one sent: 111111 when the sent code is 000000, otherwise 000000.
        page.findViewById<EditText>(R.id.et_phone_code).setText(if (sent == "000000") "111111" else "000000")
        page.findViewById<View>(R.id.iv_check_agreement).performClick()
        tapLogin(page)

        assertFalse(page.isFinishing)
        assertTrue(UserInfoUtil.isNotLogin())
        assertEquals("当前账号异常,请联系管理员.", ShadowToast.getTextOfLatestToast())
    }

    /**
     * 注册 with the seed user's invite code, a new phone, a password and the SMS code: the new user is logged in, bound
     * to the inviter, and after logging out logs in with that password.
     */
    @Test
    fun aUserRegisteredOnTheLoginPageLogsInWithTheirPassword() {
        val main = app.mainScreen()
        val page = openLoginPage(main)
        page.findViewById<TextView>(R.id.tv_register).performClick()
        page.findViewById<EditText>(R.id.et_invite_code).setText("DEMO01")
        page.findViewById<EditText>(R.id.et_password_set).setText("new-pass1")
        page.findViewById<EditText>(R.id.et_phone_code).setText(requestSmsCode(page, "13900001111"))
        page.findViewById<View>(R.id.iv_check_agreement).performClick()
        tapLogin(page)

        assertTrue(page.isFinishing)
        val registered = UserInfoUtil.getUserId()
        // Asks the server, with the new session, which invite code the user is bound to.
        assertEquals("DEMO01", stub("applet/mine/index/get/invitation/code", TokenUtils.getToken())["data"].asString)
        UserInfoUtil.logout()
        Thread.sleep(1000) // the main screen opens the login at most once a second
        // Uses the same main screen, whose login is opened at most once a second.
        loginWithPassword(openLoginPage(main), "13900001111", "new-pass1")
        assertEquals(registered, UserInfoUtil.getUserId())
    }

    /** Each login opens one session: the app keeps the second, and the first no longer answers. */
    @Test
    fun loggingInTwiceKeepsOneSession() {
        val main = app.mainScreen()
        loginWithPassword(openLoginPage(main), "13800000000", "demo1234")
        val first = TokenUtils.getToken()
        UserInfoUtil.logout()
        Thread.sleep(1000) // the main screen opens the login at most once a second
        loginWithPassword(openLoginPage(main), "13800000000", "demo1234")
        val second = TokenUtils.getToken()

        assertNotEquals(first, second)
        // The stored session id must be the second token.
        assertEquals(second, UserInfoUtil.getSessionId())
        assertEquals(200, stub("applet/system/type/getUserInfo", second)["code"].asInt)
        // The first session now answers 403.
        assertEquals(403, stub("applet/system/type/getUserInfo", first)["code"].asInt)
    }

    /** From the 我的 tab's logged-out block to the login page and back: the tab shows the user. */
    @Test
    fun aLoginFromTheMyTabShowsTheUsersName() {
        // A controller of its own lets the test move the main screen to the background and back.
        val controller = Robolectric.buildActivity(MhxqMainActivity::class.java).setup()
        val main = controller.get()
        app.idle()
        // Tab 4 is 我的, where the logged-out block shows.
        app.tapTab(main, 4)
        main.findViewById<View>(R.id.layout_logout).performClick()
        app.idle()
        val page = app.open<LoginActivity>(app.nextStarted()!!)
        // The main screen is paused and stopped while the login page is in front, as Android does.
        controller.pause().stop()
        loginWithPassword(page, "13800000000", "demo1234")
        // Restarting and resuming lets the tab refresh with the logged-in user.
        controller.restart().resume()

        app.waitUntil("the name on 我的") { main.findViewById<TextView>(R.id.tv_name).text.toString() == "演示用户" }
        assertEquals(View.GONE, main.findViewById<View>(R.id.layout_logout).visibility)
    }
}
