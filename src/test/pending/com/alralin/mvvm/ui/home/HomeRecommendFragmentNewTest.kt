package com.alralin.mvvm.ui.home

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alralin.mvvm.adapter.home.HomeHotPlayletAdapter
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeRecommendFragmentNewTest {
    companion object {
        /** One server for the class: the app's Retrofit clients keep the base URL of their first request. */
        private val server = StubServer()

        @BeforeClass @JvmStatic
        fun start() {
            server.start(0)
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
        }
    }

    @After
    fun tearDown() {
        LocalCacheUtil.baseApiUrl = ""
    }

    /**
     * The recommend page shows the server's catalogue: the hot grid holds the editors' picks of the
     * seed (the first four), and the feed holds the first page of playlets with a rank-list page
     * before rows 3, 6 and 9.
     */
    @Test
    fun showsTheSeedCatalogue() {
        LibCore.init(RuntimeEnvironment.getApplication())
        LocalCacheUtil.baseApiUrl = server.url()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HomeRecommendFragmentNew.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val grid = view.findViewById<RecyclerView>(R.id.rv_hot_playlet).adapter as HomeHotPlayletAdapter
        val pager = view.findViewById<ViewPager2>(R.id.view_pager)

        val deadline = System.currentTimeMillis() + 10_000
        while ((grid.data.size < 4 || (pager.adapter?.itemCount ?: 0) < 13) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertEquals(listOf("霸总的契约新娘", "隐婚老公是首富", "我的冤家室友", "消失的第七天"), grid.data.map { it.playletName })
        assertEquals(13, pager.adapter?.itemCount)
    }
}
