/*
 * Exercises the pet collectibles flows end to end: exchanging a decoration in the dress-up shop,
 * merging digital shows into a suit, wearing a show, and the ask, give and pick-up cycle between
 * two users. Each test seeds backend state directly through PetSupport (logging in, creating the
 * pet, buying items, recharging), drives the screens by clicks, then checks both the UI and the
 * backend records read back through owned() and PetSupport.pet. The tests read owned(0) as
 * decorations, owned(1) as suits and owned(2) as digital shows.
 */
package com.dalvoza.pet.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.dalvoza.pet.PetSupport
import com.dalvoza.pet.PetSupport.find
import com.dalvoza.pet.R
import com.dalvoza.pet.dialog.AskGiveSuitDialog
import com.dalvoza.pet.dialog.BackPackDialog
import com.dalvoza.pet.dialog.CanGiveShowDialog
import com.dalvoza.pet.dialog.DigitalShowGiveConfirmDialog
import com.dalvoza.pet.dialog.DressUpDialog
import com.dalvoza.pet.dialog.MergeSuitSuccessDialog
import com.dalvoza.pet.dialog.SelectAskGiveShowDialog
import com.dalvoza.pet.dialog.TrendsDialog
import com.dalvoza.pet.dialog.UseDressUpDialog
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.PetUserInfoUtil
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.AppTest

