/*
 * Runs the drama detail screen under Robolectric against the AppTest server. Each test logs in,
 * opens DRAMA from the 免费 tab of the home screen through openDrama, and checks watch records, the
 * unlock dialog and the pay flows. The session from setUp is kept in session and sent by
 * serverList and serverCall, which read and call the server directly. dialogs gathers dialog
 * fragments at the activity level and one level down, because dialogs can live in either place.
 * For a locked episode, pickEpisode, unlockDialog and buyButton run in that order, and locked
 * searches the view tree for the lock notice.
 */
package com.alralin.mvvm.ui.playlet

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alralin.ad_video.MhxqRewardVideoActivity
import com.alralin.mvvm.dialog.AlipayQrcodeDialog
import com.alralin.mvvm.dialog.my.BankCardPayCodeDialog
import com.alralin.mvvm.dialog.my.PayMethodDialog
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.dialog.playlet_csj.UnlockCsjPlayletDialog
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.alralin.mvvm.ui.home.view.HomeCsjPlayletView
import com.google.gson.JsonArray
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
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL

/**
 * Watching a drama of the content SDK from the home screen's 免费 tab, and unlocking its locked episodes: the
 * unlock dialog's choices come from the unlock config, an ad closed before its reward unlocks nothing, and an order
 * stays locked until it is paid (the pay stand-ins answer unpaid; the test settles it through /__stub/pay).
 */
