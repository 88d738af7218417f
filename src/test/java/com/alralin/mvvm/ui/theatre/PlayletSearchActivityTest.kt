/*
 * Checks search as reached from the home page's search box. The box opens PlayletSearchActivity
 * only for a logged-in user, and a keyword starts PlayletSearchResultActivity with that keyword.
 * The search page also shows the user's keyword log, which is kept on the server, and can clear
 * it. openSearch taps the box and opens whatever it started; search types into the field and taps
 * the search button.
 */
package com.alralin.mvvm.ui.theatre

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.theatre.PlayletSearchLogAdapter
import com.alralin.mvvm.adapter.theatre.TheatreSearchPlayletAdapter
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest
import java.net.URL

/** Search, entered from the home page's search box. */
@RunWith(RobolectricTestRunner::class)
class PlayletSearchActivityTest {
    companion object {
        /**
         * One AppTest serves the class and is reset before each test.
         */
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() = app.reset()

    /** Taps the home page's search box and opens what it starts. */
    private fun openSearch(): PlayletSearchActivity {
        val main = app.mainScreen()
        main.findViewById<View>(R.id.layout_search).performClick()
        // nextStarted is asserted non-null, so a box that starts nothing fails here.
        return app.open(app.nextStarted()!!)
    }

    @After
    fun endScreens() = AppTest.endScreens()

    private fun search(screen: PlayletSearchActivity, keyword: String) {
        screen.findViewById<EditText>(R.id.et_search_keyword).setText(keyword)
        screen.findViewById<TextView>(R.id.tv_search).performClick()
    }

    @Test
    fun aKeywordOpensTheMatchingPlaylets() {
        app.login()
        // The search must start the results screen with 霸总 under keyword. Its adapter must then
        // hold the matching playlet and not the other one.
        search(openSearch(), "霸总")
        val next = app.nextStarted()!!
        assertEquals("霸总", next.getStringExtra("keyword"))

        val result = app.open<PlayletSearchResultActivity>(next)
        val adapter = result.findViewById<RecyclerView>(R.id.rv_data).adapter as TheatreSearchPlayletAdapter
        app.waitUntil("the results") { adapter.data.isNotEmpty() }

        val names = adapter.data.map { it.playletName }
        assertTrue(names.toString(), "霸总的契约新娘" in names && "我的冤家室友" !in names)
    }

    @Test
    fun aBlankKeywordSearchesNothing() {
        app.login()
        search(openSearch(), "   ")

        // A keyword made only of spaces starts no screen.
        assertNull(app.nextStarted())
    }

    @Test
    fun theSearchBoxNeedsALogin() {
        val main = app.mainScreen()
        main.findViewById<View>(R.id.layout_search).performClick()
        app.idle()

        // Without a login the box may start another screen, but never the search page.
        assertNotEquals(PlayletSearchActivity::class.java.name, app.nextStarted()?.component?.className)
    }

    /** The search page lists the user's past keywords; the footer's clear, once confirmed, empties them on the server. */
    @Test
    fun theSearchLogShowsAndClears() {
        val user = app.login()
        for (word in listOf("甜宠", "古装")) {
            // Each keyword is sent URL-encoded to the search endpoint as this user, so the server
            // logs it; the answer is closed unread.
            URL(app.server.url() + "applet/playlet/mf/search/page/list?searchName=" + java.net.URLEncoder.encode(word, "UTF-8"))
                .openConnection().apply { setRequestProperty("sessionId", user.sessionId) }.getInputStream().close()
        }
        val screen = openSearch()
        val log = screen.findViewById<RecyclerView>(R.id.rv_data).adapter as PlayletSearchLogAdapter
        app.waitUntil("the search log") { log.data.isNotEmpty() }
        // The log lists the later keyword first.
        assertEquals(listOf("古装", "甜宠"), log.data)

        screen.findViewById<View>(R.id.layout_name).performClick()
        // The footer's clear asks first. The only dialog on the screen is that confirmation, and
        // its right button confirms.
        val confirm = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        confirm.requireView().findViewById<View>(R.id.btn_right).performClick()
        app.waitUntil("the cleared log") { log.data.isEmpty() }

        val stored = URL(app.server.url() + "applet/playlet/mf/search/record/get")
            .openConnection().apply { setRequestProperty("sessionId", user.sessionId) }.getInputStream().reader().readText()
        // The server's own record must come back as an empty data array.
        assertTrue(stored, stored.contains("\"data\":[]"))
    }
}
