/*
 * Robolectric tests of the star-push hub's 任务 tab against the StubServer's seed: the 短剧 theatre
 * filter and the 小说, 文娱 and 变现 task lists with the detail screens their rows open. taskTab() logs
 * in, opens the hub, switches it to 任务 and taps one of the four task tabs. page() then waits for
 * the pager to create that tab's fragment, searching the whole fragment tree through fragments().
 * Rows are tapped through tap(), which first clears the app's double-tap memory, and detail
 * screens are opened from the intent the tap started.
 */
package com.dalvoza.star.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalvoza.star.R
import com.dalvoza.star.dialog.StarPushPlayletTheatreSelectDialog
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.ui.fragment.MainStarPushEntertainmentFragment
import com.dalvoza.star.ui.fragment.MainStarPushNovelFragment2
import com.dalvoza.star.ui.fragment.MainStarPushPlayletNormalTaskFragment
import com.dalvoza.star.ui.fragment.MainStarPushRealizedFragment2
import com.dalvoza.star.ui.promotion.StarPushAppletTaskDetailActivity
import com.dalvoza.star.ui.promotion.StarPushMovieTicketDetailActivity
import com.dalvoza.star.ui.promotion.StarPushNovelDetailActivity
import com.flyco.tablayout.CommonTabLayout
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.time.Duration

/** The star-push 任务 tab: picking a theatre and the 小说 / 文娱 / 变现 task tabs. */
@RunWith(RobolectricTestRunner::class)
class StarPushTaskTabsTest {
    /**
     * One StubServer for the class; setUp's reset clears its state before each test.
     */
    companion object { @ClassRule @JvmField val app = AppTest() }

    @Before
    fun setUp() = app.reset()

