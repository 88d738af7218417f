/*
 * Drives the bank-card, withdraw, reward-log and liked-playlet screens of a logged-in user, and
 * checks results both on screen and by querying the test server directly. setUp resets the shared
 * AppTest and keeps the login's sessionId. connect() sends that id as a header, so call(), sms()
 * and serverCards() see the same user's data the app sees. Some tests prepare state over HTTP
 * first (a bound card, an Alipay account, withdrawals, likes) and then open a screen. Others drive
 * the UI and confirm the outcome on the server. Screens that must be revisited are built through
 * an ActivityController, so that pause().resume() can be called on them before waiting for the
 * refreshed content.
 */
package com.alralin.mvvm.ui.my

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.my.BindBankCardAdapter
import com.alralin.mvvm.dialog.my.BindBankCardTypeDialog
import com.alralin.mvvm.dialog.my.BindBankMethodDialog
import com.alralin.mvvm.dialog.my.OneKeyBindBankDialog
import com.alralin.mvvm.ui.my.activity.MyPlayletLikeActivity
import com.alralin.mvvm.ui.my.bank.AddBankCardActivity
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.my.wallet.WalletCenterActivity
import com.alralin.mvvm.ui.withdraw.BalanceWithdrawActivity2
import com.alralin.mvvm.ui.withdraw.BindAlipayActivity
import com.alralin.mvvm.ui.withdraw.RewardLogActivity
import com.alralin.mvvm.ui.withdraw.WithdrawLogActivity
import com.alralin.webview.WebRechargeActivity
import com.calrolix.lib_core.dialog.CommonDarkNoticeDialog
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The bank-card list (add a card, one-key binding, unbind), the withdraw screens MyMoneyJobsTest leaves
 * (freeze note, Alipay binding, withdraw and reward logs) and the liked playlets, against the backend stand-in.
 * The card list and the reward log are entered from the wallet center, the wallet and the likes from 我的.
 */
