package com.alralin.mvvm.ui.theatre

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.theatre.TheatreSearchPlayletAdapter
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.melnerio.mhxq.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** J4: a keyword typed on the search page opens its results from the server's catalogue. */
@RunWith(RobolectricTestRunner::class)
class PlayletSearchActivityTest {
    companion object {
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

    private fun searchFor(keyword: String): PlayletSearchActivity {
        LocalCacheUtil.baseApiUrl = server.url()
        val search = Robolectric.buildActivity(PlayletSearchActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.et_search_keyword).setText(keyword)
        search.findViewById<TextView>(R.id.tv_search).performClick()
        return search
    }

    @Test
    fun aKeywordOpensTheMatchingPlaylets() {
        searchFor("霸总")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("霸总", next.getStringExtra("keyword"))

        val result = Robolectric.buildActivity(PlayletSearchResultActivity::class.java, next).setup().get()
        val adapter = result.findViewById<RecyclerView>(R.id.rv_data).adapter as TheatreSearchPlayletAdapter
        val deadline = System.currentTimeMillis() + 10_000
        while (adapter.data.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val names = adapter.data.map { it.playletName }
        assertTrue(names.toString(), "霸总的契约新娘" in names && "我的冤家室友" !in names)
    }

    @Test
    fun aBlankKeywordSearchesNothing() {
        searchFor("   ")

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
