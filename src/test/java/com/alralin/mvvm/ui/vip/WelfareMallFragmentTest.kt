/*
 * Drives the logged-in main screen through Robolectric to the 会员 tab's third sub-tab, the welfare
 * mall. It checks the mall's category and goods lists, the H5 goods page a product opens, and what
 * that page's JavaScript bridge makes the app do. Every test starts from a reset, logged-in app
 * and ends all open screens afterwards. mallPage and goodsWebPage walk the same path a user takes:
 * main screen, tab 2, the host's tab strip, the mall fragment, then a tap on the first product and
 * the WebView of the activity it starts. The bridge is reached by reflection through call, which
 * invokes a method by name and argument count, then idles the main looper so its effects land
 * before any assertion.
 */
package com.alralin.mvvm.ui.vip

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.vip.WelfareMallBottomClassAdapter
import com.alralin.mvvm.adapter.vip.WelfareMallBottomGoodsAdapter
import com.alralin.mvvm.dialog.AlipayQrcodeDialog
import com.alralin.mvvm.dialog.AppLoginDialog
import com.alralin.mvvm.dialog.IntegralWithdrawMethodDialog
import com.alralin.mvvm.dialog.my.PayMethodDialog
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.alralin.webview.WebWelfareActivity
import com.alralin.webview.WebWelfareMallActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.JsonParser
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import java.net.URL
import java.time.Duration

/** The 会员 tab's 福利商城 page, its H5 goods page and what that page asks of the app; the 我的 tab's 福利 page. */
@RunWith(RobolectricTestRunner::class)
class WelfareMallFragmentTest {
    /**
     * One AppTest serves the whole class as a JUnit class rule, so its server lives across tests
     * while setUp resets its state before each one.
     */
    companion object {
        @ClassRule @JvmField
        val app = AppTest()
    }

