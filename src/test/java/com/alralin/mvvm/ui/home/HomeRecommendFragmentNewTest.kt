/*
 * Exercises the home page of MhxqMainActivity against the server's seed catalogue: the hot grid,
 * the paged feed with its rank-list pages, the header banner ad, the class tabs, 更多, and taps that
 * open the player. The helpers look up the current HomeRecommendFragmentNew through
 * HomeFragmentNew's child fragment manager on every call, because the page is added again once the
 * server's classes arrive and an earlier view would be stale. Tests poll with app.waitUntil until
 * the asynchronous lists fill. Several first wait for the class tabs, so the re-added page is the
 * one they read.
 */
package com.alralin.mvvm.ui.home

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alralin.MhxqMainActivity
import com.alralin.app.InitApplication
import com.alralin.mvvm.adapter.home.HomeHotPlayletAdapter
import com.alralin.mvvm.adapter.home.HomePlayletAdapter
import com.alralin.mvvm.adapter.home.HomeTopClassAdapter
import com.alralin.mvvm.ui.home.view.HomeRecommendFragmentRankListItem
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnerio.mhxq.R
import com.youth.banner.Banner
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
import stubs.ads.StandInAds
import testing.AppTest
import java.time.Duration

/** The home page (the main screen's 首页 tab) against the backend stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
class HomeRecommendFragmentNewTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() = app.reset()

    /**
     * Takes the first HomeFragmentNew, and throws if the main screen has none.
     */
    private fun home(main: MhxqMainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragmentNew>().first()

    /** The 推荐 page as it shows now (the home page adds it again once the server's classes arrive). */
    private fun recommendView(main: MhxqMainActivity): View? =
        home(main).childFragmentManager.fragments.filterIsInstance<HomeRecommendFragmentNew>().firstOrNull()?.view

    /**
     * The nullable cast gives null until the page and its adapter exist, which the waits treat as
     * "not yet".
     */
    private fun hotGrid(main: MhxqMainActivity) =
        recommendView(main)?.findViewById<RecyclerView>(R.id.rv_hot_playlet)?.adapter as HomeHotPlayletAdapter?

    private fun feed(main: MhxqMainActivity) = recommendView(main)?.findViewById<ViewPager2>(R.id.view_pager)

    /** The hot grid holds the editors' picks; the feed the first page with a rank-list page before rows 3, 6, 9. */
    @Test
    fun showsTheSeedCatalogue() {
        val main = app.mainScreen()
        // 13 feed pages means 10 rows plus the 3 rank-list pages.
        app.waitUntil("the recommend page") {
            (hotGrid(main)?.data?.size ?: 0) >= 4 && (feed(main)?.adapter?.itemCount ?: 0) >= 13
        }

        assertEquals(listOf("霸总的契约新娘", "隐婚老公是首富", "我的冤家室友", "消失的第七天"), hotGrid(main)!!.data.map { it.playletName })
        assertEquals(13, feed(main)!!.adapter!!.itemCount)
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /** The header's banner ad shows when the ad SDK fills it, and stays hidden when the load fails. */
    @Test
    fun theHeaderBannerAdFollowsItsLoad() {
        // Initialises the SDK once, before both rounds.
        InitApplication.initSdk()
        // A fresh main screen for each fill value, first filled and then failing.
        for (fill in listOf(true, false)) {
            StandInAds.setFill("turbo", fill)
            val main = app.mainScreen()
            app.waitUntil("the middle list") { (feed(main)?.adapter?.itemCount ?: 0) >= 13 }
            val bannerAd = recommendView(main)!!.findViewById<View>(R.id.banner_ad)
            val adView = bannerAd.findViewById<android.view.ViewGroup>(R.id.atNativeView)
            if (fill) app.waitUntil("the banner ad") { adView.childCount > 0 && bannerAd.visibility == View.VISIBLE }
            else app.waitUntil("the hidden banner ad") { bannerAd.visibility == View.GONE }
        }
        // Sets the fill back for later tests.
        StandInAds.setFill("turbo", true)
    }

    /** Rank-list page 2 (before row 6, page 7) shows the three newest playlets. */
    @Test
    fun theSecondRankPageShowsTheNewest() {
        val main = app.mainScreen()
        // The server's classes add the 推荐 page again (its feed back on page 0): they show before the feed is paged.
        val tabs = home(main).requireView().findViewById<RecyclerView>(R.id.rv_class)
        app.waitUntil("the class tabs") { (tabs.adapter?.itemCount ?: 0) >= 6 }
        app.waitUntil("the feed") { (feed(main)?.adapter?.itemCount ?: 0) >= 13 }
        // With rows counted from 0, the rank pages sit at 3, 7 and 11, so page 7 is the second
        // one.
        feed(main)!!.setCurrentItem(7, false)
        // Looked up afresh on each poll, so the newest list is read from the rank item whose
        // listType is 2.
        fun newest() = home(main).childFragmentManager.fragments.filterIsInstance<HomeRecommendFragmentNew>().first()
            .childFragmentManager.fragments.filterIsInstance<HomeRecommendFragmentRankListItem>()
            .firstOrNull { it.arguments?.getInt("listType") == 2 }?.view
            ?.findViewById<View>(R.id.newPlayletView)?.findViewById<RecyclerView>(R.id.rv_data)?.adapter as BaseQuickAdapter<*, *>?
        app.waitUntil("the newest list") { (newest()?.data?.size ?: 0) > 0 }

        assertEquals(listOf("战神归来", "恋爱合约九十天", "消失的第七天"),
            newest()!!.data.map { (it as com.alralin.mvvm.model.response.PlayletInfoModel).playletName })
    }

    /** After 免费 and 推荐 comes one tab per server class; a class tab shows that class's playlets. */
    @Test
    fun aClassTabShowsItsPlaylets() {
        val main = app.mainScreen()
        val tabs = home(main).requireView().findViewById<RecyclerView>(R.id.rv_class)
        app.waitUntil("the class tabs") { (tabs.adapter?.itemCount ?: 0) >= 6 }
        assertEquals(listOf("免费", "推荐", "都市", "古装", "甜宠", "悬疑"), (tabs.adapter as HomeTopClassAdapter).data.map { it.name })

        // Position 3 is 古装 in the list checked above; its page carries classId 2.
        tabs.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Only the resumed page for class 2 counts, since earlier pages stay in the fragment
        // manager.
        fun shown() = home(main).childFragmentManager.fragments.filterIsInstance<HomeByClassFragment>()
            .firstOrNull { it.isResumed && it.arguments?.getInt("classId") == 2 }
            ?.view?.findViewById<RecyclerView>(R.id.rv_class_playlet)?.adapter as HomePlayletAdapter?
        app.waitUntil("the 古装 page") { (shown()?.data?.size ?: 0) > 0 }

        assertEquals(listOf("长安夜行录", "凤临天下", "倾城王妃"), shown()!!.data.map { it?.playletName })
    }

    /** 更多 opens all playlets by class; a playlet with all its episodes out reads 完结. */
    @Test
    fun moreOpensAllPlaylets() {
        val main = app.mainScreen()
        main.findViewById<View>(R.id.layout_more_class).performClick()

        val all = app.nextStarted()!!
        assertEquals(PlayletListActivity::class.java.name, all.component!!.className)
        val list = app.open<PlayletListActivity>(all)
        app.waitUntil("all playlets") { app.shows(list, "长安夜行录") }
        // Every listed playlet reads 完结, so no 更新至 label is shown.
        assertTrue(app.shows(list, "完结") && !app.shows(list, "更新至"))
    }

    /** A tap on a playlet, or on the top banner of one, opens the player with it; logged out, it asks to log in instead. */
    @Test
    fun aPlayletTapOpensThePlayer() {
        val main = app.mainScreen()
        // The server's classes add the 推荐 page again, with a hot grid that waits for its own answer: they show first.
        val tabs = home(main).requireView().findViewById<RecyclerView>(R.id.rv_class)
        app.waitUntil("the class tabs") { (tabs.adapter?.itemCount ?: 0) >= 6 }
        app.waitUntil("the hot grid") { (hotGrid(main)?.data?.size ?: 0) >= 4 }
        fun tapFirst() {
            Thread.sleep(600) // a later tap than the app's double-tap window (its cells have no id, as reset's "no tap")
            recommendView(main)!!.findViewById<RecyclerView>(R.id.rv_hot_playlet)
                .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }

        tapFirst()
        app.idle()
        // Logged out, the tap must not start the player.
        assertNotEquals(MhxqPlayletDetailActivity::class.java.name, app.nextStarted()?.component?.className)

        // Resets and logs in on the same main screen, so the second tap is made while logged in.
        app.reset()
        app.login()
        tapFirst()
        val started = app.nextStarted()!!
        assertEquals(MhxqPlayletDetailActivity::class.java.name, started.component!!.className)
        // 1001 is the first playlet in the hot grid.
        assertEquals(1001L, started.getLongExtra("playletId", 0))

        val banner = recommendView(main)!!.findViewById<Banner<*, *>>(R.id.banner)
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // Each poll advances the looper by 100 ms so the banner can load and lay out.
        fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        app.waitUntil("the top banners") { frames(); banner.realCount == 2 }
        // Stops autoplay so the page chosen next stays in place.
        banner.stop()
        banner.setCurrentItem(2, false) // 热播推荐 (page 0 is the loop's copy of the last)
        app.waitUntil("its page") { frames(); pages.findViewHolderForAdapterPosition(2) != null }
        pages.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(1002L, app.nextStarted()!!.getLongExtra("playletId", 0))
    }
}
