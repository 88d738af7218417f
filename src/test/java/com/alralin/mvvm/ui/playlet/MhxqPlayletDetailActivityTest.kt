/*
 * Drives the playlet player end to end under Robolectric, against the test server held by the
 * AppTest rule. Each test logs in, or signs a fresh user up by SMS code, then opens the main
 * screen and starts MhxqPlayletDetailActivity for playlet 1004. It waits until episode 1 is laid
 * out and current. Checks go two ways: through the screen's fragments, dialogs and player views,
 * and straight to the server through call, which sends the user's sessionId so wallet, watch log
 * and unlock state are read as that user. tap idles the app after each click, so dialogs and
 * answers have landed before the next step.
 */
package com.alralin.mvvm.ui.playlet

import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alralin.MhxqMainActivity
import com.alralin.ad_video.MhxqRewardVideoActivity
import com.alralin.app.InitApplication
import com.alralin.app.MyApplication
import com.alralin.mvvm.dialog.my.PayMethodDialog
import com.alralin.mvvm.dialog.playlet_self.MhxqPlayletHistoryDialog
import com.alralin.mvvm.dialog.playlet_self.MhxqPlayletXuanJiDialog
import com.alralin.mvvm.dialog.playlet_self.NewMhxqPlayletUnlockDialog
import com.alralin.mvvm.dialog.playlet_self.PlayeltRecommendDialog
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** A self-hosted playlet, entered as a home item tap enters it (`MhxqPlayletDetailActivity.start`). */
@RunWith(RobolectricTestRunner::class)
class MhxqPlayletDetailActivityTest {
    companion object {
        /**
         * One AppTest, and so one server, serves every test here; setUp resets it before each
         * test.
         */
        @ClassRule @JvmField val app = AppTest()

        /** A members' playlet of the seed: episodes 1–9 free, 10 on locked, 10 coins each. */
        const val PLAYLET = 1004L
    }

    /**
     * Set by enter; call sends a sessionId only once it is set, so the sign-up calls in newUser go
     * out without one.
     */
    private lateinit var user: UserInfo
    private lateinit var main: MhxqMainActivity

    @Before
    fun setUp() {
        // Order matters here: the app is reset, then the SDKs are started, and the shadowed phone
        // reports a ready SIM before any screen opens.
        app.reset()
        InitApplication.initSdk()
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY)
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /**
     * Logs in the seeded user, or signs up the given phone, opens the main screen and waits for
     * the CDN address that every episode URL is built on. It then starts the player as a home tap
     * would and builds the activity from the intent that start sent. It returns only once position
     * 0 is shown, so callers can read episode 1's player at once.
     */
    private fun enter(phone: String? = null): ActivityController<MhxqPlayletDetailActivity> {
        user = if (phone == null) app.login() else newUser(phone)
        main = app.mainScreen()
        app.waitUntil("the CDN address") { LocalCacheUtil.getCdnUrl().isNotEmpty() }
        MhxqPlayletDetailActivity.start(main, PLAYLET)
        val controller = Robolectric.buildActivity(MhxqPlayletDetailActivity::class.java, app.nextStarted()).setup()
        app.waitUntil("the episodes") { shown(controller.get(), 0) }
        return controller
    }

    /** A user who signed up by SMS code just now (an empty wallet). */
    private fun newUser(phone: String): UserInfo {
        // The code comes back from the server's __stub/sms route. The user that register_or_login
        // answers with is also passed to MyApplication.handleLoginInfo, so the app holds this
        // session.
        call("applet/app/user/send_code?phone=$phone")
        val code = call("__stub/sms?phone=$phone").get("data").asString
        val data = call("applet/app/user/register_or_login?phone=$phone&code=$code").get("data")
        return Gson().fromJson(data, UserInfo::class.java).also { MyApplication.handleLoginInfo(it) }
    }