/** Collectibles — exchanging for diamonds, merging a suit, wearing a digital show, asking, giving, picking up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi") // a phone-sized screen: the pet dialogs take fractions of it
class PetCollectiblesTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() {
        app.reset()
        LocalCacheUtil.setIsShowPetWelcome(true)
        // Clearing the cached pet user keeps getPetUser()?.points null until a home screen loads
        // it, so openPetHome cannot pass on an earlier test's data.
        PetUserInfoUtil.setPetUserInfo(null)
    }

    @After
    fun endScreens() = AppTest.endScreens()

    private fun openPetHome(): PetMainActivity {
        PetMainActivity.start(app.mainScreen())
        val home = app.open<PetMainActivity>(app.nextStarted()!!)
        // The points field serves as the sign that the pet info request has answered.
        PetSupport.waitUntil(app, "the pet's info") { PetUserInfoUtil.getPetUser()?.points != null }
        return home
    }

    /**
     * Posts one dressUpBuyList entry of count copies of dressUpId, putting items in the user's
     * possession without going through any screen.
     */
    private fun buy(dressUpId: String, count: Int) =
        PetSupport.call(app, "applet/dPUser/dress/up/buy", """{"dressUpBuyList":[{"count":$count,"dressUpId":"$dressUpId"}]}""")

    private fun owned(type: Int) = PetSupport.data(app, "applet/dPUser/dress/up/list?type=$type").asJsonArray

    /**
     * Clicks the row and idles the app so the click's work finishes before the next step reads
     * state.
     */
    private fun tap(list: RecyclerView, position: Int) {
        PetSupport.row(app, list, position).performClick()
        app.idle()
    }

    /**
     * Reified so the activity's fragments, nested ones included through allFragments, can be
     * filtered by class; the lookup stays null until a T exists and has a view holding
     * R.id.recyclerView.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> page(home: PetMainActivity): RecyclerView =
        PetSupport.found(app, "the page") {
            PetSupport.allFragments(home.supportFragmentManager).filterIsInstance<T>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        }

    /**
     * Opens the shop, selects grid item 0 and taps exchange; callers assert the outcome, since the
     * same taps succeed or fail depending on the user's diamonds.
     */
    private fun exchangeFirstDecoration(home: PetMainActivity) {
        home.findViewById<View>(R.id.iv_dress_up).performClick()
        val shop = PetSupport.found(app, "the shop") { PetSupport.dialog<DressUpDialog>(home) }
        val grid = page<DressUpFragment>(home)
        tap(grid, 0)
        shop.find<View>(R.id.tv_exchange).performClick()
    }

    @Test
    fun exchangingSpendsDiamondsAndUsingStartsTheItem() {
        app.login()
        PetSupport.createPet(app)
        val home = openPetHome()

        exchangeFirstDecoration(home)
        PetSupport.waitUntil(app, "the use dialog") { PetSupport.dialog<UseDressUpDialog>(home) != null }
        // The balance is read after the use dialog appears, which follows the exchange's answer;
        // 90 is what remains after paying for item 0.
        assertEquals("90", PetSupport.pet(app).get("diamond").asString)
        PetSupport.dialog<UseDressUpDialog>(home)!!.find<View>(R.id.tv_use).performClick()

        // status 1 on the first owned decoration marks it as in use after the tv_use tap.
        PetSupport.waitUntil(app, "the item in use") { owned(0).firstOrNull()?.asJsonObject?.get("status")?.asInt == 1 }
    }

    @Test
    fun exchangingWithoutEnoughDiamondsFails() {
        PetSupport.loginFriend(app)
        PetSupport.createPet(app)
        val home = openPetHome()

        exchangeFirstDecoration(home)
        PetSupport.settle(1_500) // the app drops the failure's message: nothing to wait for but the answer

        // No use dialog, an unchanged 0 diamond balance and no owned decorations together show the
        // refused exchange left no trace.
        assertNull(PetSupport.dialog<UseDressUpDialog>(home))
        assertEquals("0", PetSupport.pet(app).get("diamond").asString)
        assertEquals(0, owned(0).size())
    }

    @Test
    fun mergingUsesUpTheDigitalShowsAndGivesTheSuit() {
        app.login()
        PetSupport.createPet(app)
        // Two copies of show 601; after merging, owned(2) is empty and owned(1) holds suit 501, so
        // both copies were consumed.
        buy("601", 2)
        MergeSuitActivity.start(app.mainScreen())
        val merge = app.open<MergeSuitActivity>(app.nextStarted()!!)

        tap(merge.findViewById(R.id.rv_digital_show), 0)
        merge.findViewById<View>(R.id.tv_confirm).performClick()

        PetSupport.waitUntil(app, "the merged suit") { PetSupport.dialog<MergeSuitSuccessDialog>(merge) != null }
        assertEquals("501", owned(1)[0].asJsonObject.get("dressUpId").asString)
        assertEquals(0, owned(2).size())
    }

    @Test
    fun aDigitalShowShortOfTheNeededCountCannotBeMerged() {
        app.login()
        PetSupport.createPet(app)
        buy("601", 1)
        MergeSuitActivity.start(app.mainScreen())
        val merge = app.open<MergeSuitActivity>(app.nextStarted()!!)

        // With one copy, tapping the show is refused by toast and nothing is selected, so the
        // confirm tap then asks for a selection and no suit appears.
        tap(merge.findViewById(R.id.rv_digital_show), 0)
        assertEquals("数字秀数量不足", ShadowToast.getTextOfLatestToast())
        merge.findViewById<View>(R.id.tv_confirm).performClick()

        assertEquals("请选择要使用的数字秀", ShadowToast.getTextOfLatestToast())
        assertEquals(0, owned(1).size())
    }

    @Test
    fun wearingADigitalShowDressesThePet() {
        app.login()
        PetSupport.createPet(app)
        buy("601", 1)
        // The owned show is turned from the backend's JSON into a DressUpModel because
        // DigitalShowDetailActivity.start takes that model.
        val show = Gson().fromJson(owned(2)[0], DressUpModel::class.java)
        DigitalShowDetailActivity.start(app.mainScreen(), show)
        val detail = app.open<DigitalShowDetailActivity>(app.nextStarted()!!)
        val wear = detail.findViewById<TextView>(R.id.tv_left)
        assertEquals("穿上", wear.text)

        wear.performClick()

        // The label flips from 穿上 to 脱下 once wearing succeeds; the pet's imgPoolUrl then points at
        // show 601's image.
        PetSupport.waitUntil(app, "the show worn") { wear.text == "脱下" }
        assertEquals("digital/1/601.png", PetSupport.pet(app).get("imgPoolUrl").asString)
    }

    /** One user asks for a digital show offering 蜜糖, another gives one from the feed, the first picks it up. */
    @Test
    fun askGiveAndPickUp() {
        // The asker's login info is kept so the test can switch back to that user later through
        // handleLoginInfo.
        val asker = PetSupport.loginFriend(app)
        PetSupport.createPet(app)
        PetSupport.rechargeMtd(app)
        var home = openPetHome()
        home.findViewById<View>(R.id.iv_dynamic).performClick()
        PetSupport.dialog<TrendsDialog>(home)!!.find<View>(R.id.tv_confirm).performClick()
        val ask = PetSupport.dialog<AskGiveSuitDialog>(home)!!
        ask.find<View>(R.id.tv_show_select).performClick()
        val select = PetSupport.dialog<SelectAskGiveShowDialog>(home)!!
        PetSupport.waitUntil(app, "the digital shows") { select.find<RecyclerView>(R.id.rv_data).adapter!!.itemCount == 3 }
        select.find<View>(R.id.tv_use).performClick()
        PetSupport.waitUntil(app, "the offer") { ask.find<TextView>(R.id.tv_confirm).text == "确认兑换" }
        PetSupport.tapAgain(ask.find(R.id.tv_confirm))
        // The asker's mtdBalance dropping to 50 is the sign that the ask went through with its 蜜糖
        // offer.
        PetSupport.waitUntil(app, "the ask released") { PetSupport.pet(app).get("mtdBalance").asString == "50" }

        // Switches to a second user, who buys one copy of 601 to give to the asker.
        app.login()
        PetSupport.createPet(app)
        buy("601", 1)
        home = openPetHome()
        PetSupport.tapAgain(home.findViewById(R.id.iv_dynamic))
        val feed = page<TrendsFragment>(home)
        // Row 0 of the feed is the asker's request; its tv_confirm starts giving.
        PetSupport.row(app, feed, 0).findViewById<View>(R.id.tv_confirm).performClick()
        PetSupport.waitUntil(app, "the pieces to give") { PetSupport.dialog<CanGiveShowDialog>(home) != null }
        val pieces = PetSupport.dialog<CanGiveShowDialog>(home)!!.find<RecyclerView>(R.id.rv_data)
        PetSupport.tapAgain(PetSupport.row(app, pieces, 0).findViewById(R.id.tv_confirm))
        PetSupport.tapAgain(PetSupport.dialog<DigitalShowGiveConfirmDialog>(home)!!.find(R.id.tv_use))
        // The giver's mtdBalance of 9 and the emptied owned(2) show the give completed and the
        // show left the giver.
        PetSupport.waitUntil(app, "the 蜜糖 for giving") { PetSupport.pet(app).get("mtdBalance").asString == "9" }
        assertEquals(0, owned(2).size())

        // Back as the asker: the backpack's tab at index 1 holds the GiveSkinFragment whose first
        // row is the gift to pick up.
        com.alralin.app.MyApplication.handleLoginInfo(asker)
        home = openPetHome()
        home.findViewById<View>(R.id.iv_knapsack).performClick()
        val bag = PetSupport.found(app, "the backpack") { PetSupport.dialog<BackPackDialog>(home) }
        val tabs = bag.find<RecyclerView>(R.id.recyclerView_tab)
        tap(tabs, 1)
        val gifts = page<GiveSkinFragment>(home)
        PetSupport.tapAgain(PetSupport.row(app, gifts, 0).findViewById(R.id.tv_confirm))

        // The asker now owns exactly one digital show, and it is the 601 the giver sent.
        PetSupport.waitUntil(app, "the picked-up show") { owned(2).size() == 1 }
        assertEquals("601", owned(2)[0].asJsonObject.get("dressUpId").asString)
    }

    @Test
    fun askingIsRefusedWithoutEnough蜜糖() {
        app.login()
        PetSupport.createPet(app)
        val home = openPetHome()
        home.findViewById<View>(R.id.iv_dynamic).performClick()
        PetSupport.dialog<TrendsDialog>(home)!!.find<View>(R.id.tv_confirm).performClick()
        val ask = PetSupport.dialog<AskGiveSuitDialog>(home)!!
        ask.find<View>(R.id.tv_show_select).performClick()
        val select = PetSupport.dialog<SelectAskGiveShowDialog>(home)!!
        PetSupport.waitUntil(app, "the digital shows") { select.find<RecyclerView>(R.id.rv_data).adapter!!.itemCount == 3 }

        // Unlike askGiveAndPickUp, no rechargeMtd call precedes this, which is what leaves the
        // user short of 蜜糖 when a show is chosen.
        select.find<View>(R.id.tv_use).performClick()

        val confirm = ask.find<TextView>(R.id.tv_confirm)
        assertEquals("蜜糖不足", confirm.text)
        assertFalse(confirm.isEnabled)
    }
}
