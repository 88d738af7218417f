/*
 * Robolectric tests that drive the star-push hub against the StubServer's seeded data and check
 * what its level badge, hot-theatre list, material store, look zone, course dialog and banner show
 * and start. Most tests reach the hub through hub(). After that, each screen is opened from
 * nextStarted(), which takes the last started intent off Robolectric's list, so every open must
 * follow the tap that started it. Lists and dialogs fill from background requests, so checks wait
 * in app.waitUntil while frames() moves the main looper's clock. The shared AppTest rule holds the
 * server for the whole class; setUp resets its state and endScreens closes every screen a test
 * opened.
 */
package com.dalvoza.star.ui

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalvoza.star.R
import com.dalvoza.star.dialog.StarMaterialStoreGetAiMaterialDialog
import com.dalvoza.star.dialog.StarPushCourseDialog
import com.dalvoza.star.dialog.StarPushMaterialMyDialog
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.ui.activity.LookStarCourseVideoActivity
import com.dalvoza.star.ui.activity.StarPushHotTheatreActivity
import com.dalvoza.star.ui.activity.StarPushLookZoneActivity
import com.dalvoza.star.ui.activity.StarPushMaterialStoreActivity
import com.dalvoza.star.ui.fragment.StarPushLookZoneMaterialFragment
import com.dalvoza.star.ui.fragment.StarPushLookZoneTaskFragment
import com.dalvoza.star.ui.fragment.StarPushMaterialMyFragment
import com.dalvoza.star.ui.fragment.StarPushMaterialStoreFragment
import com.dalvoza.star.ui.promotion.StarPushDouyinDetailActivity
import com.dalvoza.star.ui.promotion.StarPushVideoIdDetailActivity
import com.google.gson.JsonParser
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The star-push 推广 page's own parts: the level badge, hot theatres, materials, courses and the banner. */
@RunWith(RobolectricTestRunner::class)
class StarPushMainPageTest {
    /**
     * A class rule, so one StubServer serves every test here; the per-test state is cleared by
     * reset, not by a new server.
     */
    companion object { @ClassRule @JvmField val app = AppTest() }

    /**
     * reset must run before each test: it lets earlier requests finish, clears the server state,
     * repoints the app at it and clears the remembered tap.
     */
    @Before
    fun setUp() = app.reset()

    /** Runs the main looper with its clock (pager switches and layouts need frames). */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * Logs in, opens the main screen and taps main tab 3, whose tap starts StarPushMainActivity;
     * nextStarted()!! fails the test at once if the tap started nothing.
     */
    private fun hub(): StarPushMainActivity {
        app.login()
        val main = app.mainScreen()
        app.tapTab(main, 3)
        return app.open(app.nextStarted()!!)
    }

    /**
     * Closes every screen this test opened, so their listeners and requests cannot reach the next
     * test.
     */
    @After
    fun endScreens() = AppTest.endScreens()