@RunWith(RobolectricTestRunner::class)
class CsjPlayletDetailActivityDarkTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()

        /** 迷雾之城 of the drama SDK stand-in's catalogue (18 episodes; the app keeps episodes 1–10 free). */
        const val DRAMA = 1005L
    }

    /**
     * Set from the login in setUp for each test, so every server read is scoped to that user.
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
     * GETs path with the session header and returns the data array of the JSON answer; the call
     * fails here if data is missing or is not an array.
     */
    private fun serverList(path: String): JsonArray {
        val c = URL(app.server.url() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("sessionId", session)
        val body = c.inputStream.bufferedReader().readText()
        return JsonParser.parseString(body).asJsonObject.getAsJsonArray("data")
    }

    /**
     * Used only for the side effect: opening the input stream sends the request, and the body is
     * discarded.
     */
    private fun serverCall(path: String) {
        val c = URL(app.server.url() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("sessionId", session)
        c.inputStream.close()
    }

    /**
     * Activity-level dialogs come first and child dialogs after, so last() in pickEpisode prefers
     * a child dialog when there is one.
     */
    private fun dialogs(a: FragmentActivity): List<DialogFragment> =
        a.supportFragmentManager.fragments.filterIsInstance<DialogFragment>() +
            a.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>()

    /** 首页 → 免费 → the drama's cover; the detail screen as the tap opens it, playing. */
    private fun openDrama(): CsjPlayletDetailActivityDark {
        val main = app.mainScreen()
        val tabs = main.findViewById<RecyclerView>(R.id.rv_class)
        // The row gets the server's classes, and the app then turns to 推荐: 免费 is tapped once they show.
        app.waitUntil("the home tabs") { (tabs.adapter?.itemCount ?: 0) > 2 && tabs.findViewHolderForAdapterPosition(0) != null }
        // Position 0 is tapped as 免费 once the row holds more than two items and that holder is
        // bound.
        app.tap(tabs.findViewHolderForAdapterPosition(0)!!.itemView)
        val grid = main.findViewById<HomeCsjPlayletView>(R.id.csj_playlet).findViewById<RecyclerView>(R.id.rv_data)
        app.waitUntil("the dramas") { grid.findViewHolderForAdapterPosition(1) != null }
        // Position 1 of the grid is DRAMA's cover; the title and records asserted later name that
        // drama.
        app.tap(grid.findViewHolderForAdapterPosition(1)!!.itemView)
        val detail = app.open<CsjPlayletDetailActivityDark>(app.nextStarted()!!)
        // A single watch record for DRAMA shows that episode 1 has started and been logged.
        app.waitUntil("episode 1 logged") { serverList("applet/armadillo/playlet/watch/record/last?playletId=$DRAMA").size() == 1 }
        // The page then reopens at the last-watched episode the app asked for: its answer is handled before a pick.
        app.settle()
        return detail
    }

    /** Episode [num] picked in the episode sheet; a locked one brings up the unlock dialog. */
    private fun pickEpisode(detail: CsjPlayletDetailActivityDark, num: Int) {
        app.tap(detail.findViewById(R.id.layout_select))
        // The episode sheet is taken as the newest dialog after the select tap.
        val sheet = dialogs(detail).last().requireView().findViewById<RecyclerView>(R.id.rv_xuanji)
        // Episodes count from 1 and adapter positions from 0, so episode 12 is position 11.
        app.waitUntil("the episodes") { sheet.findViewHolderForAdapterPosition(num - 1) != null }
        app.tap(sheet.findViewHolderForAdapterPosition(num - 1)!!.itemView)
    }

    /** The drama SDK's page shows its lock notice over the episode. */
    private fun locked(detail: CsjPlayletDetailActivityDark): Boolean {
        // Only visible views count, and a hidden parent stops the search of its whole subtree.
        fun find(v: View): Boolean = (v.visibility == View.VISIBLE) &&
            ((v is TextView && v.text.toString() == "本集需解锁观看") ||
                (v is android.view.ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) }))
        // The search starts at fl_container, where the drama page is hosted.
        return find(detail.findViewById(R.id.fl_container))
    }

    private fun unlockDialog(detail: CsjPlayletDetailActivityDark): UnlockCsjPlayletDialog {
        app.waitUntil("the unlock dialog") { dialogs(detail).any { it is UnlockCsjPlayletDialog } }
        // single() fails if two unlock dialogs are stacked.
        return dialogs(detail).filterIsInstance<UnlockCsjPlayletDialog>().single()
    }

    /** The unlock dialog's 购买本剧 once it shows the unlock config's price: the order takes the config's id and amount. */
    private fun buyButton(detail: CsjPlayletDetailActivityDark): TextView {
        val buy = unlockDialog(detail).requireView().findViewById<TextView>(R.id.tv_buy_playlet)
        // The button text starts with 9.9 only once the config has been applied, so the order is
        // not placed with an earlier price.
        app.waitUntil("the unlock config") { buy.text.startsWith("9.9") }
        return buy
    }

    @Test
    fun freeTabDramaPlaysAndIsLoggedCollectedAndLiked() {
        val detail = openDrama()

        // Opened from the cover, the drama plays episode 1, and the title shows the drama name
        // after a middle dot.
        assertEquals("第1集·迷雾之城", detail.findViewById<TextView>(R.id.tv_playlet_title).text.toString())
        assertEquals(1, serverList("applet/armadillo/playlet/watch/record/last?playletId=$DRAMA")[0].asJsonObject.get("num").asInt)
        // layout_collect and ll_zhuiju each add one action record, and the wait checks action 2
        // and action 1.
        app.tap(detail.findViewById(R.id.layout_collect))
        app.tap(detail.findViewById(R.id.ll_zhuiju))
        app.waitUntil("collected and liked") {
            serverList("applet/armadillo/playlet/action/record/list?action=2").size() == 1 &&
                serverList("applet/armadillo/playlet/action/record/list?action=1").size() == 1
        }
        // The action-2 record must point at DRAMA, not merely exist.
        assertEquals(DRAMA, serverList("applet/armadillo/playlet/action/record/list?action=2")[0].asJsonObject.get("playletId").asLong)
    }

    @Test
    fun lockedEpisodeOffersTheUnlockConfigsChoices() {
        val detail = openDrama()
        // Episode 12 lies past the free episodes 1–10, so picking it brings up the unlock dialog.
        pickEpisode(detail, 12)

        val dialog = unlockDialog(detail)
        assertEquals("9.9元解锁本剧", buyButton(detail).text.toString())
        // The ad choice and the member choice must both be visible along with the price.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.tv_ad_unlock).visibility)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.tv_member_unlock).visibility)
    }

    @Test
    fun adClosedBeforeTheRewardUnlocksNothing() {
        val detail = openDrama()
        pickEpisode(detail, 12)
        app.tap(unlockDialog(detail).requireView().findViewById(R.id.tv_ad_unlock))
        // The ad choice starts the reward video screen rather than unlocking directly.
        val started = app.nextStarted()!!
        assertEquals(MhxqRewardVideoActivity::class.java.name, started.component!!.className)

        // The user leaves the ad before its reward: the ad screen goes away without calling back.
        val ad = app.open<MhxqRewardVideoActivity>(started)
        ad.finish()
        app.idle()
        app.settle() // its answer, if any, handled

        // isLookAdSuccess stays false and the server holds no unlock for DRAMA, so neither the app
        // nor the server counted the ad.
        assertFalse(detail.isLookAdSuccess)
        assertTrue(locked(detail))
        assertEquals(0, serverList("applet/mfUser/unlockPlaylet/getList?shortplayId=$DRAMA").size())
    }

    @Test
    fun unpaidOrderStaysLockedUntilPaid() {
        val detail = openDrama()
        pickEpisode(detail, 12)
        app.tap(buyButton(detail))
        app.waitUntil("the pay methods") { dialogs(detail).any { it is PayMethodDialog } }
        val pay = dialogs(detail).filterIsInstance<PayMethodDialog>().single()
        // Chooses the QR-code method and confirms it with the dialog's tv_confirm, whose id comes
        // from the SDK's resources.
        app.tap(pay.requireView().findViewById(R.id.layout_alipay_qrcode))
        app.tap(pay.requireView().findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm))
        // The wait has a longer 40 000 ms limit, which covers creating the order and its code.
        app.waitUntil("the QR code", 40_000) { dialogs(detail).any { it is AlipayQrcodeDialog } }
        val qr = dialogs(detail).filterIsInstance<AlipayQrcodeDialog>().single()
        // The order number is read from the dialog's payInfo argument, so the test can mark this
        // exact order as paid.
        val orderNo = (qr.requireArguments().getSerializable("payInfo") as AlipayQrcodeBean).orderNo!!

        // "I have paid" while the order is unpaid: nothing unlocks.
        app.tap(qr.requireView().findViewById(R.id.tv_pay_finish))
        app.settle() // its answer, if any, handled
        assertEquals(0, serverList("applet/mfUser/unlockPlaylet/getList?shortplayId=$DRAMA").size())
        assertTrue(locked(detail))

        // Paid (as scanning the code would), the same tap unlocks the whole drama.
        (URL(app.server.url() + "__stub/pay/$orderNo").openConnection() as HttpURLConnection).inputStream.close()
        // The same tap is repeated after the order was marked paid on the server; the app is not
        // told beforehand.
        app.tap(qr.requireView().findViewById(R.id.tv_pay_finish))
        app.waitUntil("the drama unlocked") {
            // The unlock list must be exactly [-1] after payment, where it was empty before.
            serverList("applet/mfUser/unlockPlaylet/getList?shortplayId=$DRAMA").toString() == "[-1]"
        }
        // Playback then moves on to episode 12, with the lock notice gone.
        app.waitUntil("episode 12 playing") { !locked(detail) && detail.findViewById<TextView>(R.id.tv_playlet_title).text.startsWith("第12集") }
    }

    @Test
    fun unsignedBankCardCannotPay() {
        // Adds a bank card through the server before the app opens: pre/add returns a unique code,
        // and that code together with the code from __stub/sms completes the add.
        val c = URL(app.server.url() + "applet/user/bankInfo/pre/add").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("sessionId", session)
        c.setRequestProperty("Content-Type", "application/json")
        c.doOutput = true
        c.outputStream.use {
            it.write("""{"cardNo":"6222020200001234","userName":"演示用户","idNumber":"110101199001011234","backName":"工商银行","phone":"13900000000","cardType":1}""".toByteArray())
        }
        val unique = JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject.get("data").asString
        val code = JsonParser.parseString(URL(app.server.url() + "__stub/sms?phone=13900000000").readText()).asJsonObject.get("data").asString
        serverCall("applet/user/bankInfo/add?uniqueCode=$unique&smsCode=$code")
        val detail = openDrama()
        pickEpisode(detail, 12)
        app.tap(buyButton(detail))
        app.waitUntil("the pay methods") { dialogs(detail).any { it is PayMethodDialog } }
        val pay = dialogs(detail).filterIsInstance<PayMethodDialog>().single()
        val cards = pay.requireView().findViewById<RecyclerView>(R.id.rv_data)
        // Exactly one entry in the method list shows that the added card reached the dialog.
        app.waitUntil("the card") { (cards.adapter?.itemCount ?: 0) == 1 }
        app.tap(pay.requireView().findViewById(R.id.layout_bank_card))
        app.tap(pay.requireView().findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm))

        // The card is not signed: no order, the user is sent to the card list to sign it.
        assertEquals(BindBankCardListActivity::class.java.name, app.nextStarted()!!.component!!.className)
        // No pay-code dialog appears and the lock still shows, so the pay flow did not go ahead.
        assertTrue(dialogs(detail).none { it is BankCardPayCodeDialog })
        assertTrue(locked(detail))
    }
}
