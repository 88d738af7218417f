/*
 * Checks the points and diamond ledgers on both records screens. setUp logs in, creates the pet
 * and seeds exactly one entry per ledger before any screen opens: buying two copies of dress-up
 * 601 and buying chat count item 1. The newer screen is reached from the pet home's info view and
 * holds one RecordFragment per ledger; the older one is reached from the wallet's diamond entry
 * and opens on its diamond tab.
 */
package com.dalvoza.pet.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.ui.my.wallet.WalletCenterActivity
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.dalvoza.pet.PetSupport
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.RecordAdapter
import com.dalvoza.pet.adapter.RecordAdapterOld
import com.dalvoza.pet.util.PetUserInfoUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

/** The points and diamond records, from the pet home's info view and (old screen) from the wallet. */
@RunWith(RobolectricTestRunner::class)
class PetRecordsTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() {
        app.reset()
        LocalCacheUtil.setIsShowPetWelcome(true)
        PetUserInfoUtil.setPetUserInfo(null)
        app.login()
        PetSupport.createPet(app)
        PetSupport.call(app, "applet/dPUser/dress/up/buy", """{"dressUpBuyList":[{"count":2,"dressUpId":"601"}]}""")
        PetSupport.call(app, "applet/dPUser/chat/count/buy", """{"exchangeItemId":"1"}""")
    }

    @After
    fun endScreens() = AppTest.endScreens()

    @Test
    fun petInfoOpensThePointsAndDiamondRecords() {
        PetMainActivity.start(app.mainScreen())
        val home = app.open<PetMainActivity>(app.nextStarted()!!)
        home.findViewById<View>(R.id.infoView).findViewById<View>(R.id.layout_root).performClick()
        val records = app.open<RecordListActivity>(app.nextStarted()!!)
        val tabs = records.supportFragmentManager.fragments.filterIsInstance<RecordFragment>()
            .sortedBy { it.requireArguments().getInt("index") }
        fun rows(i: Int) = (tabs[i].requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as RecordAdapter).data

        // The two lists load separately, so the wait covers both before anything is asserted.
        PetSupport.waitUntil(app, "both ledgers") { rows(0).isNotEmpty() && rows(1).isNotEmpty() }

        assertEquals(listOf("兑换聊天次数5次" to "10"), rows(0).map { it.remark to it.value })
        assertEquals(listOf("兑换小熊玩偶" to "12"), rows(1).map { it.remark to it.value })
    }

    @Test
    fun walletDiamondsOpenTheOldRecordsOnTheDiamondTab() {
        WalletCenterActivity.start(app.mainScreen())
        val wallet = app.open<WalletCenterActivity>(app.nextStarted()!!)
        wallet.findViewById<View>(com.melnerio.mhxq.R.id.layout_diamond_coin).performClick()
        val records = app.open<RecordListActivityOld>(app.nextStarted()!!)
        val pager = records.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        val tab = records.supportFragmentManager.fragments.filterIsInstance<RecordFragmentOld>()
            .first { it.requireArguments().getInt("index") == 1 }
        val rows = { (tab.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as RecordAdapterOld).data }

        PetSupport.waitUntil(app, "the diamond ledger") { rows().isNotEmpty() }

        // The wallet's diamond entry opens the pager on page 1, the diamond tab, without a tab
        // tap.
        assertEquals(1, pager.currentItem)
        assertEquals(listOf("兑换小熊玩偶" to "12"), rows().map { it.remark to it.value })
    }
}
