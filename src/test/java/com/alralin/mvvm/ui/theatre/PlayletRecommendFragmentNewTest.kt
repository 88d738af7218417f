/*
 * Exercises the theatre's vertical feed tab on the main screen against the AppTest server. feedTab
 * opens the main screen, taps tab 1 and waits until the feed's ViewPager2 has pages. page lets the
 * looper run, then finds the current item's view through the pager's inner RecyclerView. stored
 * reads the first playlet back from the server as the given session sees it. Tests act on the page
 * and then check the stored like or share, or the intent that starts the player.
 */
package com.alralin.mvvm.ui.theatre

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alralin.MhxqMainActivity
import com.alralin.app.InitApplication
import com.alralin.mvvm.dialog.playlet_self.PlayletShareDialog
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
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

/** The 探剧 tab, a vertical feed of the theatre's playlets with draw-ad pages between them. */
@RunWith(RobolectricTestRunner::class)
class PlayletRecommendFragmentNewTest {
    companion object {
        /**
         * One AppTest serves the class; setUp resets it and starts the SDKs before each test, so
         * the ad pages can be built.
         */
        @ClassRule @JvmField val app = AppTest()
    }

    /** Consent given: the app has started its SDKs (the draw ads' among them), as the start screen does on agree. */
    @Before
    fun setUp() {
        app.reset()
        InitApplication.initSdk()
    }

    @After
    fun endScreens() = AppTest.endScreens()

    private fun feedTab(): Pair<MhxqMainActivity, PlayletRecommendFragmentNew> {
        val main = app.mainScreen()
        app.tapTab(main, 1)
        val feed = main.supportFragmentManager.fragments.filterIsInstance<PlayletRecommendFragmentNew>().single()
        // A pager without an adapter counts as 0 pages, because the elvis operator binds before
        // the comparison.
        app.waitUntil("the feed") { pager(feed).adapter?.itemCount ?: 0 > 0 }
        return main to feed
    }

    private fun pager(feed: PlayletRecommendFragmentNew) = feed.requireView().findViewById<ViewPager2>(R.id.viewPager2)

    /** Runs the main looper a few frames on, so what changed is laid out. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The page on screen. */
    private fun page(feed: PlayletRecommendFragmentNew): View {
        frames()
        val pager = pager(feed)
        // ViewPager2 keeps its pages in a RecyclerView at child 0. Its layout manager gives the
        // view at currentItem, and the null assertion makes a page that is not laid out yet fail
        // here.
        return (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
    }

    /** The first playlet as the backend reports it to the user now. */
    private fun stored(sessionId: String?) = JsonParser.parseString(
        URL(app.server.url() + "applet/drama/page?pageNo=1&pageSize=1").openConnection()
            .apply { setRequestProperty("sessionId", sessionId) }.getInputStream().reader().readText()
    ).asJsonObject["data"].asJsonObject["list"].asJsonArray[0].asJsonObject

    /** Page one's ten playlets, with an ad page before the 6th and the 10th: 12 pages, ads at 5 and 10. */
    @Test
    fun theFeedHasAdPagesAtTheSlots() {
        val (_, feed) = feedTab()
        val adapter = pager(feed).adapter as FragmentStateAdapter
        val pages = adapter.itemCount
        // the pager's pages as it holds them, without paging (paging near the end asks for the next page)
        val ads = (0 until pages).filter { adapter.createFragment(it) is PlayletRecommendAdFragment }

        // Ten playlets plus two ad pages make 12. Playlets 1–5 fill pages 0–4, an ad takes 5,
        // playlets 6–9 fill 6–9, an ad takes 10, and playlet 10 takes 11.
        assertEquals(12, pages)
        assertEquals(listOf(5, 10), ads)
    }

    /** A like goes to the backend, which reports it back; the page's count shows it. */
    @Test
    fun aLikeIsStored() {
        val user = app.login()
        val (_, feed) = feedTab()
        // Opened before its first list came, the tab asks for page one again on resume; that answer rebuilds the pages
        // (a like's count on the old page would go with it): it is handled before the tap.
        app.settle()
        page(feed).findViewById<View>(R.id.ll_zhuiju).performClick()
        // The page's count must read 1 after the tap. The server must then report the playlet as
        // liked by this user, with goodNum 1.
        app.waitUntil("the like") { page(feed).findViewById<TextView>(R.id.tv_zhuiju).text == "1" }

        val playlet = stored(user.sessionId)
        assertEquals(true, playlet["ifGood"].asBoolean)
        assertEquals(1, playlet["goodNum"].asInt)
    }

    /**
     * Sharing through the share sheet (copy link) is stored. The sheet closes at once and its own observer goes with it,
     * so whether the page's count follows depends on the answer's timing: the stored share is what is checked.
     */
    @Test
    fun aShareIsStored() {
        val user = app.login()
        val (_, feed) = feedTab()
        page(feed).findViewById<View>(R.id.layout_share).performClick()
        frames()
        val sheet = feed.childFragmentManager.fragments.filterIsInstance<PlayletShareDialog>().single()
        val tools = sheet.requireView().findViewById<RecyclerView>(R.id.rv_share_app)
        // The copy-link entry is found by its label among the sheet's laid-out children, not by
        // its position.
        val copyLink = (0 until tools.childCount).map { tools.getChildAt(it) }
            .first { (it as ViewGroup).findViewById<TextView>(R.id.tv_name)?.text == "复制链接" }
        copyLink.performClick()

        // Only the stored shareNum is checked, polled until the server holds 1.
        app.waitUntil("the share stored") { stored(user.sessionId)["shareNum"].asInt == 1 }
    }

    /** The page names its uploader; 看全集 opens the player with the page's playlet. */
    @Test
    fun watchAllOpensThePlayer() {
        app.login()
        val (_, feed) = feedTab()
        // The first page's playlet is 1001, and its uploader shows as @剧场官方; 看全集 must start the
        // player with that id under playletId.
        assertEquals("@剧场官方", page(feed).findViewById<TextView>(R.id.tv_nickname).text.toString())
        page(feed).findViewById<View>(R.id.ll_go_quanju).performClick()

        val started = app.nextStarted()!!
        assertEquals(MhxqPlayletDetailActivity::class.java.name, started.component!!.className)
        assertEquals(1001L, started.getLongExtra("playletId", 0))
    }
}