    /** The laid-out row at [position] of [list], once it is there. */
    private fun row(list: RecyclerView, position: Int): View {
        // findViewHolderForAdapterPosition stays null until the data has arrived and the row has
        // been laid out, which needs frames(); after the wait the second lookup cannot be null.
        app.waitUntil("row $position") { frames(); list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Serves both list kinds in these tests: task items give playletName, and anything else must
     * be a StarReceiveMaterialModel, so another item type throws ClassCastException.
     */
    private fun names(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.map {
        (it as? StarMapTaskModel)?.playletName ?: (it as com.dalvoza.star.model.StarReceiveMaterialModel).name
    }

    /**
     * Sends a GET straight to the server with the app's current session header, bypassing the app,
     * to change or read server state; HttpURLConnection throws on inputStream for an error status,
     * which fails the test.
     */
    private fun get(path: String): String = (URL(app.server.url() + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("sessionId", UserInfoUtil.getSessionId()); inputStream.readBytes().toString(Charsets.UTF_8)
    }

    /**
     * last() takes the most recently added dialog of that type and throws NoSuchElementException
     * if none is added yet, so call it only after the tap that shows it.
     */
    private fun <T : DialogFragment> FragmentActivity.dialog(type: Class<T>): T =
        supportFragmentManager.fragments.filterIsInstance(type).last()

    /** The hub shows the user's level badge, by their starType: for the demo user (type 2, identity 8) level 1. */
    @Test
    fun theHubShowsTheUsersLevelBadge() {
        val hub = hub()
        // The tag image is looked up inside the starVipView include rather than on the whole
        // activity.
        val badge = hub.findViewById<View>(R.id.starVipView).findViewById<ImageView>(R.id.iv_name_vip_tag)
        // The badge is shown only once user info has been loaded, so the drawable is not read
        // before then.
        app.waitUntil("the badge") { frames(); badge.isShown }
        // createdFromResId compares the resource the drawable was built from, so this holds only
        // when the badge is set from a drawable resource id.
        assertEquals(R.drawable.ic_my_vip_level_1, shadowOf(badge.drawable).createdFromResId)
    }

    /** The hot-theatre row lays out its theatres; a theatre opens its own tasks, a task its detail. */
    @Test
    fun hotTheatreOpensItsTasks() {
        val hub = hub()
        val theatres = hub.findViewById<View>(R.id.view_hot_theatre).findViewById<RecyclerView>(R.id.rv_category)
        row(theatres, 1).performClick() // 月光剧场
        val screen = app.open<StarPushHotTheatreActivity>(app.nextStarted()!!)
        val tasks = screen.findViewById<RecyclerView>(R.id.rv_data)
        // A positive itemCount means the theatre's task answer has been bound; the exact names are
        // compared only then.
        app.waitUntil("the theatre's tasks") { frames(); (tasks.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("重生之千金归来", "战神归来"), names(tasks))
        row(tasks, 0).performClick()
        // The detail screen is only checked by the intent the task row starts; it is not opened.
        assertEquals(StarPushVideoIdDetailActivity::class.java.name, app.nextStarted()!!.component!!.className)
    }

    /** A receive uses one of the user's receives; the material then shows under 已获取素材 with its download. */
    @Test
    fun receivingAMaterialCountsDownAndShowsItAsMine() {
        val hub = hub()
        get("applet/materialPackage/newUReceive") // the new user's 3 free receives
        // On the hub, layout_course opens the material store.
        hub.findViewById<View>(R.id.layout_course).performClick()
        val store = app.open<StarPushMaterialStoreActivity>(app.nextStarted()!!)
        // The store's first page; requireView throws if that fragment's view has not been created.
        val shop = store.supportFragmentManager.fragments.filterIsInstance<StarPushMaterialStoreFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.rv_data)
        // The first material row's button opens the receive dialog.
        row(shop, 0).findViewById<View>(R.id.tv_button).performClick()
        val dialog = store.dialog(StarMaterialStoreGetAiMaterialDialog::class.java)
        val left = dialog.requireView().findViewById<TextView>(R.id.tv_material_count)
        // Waits for the server's count of 3 before confirming, so the later 2条 check proves a real
        // decrease of one.
        app.waitUntil("the receives left") { frames(); left.text.contains("3条") }
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        DoubleCLickUtils.isFastDoubleClick(null) // a later tap, not a double tap
        // The confirm shows a second confirmation dialog in the receive dialog's child fragment
        // manager; that dialog's tv_confirm is what sends the receive.
        dialog.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireView().findViewById<View>(R.id.tv_confirm).performClick()
        app.waitUntil("one receive used") { frames(); left.text.contains("2条") }
        // Closed so the store's pager and its second page are used next without the dialog on top.
        dialog.dismissAllowingStateLoss()

        // Page 1 of the store's pager is the one holding StarPushMaterialMyFragment, the user's
        // received materials.
        store.findViewById<ViewPager2>(R.id.view_pager2).currentItem = 1
        val mine = store.supportFragmentManager.fragments.filterIsInstance<StarPushMaterialMyFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.rv_data)
        app.waitUntil("the received material") { frames(); (mine.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("霸总的契约新娘·高光混剪"), names(mine))
        // The received row's button opens the download dialog, whose tv_index shows how many files
        // the material holds.
        row(mine, 0).findViewById<View>(R.id.tv_button).performClick()
        val my = store.dialog(StarPushMaterialMyDialog::class.java).requireView().findViewById<TextView>(R.id.tv_index)
        app.waitUntil("its download") { frames(); my.text.toString() == "素材总数:1" }
    }

    /** With no receives left the server refuses, the app says so and closes for the VIP center; nothing is received. */
    @Test
    fun noReceivesLeftReceivesNothing() {
        val hub = hub()
        // Unlike the test above, newUReceive is never called, so after the reset this user has no
        // free receives and the confirm meets the refusal.
        hub.findViewById<View>(R.id.layout_course).performClick()
        val store = app.open<StarPushMaterialStoreActivity>(app.nextStarted()!!)
        val shop = store.supportFragmentManager.fragments.filterIsInstance<StarPushMaterialStoreFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.rv_data)
        row(shop, 0).findViewById<View>(R.id.tv_button).performClick()
        val dialog = store.dialog(StarMaterialStoreGetAiMaterialDialog::class.java)
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        DoubleCLickUtils.isFastDoubleClick(null) // a later tap, not a double tap
        dialog.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireView().findViewById<View>(R.id.tv_confirm).performClick()
        app.waitUntil("the refusal") { frames(); ShadowToast.getTextOfLatestToast() == "领取次数已用完" }
        // the code's way on from here is the VIP center (ARouter), and the dialog closes
        app.waitUntil("the dialog to close") { frames(); !dialog.isAdded }
        // Asks the server directly, with the session, for the user's materials; an empty data
        // array proves the refusal stored nothing.
        val received = JsonParser.parseString(get("applet/materialPackage/myMaterials")).asJsonObject.getAsJsonArray("data")
        assertEquals(0, received.size())
    }

    /** The 推广 page's look-zone image opens the free materials and the task list. */
    @Test
    fun lookZoneShowsFreeMaterialsAndTasks() {
        val hub = hub()
        // The hub's look-zone image starts StarPushLookZoneActivity.
        hub.findViewById<View>(R.id.iv_look_zone).performClick()
        val zone = app.open<StarPushLookZoneActivity>(app.nextStarted()!!)
        // Finds the zone's page fragment of the given class and its list; first() throws if that
        // page has not been created.
        fun list(page: Class<out androidx.fragment.app.Fragment>) = zone.supportFragmentManager.fragments
            .first { page.isInstance(it) }.requireView().findViewById<RecyclerView>(R.id.rv_data)
        // Each page is expected to end with the seed's 3 items; with == instead of >= a short or
        // doubled load keeps waiting until the timeout.
        app.waitUntil("the free materials") { frames(); list(StarPushLookZoneMaterialFragment::class.java).adapter?.itemCount == 3 }
        app.waitUntil("the tasks") { frames(); list(StarPushLookZoneTaskFragment::class.java).adapter?.itemCount == 3 }
    }

    /** A detail page's course button lists the server's courses; a course plays its video from the CDN. */
    @Test
    fun courseOpensItsVideo() {
        app.login()
        val main = app.mainScreen()
        // The CDN base is stored from a request the app sends after the main screen opens; the
        // course's video URL is built from it, so it must be in place first.
        app.waitUntil("the CDN base") { LocalCacheUtil.getCdnUrl() == app.server.url() + "cdn/" }
        // Starts the detail screen through its own start helper with a hand-built task model
        // instead of tapping through a task list.
        StarPushDouyinDetailActivity.start(main,
            StarMapTaskModel(id = "t1", playletId = 1001, playletName = "霸总的契约新娘", appId = "YOUR_DOUYIN_APP_ID", type = 1, miniProgramType = 1))
        val detail = app.open<StarPushDouyinDetailActivity>(app.nextStarted()!!)
        detail.findViewById<View>(R.id.tv_course).performClick()
        val courses = detail.dialog(StarPushCourseDialog::class.java).requireView().findViewById<RecyclerView>(R.id.rv_douyin)
        // Row 1 is the server's second course, so the started intent should carry c2's URL.
        row(courses, 1).performClick()
        val video = app.nextStarted()!!
        assertEquals(LookStarCourseVideoActivity::class.java.name, video.component!!.className)
        // The video URL is the stored CDN base plus the course's path under star/course.
        assertEquals(app.server.url() + "cdn/star/course/c2.mp4", video.getStringExtra("videoUrl"))
    }

    /** The banner shows the server's 推广 banners; one with a link opens it in the web page, one without opens nothing. */
    @Test
    fun bannerOpensItsLink() {
        val hub = hub()
        val banner = hub.findViewById<Banner<*, *>>(R.id.banner)
        // realCount counts only the server's banners, here the seed's 2.
        app.waitUntil("the banners") { frames(); banner.realCount == 2 }
        // Auto-play is stopped so the pages do not change under the taps.
        banner.stop()
        // The Banner's ViewPager2 keeps its pages in an inner RecyclerView as child 0; rows of
        // that list are the banner pages.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        // With these banners, pager position 1 is the first server banner and 2 the second, as the
        // taps below name them.
        banner.setCurrentItem(1, false)
        row(pages, 1).performClick() // 推广有礼: no link
        // A banner without a link starts no activity, so the started list stays empty.
        assertNull(app.nextStarted())
        banner.setCurrentItem(2, false)
        row(pages, 2).performClick() // 推广规则
        val web = app.nextStarted()!!
        assertEquals(StarWebActivity::class.java.name, web.component!!.className)
        // The web screen gets the banner's link on the server with the user's sessionId appended
        // as a query parameter.
        assertEquals(app.server.url() + "star/rules.html?sessionId=" + UserInfoUtil.getSessionId(), web.getStringExtra("data"))
        assertEquals("推广规则", web.getStringExtra("title"))
    }
}