@RunWith(RobolectricTestRunner::class)
class MyCardsAndLikesTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()
    }

    /**
     * The session of the user that setUp logged in, sent with every direct request so the server
     * answers for that same user.
     */
    private var session: String? = null

    @Before
    fun setUp() {
        app.reset()
        session = app.login().sessionId
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /** Waits up to 30 s (CI runs slower) for an answer the app gets asynchronously. */
    private fun waitFor(what: String, done: () -> Boolean) = app.waitUntil(what, 30_000, done)

    /**
     * Returns the connection without reading it; callers read responseCode or inputStream. A JSON
     * body, when given, is written with doOutput on and a JSON content type, which also sends the
     * request.
     */
    private fun connect(method: String, path: String, json: String? = null): HttpURLConnection {
        val c = URL(app.server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("sessionId", session)
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        return c
    }

    /**
     * Yields the data member of the server's envelope. HttpURLConnection throws when inputStream
     * is read on an error status, so a failed call fails the test.
     */
    private fun call(method: String, path: String, json: String? = null): JsonElement =
        JsonParser.parseString(connect(method, path, json).inputStream.bufferedReader().readText()).asJsonObject.get("data")

    /** The SMS code the stand-in sent to [phone], or null when none was sent. */
    private fun sms(phone: String): String? {
        val c = connect("GET", "__stub/sms?phone=$phone")
        // A non-200 answer counts as "no code sent" instead of failing, so a test can assert that
        // no SMS went out.
        if (c.responseCode != 200) return null
        val data = JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject.get("data")
        // A missing or JSON-null data member both mean no code.
        return if (data == null || data.isJsonNull) null else data.asString
    }

    private fun serverCards() = call("GET", "applet/user/bankInfo/list").asJsonArray.map { it.asJsonObject }

    private fun bindCardOnServer(cardNo: String, bank: String, phone: String) {
        // Binds a card without the UI in two steps, as the form does. pre/add returns a unique
        // code, and add confirms it together with the SMS code the server sent to phone.
        val unique = call("POST", "applet/user/bankInfo/pre/add",
            """{"cardNo":"$cardNo","userName":"演示用户","idNumber":"110101199001011234","backName":"$bank","phone":"$phone","cardType":1}""").asString
        call("GET", "applet/user/bankInfo/add?uniqueCode=$unique&smsCode=${sms(phone)}")
    }

    /**
     * singleOrNull gives null both when there is no such dialog and when there are several, and
     * callers then fail on !!.
     */
    private inline fun <reified T> dialog(a: FragmentActivity): T? = a.supportFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

    /**
     * Opens the most recently started intent as activity T; it fails if nothing was started.
     */
    private fun <T : Activity> started(): T = app.open(app.nextStarted()!!)

    /** Taps the row [id] of 我的's category view (钱包, 收藏, 点赞). */
    private fun tapOnMyTab(id: Int) {
        val main = app.mainScreen()
        app.tapTab(main, 4)
        // Tab 4 is 我的, and the row is looked up inside its MyFragmentDark view.
        app.tap(main.supportFragmentManager.fragments.filterIsInstance<MyFragmentDark>().single().requireView().findViewById(id))
    }

    /** The card list as the wallet center's bank-card entry opens it (its controller, to come back to it). */
    private fun cardList(): ActivityController<BindBankCardListActivity> {
        tapOnMyTab(R.id.layout_wallet)
        val wallet = started<WalletCenterActivity>()
        app.tap(wallet.findViewById(R.id.layout_bank_card))
        // The list is built through Robolectric directly, rather than app.open, so the test keeps
        // the controller and can pause and resume the screen later.
        return Robolectric.buildActivity(BindBankCardListActivity::class.java, app.nextStarted()!!).setup().also { app.idle() }
    }

    private fun listed(cards: BindBankCardListActivity): List<String> =
        (cards.findViewById<RecyclerView>(R.id.rv_data).adapter as BindBankCardAdapter).data.map { it.backName ?: "" }

    /** The list footer's add entry and the method dialog's choice [option]. */
    private fun chooseBindMethod(cards: BindBankCardListActivity, option: Int) {
        val adapter = cards.findViewById<RecyclerView>(R.id.rv_data).adapter as BindBankCardAdapter
        // The add entry is the first child of the adapter's footer.
        app.tap(adapter.footerLayout!!.getChildAt(0))
        app.tap(dialog<BindBankMethodDialog>(cards)!!.requireView().findViewById(option))
    }

    @Test
    fun cardAddedOnTheFormIsStoredAndListed() {
        val cards = cardList()
        chooseBindMethod(cards.get(), R.id.tv_normal_bind)
        val add = started<AddBankCardActivity>()
        add.findViewById<EditText>(R.id.et_bank_num).setText("6222020200005678")
        add.findViewById<EditText>(R.id.et_bank_name).setText("建设银行")
        app.tap(add.findViewById(R.id.et_bank_card_type))
        val types = dialog<BindBankCardTypeDialog>(add)!!.requireView().findViewById<RecyclerView>(R.id.rv_data)
        // The card types load asynchronously. Row 0 exists only once they arrive, and it is the
        // type shown afterwards as 储蓄卡.
        waitFor("the card types") { types.findViewHolderForAdapterPosition(0) != null }
        app.tap(types.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("储蓄卡", add.findViewById<TextView>(R.id.et_bank_card_type).text.toString())
        add.findViewById<EditText>(R.id.et_real_name).setText("演示用户")
        add.findViewById<EditText>(R.id.et_id_num).setText("110101199001011234")
        add.findViewById<EditText>(R.id.et_phone).setText("13900000001")
        app.tap(add.findViewById(R.id.iv_signing_check))
        app.tap(add.findViewById(R.id.tv_get_verification_code))
        // the form keeps the server's binding code from this answer and sends it with the SMS code
        waitFor("the SMS code") { ShadowToast.getTextOfLatestToast() == "获取验证码成功" && sms("13900000001") != null }
        add.findViewById<EditText>(R.id.et_phone_code).setText(sms("13900000001"))
        app.tap(add.findViewById(R.id.tv_confirm))
        // The form finishes itself once the server accepts the binding.
        waitFor("the card bound") { add.isFinishing }
        // The server masks all but the last four digits: 6222020200005678 is listed as "**** ****
        // **** 5678". single() also requires exactly one stored card.
        assertEquals("**** **** **** 5678", serverCards().single().get("cardNo").asString)

        // Pausing and resuming the list screen is what makes it pick up the new card, which the
        // test then waits for.
        cards.pause().resume()
        waitFor("the card listed") { listed(cards.get()) == listOf("建设银行") }
    }

    @Test
    fun cardFormWithoutCardNumberAsksForItAndSendsNothing() {
        val main = app.mainScreen()
        // The form is opened directly with every field except the card number.
        AddBankCardActivity.start(main)
        val add = started<AddBankCardActivity>()
        add.findViewById<EditText>(R.id.et_bank_name).setText("建设银行")
        add.findViewById<EditText>(R.id.et_real_name).setText("演示用户")
        add.findViewById<EditText>(R.id.et_id_num).setText("110101199001011234")
        add.findViewById<EditText>(R.id.et_phone).setText("13900000001")
        app.tap(add.findViewById(R.id.tv_get_verification_code))
        // The missing number is reported with a toast as soon as the code is requested.
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast())
        app.settle() // its answer, if any, handled
        // No SMS code and no card on the server show that the request never reached it.
        assertNull(sms("13900000001"))
        assertTrue(serverCards().isEmpty())
    }

    @Test
    fun oneKeyBindingOpensTheContractPageTheServerHandsOut() {
        val cards = cardList()
        chooseBindMethod(cards.get(), R.id.tv_one_key_bind)
        val oneKey = dialog<OneKeyBindBankDialog>(cards.get())!!.requireView()
        oneKey.findViewById<EditText>(R.id.et_real_name).setText("演示用户")
        oneKey.findViewById<EditText>(R.id.et_id_num).setText("110101199001011234")
        oneKey.findViewById<EditText>(R.id.et_phone).setText("13900000001")
        app.tap(oneKey.findViewById(R.id.tv_confirm))
        var page: android.content.Intent? = null
        // page keeps the first intent that nextStarted() returns, so later polls cannot replace
        // it.
        waitFor("the contract page") { page = page ?: app.nextStarted(); page != null }
        assertEquals(WebRechargeActivity::class.java.name, page!!.component!!.className)
        val url = page!!.getStringExtra("data")!!
        // The contract URL points at the test server with fixed txn_type and version parameters;
        // the URL is the assertion message.
        assertTrue(url, url.startsWith(app.server.url() + "bf/contract?txn_type=82&version=4.0.0.0&token="))
        // The token in the URL must be exactly 16 digits, followed directly by send_time.
        assertTrue(url, Regex("token=\\d{16}&send_time=").containsMatchIn(url))
        val web = app.open<WebRechargeActivity>(page!!)
        assertTrue(app.shows(web, "绑卡"))
    }

    @Test
    fun unboundCardLeavesTheServerAndTheList() {
        // The card exists on the server before the list opens, so it appears in the first load.
        bindCardOnServer("6222020200001234", "工商银行", "13900000000")
        val cards = cardList()
        val list = cards.get().findViewById<RecyclerView>(R.id.rv_data)
        waitFor("the card") { list.findViewHolderForAdapterPosition(0)?.itemView?.let { app.texts(it) }?.contains("工商银行") == true }
        app.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.tv_unbind))
        // btn_right of the confirmation dialog confirms the unbind.
        app.tap(dialog<CommonDarkNoticeDialog>(cards.get())!!.requireView().findViewById(R.id.btn_right))
        // Both the server and the displayed list must end up empty.
        waitFor("the card gone") { serverCards().isEmpty() && listed(cards.get()).isEmpty() }
    }

    @Test
    fun alipayBoundFromTheWithdrawScreenAfterTheNameIsGiven() {
        val main = app.mainScreen()
        BalanceWithdrawActivity2.start(main)
        val withdraw = Robolectric.buildActivity(BalanceWithdrawActivity2::class.java, app.nextStarted()!!).setup()
        // The user starts without a bound Alipay account.
        waitFor("no account yet") { app.shows(withdraw.get(), "您还未绑定支付宝") }
        app.tap(withdraw.get().findViewById(R.id.ll_withdraw_method))
        val bind = started<BindAlipayActivity>()
        bind.findViewById<EditText>(R.id.et_aliCount).setText("13800000000")
        app.tap(bind.findViewById(R.id.tv_confirm))
        // Confirming with only the account filled in is refused with this toast, before any code
        // is requested.
        assertEquals("请输入支付宝实名认证的姓名", ShadowToast.getTextOfLatestToast())

        bind.findViewById<EditText>(R.id.et_realName).setText("演示用户")
        bind.findViewById<EditText>(R.id.et_phone).setText("13800000000") // prefilled only once 我的 has stored the user
        app.tap(bind.findViewById(R.id.tv_get_code))
        waitFor("the SMS code") { sms("13800000000") != null }
        bind.findViewById<EditText>(R.id.et_code).setText(sms("13800000000"))
        app.tap(bind.findViewById(R.id.tv_confirm))
        waitFor("the account bound") { bind.isFinishing }
        // The bound account is stored as the alipay member of getUserInfo.
        assertEquals("13800000000", call("GET", "applet/system/type/getUserInfo").asJsonObject.get("alipay").asString)
        withdraw.pause().resume()
        // After resuming, the screen shows the account (it contains "138") instead of the unbound
        // note.
        waitFor("the bound account") { app.shows(withdraw.get(), "138") && !app.shows(withdraw.get(), "您还未绑定支付宝") }
    }

    @Test
    fun withdrawLogListsEachRequest() {
        // The Alipay account is bound over HTTP. run first asks the server to send a code, then
        // reads it, so the code exists before the URL is built. The name is URL-encoded because it
        // is not ASCII.
        call("POST", "applet/app/user/update/alipay?aliAccount=13800000000&realName=" +
            URLEncoder.encode("演示用户", "UTF-8") + "&code=" + run {
                call("GET", "applet/app/user/send_code?phone=13800000000")
                sms("13800000000")
            })
        // Two withdrawal requests, of 10 and 5, are made before the log screen opens.
        for (money in listOf("10", "5")) call("POST", "applet/mine/recommendation/task/withdrawal",
            """{"money":"$money","balanceType":1,"withdrawType":1,"cashType":1}""")
        val main = app.mainScreen()
        BalanceWithdrawActivity2.start(main)
        val withdraw = started<BalanceWithdrawActivity2>()
        app.tap(withdraw.findViewById(R.id.tv_withdraw_log))
        val log = started<WithdrawLogActivity>()
        waitFor("both requests") { app.shows(log, "申请提现金额：10元") && app.shows(log, "申请提现金额：5元") }
        // For the 5 request, the fee is 0.25 and 4.75 is paid out, which is 5% off. The request is
        // still 审核中.
        assertTrue(app.shows(log, "手续费：0.25元") && app.shows(log, "4.75元") && app.shows(log, "审核中"))
    }

    @Test
    fun rewardLogFromTheWalletListsTheRewards() {
        tapOnMyTab(R.id.layout_wallet)
        val wallet = started<WalletCenterActivity>()
        app.tap(wallet.findViewById(R.id.layout_freeze_reword))
        val log = started<RewardLogActivity>()
        waitFor("the rewards") { app.shows(log, "邀请好友奖励") && app.shows(log, "好友充值分成") }
        // 10.5元 is one of the reward amounts the server returns.
        assertTrue(app.shows(log, "10.5元"))
    }

    @Test
    fun likedPlayletsAreListed() {
        // Two playlets are liked through two different endpoints, and the list must show both.
        call("GET", "applet/drama/operation?id=1001&type=1")
        call("POST", "applet/armadillo/playlet/action/record/add",
            """{"action":1,"playletId":2003,"playletName":"星河万里","num":1,"total":40}""")
        tapOnMyTab(R.id.layout_zan)
        val likes = started<MyPlayletLikeActivity>()
        waitFor("both liked playlets") { app.shows(likes, "霸总的契约新娘") && app.shows(likes, "星河万里") }
        // A playlet the user did not like must not be listed.
        assertFalse(app.shows(likes, "重生之千金归来"))
    }
}
