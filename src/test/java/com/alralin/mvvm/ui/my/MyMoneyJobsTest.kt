/*
 * Covers the 我的 area's money and list screens for a logged-in user: orders with pay and refund,
 * invite, gold recharge, the wallet and its bean log, collections, signing a bound bank card and
 * withdrawing. Each test reaches its screen through the 我的 tab, an ARouter path or a start()
 * helper. It then waits on displayed text, or polls server state through call(). call() sends the
 * session id from setUp and returns the data member of the JSON envelope. Where the UI flow itself
 * isn't under test, state is prepared over HTTP first: an Alipay account, a bound card, a
 * collection. orderStatus() reads an order's state back from the server.
 */
package com.alralin.mvvm.ui.my

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alralin.mvvm.dialog.RefundApplyDialog
import com.alralin.mvvm.dialog.my.BankCardSignCodeDialog
import com.alralin.mvvm.dialog.my.BankCardSignMethodDialog
import com.alralin.mvvm.ui.my.activity.MyPlayletCollectActivity
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.my.invite.InviteFriendActivity
import com.alralin.mvvm.ui.my.wallet.JdBalanceLogActivity
import com.alralin.mvvm.ui.my.wallet.WalletCenterActivity
import com.alralin.mvvm.ui.order.OrderCenterActivity
import com.alralin.mvvm.ui.withdraw.BalanceWithdrawActivity2
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The 我的 area's money and list screens against the backend stand-in: orders, invite, the wallet and
 * its withdraw and the collections from the 我的 tab, gold recharge behind its ARouter route, and the
 * bank-card list by its own start().
 */
