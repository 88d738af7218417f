/*
 * Drives the one-key login page that a logged-out user gets from tab 2 or tab 3 of the main
 * screen, using a SIM set on the OneKeyLoginManager singleton. setUp clears the SIM. Only tests
 * that call simCard() then hold a token the test server accepts. oneKeyPage() waits for the latest
 * Robolectric dialog to show and hands its decor view to find(), which locates the checkbox, the
 * login text or the other-ways link. The last test skips the SIM path: the mall's JavaScript
 * bridge reports an expired login, and the mall's own AppLoginDialog logs the user in.
 */
package com.alralin.mvvm.ui.login

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.alralin.mvvm.dialog.AppLoginDialog
import com.alralin.webview.WebWelfareMallActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.google.gson.JsonParser
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppTest
import java.net.URL

/**
 * The one-key login page (Shanyan stand-in) a logged-out user gets from VIP or 推广, its 其他方式 link, and the
 * welfare mall's own login dialog.
 */
@RunWith(RobolectricTestRunner::class)
class OneKeyLoginTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() {
        app.reset()
        // The manager is a singleton, so a SIM installed by an earlier test would otherwise still
        // be there for a test that expects none.
        OneKeyLoginManager.getInstance().setSimCard(null, null)
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /** A SIM with [phone], holding the token the carrier issued for it (the backend stand-in registers it). */
    private fun simCard(phone: String) {
        // The server answers with a JSON envelope whose data.token is the token it will later
        // accept for this phone. Parsing throws if either member is missing.
        val body = URL(app.server.url() + "__stub/onekey-token?phone=$phone").readText()
        val token = JsonParser.parseString(body).asJsonObject["data"].asJsonObject["token"].asString
        OneKeyLoginManager.getInstance().setSimCard(phone, token)
    }

    private fun oneKeyPage(): View {
        // The page is a dialog, not a started activity, so it is found through ShadowDialog rather
        // than app.nextStarted().
        app.waitUntil("the one-key page") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /**
     * Searches depth-first, the root before its children and children in index order. It returns
     * the first view matching p, or null when none does.
     */
    private fun find(v: View, p: (View) -> Boolean): View? {
        if (p(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }

    /** A token the backend refuses ends the page's loading and leaves the user logged out. */
    @Test
    fun aRefusedTokenEndsTheLoading() {
        // This token was never issued by the server, so the login request is refused.
        OneKeyLoginManager.getInstance().setSimCard("13911112222", "not-issued")
        val main = app.mainScreen()
        app.tapTab(main, 2)
        val page = oneKeyPage()
        (find(page) { it is CheckBox } as CheckBox).isChecked = true
        app.settle()
        find(page) { it is TextView && it.text.toString() == "本机号码一键登录" }!!.performClick()

        // The ProgressBar is captured once, and its visibility is then polled for up to 10 s; GONE
        // means loading ended.
        val loading = find(page) { it is ProgressBar }!!
        app.waitUntil("the loading to end", 10_000) { loading.visibility == View.GONE }
        assertTrue(UserInfoUtil.isNotLogin())
    }

    @Test
    fun aLoggedOutVipTapLogsInWithOneKey() {
        simCard("13911112222")
        val main = app.mainScreen()
        app.tapTab(main, 2)
        val page = oneKeyPage()
        (find(page) { it is CheckBox } as CheckBox).isChecked = true
        app.settle() // earlier tests' screens answer the logged-out tap too: their 403 logs out, before this login
        find(page) { it is TextView && it.text.toString() == "本机号码一键登录" }!!.performClick()

        // Login is detected by the stored phone becoming the SIM's number.
        app.waitUntil("the one-key login") { UserInfoUtil.getUserPhone() == "13911112222" }
        assertFalse(UserInfoUtil.isNotLogin())
        // The one-key page closes itself after a successful login.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun otherWaysOnTheOneKeyPageOpenTheLoginPage() {
        simCard("13800000000")
        val main = app.mainScreen()
        app.tapTab(main, 3)
        find(oneKeyPage()) { it.id == R.id.tv_other }!!.performClick()
        // Lets the click's activity start be recorded before nextStarted() reads it.
        app.idle()

        assertEquals(LoginActivity::class.java.name, app.nextStarted()!!.component!!.className)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** The mall's H5 reports the login expired; without SIM the mall shows AppLoginDialog, which logs in. */
    @Test
    fun theWelfareMallLogsInThroughItsOwnDialog() {
        // The mall screen is opened while logged in; logout() afterwards makes the expiry report
        // meet a logged-out user.
        app.login()
        WebWelfareMallActivity.start(app.mainScreen(), app.server.url() + "mall/index.html", "")
        val mall = app.open<WebWelfareMallActivity>(app.nextStarted()!!)
        UserInfoUtil.logout()
        val h5 = shadowOf(mall.findViewById<WebView>(R.id.webView)).getJavascriptInterface("android")
        // The bridge object's class is not visible to the test, so loginExpired(String) is called
        // by reflection, as the page's JavaScript would call it.
        h5.javaClass.getMethod("loginExpired", String::class.java).invoke(h5, "expired")
        app.idle()
        // single() fails the test if the mall shows no AppLoginDialog or more than one.
        val dialog = mall.supportFragmentManager.fragments.filterIsInstance<AppLoginDialog>().single()
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.et_zhanghao_phone).setText("13800000000")
        view.findViewById<EditText>(R.id.et_zhanghao_pwd).setText("demo1234")
        view.findViewById<View>(R.id.check_password).performClick()
        view.findViewById<View>(R.id.tv_zhanghao_login).performClick()

        // The dialog removing itself from the fragment manager marks the end of its login.
        app.waitUntil("the dialog's login") { !dialog.isAdded }
        assertTrue(!UserInfoUtil.isNotLogin())
        // The server answers this account's login with user id 100001.
        assertEquals("100001", UserInfoUtil.getUserId())
    }
}
