/*
 * Covers the VIP centre reached from the 我的 tab (tab 4): which page each door opens, the packages
 * on the 蜜糖 page, and a recharge from order through settlement to the log. vipCentreFrom taps a
 * door and opens the screen it starts. mtPage goes through the recharge door and waits until the
 * MT packages are listed. The recharge test listens on the pet bus to see which events the app
 * posts. It settles the order through the server's __stub/pay route between two taps of the
 * pay-finished button.
 */
package com.alralin.mvvm.ui.vip

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.alralin.MhxqMainActivity
import com.alralin.mvvm.adapter.my.HoneyLogAdapter
import com.alralin.mvvm.adapter.my.RechargeMtAdapter
import com.alralin.mvvm.dialog.AlipayQrcodeDialog
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.alralin.mvvm.ui.my.RechargeLogActivity
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.bus.event.PetEvent
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import java.net.URL
import java.time.Duration

/** 蜜糖 recharge in the VIP centre, reached from the 我的 tab's recharge door, and its log. */
@RunWith(RobolectricTestRunner::class)
class MtCoinVipFragmentTest {
    companion object {
        /**
         * One AppTest serves the class; every test starts reset and logged in.
         */
        @ClassRule @JvmField
        val app = AppTest()
    }

    @Before
    fun setUp() {
        app.reset()
        app.login()
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /** Taps the 我的 tab's door [doorId] and opens the VIP centre it starts. */
    private fun vipCentreFrom(doorId: Int): VipCenterActivity {
        val main: MhxqMainActivity = app.mainScreen()
        app.tapTab(main, 4)
        main.findViewById<View>(doorId).performClick()
        return app.open(app.nextStarted()!!)
    }

    private fun mtPage(): MtCoinVipFragment {
        val centre = vipCentreFrom(R.id.layout_recharge_coin)
        val page = centre.supportFragmentManager.fragments.filterIsInstance<MtCoinVipFragment>().single()
        app.waitUntil("the MT packages") {
            (page.requireView().findViewById<RecyclerView>(R.id.rv_data).adapter?.itemCount ?: 0) > 0
        }
        return page
    }

    /**
     * Each door of the 我的 tab opens the VIP centre on its own page (会员 0, AI素材包 1, 蜜糖 2), and the modules'
     * route `/recharge/vip_center` opens the page it names.
     */
    @Test
    fun eachCallerOpensItsPage() {
        // Each door is tapped on a fresh main screen after 600 ms of real time, which looper
        // idling does not advance. The pager must stand on 0, 1 and 2 in turn.
        val pages = listOf(R.id.layout_open_vip, R.id.layout_material, R.id.layout_recharge_coin).map { door ->
            Thread.sleep(600)
            vipCentreFrom(door).findViewById<ViewPager2>(R.id.viewPager).currentItem
        }
        assertEquals(listOf(0, 1, 2), pages)

        // The route is built with currentPage 1 and must open the centre on page 1 without any
        // door.
        ARouter.getInstance().build("/recharge/vip_center").withInt("currentPage", 1).navigation()
        assertEquals(1, app.open<VipCenterActivity>(app.nextStarted()!!).findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    /** The 蜜糖 page lists the server's MT packages on sale (6, 30, 98 yuan). */
    @Test
    fun listsTheServersMtPackagesOnSale() {
        val adapter = mtPage().requireView().findViewById<RecyclerView>(R.id.rv_data).adapter as RechargeMtAdapter
        // The prices are read from the adapter, in the server's order.
        assertEquals(listOf(6.0, 30.0, 98.0), adapter.data.map { it.money })
    }

    /**
     * A recharge stays unpaid until the backend settles it; then the balance shows the package's coins, the pet
     * hears of it, and the log lists the recharge.
     */
    @Test
    fun aSettledRechargeRaisesTheBalanceTellsThePetAndIsLogged() {
        val page = mtPage()
        val root = page.requireView()
        // Every PetEvent type posted on the bus during the purchase is recorded. The listener is
        // removed in finally, because the bus is reached through getInstance and outlives the
        // test.
        val events = mutableListOf<PetEvent.EventTypeEnum>()
        val listener = IBusListener { e -> if (e is PetEvent) events.add(e.type) }
        Bus.getInstance().addListener(listener)
        try {
            // Item 1 is the 30-yuan package, paid by Alipay QR code, so the order in the dialog's
            // arguments must carry that price.
            tapItem(root.findViewById<RecyclerView>(R.id.rv_data), 1)
            root.findViewById<View>(R.id.layout_alipay_qrcode).performClick()
            root.findViewById<View>(R.id.tv_confirm).performClick()
            app.waitUntil("the QR code") { page.childFragmentManager.fragments.any { it is AlipayQrcodeDialog } }
            val qr = page.childFragmentManager.fragments.filterIsInstance<AlipayQrcodeDialog>().single()
            val order = qr.requireArguments().getSerializable("payInfo") as AlipayQrcodeBean
            assertEquals(30.0, order.price!!, 0.0)
            qr.requireView().findViewById<View>(R.id.tv_pay_finish).performClick()
            // Before settlement the check answers 未支付, and no pet event is posted.
            app.waitUntil("the unpaid answer") { ShadowToast.getTextOfLatestToast() == "未支付" }
            assertEquals(emptyList<PetEvent.EventTypeEnum>(), events)

            // The order is settled on the server by its orderNo. After a 600 ms real-time pause,
            // the same button is tapped again.
            URL(app.server.url() + "__stub/pay/" + order.orderNo).readText()
            Thread.sleep(600)
            qr.requireView().findViewById<View>(R.id.tv_pay_finish).performClick()
            val balance = root.findViewById<TextView>(R.id.tv_gold_coin_count)
            // The balance must read 330, exactly one Pet_Recharge_Gold_Success must have been
            // posted, and the log's single row must carry 330.
            app.waitUntil("the new balance") { balance.text.toString() == "330" }
            assertEquals(listOf(PetEvent.EventTypeEnum.Pet_Recharge_Gold_Success), events)
        } finally {
            Bus.getInstance().removeListener(listener)
        }

        root.findViewById<View>(R.id.tv_gold_coin_log).performClick()
        val log = app.open<RechargeLogActivity>(app.nextStarted()!!)
        val rows = log.findViewById<RecyclerView>(R.id.rv_log)
        app.waitUntil("the log") { ((rows.adapter as HoneyLogAdapter).data.size) > 0 }
        assertEquals(listOf(330.0), (rows.adapter as HoneyLogAdapter).data.map { it.tradeNumber })
    }
    /** Scrolls [rv] to [position] as the user would, lets it lay out, and taps the item. */
    private fun tapItem(rv: RecyclerView, position: Int) {
        // Polls in 50 ms steps of looper time until the holder at position is bound, then clicks
        // its item view and idles.
        rv.scrollToPosition(position)
        app.waitUntil("item $position laid out") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rv.findViewHolderForAdapterPosition(position) != null
        }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        app.idle()
    }
}
