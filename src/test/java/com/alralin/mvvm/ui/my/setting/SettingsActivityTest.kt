/*
 * Drives the profile and settings screens of the 我的 tab under Robolectric against the AppTest
 * server, and asserts both what the screens show and what the server stores. Each test resets the
 * app and passes null SIM details to the one-key login manager; most then log in. Screens are
 * reached through fromMyTab or from, which tap a view and then build the activity that the tap
 * started. The main screen is created once per test and kept in main, so later fromMyTab calls tap
 * on the same tab. The stub helper reads the server over HTTP with a session id to check saved
 * state.
 */
package com.alralin.mvvm.ui.my.setting

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alralin.MhxqMainActivity
import com.alralin.mvvm.dialog.AccountDeleteLoginNoticeDialog
import com.alralin.mvvm.dialog.PhotoSelectDialog
import com.alralin.mvvm.dialog.my.AddressPickerDialog
import com.alralin.mvvm.dialog.my.BindWxAlipayDialog
import com.alralin.mvvm.dialog.my.ShowWxAlipayInfoDialog
import com.alipay.sdk.app.AuthTask
import com.alralin.mvvm.ui.login.LoginActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebOcrActivity
import com.calrolix.lib_core.dialog.CommonDarkNoticeDialog
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.google.gson.JsonObject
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Profile, settings (inviter, password, log out), delete account, all from the 我的 tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()
    }

    /**
     * Set on first use by fromMyTab, or directly in anInviterCanBeBoundOnce; JUnit makes a fresh
     * instance for each test, so it never carries over between tests.
     */
    private lateinit var main: MhxqMainActivity

    @Before
    fun setUp() {
        app.reset()
        OneKeyLoginManager.getInstance().setSimCard(null, null)
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /**
     * Sends a GET for path to the test server and parses the body as a JSON object; the sessionId
     * header carries whichever session the caller passes, so the same helper reads a given user's
     * data or makes a request outside any login.
     */
    private fun stub(path: String, sessionId: String = ""): JsonObject {
        val conn = URL(app.server.url() + path).openConnection() as HttpURLConnection
        conn.setRequestProperty("sessionId", sessionId)
        return JsonParser.parseString(conn.inputStream.reader().readText()).asJsonObject
    }

    private fun click(activity: Activity, id: Int) {
        // Consulted with null before every tap, so the double-click guard is in the same state for
        // each tap this helper makes.
        DoubleCLickUtils.isFastDoubleClick(null)
        activity.findViewById<View>(id).performClick()
        // Idles the app so the tap's effects, such as a started activity, are in place before the
        // caller looks.
        app.idle()
    }

    /** Logged in, on the 我的 tab, tapping the view [id] there; the screen it opens. */
    private fun <T : Activity> fromMyTab(id: Int): T {
        // Only the first call in a test builds the main screen and switches to tab 4; later calls
        // reuse that screen.
        if (!::main.isInitialized) {
            main = app.mainScreen()
            app.tapTab(main, 4)
        }
        click(main, id)
        // The !! fails the test if the tap started nothing; open then builds the started activity
        // as T.
        return app.open(app.nextStarted()!!)
    }

    private fun settings(): SettingsActivity = fromMyTab(R.id.iv_settings)

    private fun <T : Activity> from(activity: Activity, id: Int): T {
        click(activity, id)
        return app.open(app.nextStarted()!!)
    }

    /**
     * The last PhotoSelectDialog is taken because each row tap adds one, and the nickname and sex
     * rows both use this dialog type.
     */
    private fun photoDialog(page: PersonalInfoActivity) =
        page.supportFragmentManager.fragments.filterIsInstance<PhotoSelectDialog>().last().requireView()

    /** Nickname and sex through their dialogs, birthday through the date picker, then 保存: reopened, they come back. */
    @Test
    fun savedProfileFieldsComeBack() {
        app.login()
        val page = fromMyTab<PersonalInfoActivity>(R.id.iv_pic)
        click(page, R.id.layout_nickname)
        photoDialog(page).findViewById<EditText>(R.id.et_nickname).setText("追剧达人")
        photoDialog(page).findViewById<View>(R.id.tv_confirm).performClick()
        app.waitUntil("the nickname shown") { page.findViewById<TextView>(R.id.tv_nickname).text.toString() == "追剧达人" }
        click(page, R.id.layout_sex)
        photoDialog(page).findViewById<View>(R.id.tv_female).performClick()
        app.waitUntil("the sex shown") { page.findViewById<TextView>(R.id.tv_sex).text.toString() == "女" }
        // 保存 sends the sex the page's getUserInfo answer holds; that answer comes after the dialog already shows 女
        app.waitUntil("the profile reloaded") { ViewModelProvider(page).get(MhxqViewModel::class.java).getUserInfoResult.value?.gender == 2 }
        click(page, R.id.ll_birthday)
        val picker = ShadowDialog.getLatestDialog()
        // DatePicker months count from zero, so 4 is May; the page later reads back 1995-05-20.
        picker.findViewById<DatePicker>(R.id.date_picker).updateDate(1995, 4, 20)
        picker.findViewById<View>(R.id.tvConfirm).performClick()
        click(page, R.id.tv_save)
        app.waitUntil("the save") { ShadowToast.getTextOfLatestToast() == "修改成功" }

        // A second fromMyTab taps the avatar on the kept main screen again, which opens a fresh
        // profile page.
        val again = fromMyTab<PersonalInfoActivity>(R.id.iv_pic)
        // The birthday is the field awaited; once it has text, all three fields are read.
        app.waitUntil("the profile read back") { again.findViewById<TextView>(R.id.tv_birthday).text.isNotEmpty() }
        assertEquals("追剧达人", again.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals("女", again.findViewById<TextView>(R.id.tv_sex).text.toString())
        assertEquals("1995-05-20", again.findViewById<TextView>(R.id.tv_birthday).text.toString())
    }

    /** 地区 lists the provinces; a province, a city and an area picked in turn show on the row, and 保存 stores them with their region ids. */
    @Test
    fun aPickedAreaIsSavedWithItsRegionIds() {
        val user = app.login()
        val page = fromMyTab<PersonalInfoActivity>(R.id.iv_pic)
        // the page's profile answer sets the row again, so the pick comes after it
        app.waitUntil("the profile") { ViewModelProvider(page).get(MhxqViewModel::class.java).getUserInfoResult.value != null }
        click(page, R.id.ll_area)
        // single() fails if the area tap opened no picker, or more than one.
        val list = page.supportFragmentManager.fragments.filterIsInstance<AddressPickerDialog>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_data)
        for (name in listOf("广东省", "深圳市", "南山区")) {
            // row() is defined anew on each pass for the current name and searches only the
            // children the list has laid out, so the name must be on screen.
            fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { app.texts(it).contains(name) }
            // Each poll advances the main looper by 50 ms, so the list for the next level, loaded
            // after the previous pick, can be posted and laid out.
            app.waitUntil("$name listed") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); row() != null }
            app.tap(row()!!)
        }
        // The row joins the three picks with single spaces.
        assertEquals("广东省 深圳市 南山区", page.findViewById<TextView>(R.id.tv_area).text.toString())
        click(page, R.id.tv_save)
        app.waitUntil("the save") { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // Reads the stored profile from the server with the user's session, so the check covers
        // what 保存 sent and not only what the page shows.
        val saved = stub("applet/system/type/getUserInfo", user.sessionId!!)["data"].asJsonObject
        // Names and ids are compared as strings in one list, so a failure shows all six values at
        // once.
        assertEquals(listOf("广东省", "深圳市", "南山区", "44", "4403", "440305"),
            listOf("province", "city", "area", "regionOneId", "regionTwoId", "regionThreeId").map { saved[it].asString })

        val again = fromMyTab<PersonalInfoActivity>(R.id.iv_pic)
        app.waitUntil("the area read back") { again.findViewById<TextView>(R.id.tv_area).text.toString() == "广东省 深圳市 南山区" }
    }

    /** 绑定支付宝 with the user's authorisation binds the account; the row then says 已绑定 and shows it. */
    @Test
    fun anAuthorisedAlipayAccountIsBoundAndShown() {
        app.login()
        val page = fromMyTab<PersonalInfoActivity>(R.id.iv_pic)
        // the row answers a tap only once the bind status has come
        app.waitUntil("the bind dialog") {
            // Each poll taps again and then checks for the dialog, so the loop ends on the first
            // tap that takes effect.
            click(page, R.id.layout_bind_alipay)
            page.supportFragmentManager.fragments.any { it is BindWxAlipayDialog }
        }
        val bind = page.supportFragmentManager.fragments.filterIsInstance<BindWxAlipayDialog>().single()
        // Queues the answer for the next authorisation; the nickname asserted below, 支付宝用户4321,
        // ends in the same digits.
        AuthTask.answerNextAuthForTest("auth4321")
        DoubleCLickUtils.isFastDoubleClick(null)
        bind.requireView().findViewById<View>(R.id.tv_save).performClick()
        app.waitUntil("the binding") { page.findViewById<TextView>(R.id.tv_alipay_status).text.toString() == "已绑定" }
        assertTrue(ShadowToast.showedToast("绑定成功"))

        click(page, R.id.layout_bind_alipay)
        // Once the account is bound, the same row opens the info dialog instead of the bind
        // dialog, and single() fails if it does not.
        val info = page.supportFragmentManager.fragments.filterIsInstance<ShowWxAlipayInfoDialog>().single()
        assertEquals("支付宝用户4321", info.requireView().findViewById<TextView>(R.id.tv_nickname).text.toString())
    }

    /** Real-name: the profile row opens the OCR page with the vendor's credentials; the vendor's success verifies the user. */
    @Test
    fun theOcrVendorsSuccessVerifiesTheUser() {
        val user = app.login()
        val page = fromMyTab<PersonalInfoActivity>(R.id.iv_pic)
        // Declared outside the wait, so the intent that the polling tap found is kept for opening
        // after the loop.
        var next: android.content.Intent? = null
        // the row answers a tap only once the bind status and the tries left have come
        app.waitUntil("the OCR page") {
            click(page, R.id.layout_real_name)
            next = app.nextStarted()
            next != null
        }
        // Camera, audio and storage permissions are granted before the OCR screen is built, so it
        // finds them granted when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val ocr = app.open<WebOcrActivity>(next!!)
        val web = ocr.findViewById<WebView>(R.id.webView)
        // Waits until the web view has loaded an address that contains the expected configId.
        app.waitUntil("the vendor's page") { shadowOf(web).lastLoadedUrl?.contains("configId=ocr-100001") == true }

        // the vendor's page ends on its result address, as the page itself would navigate
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://ocr.vendor/done?resultCode=10000&bytedToken=tok1")
        // The OCR screen finishing is the sign that it has handled the result.
        app.waitUntil("the saved result") { ocr.isFinishing }
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast())
        // isRealName is read back from the server as 1, which shows that the verification was
        // stored and not only announced.
        assertEquals(1, stub("applet/user/alipay/system/authorizationInfo", user.sessionId!!)["data"].asJsonObject["isRealName"].asInt)
    }

    /** Two different passwords are refused before any request; matching ones change it and log out. */
    @Test
    fun aNewPasswordNeedsTwoMatchingEntries() {
        app.login()
        // settings() goes through the 我的 tab, and the password row then opens PasswordActivity.
        val page = from<PasswordActivity>(settings(), R.id.ll_password)
        click(page, R.id.tv_get_code)
        app.waitUntil("the SMS code sent") { ShadowToast.getTextOfLatestToast() == "获取验证码成功" }
        // The code is fetched from the server's __stub/sms endpoint for this phone, so the code
        // typed is the one just sent.
        page.findViewById<EditText>(R.id.et_code).setText(stub("__stub/sms?phone=13800000000")["data"].asString)
        page.findViewById<EditText>(R.id.et_pwd).setText("newpass88")
        // Differs from et_pwd only in its last digits, 88 against 89.
        page.findViewById<EditText>(R.id.et_pwd_2).setText("newpass89")
        click(page, R.id.tv_ok)
        // Read straight after the tap with no wait: the mismatch toast is already the latest
        // toast.
        assertEquals("两次密码不同，请确认", ShadowToast.getTextOfLatestToast())

        page.findViewById<EditText>(R.id.et_pwd_2).setText("newpass88")
        click(page, R.id.tv_ok)
        // A successful change logs the user out locally, so isNotLogin serves as the completion
        // signal.
        app.waitUntil("the change") { UserInfoUtil.isNotLogin() }
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast())
        // A server login with the new password answers code 200, which shows the change was
        // stored.
        assertEquals(200, stub("applet/app/user/register_or_login?phone=13800000000&password=newpass88")["code"].asInt)
    }

    /** A friend's code binds; back on settings the row shows it and no longer opens the inviter page. */
    @Test
    fun anInviterCanBeBoundOnce() {
        // Creates a second user through one-click login with a token from __stub/onekey-token;
        // that user's inviteCode is the friend's code.
        val token = stub("__stub/onekey-token?phone=13900002222")["data"].asJsonObject["token"].asString
        val friendCode = stub("applet/app/user/one_click_login?token=$token")["data"].asJsonObject["inviteCode"].asString
        // The test user logs in after the friend, so the app holds the test user's session.
        val session = app.login().sessionId!!
        main = app.mainScreen()
        app.tapTab(main, 4)
        click(main, R.id.iv_settings)
        // SettingsActivity is built through its controller rather than through from, so the test
        // can pause and resume it around the inviter page.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, app.nextStarted()!!).setup()
        val settings = controller.get()
        app.idle()
        val page = from<InviterActivity>(settings, R.id.ll_yaoqingren)
        // Paused while the inviter page is in front and resumed after that page finishes, as
        // happens when leaving settings and coming back; the inviter text is awaited only after
        // the resume.
        controller.pause()
        page.findViewById<EditText>(R.id.et_inviter_code).setText(friendCode)
        click(page, R.id.tv_inviter_bind)
        app.waitUntil("the binding") { page.isFinishing }
        controller.resume()
        app.waitUntil("the inviter shown") { settings.findViewById<TextView>(R.id.tv_yaoqingren).text.toString() == friendCode }

        // With an inviter bound, the row is no longer clickable, so the inviter page cannot be
        // opened again.
        assertFalse(settings.findViewById<View>(R.id.ll_yaoqingren).isClickable)
        // Binding the same code again straight on the server is refused with the 已绑定邀请人 message.
        val again = stub("applet/mine/index/bindInvitationCode?invitationCode=$friendCode", session)
        assertEquals("已绑定邀请人", again["msg"].asString)
    }

    /** 退出登录 ends the session on the server and returns to the main screen logged out. */
    @Test
    fun logOutReturnsToTheMainScreenLoggedOut() {
        val session = app.login().sessionId!!
        click(settings(), R.id.ll_logout)
        app.waitUntil("the logout") { UserInfoUtil.isNotLogin() }

        // Drains every started intent into class names, and !! fails on an intent without a
        // component; the list is also the assertion message, so a failure shows what did start.
        val started = generateSequence { app.nextStarted() }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), MhxqMainActivity::class.java.name in started)
        // The old session now answers code 403, which shows the server ended it and not only the
        // app.
        assertEquals(403, stub("applet/system/type/getUserInfo", session)["code"].asInt)
    }

    /**
     * 注销 in two steps and a confirm puts the account in pending deletion and logs out; the next login shows the
     * notice, whose 取消注销 restores the account (and leaves the app logged out).
     */
    @Test
    fun aDeletedAccountOffersToCancelAtTheNextLogin() {
        app.login()
        val step1 = from<DeleteAccountActivity>(settings(), R.id.ll_delete_account)
        // Step 1's agree opens step 2, while step 2's agree opens the confirm dialog instead.
        val step2 = from<DeleteAccountStep2Activity>(step1, R.id.tv_agree)
        click(step2, R.id.tv_agree)
        val confirm = step2.supportFragmentManager.fragments.filterIsInstance<CommonDarkNoticeDialog>().single()
        // btn_right confirms the deletion.
        confirm.requireView().findViewById<View>(R.id.btn_right).performClick()
        app.waitUntil("the deletion") { UserInfoUtil.isNotLogin() }
        assertTrue(ShadowToast.showedToast("申请注销成功"))
        // logging out starts the main screen anew; a logged-out VIP tap there opens the login page
        val restarted = generateSequence { app.nextStarted() }.last { it.component!!.className == MhxqMainActivity::class.java.name }
        app.tapTab(app.open(restarted), 2)
        val login = app.open<LoginActivity>(app.nextStarted()!!)
        click(login, R.id.tv_password_login)
        login.findViewById<EditText>(R.id.et_phone_num).setText("13800000000")
        login.findViewById<EditText>(R.id.et_password).setText("demo1234")
        click(login, R.id.iv_check_agreement)
        app.settle() // the restarted main screen's requests get 403, which logs out: before this login, not after it
        click(login, R.id.tv_login)
        app.waitUntil("the notice") { login.supportFragmentManager.fragments.any { it is AccountDeleteLoginNoticeDialog } }
        val notice = login.supportFragmentManager.fragments.filterIsInstance<AccountDeleteLoginNoticeDialog>().single()
        // tv_cancel_delete cancels the pending deletion; the wait below ends when the notice is
        // removed.
        notice.requireView().findViewById<View>(R.id.tv_cancel_delete).performClick()
        app.waitUntil("the cancel") { !notice.isAdded }

        assertTrue(UserInfoUtil.isNotLogin())
        // A fresh server login must report userStatus 0 for this account after the cancel.
        assertEquals(0, stub("applet/app/user/register_or_login?phone=13800000000&password=demo1234")["data"]
            .asJsonObject["userStatus"].asInt)
    }
}
