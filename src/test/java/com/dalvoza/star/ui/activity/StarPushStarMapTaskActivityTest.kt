/*
 * A Robolectric test of the star-map task square reached from the hub's star-map entry, against
 * the StubServer's three seeded tasks. It loads the first page, then starts a pull-to-refresh and
 * watches the screen's StarPushViewModel result LiveData for a new value. The row count must stay
 * at 3, showing that a page-1 answer replaces the list instead of being appended.
 */
package com.dalvoza.star.ui.activity

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.dalvoza.star.R
import com.dalvoza.star.viewmodel.StarPushViewModel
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

/**
 * Uses the same class-rule server, reset and screen closing as the other screen tests.
 */
@RunWith(RobolectricTestRunner::class)
class StarPushStarMapTaskActivityTest {
    companion object { @ClassRule @JvmField val app = AppTest() }

    @Before
    fun setUp() = app.reset()

    /**
     * Moves the main looper's clock so layouts and delayed posts run.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** 星图任务广场（推广页的星图入口）：第 1 页的结果替换列表，不接在旧数据后面（筛选、下拉刷新都回到第 1 页）。 */
    @Test
    fun pageOneResultReplacesTheList() {
        app.login()
        val main = app.mainScreen()
        app.tapTab(main, 3)
        val hub = app.open<com.dalvoza.star.ui.StarPushMainActivity>(app.nextStarted()!!)
        // The hub's layout_star_map entry starts StarPushStarMapTaskActivity.
        hub.findViewById<View>(R.id.layout_star_map).performClick()
        val square = app.open<StarPushStarMapTaskActivity>(app.nextStarted()!!)
        val list = square.findViewById<RecyclerView>(R.id.rv_data)
        // the seed's three star-map tasks
        app.waitUntil("the tasks") { frames(); list.adapter?.itemCount == 3 }
        // Checks that the first row's start-time text is built from the server's start time with
        // its label.
        assertEquals("投稿开始时间：2026-12-01 00:00:00",
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_start_time).text.toString())

        // ViewModelProvider keyed by the activity returns the instance the screen already uses, so
        // this is the LiveData its list is bound from.
        val results = ViewModelProvider(square).get(StarPushViewModel::class.java).getStarMapTaskListResult
        // The current result is kept so the refresh's answer can be told apart by identity below.
        val before = results.value
        // autoRefresh starts the layout's pull-to-refresh, which asks for page 1 again.
        square.findViewById<CustomRefreshLayout>(R.id.layout_refresh).autoRefresh()
        app.waitUntil("the refreshed page 1") { frames(); results.value !== before }
        // 3 rather than 6: the refreshed page 1 replaced the rows rather than being added after
        // them.
        assertEquals(3, list.adapter!!.itemCount)
    }

    /**
     * Closes the screens this test opened so their requests cannot reach later tests.
     */
    @After
    fun endScreens() = AppTest.endScreens()
}