    /**
     * Joins the server's base URL and path, reads the whole body and parses it as a JSON object;
     * it throws if the answer is not one.
     */
    private fun call(path: String, method: String = "GET"): JsonObject {
        val c = URL(app.server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (this::user.isInitialized) c.setRequestProperty("sessionId", user.sessionId)
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /**
     * The coin balance as the server's wallet answer holds it (data.mbBalance), not as any screen
     * shows it.
     */
    private fun coins(): Double = call("applet/mine/newWallet/getWallet").getAsJsonObject("data").get("mbBalance").asDouble

    /**
     * True only when the pager has a fragment at position, that fragment has its view, and the
     * activity's current position is that one; enter and the tests poll it after each page change.
     */
    private fun shown(a: MhxqPlayletDetailActivity, position: Int) =
        a.mFragments.size > position && a.mFragments[position].view != null && a.currentPosition == position

    /** The stream the player of episode [position] was given, or null. */
    private fun stream(a: MhxqPlayletDetailActivity, position: Int): String? =
        a.mFragments[position].requireView().findViewById<PlayerView>(R.id.exoplayer_videoView)
            .player?.currentMediaItem?.playbackProperties?.uri?.toString()

    /**
     * Positions count from 0 and episodes from 1. So position 9 plays episodeUrl(10), which is the
     * CDN address followed by playlet/1004/10.m3u8.
     */
    private fun episodeUrl(num: Int) = LocalCacheUtil.getCdnUrl() + "playlet/$PLAYLET/$num.m3u8"

    /**
     * The first fragment of type T in the activity's manager, or null when none is attached.
     */
    private inline fun <reified T : DialogFragment> dialog(a: MhxqPlayletDetailActivity): T? =
        a.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun tap(view: View) {
        // A throwaway view, with an id no layout uses, goes through the double-click check first,
        // so the click that follows is not judged a fast repeat of the last real one.
        DoubleCLickUtils.isFastDoubleClick(View(RuntimeEnvironment.getApplication()).apply { id = Int.MAX_VALUE })
        view.performClick()
        app.idle()
    }

    private fun tapItem(list: RecyclerView, position: Int) {
        // The item is scrolled into place and laid out first, since
        // findViewHolderForAdapterPosition only finds holders that are bound.
        list.scrollToPosition(position)
        app.idle()
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    private fun openPicker(a: MhxqPlayletDetailActivity): MhxqPlayletXuanJiDialog {
        // The picker's wallet answer is awaited before returning, since whether a locked episode
        // is paid with coins or handed to the unlock offers depends on the balance.
        tap(a.findViewById<View>(R.id.bottom_tool).findViewById(R.id.layout_select))
        val picker = dialog<MhxqPlayletXuanJiDialog>(a)!!
        app.waitUntil("the wallet") { ViewModelProvider(picker).get(PlayletViewModel::class.java).getWalletInfoResult.value != null }
        return picker
    }

    private fun unlockDialogAt(a: MhxqPlayletDetailActivity, position: Int): NewMhxqPlayletUnlockDialog {
        // Without smooth scrolling the pager lands on position at once. Landing on a locked
        // episode brings up the unlock offers, and their list is awaited before the dialog is
        // returned.
        a.findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(position, false)
        app.idle()
        val dialog = dialog<NewMhxqPlayletUnlockDialog>(a)!!
        app.waitUntil("the unlock offers") { dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0 }
        return dialog
    }

    /** The content of the ad SDK stand-in's reward ad dialog while it shows. */
    private fun rewardAd(): android.view.ViewGroup? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .map { it.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) }
        .filterIsInstance<android.view.ViewGroup>()
        .lastOrNull { root -> ((root.getChildAt(0) as? android.view.ViewGroup)?.getChildAt(0) as? android.widget.TextView)?.text?.endsWith("激励视频") == true }

    /** Free episodes play; the episode watched last is saved, and the playlet reopens there; 收藏 and 追剧 are stored. */
    @Test
    fun freeEpisodesPlayAndTheWatchLogIsReadBack() {
        // enter leaves position 0 current, and it must play episode 1.
        val first = enter().get()
        assertEquals(episodeUrl(1), stream(first, 0))
        val tools = first.findViewById<View>(R.id.videoToolView)
        // Collect and 追剧 are tapped on the side tools; the server's list is then polled with
        // action 2 and action 1 until both hold this playlet.
        tap(tools.findViewById(R.id.layout_collect))
        tap(tools.findViewById(R.id.ll_zhuiju))
        app.waitUntil("我的收藏 and 我的点赞 (追剧) listing it") {
            listOf(2, 1).all { call("applet/playlet/list?action=$it").toString().contains("\"playletId\":$PLAYLET") }
        }

        // Moving to position 2 plays episode 3, and the server's currentNum must reach 3 before
        // the playlet is reopened.
        first.findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(2, false)
        app.idle()
        assertEquals(episodeUrl(3), stream(first, 2))
        app.waitUntil("the watch log") {
            call("applet/playlet/detail/$PLAYLET").getAsJsonObject("data").get("currentNum").asInt == 3
        }

        // A second start of the same playlet must open at position 2, the episode saved last, not
        // at episode 1.
        MhxqPlayletDetailActivity.start(main, PLAYLET)
        val again = app.open<MhxqPlayletDetailActivity>(app.nextStarted()!!)
        app.waitUntil("the episode watched last") { shown(again, 2) }
        assertEquals(episodeUrl(3), stream(again, 2))
    }

    /** The picker marks the episode playing, the open ones and the locked ones. */
    @Test
    fun pickerShowsLockedAndUnlockedEpisodes() {
        val picker = openPicker(enter().get())
        val list = picker.requireView().findViewById<RecyclerView>(R.id.rv_xuanji)
        // Names an item's state by whichever one of its three markers is visible; single fails if
        // none shows or more than one does.
        fun state(position: Int): String {
            list.scrollToPosition(position)
            app.idle()
            val item = list.findViewHolderForAdapterPosition(position)!!.itemView
            return listOf(R.id.ll_playing to "playing", R.id.ll_unlock to "open", R.id.ll_lock to "locked")
                .single { item.findViewById<View>(it.first).visibility == View.VISIBLE }.second
        }
        // Positions 0, 1, 8, 9 and 10 are episodes 1, 2, 9, 10 and 11: the current one, two free
        // ones, and two from episode 10 on, which are locked.
        assertEquals(listOf("playing", "open", "open", "locked", "locked"), listOf(0, 1, 8, 9, 10).map { state(it) })
    }

    /** A locked episode bought with coins: the wallet pays its price and the episode's stream is answered. */
    @Test
    fun coinsUnlockALockedEpisode() {
        val a = enter().get()
        // The seeded user starts with 120 coins and episode 10 costs 10, so 110 must remain after
        // the purchase.
        assertEquals(120.0, coins(), 0.0)
        val picker = openPicker(a)

        // Tapping position 9 (episode 10) in the picker pays for it with coins. The player then
        // gets its stream, and no unlock dialog is left open.
        tapItem(picker.requireView().findViewById(R.id.rv_xuanji), 9)
        app.waitUntil("episode 10 playing") { shown(a, 9) && stream(a, 9) != null }

        assertEquals(episodeUrl(10), stream(a, 9))
        assertEquals(110.0, coins(), 0.0)
        assertNull(dialog<NewMhxqPlayletUnlockDialog>(a))
    }

    /** Too few coins: the picker hands the episode to the unlock offers (the recharge path) and nothing is bought. */
    @Test
    fun notEnoughCoinsGoesToTheUnlockOffersAndUnlocksNothing() {
        // A fresh phone number gives a user with 0 coins, who cannot pay episode 10's 10 coins.
        val a = enter("13900000011").get()
        val picker = openPicker(a)

        tapItem(picker.requireView().findViewById(R.id.rv_xuanji), 9)
        app.waitUntil("the unlock offers") { dialog<NewMhxqPlayletUnlockDialog>(a) != null }

        // The pager still moves to position 9. But no stream is given, the balance stays 0, and
        // the server's episode list keeps index 9 without an m3u8url.
        assertEquals(9, a.currentPosition)
        assertNull(stream(a, 9))
        assertEquals(0.0, coins(), 0.0)
        assertTrue(call("applet/playlet/detail/$PLAYLET").getAsJsonObject("data")
            .getAsJsonArray("officialVideos")[9].asJsonObject.get("m3u8url") == null)
    }

    /** An order to unlock the episode that is not paid (the pay stand-in answers cancelled) unlocks nothing. */
    @Test
    fun unpaidOrderUnlocksNothing() {
        val a = enter().get()
        // Landing on position 9 brings up the offers for episode 10; item 1 starts a paid order
        // through PayMethodDialog.
        val offers = unlockDialogAt(a, 9)
        val list = offers.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        tapItem(list, 1) // 单集解锁

        val pay = dialog<PayMethodDialog>(a)!!
        tap(pay.requireView().findViewById(R.id.tv_confirm))
        // The order's answer is awaited on the pay dialog's own MyViewModel before the episodes
        // are read again.
        app.waitUntil("the order") { ViewModelProvider(pay).get(MyViewModel::class.java).honeyRechargeResult.value != null }
        app.idle()

        // Reloads the detail by hand. With the order unpaid, all 75 episodes come back, index 9
        // still has no m3u8url, and its player has no stream.
        a.getPlayletDetailData()
        app.waitUntil("the episodes again") { a.playletData?.officialVideos?.size == 75 && shown(a, 9) }
        assertNull(a.playletData!!.officialVideos!![9].m3u8url)
        assertNull(stream(a, 9))
    }

    /** A reward ad watched to the end unlocks the episode asked for and the next two (the backend's rule), no more. */
    @Test
    fun finishedRewardAdUnlocksExactlyTheConfiguredEpisodes() {
        val controller = enter()
        val a = controller.get()
        val offers = unlockDialogAt(a, 9)
        val list = offers.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        tapItem(list, list.adapter!!.itemCount - 1) // 看广告解锁

        // The last offer starts MhxqRewardVideoActivity. The player is paused and stopped while
        // the ad screen covers it, and the ad screen is built from that same intent.
        val intent = app.nextStarted()!!
        assertEquals(MhxqRewardVideoActivity::class.java.name, intent.component!!.className)
        controller.pause().stop()
        val ad = Robolectric.buildActivity(MhxqRewardVideoActivity::class.java, intent).setup()
        app.waitUntil("the reward ad") { rewardAd() != null }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)) // the stand-in's video runs 15 s
        // The player reports the watched ad under the log id its addLookAdLog (sent as the ad opened) is answered with.
        app.waitUntil("the ad's log id") { ViewModelProvider(a).get(PlayletViewModel::class.java).addLookAdLogResult.value != null }
        rewardAd()!!.getChildAt(1).performClick() // 关闭
        app.idle()
        // Closing the ad must finish its screen; the screen is then destroyed before the player
        // comes back.
        assertTrue(ad.get().isFinishing)
        ad.pause().stop().destroy()

        // Restarting and resuming the player, plus one second of looper time, brings the new
        // unlock state in. The wait ends once index 9 has a stream address and position 9 is
        // current.
        controller.restart().resume()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.waitUntil("the unlocked episodes") { a.playletData?.officialVideos?.get(9)?.m3u8url != null && shown(a, 9) }

        val open = a.playletData!!.officialVideos!!.map { it.m3u8url != null }
        // Indices 9 to 12 are episodes 10 to 13: the one asked for and the next two are open, and
        // episode 13 stays locked.
        assertEquals(listOf(true, true, true, false), open.subList(9, 13))
        assertEquals(episodeUrl(10), stream(a, 9))
    }