@RunWith(RobolectricTestRunner::class)
class MyMoneyJobsTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()
    }

    /**
     * Session of the user logged in by setUp; every direct request carries it so the server
     * answers for that user.
     */
    private var session: String? = null

    @Before
    fun setUp() {
        app.reset()
        session = app.login().sessionId
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /**
     * Sends an optional JSON body and returns the data member of the answer. Reading inputStream
     * throws on an error status, so a refused call fails the test.
     */
    private fun call(method: String, path: String, json: String? = null): JsonElement {
        val c = URL(app.server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("sessionId", session)
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject.get("data")
    }

    /**
     * asString fails when the server has no code for phone, so this is only called after a code
     * was requested.
     */
    private fun sms(phone: String) = call("GET", "__stub/sms?phone=$phone").asString

    private fun <T : Activity> started(): T = app.open(app.nextStarted()!!)

    /** Taps the row [id] of 我的's category view (钱包, 收藏, 点赞). */
    private fun tapOnMyTab(id: Int) {
        val main = app.mainScreen()
        app.tapTab(main, 4)
        app.tap(main.supportFragmentManager.fragments.filterIsInstance<MyFragmentDark>().single().requireView().findViewById(id))
    }

    @Test
    fun orderCenterFromMyTabRefundChangesTheOrderState() {
        val main = app.mainScreen()
        app.tapTab(main, 4)
        app.tap(main.findViewById(R.id.layout_my_order))
        val orders = started<OrderCenterActivity>()
        val list = orders.findViewById<RecyclerView>(R.id.rv_order_list)
        // Waiting for at least three items and then asserting exactly three makes an extra order
        // fail the test instead of passing early.
        app.waitUntil("the orders") { list.adapter!!.itemCount >= 3 }
        assertEquals(3, list.adapter!!.itemCount)
        // The unpaid copyright order goes to Alipay, whose stand-in answers unpaid: the order stays unpaid.
        app.waitUntil("the unpaid order") { list.findViewHolderForAdapterPosition(1) != null }
        app.tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.tv_pay))
        app.settle() // its answer, if any, handled
        // The row-1 order is checked on the server as orderId 2; status 0 means it is still unpaid
        // after the tap.
        assertEquals(0, orderStatus(2))

        // A RecyclerView has view holders only for rows it has laid out, so row 2 is scrolled to
        // before it is looked up.
        list.scrollToPosition(2)
        app.waitUntil("the oldest order") { list.findViewHolderForAdapterPosition(2) != null }

        // The oldest order is a paid copyright order: its refund asks for a reason first.
        app.tap(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.tv_refund))
        val dialog = orders.supportFragmentManager.fragments.filterIsInstance<RefundApplyDialog>().single()
        // Confirming without a reason must leave order 1 at status 1.
        app.tap(dialog.requireView().findViewById(R.id.tv_confirm))
        assertEquals(1, orderStatus(1))
        dialog.requireView().findViewById<EditText>(R.id.et_reason).setText("不想要了")
        app.tap(dialog.requireView().findViewById(R.id.tv_confirm))
        // With a reason, the refund moves order 1 to status 4, and the list reloads with the same
        // three orders.
        app.waitUntil("the refund") { orderStatus(1) == 4 }
        app.waitUntil("the list reloaded") { list.adapter!!.itemCount == 3 }
        list.scrollToPosition(2)
        app.waitUntil("the refunding order") {
            // The refunding order shows its progress view once reloaded.
            list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<View>(R.id.tv_progress)?.visibility == View.VISIBLE
        }
    }

    /**
     * Reads only page 1; single() fails if orderId is not on it or appears twice.
     */
    private fun orderStatus(orderId: Int): Int =
        call("GET", "applet/order/all/page/list?pageNum=1").asJsonObject.getAsJsonArray("list")
            .map { it.asJsonObject }.single { it.get("orderId").asInt == orderId }.get("orderStatus").asInt

    @Test
    fun inviteFromMyTabShowsTheUsersCode() {
        val main = app.mainScreen()
        app.tapTab(main, 4)
        // This id comes from the R class of the com.dalvoza.star package.
        app.tap(main.findViewById(com.dalvoza.star.R.id.layout_invite))
        val invite = started<InviteFriendActivity>()
        app.waitUntil("the invite code") { app.shows(invite, "DEMO01") }
    }

    @Test
    fun goldRechargeRouteListsThePackages() {
        val main = app.mainScreen()
        // The screen is opened by its ARouter path rather than a start() helper.
        ARouter.getInstance().build("/recharge/gold").navigation(main)
        val recharge = started<RechargeActivity>()
        try {
            app.waitUntil("the gold packages") { app.shows(recharge, "￥6") && app.shows(recharge, "￥18") }
        } catch (e: IllegalStateException) {
            throw AssertionError("gold recharge shows " + app.texts(recharge.window.decorView), e)
        }
    }

    @Test
    fun walletFromMyTabShowsTheBalanceAndTheBeanLog() {
        tapOnMyTab(R.id.layout_wallet)
        val wallet = started<WalletCenterActivity>()
        // 30.5 is the balance the server holds for this user.
        app.waitUntil("the balance") { app.shows(wallet, "30.5") }
        app.tap(wallet.findViewById(R.id.layout_jd_coin))
        val log = started<JdBalanceLogActivity>()
        app.waitUntil("the bean lines") { app.shows(log, "签到奖励") && app.shows(log, "观看奖励") }
    }

    @Test
    fun collectedDramasAreListed() {
        // A record with action 2 on playlet 1003 is what the collection list should show.
        call("POST", "applet/armadillo/playlet/action/record/add",
            """{"action":2,"playletId":1003,"playletName":"长安夜行","num":1,"total":40}""")
        tapOnMyTab(R.id.layout_collect)
        val collect = started<MyPlayletCollectActivity>()
        app.waitUntil("the collected drama") { app.shows(collect, "长安夜行") }
    }

    @Test
    fun bankCardListSignsABoundCard() {
        // Binds a card in two steps: pre/add returns a unique code, and add confirms it with the
        // SMS code sent to 13900000000.
        val unique = call("POST", "applet/user/bankInfo/pre/add",
            """{"cardNo":"6222020200001234","userName":"演示用户","idNumber":"110101199001011234","backName":"工商银行","phone":"13900000000","cardType":1}""").asString
        call("GET", "applet/user/bankInfo/add?uniqueCode=$unique&smsCode=${sms("13900000000")}")
        val main = app.mainScreen()
        BindBankCardListActivity.start(main)
        val cards = started<BindBankCardListActivity>()
        val list = cards.findViewById<RecyclerView>(R.id.rv_data)
        app.waitUntil("the card") { list.findViewHolderForAdapterPosition(0)?.itemView?.let { app.texts(it) }?.contains("工商银行") == true }
        app.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.tv_sign))

        val method = cards.supportFragmentManager.fragments.filterIsInstance<BankCardSignMethodDialog>().single()
        val methods = method.requireView().findViewById<RecyclerView>(R.id.rv_data)
        app.waitUntil("the sign method") { methods.findViewHolderForAdapterPosition(0) != null }
        // The sign methods load asynchronously; the first one is chosen, which should open the
        // code dialog.
        app.tap(methods.findViewHolderForAdapterPosition(0)!!.itemView)
        app.waitUntil("the code dialog") { cards.supportFragmentManager.fragments.any { it is BankCardSignCodeDialog } }
        val codeDialog = cards.supportFragmentManager.fragments.filterIsInstance<BankCardSignCodeDialog>().single()
        val input = codeDialog.requireView().findViewById<ViewGroup>(R.id.view_code)
        // Finds the first EditText inside the code view, depth-first in child order, or null when
        // there is none.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        // Only the code is entered and nothing else is tapped; the test then waits for the card's
        // signing on the server.
        edit(input)!!.setText(sms("13900000000"))
        app.waitUntil("the card signed") {
            // bfState 1 on the first listed card marks it as signed.
            call("GET", "applet/user/bankInfo/list").asJsonArray[0].asJsonObject.get("bfState").asInt == 1
        }
    }

    @Test
    fun withdrawFromTheWalletIsCheckedAgainstBalanceAndCharged() {
        // Binds the Alipay account over HTTP. run requests a code and then reads it, so the code
        // exists before the URL is built; the name is URL-encoded.
        call("POST", "applet/app/user/update/alipay?aliAccount=13800000000&realName=" +
            URLEncoder.encode("演示用户", "UTF-8") + "&code=" + run {
                call("GET", "applet/app/user/send_code?phone=13800000000")
                sms("13800000000")
            })
        tapOnMyTab(R.id.layout_wallet)
        app.tap(started<WalletCenterActivity>().findViewById(R.id.tv_withdraw))
        val withdraw = started<BalanceWithdrawActivity2>()
        // All three must hold before typing, or the confirm tap could run before the balance and
        // account are known.
        app.waitUntil("the balance and the bound account") {
            app.shows(withdraw, "可提现余额：30.5元") && !app.shows(withdraw, "您还未绑定支付宝") &&
                withdraw.findViewById<TextView>(R.id.tv_withdraw_method).text.isNotEmpty() // set only by getUserInfo's answer
        }
        val money = withdraw.findViewById<EditText>(R.id.et_withdraw_money)

        // 40 exceeds the 30.5 balance, so the request is refused and the balance stays.
        money.setText("40")
        app.tap(withdraw.findViewById(R.id.tv_confirm))
        app.settle() // its answer, if any, handled
        assertTrue(app.shows(withdraw, "可提现余额：30.5元"))

        money.setText("10")
        app.tap(withdraw.findViewById(R.id.tv_confirm))
        // Withdrawing 10 of 30.5 leaves 20.5.
        app.waitUntil("the withdrawal") { app.shows(withdraw, "可提现余额：20.5元") }
        // Entry [0] of page 1 is taken as the withdrawal just made.
        val log = call("GET", "applet/mine/recommendation/task/get/withdraw/list?pageNum=1").asJsonObject
            .getAsJsonArray("list")[0].asJsonObject
        // The fee on 10 is 0.5 (5%), and count is 10 − 0.5 = 9.5. The 1e-9 tolerance absorbs
        // double rounding.
        assertEquals(0.5, log.get("serviceChargeMoney").asDouble, 1e-9)
        assertEquals(9.5, log.get("count").asDouble, 1e-9)
    }
}