    /** Runs the main looper with its clock (pager switches and layouts need frames). */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** The hub from the main screen's 推广 tab, on its 任务 tab, on task tab [index] (0 短剧, 1 小说, 2 文娱, 3 变现). */
    private fun taskTab(index: Int): StarPushMainActivity {
        app.login()
        val main = app.mainScreen()
        app.tapTab(main, 3)
        val hub = app.open<StarPushMainActivity>(app.nextStarted()!!)
        // The hub's top tab bar is taken as the second child of the pager's parent; in
        // CommonTabLayout the first child holds one view per tab, so child 1 is the bar's second
        // tab.
        val bar = (hub.findViewById<View>(R.id.view_pager2).parent as ViewGroup).getChildAt(1) as ViewGroup
        (bar.findViewById<CommonTabLayout>(R.id.star_tab).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // The 4-tab bar exists only once the 任务 page is laid out; its title 小说 at index 1 picks it
        // out from any other 4-tab bar in the window.
        app.waitUntil("the task tabs") { frames(); tabBars(hub.window.decorView).any { it.tabCount == 4 } }
        val tabs = tabBars(hub.window.decorView).first { it.tabCount == 4 && it.getTitleView(1).text == "小说" }
        (tabs.getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        // Lets the pager switch to the tapped task tab before a page is looked up.
        frames()
        return hub
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /**
     * Walks the view tree depth first and lazily, yielding every CommonTabLayout, so callers stop
     * at the first match.
     */
    private fun tabBars(view: View): Sequence<CommonTabLayout> = when (view) {
        is CommonTabLayout -> sequenceOf(view)
        is ViewGroup -> (0 until view.childCount).asSequence().flatMap { tabBars(view.getChildAt(it)) }
        else -> emptySequence()
    }

    /**
     * Flattens the fragment tree, so pages nested in a pager fragment are found; only added
     * fragments are descended into, as a fragment that is not attached throws when asked for its
     * child manager.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptyList() }

    /** The task page of type [T] (and [which]) once the pager has made its view. */
    private inline fun <reified T : Fragment> page(hub: StarPushMainActivity, crossinline which: (T) -> Boolean = { true }): T {
        // Set inside the wait and read after it; the pager creates its pages lazily, so the search
        // is repeated on every frame.
        var page: T? = null
        app.waitUntil("the ${T::class.java.simpleName}") {
            frames()
            // The view != null check skips page fragments whose view is not made yet, so
            // requireView on the result cannot throw.
            page = fragments(hub.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null && which(it) }
            page != null
        }
        return page!!
    }

    /** The task names a list shows. */
    private fun names(list: RecyclerView) =
        ((list.adapter as BaseQuickAdapter<*, *>).data as List<*>).map { (it as StarMapTaskModel?)?.taskName }

    /**
     * Clears the 500 ms double-tap memory, scrolls so the row is bound, then clicks it; the !!
     * fails the test if the row is still not laid out.
     */
    private fun tap(list: RecyclerView, position: Int) {
        DoubleCLickUtils.isFastDoubleClick(null) // a later tap, not a double tap
        list.scrollToPosition(position); frames()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The 短剧 list's theatre chip offers the server's playlet theatres; picking one names it and lists its tasks. */
    @Test
    fun theatreChipNarrowsTheTasksToTheTheatre() {
        val hub = taskTab(0)
        // Several MainStarPushPlayletNormalTaskFragment pages can exist; the taskType argument 0
        // picks the 短剧 list.
        val tasks = page<MainStarPushPlayletNormalTaskFragment>(hub) { it.arguments?.getInt("taskType") == 0 }
        val list = tasks.requireView().findViewById<RecyclerView>(R.id.rv_all_playlet)
        app.waitUntil("the playlet tasks") { frames(); names(list).size == 4 }
        tasks.requireView().findViewById<View>(R.id.ll_theatre).performClick()
        // single() also checks that tapping the chip added exactly one theatre dialog.
        val dialog = tasks.childFragmentManager.fragments.filterIsInstance<StarPushPlayletTheatreSelectDialog>().single()
        val tags = dialog.requireView().findViewById<TagFlowLayout>(R.id.tfl_tag)
        fun tag(i: Int) = tags.getChildAt(i).findViewById<TextView>(R.id.tv_tab_name).text.toString()
        // 3 chips: 全部 for all theatres plus the server's two theatres.
        app.waitUntil("the theatres") { frames(); tags.childCount == 3 }
        assertEquals(listOf("全部", "星河剧场", "月光剧场"), (0 until 3).map { tag(it) })
        // Chip 2 is 月光剧场, the third name in the list above.
        tags.getChildAt(2).performClick()
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The chosen theatre's name is set as soon as confirm is tapped, so it is checked without
        // a wait; the task list reloads from the server and is waited for below.
        assertEquals("月光剧场", tasks.requireView().findViewById<TextView>(R.id.tv_theatre_default).text.toString())
        app.waitUntil("月光剧场's tasks") { frames(); names(list) == listOf("重生之千金归来", "战神归来") }
    }

    /** The 小说 tab lists the server's novel tasks; one opens the novel detail with its own chapters. */
    @Test
    fun novelTabOpensTheNovelDetail() {
        val hub = taskTab(1)
        val list = page<MainStarPushNovelFragment2>(hub).requireView().findViewById<RecyclerView>(R.id.rv_all_novel)
        app.waitUntil("the novel tasks") { frames(); names(list) == listOf("总裁的掌心宠", "替嫁新娘") }
        tap(list, 1)
        val detail = app.open<StarPushNovelDetailActivity>(app.nextStarted()!!)
        assertEquals("替嫁新娘", detail.findViewById<TextView>(R.id.tv_playlet_title).text.toString())
        // The chapter list is read right after open(), which idles the looper, so the detail's
        // chapters must be bound by then.
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rv_chapter).adapter!!.itemCount)
    }

    /** The 文娱 tab lists the server's mini-program tasks; one opens the mini-program task detail. */
    @Test
    fun entertainmentTabOpensTheAppletDetail() {
        val hub = taskTab(2)
        val list = page<MainStarPushEntertainmentFragment>(hub).requireView().findViewById<RecyclerView>(R.id.rv_all_novel)
        app.waitUntil("the mini-program tasks") { frames(); names(list) == listOf("文娱答题", "文娱打卡") }
        tap(list, 1)
        val detail = app.open<StarPushAppletTaskDetailActivity>(app.nextStarted()!!)
        assertEquals("文娱打卡", detail.findViewById<TextView>(R.id.tv_playlet_title).text.toString())
    }

    /** The 变现 tab's movie-ticket row shows the user's rate (a tenth of the perk's); it opens the server's movies. */
    @Test
    fun realizedTabOpensTheMovieTickets() {
        UserInfoUtil.setMovieTicketRate(0.0) // none kept from an earlier run
        val hub = taskTab(3)
        // All task tabs reuse the id rv_all_novel for their list.
        val list = page<MainStarPushRealizedFragment2>(hub).requireView().findViewById<RecyclerView>(R.id.rv_all_novel)
        // the seed's perk rate is 50
        app.waitUntil("the rate") { frames(); list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_rate)?.text?.toString() == "5%" }
        // Row 0 is the movie-ticket row whose rate was checked above.
        tap(list, 0)
        val detail = app.open<StarPushMovieTicketDetailActivity>(app.nextStarted()!!)
        // The movie list fills from a request the detail sends, so its 2 seed movies are waited
        // for.
        app.waitUntil("the movies") { frames(); detail.findViewById<RecyclerView>(R.id.rv_movie).adapter!!.itemCount == 2 }
    }
}
