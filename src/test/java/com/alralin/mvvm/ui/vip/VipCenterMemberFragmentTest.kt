/*
 * Covers the main screen's 会员 tab for a logged-in user. memberPage taps tab 2, finds
 * VipCenterMemberFragment among VipCenterFragment2's child fragments and waits until the package
 * list fills. The purchase test picks a package and tries to confirm without the agreement ticked,
 * then with it. It checks that membership shows only after the order is settled on the server
 * through its __stub/pay route.
 */
package com.alralin.mvvm.ui.vip

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.vip.VipCenterRechargeListAdapter
import com.alralin.mvvm.dialog.AlipayQrcodeDialog
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.google.gson.JsonParser
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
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

/** The main screen's 会员 tab, logged in: the 密盒会员 page and a membership purchase. */
@RunWith(RobolectricTestRunner::class)
class VipCenterMemberFragmentTest {
    companion object {
        /**
         * One AppTest serves the class; each test starts reset and logged in.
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

    /** The 会员 tab's first page, once the server's packages are listed. */
    private fun memberPage(): VipCenterMemberFragment {
        val main = app.mainScreen()
        app.tapTab(main, 2)
        val host = main.supportFragmentManager.fragments.filterIsInstance<VipCenterFragment2>().single()
        // The member page is a child of the tab's host fragment, not of the activity's manager.
        val page = host.childFragmentManager.fragments.filterIsInstance<VipCenterMemberFragment>().single()
        app.waitUntil("the VIP packages") {
            (page.requireView().findViewById<RecyclerView>(R.id.rv_recharge).adapter?.itemCount ?: 0) > 0
        }
        return page
    }

    /** The 会员 page offers the server's membership packages that are on sale, with their prices. */
    @Test
    fun offersTheServersVipPackagesOnSale() {
        val page = memberPage()

        val adapter = page.requireView().findViewById<RecyclerView>(R.id.rv_recharge).adapter as VipCenterRechargeListAdapter
        // Names and prices are read from the adapter, in the server's order.
        assertEquals(listOf("月卡会员", "季卡会员", "年卡会员"), adapter.data.map { it.typeName })
        assertEquals(listOf(25.0, 68.0, 198.0), adapter.data.map { it.typePrice })
    }

    /**
     * The picked package is what is ordered and shown to pay; a checked order that is not paid leaves the user
     * without membership; once the backend settles it, the check opens the member view.
     */
    @Test
    fun aPickedPackageIsOrderedAndGivesMembershipOnlyOnceSettled() {
        val page = memberPage()
        val root = page.requireView()
        val rv = root.findViewById<RecyclerView>(R.id.rv_recharge)
        // Item 1 is 季卡会员 at 68, and Alipay QR is chosen before confirming.
        tapItem(rv, 1)
        root.findViewById<View>(R.id.layout_alipay_qrcode).performClick()
        root.findViewById<View>(R.id.tv_confirm).performClick()
        // With the agreement box unticked, confirming only shows 请先阅读并同意协议 and opens no QR dialog.
        app.settle()
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast())
        assertTrue(page.childFragmentManager.fragments.none { it is AlipayQrcodeDialog })
        root.findViewById<View>(R.id.iv_agreement_check).performClick()
        // Once the box is ticked, confirming opens the QR dialog, and its order must carry 68.
        app.tap(root.findViewById(R.id.tv_confirm))
        app.waitUntil("the QR code") { page.childFragmentManager.fragments.any { it is AlipayQrcodeDialog } }
        val qr = page.childFragmentManager.fragments.filterIsInstance<AlipayQrcodeDialog>().single()
        val order = qr.requireArguments().getSerializable("payInfo") as AlipayQrcodeBean
        assertEquals(68.0, order.price!!, 0.0)

        qr.requireView().findViewById<View>(R.id.tv_pay_finish).performClick()
        app.waitUntil("the unpaid answer") { ShadowToast.getTextOfLatestToast() == "未支付" }
        // An unpaid check keeps the same QR dialog open and leaves the member view hidden.
        assertEquals(listOf(qr), page.childFragmentManager.fragments.filterIsInstance<AlipayQrcodeDialog>())
        assertNotEquals(View.VISIBLE, root.findViewById<View>(R.id.vip_privilege_is_vip).visibility)

        val settled = URL(app.server.url() + "__stub/pay/" + order.orderNo).readText()
        // Settling answers with the paid amount, 68. After 600 ms of real time the check is tapped
        // again.
        assertEquals(68.0, JsonParser.parseString(settled).asJsonObject["data"].asJsonObject["amount"].asDouble, 0.0)
        Thread.sleep(600)
        qr.requireView().findViewById<View>(R.id.tv_pay_finish).performClick()
        // Once the order is settled, the member view shows and the package list is gone.
        app.waitUntil("the member view") { root.findViewById<View>(R.id.vip_privilege_is_vip).visibility == View.VISIBLE }
        assertEquals(View.GONE, rv.visibility)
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