    /** The history dialog lists what the user watched; the last episode's end offers other playlets. */
    @Test
    fun historyAndRecommendDialogsOpenFromThePlayer() {
        val a = enter().get()
        // The history dialog is opened only after the server's history list holds this playlet, so
        // it must show exactly one row.
        app.waitUntil("the watch log") { call("applet/playlet/list?history=true").toString().contains("\"playletId\":$PLAYLET") }

        tap(a.findViewById<View>(R.id.videoToolView).findViewById(R.id.ll_history))
        val history = dialog<MhxqPlayletHistoryDialog>(a)!!
        app.waitUntil("the history") { history.requireView().findViewById<RecyclerView>(R.id.rv_history).adapter!!.itemCount == 1 }
        history.dismiss()
        app.idle()

        // The last position may be locked, so any unlock dialog it raises is dismissed before that
        // episode's completion callback is run by hand.
        val last = a.mFragments.size - 1
        a.findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(last, false)
        app.idle()
        dialog<NewMhxqPlayletUnlockDialog>(a)?.dismiss()
        a.mFragments[last].onVideoComplete!!.invoke()
        app.idle()
        // Finishing the last episode must raise the recommend dialog, and its list fills with six
        // other playlets.
        val recommend = dialog<PlayeltRecommendDialog>(a)
        assertNotNull(recommend)
        app.waitUntil("the other playlets") {
            recommend!!.requireView().findViewById<RecyclerView>(R.id.rv_playlet).adapter!!.itemCount == 6
        }
    }
}
