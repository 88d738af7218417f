/*
 * Drives the 会员 tab's second sub-tab, the AI material-pack page, on a reset, logged-in app. It
 * checks the page's packs, the new user's free entry and buying a pack through the Alipay QR
 * dialog. aiPage reaches the page through the UI and waits until the grid holds its ad entry,
 * which the first test shows at the end of the list. By then the pack list and the user's material
 * info have both loaded. grid and count read the adapter and the material-count text afresh on
 * each call. Orders are settled through the test server's __stub/pay route, after which the page's
 * count shows the new materials.
 */
package com.alralin.mvvm.ui.vip

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.vip.VipCenterAiBuyAdapter
import com.alralin.mvvm.dialog.AlipayQrcodeDialog
import com.alralin.mvvm.dialog.VipAgreementConfirmDialog
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.JsonParser
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.net.URL
import java.time.Duration

/** The 会员 tab's AI素材包 page, logged in, through the app's own StarPushViewModel. */
@RunWith(RobolectricTestRunner::class)
class XingZuanVipFragment2Test {
    /**
     * One AppTest serves the whole class as a class rule, and setUp resets it and logs in before
     * each test.
     */
    companion object {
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

    private fun aiPage(): XingZuanVipFragment2 {
        val main = app.mainScreen()
        app.tapTab(main, 2)
        val host = main.supportFragmentManager.fragments.filterIsInstance<VipCenterFragment2>().single()
        // Clicking child 1 of the strip's first child, the second tab, shows the AI pack page.
        val tabs = host.requireView().findViewById<CommonTabLayout>(R.id.main_tab)
        (tabs.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        val page = host.childFragmentManager.fragments.filterIsInstance<XingZuanVipFragment2>().single()
        app.waitUntil("the material packs and the user's material info") { grid(page).data.any { it.isShowAd } }
        return page
    }

    private fun grid(page: XingZuanVipFragment2) =
        page.requireView().findViewById<RecyclerView>(R.id.rv_data).adapter as VipCenterAiBuyAdapter

    private fun count(page: XingZuanVipFragment2) = page.requireView().findViewById<TextView>(R.id.tv_material_count).text.toString()

    /**
     * The month-welfare pack heads the page; the grid holds the other packs, then the new user's free entry and
     * the ad entry; the user's remaining materials are shown.
     */
    @Test
    fun showsThePacksTheFreeEntriesAndTheUsersMaterials() {
        val page = aiPage()

        // The month-welfare pack is shown apart from the grid, so the grid starts with pack 2.
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.month_welfare).visibility)
        // Five grid entries: packs 2 to 4, then two entries without ids. isShowNewUser marks the
        // fourth as the new user's free entry, which leaves the fifth as the ad entry.
        assertEquals(listOf("2", "3", "4", null, null), grid(page).data.map { it.id })
        assertEquals(listOf(false, false, false, true, false), grid(page).data.map { it.isShowNewUser })
        // A fresh user starts with no materials.
        assertEquals("您当前还剩0条AI优质素材", count(page))
    }

    /** A new user's free entry gives the materials at once, and is not offered again. */
    @Test
    fun theNewUsersEntryGivesMaterialsOnce() {
        val page = aiPage()
        val rv = page.requireView().findViewById<RecyclerView>(R.id.rv_data)
        // Index 3 is the free entry. The page's confirm then raises the agreement dialog as a
        // child of the page, and that dialog's own confirm claims the entry.
        tapItem(rv, 3)
        page.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        app.waitUntil("the agreement to confirm") { page.childFragmentManager.fragments.any { it is VipAgreementConfirmDialog } }
        page.childFragmentManager.fragments.filterIsInstance<VipAgreementConfirmDialog>().single()
            .requireView().findViewById<View>(R.id.tv_confirm).performClick()

        // The free entry gives 3 materials at once, taking the count from 0 to 3.
        app.waitUntil("the new count") { count(page) == "您当前还剩3条AI优质素材" }
        // none { } is also true for an empty list, so requiring the ad entry makes sure the
        // reloaded list has actually arrived.
        app.waitUntil("the list without the new user's entry") { grid(page).data.none { it.isShowNewUser } && grid(page).data.any { it.isShowAd } }
    }

    /** A new user pays a pack's new-user price; once the backend settles the order the pack's materials count. */
    @Test
    fun aPackIsBoughtAtTheNewUserPriceAndCountsOnceSettled() {
        val page = aiPage()
        val root = page.requireView()
        // Index 0 is pack 2. The agreement box must be checked and the QR method chosen before
        // confirming.
        tapItem(root.findViewById<RecyclerView>(R.id.rv_data), 0)
        root.findViewById<View>(R.id.iv_agreement_check).performClick()
        root.findViewById<View>(R.id.layout_alipay_qrcode).performClick()
        root.findViewById<View>(R.id.tv_confirm).performClick()
        app.waitUntil("the QR code") { page.childFragmentManager.fragments.any { it is AlipayQrcodeDialog } }
        val qr = page.childFragmentManager.fragments.filterIsInstance<AlipayQrcodeDialog>().single()
        val order = qr.requireArguments().getSerializable("payInfo") as AlipayQrcodeBean
        // A new user's order is priced at the new-user price of 4.9.
        assertEquals(4.9, order.price!!, 0.0)

        val settled = URL(app.server.url() + "__stub/pay/" + order.orderNo).readText()
        // Settling answers with the order's amount of 4.9. The finish tap then makes the page
        // reload, and the count goes from 0 to 12.
        assertEquals(4.9, JsonParser.parseString(settled).asJsonObject["data"].asJsonObject["amount"].asDouble, 0.0)
        qr.requireView().findViewById<View>(R.id.tv_pay_finish).performClick()
        app.waitUntil("the new count") { count(page) == "您当前还剩12条AI优质素材" }
    }
    /** The month-welfare pack picked after the ad entry is ordered to pay, not watched as an ad. */
    @Test
    fun theWelfarePackPickedAfterTheAdEntryIsPaid() {
        val page = aiPage()
        val root = page.requireView()
        // Selecting the ad entry first and then the month-welfare pack must still lead to a paid
        // order, so the QR dialog is expected, with a 10 000 ms timeout.
        tapItem(root.findViewById(R.id.rv_data), 4)
        app.tap(root.findViewById(R.id.month_welfare))
        root.findViewById<View>(R.id.iv_agreement_check).performClick()
        root.findViewById<View>(R.id.layout_alipay_qrcode).performClick()
        root.findViewById<View>(R.id.tv_confirm).performClick()

        app.waitUntil("the QR code", 10_000) { page.childFragmentManager.fragments.any { it is AlipayQrcodeDialog } }
    }

    /** Scrolls [rv] to [position] as the user would, lets it lay out, and taps the item. */
    private fun tapItem(rv: RecyclerView, position: Int) {
        // A scroll does not bind a holder by itself, so the loop advances the looper 50 ms at a
        // time until the position has a view holder, then clicks it and idles.
        rv.scrollToPosition(position)
        app.waitUntil("item $position laid out") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rv.findViewHolderForAdapterPosition(position) != null
        }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        app.idle()
    }
}