    @Before
    fun setUp() {
        // Reset comes before login, so each test begins logged in from the same state whatever the
        // previous test left behind.
        app.reset()
        app.login()
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /**
     * Reaches the mall through the UI and returns only once its goods list is filled, so callers
     * can read the adapter at once.
     */
    private fun mallPage(): WelfareMallFragment {
        val main = app.mainScreen()
        app.tapTab(main, 2)
        // single() fails the test if the host fragment is missing or present twice, instead of
        // silently picking one.
        val host = main.supportFragmentManager.fragments.filterIsInstance<VipCenterFragment2>().single()
        // The strip's first child holds the tab views, and clicking its child at index 2, the
        // third tab, shows the mall.
        val tabs = host.requireView().findViewById<CommonTabLayout>(R.id.main_tab)
        (tabs.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        val page = host.childFragmentManager.fragments.filterIsInstance<WelfareMallFragment>().single()
        // The goods arrive asynchronously, so waiting for a non-empty list keeps later reads from
        // racing the first response.
        app.waitUntil("the goods") { goods(page).data.isNotEmpty() }
        return page
    }

    private fun goods(page: WelfareMallFragment) =
        page.requireView().findViewById<RecyclerView>(R.id.rv_bottom).adapter as WelfareMallBottomGoodsAdapter

    /** The goods page the mall opens for its first product, with the bridge the H5 page calls as "android". */
    private fun goodsWebPage(): Pair<WebWelfareMallActivity, Any> {
        val page = mallPage()
        val rv = page.requireView().findViewById<RecyclerView>(R.id.rv_bottom)
        // Item 0 is the first product, 5001, as aProductOpensItsGoodsPage confirms from the loaded
        // URL.
        tapItem(rv, 0)
        // nextStarted gives the intent the tap started, and the !! fails the test if the tap
        // started nothing.
        val web = app.open<WebWelfareMallActivity>(app.nextStarted()!!)
        // The WebView shadow keeps the objects handed to addJavascriptInterface, and "android" is
        // the name the page's script calls them by.
        val bridge = shadowOf(web.findViewById<WebView>(R.id.webView)).getJavascriptInterface("android")
        return web to bridge
    }

    /** Calls the bridge method [name] as the page's script would. */
    private fun call(bridge: Any, name: String, vararg args: String) {
        // Picks the one public method with this name and as many parameters as there are
        // arguments, which are all strings here; single() fails if no method or more than one
        // matches.
        bridge.javaClass.methods.single { it.name == name && it.parameterCount == args.size }.invoke(bridge, *args)
        // Idling runs whatever the bridge method posted to the main thread, such as showing a
        // dialog or starting an activity, before the caller checks it.
        app.idle()
    }

    /**
     * The mall lists the server's categories after its own 推荐 tab, and all goods with an ad slot after the fifth;
     * a category shows its own goods.
     */
    @Test
    fun listsCategoriesAndGoodsByCategory() {
        val page = mallPage()
        val classes = page.requireView().findViewById<RecyclerView>(R.id.rv_tab)
        // The first category, 推荐, is the app's own, and the others follow in the server's order.
        assertEquals(listOf("推荐", "数码", "家居"), (classes.adapter as WelfareMallBottomClassAdapter).data.map { it.name })
        // Seven entries for six products: the null productId at index 5 is the ad slot, placed
        // after the fifth product.
        assertEquals(listOf("5001", "5002", "5003", "5004", "5005", null, "5006"), goods(page).data.map { it.productId })

        // Index 1 is the first server category, 数码. The list is replaced asynchronously, so the
        // wait is for its new size of 3.
        tapItem(classes, 1)
        app.waitUntil("the 数码 goods") { goods(page).data.size == 3 }
        assertEquals(listOf("5001", "5002", "5005"), goods(page).data.map { it.productId })
    }

    /** A product opens the H5 goods page for that product and the user's session. */
    @Test
    fun aProductOpensItsGoodsPage() {
        val (web, _) = goodsWebPage()

        val url = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The URL must carry the goods-detail path and the current session id, and end with the
        // first product's id.
        assertTrue(url, url.contains("goodsDetail") && url.contains("sessionId=" + UserInfoUtil.getSessionId()) && url.endsWith("productId=5001"))
    }

    /** The page's 立即充值 opens the app's 蜜糖 recharge. */
    @Test
    fun thePagesRechargeOpensMtRecharge() {
        val (_, bridge) = goodsWebPage()
        // goRecharge takes no arguments, so call matches its zero-parameter method.
        call(bridge, "goRecharge")

        assertEquals(MtRechargeActivity::class.java.name, app.nextStarted()?.component?.className)
    }

    /**
     * The page's blind-box pay opens the pay methods at the page's price; the order is priced by the server; the
     * page hears of success only once the backend settles the order.
     */
    @Test
    fun aBlindBoxIsPaidOnlyOnceSettled() {
        val (web, bridge) = goodsWebPage()
        // The JSON is what the page hands over: box 901, pay id 1, two units and a page price of
        // 19.8.
        call(bridge, "startPay", """{"boxId":"901","payId":"1","buyNum":2,"price":"19.8"}""")
        // The pay-method sheet is added to the web activity's own fragment manager.
        val pay = web.supportFragmentManager.fragments.filterIsInstance<PayMethodDialog>().single()
        app.settle() // the sheet's own loading (wallet, cards) answered before the user picks
        // Choosing the Alipay QR method and then confirming places the order.
        pay.requireView().findViewById<View>(R.id.layout_alipay_qrcode).performClick()
        pay.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The QR dialog is a child of the pay sheet, so it is looked up in the sheet's child
        // fragment manager.
        app.waitUntil("the QR code") { pay.childFragmentManager.fragments.any { it is AlipayQrcodeDialog } }
        val qr = pay.childFragmentManager.fragments.filterIsInstance<AlipayQrcodeDialog>().single()
        val order = qr.requireArguments().getSerializable("payInfo") as AlipayQrcodeBean
        // The order in the dialog's arguments must carry the page's price exactly, 19.8.
        assertEquals(19.8, order.price!!, 0.0)
        val shadowWeb = shadowOf(web.findViewById<WebView>(R.id.webView))

        // Finishing before the backend settles: the app checks the order, shows 未支付 and must not
        // run paySuccess() on the page.
        qr.requireView().findViewById<View>(R.id.tv_pay_finish).performClick()
        app.waitUntil("the unpaid answer") { ShadowToast.getTextOfLatestToast() == "未支付" }
        assertNotEquals("paySuccess()", shadowWeb.lastEvaluatedJavascript)

        // The test server's __stub/pay route settles the order and answers with it, and the
        // settled amount must equal the order price of 19.8.
        val settled = URL(app.server.url() + "__stub/pay/" + order.orderNo).readText()
        assertEquals(19.8, JsonParser.parseString(settled).asJsonObject["data"].asJsonObject["amount"].asDouble, 1e-9)
        // The second tap on the same finish control comes more than 500 ms after the first, the
        // gap PetSupport.tapAgain keeps for the app's repeat-tap guard.
        Thread.sleep(600)
        qr.requireView().findViewById<View>(R.id.tv_pay_finish).performClick()
        // Only now, with the order settled, does the app evaluate paySuccess() in the page.
        app.waitUntil("the page told of the payment") { shadowWeb.lastEvaluatedJavascript == "paySuccess()" }
    }

    /** The page's download asks for storage, then downloads with a progress bar; a link that answers nothing fails. */
    @Test
    fun thePagesDownloadShowsProgressAndFailsOnADeadLink() {
        val (_, bridge) = goodsWebPage()
        // Storage is granted first, so the download starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // The link points at a path the test server does not serve, so the download has nothing to
        // fetch.
        call(bridge, "goDownLoad", app.server.url() + "no-such-app.apk")

        // The download dialog from the com.tb.mob layout, with its seek bar, shows while the
        // download runs.
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById<SeekBar>(com.tb.mob.R.id.seekbar))
        app.waitUntil("the failed download") { ShadowToast.getTextOfLatestToast() == "下载失败" }
    }

    /** The page's withdraw asks for the withdraw method; its expired session asks the user to log in again. */
    @Test
    fun thePagesWithdrawAndExpiredSessionOpenTheirDialogs() {
        val (web, bridge) = goodsWebPage()
        // The withdraw-method dialog is checked right after the call's idle, with no wait.
        call(bridge, "selectPayType", "1")
        assertTrue(web.supportFragmentManager.fragments.any { it is IntegralWithdrawMethodDialog })

        // The login dialog may be committed later than the bridge call, so the test waits for it.
        call(bridge, "loginExpired", "expired")
        app.waitUntil("the login dialog") { web.supportFragmentManager.fragments.any { it is AppLoginDialog } }
    }

    /** The page's WeChat share outlives a share image that cannot be fetched. */
    @Test
    fun thePagesShareSurvivesAnImageThatCannotLoad() {
        val (web, bridge) = goodsWebPage()
        // "x" is no fetchable image link, and both share targets get it in turn.
        call(bridge, "goWeChatFriends", "x")
        call(bridge, "goCircleFriends", "x")

        // The activity must still be open after both shares, not finished by the failed image.
        assertFalse(web.isFinishing)
    }

    /** The 我的 tab's welfare door opens the 福利 H5 page with the user's session. */
    @Test
    fun theMyTabsWelfareDoorOpensTheWelfarePage() {
        val main = app.mainScreen()
        // Tab 4 is 我的, and the welfare entry is found in the main activity's view tree.
        app.tapTab(main, 4)
        main.findViewById<View>(R.id.layout_welfare_go).performClick()

        // The click must start an activity, and its class is checked before it is opened.
        val next = app.nextStarted()!!
        assertEquals(WebWelfareActivity::class.java.name, next.component?.className)
        val web = app.open<WebWelfareActivity>(next)
        val url = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.contains("sessionId=" + UserInfoUtil.getSessionId()))
    }
    /** Scrolls [rv] to [position] as the user would, lets it lay out, and taps the item. */
    private fun tapItem(rv: RecyclerView, position: Int) {
        // A scroll does not bind a holder by itself, so the loop advances the looper 50 ms at a
        // time until the position has a view holder, then clicks it and idles so the click's work
        // runs.
        rv.scrollToPosition(position)
        app.waitUntil("item $position laid out") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rv.findViewHolderForAdapterPosition(position) != null
        }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        app.idle()
    }
}
