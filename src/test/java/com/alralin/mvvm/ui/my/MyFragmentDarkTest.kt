/*
 * Checks the 我的 tab of the main screen and the watch history it opens, for a user logged in
 * through AppTest. myTab() selects tab 4 and waits for the user's name, so assertions run only
 * after the profile has loaded. watched() posts watch records to the test server with the session
 * id, as the player would. The history test then expects exactly those playlets, and expects a tap
 * on one to start the playlet detail activity with that playlet's id.
 */
package com.alralin.mvvm.ui.my

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alralin.model.bean.VideoInfo
import com.alralin.mvvm.dialog.ContactKefuDialog
import com.alralin.mvvm.ui.my.activity.MyPlayletHistoryActivity
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL

/** The 我的 tab, and watch history from its 更多. */
@RunWith(RobolectricTestRunner::class)
class MyFragmentDarkTest {
    companion object {
        /**
         * Shared across tests as a class rule, so setUp resets it for each test.
         */
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() = app.reset()

    private fun myTab() = app.mainScreen().also {
        app.tapTab(it, 4)
        // The name is set only after the profile answer arrives; until then the tab's other fields
        // may still be empty.
        app.waitUntil("the user on 我的") { it.findViewById<TextView>(R.id.tv_name).text.toString() == "演示用户" }
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /** What the player saves while the user watches episode [num] of [playletId]. */
    private fun watched(sessionId: String, playletId: Long, num: Int) {
        val conn = URL(app.server.url() + "applet/playlet/watch/record/save").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("sessionId", sessionId)
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"playletId":$playletId,"num":$num}""".toByteArray()) }
        // check throws IllegalStateException unless the answer contains code 200, so a refused
        // save stops the test before any screen opens.
        check(conn.inputStream.reader().readText().contains("\"code\":200"))
    }

    @Test
    fun theMyTabShowsTheUserAndOpensCustomerService() {
        app.login()
        val main = myTab()
        // The invite code is shown with its 邀请码： prefix.
        assertEquals("邀请码：DEMO01", main.findViewById<TextView>(R.id.tv_user_id).text.toString())

        main.findViewById<View>(R.id.layout_kefu).performClick()
        app.idle()
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyFragmentDark>().single()
        // The dialog is a child fragment of MyFragmentDark, so it is found through that fragment's
        // childFragmentManager rather than the activity's.
        val kefu = my.childFragmentManager.fragments.filterIsInstance<ContactKefuDialog>().single()
        assertEquals("kefu@contact.example", kefu.requireView().findViewById<TextView>(R.id.tv_email).text.toString())
    }

    /** 更多 lists what the user watched; an item opens the self-hosted player on that playlet. */
    @Test
    fun watchHistoryOpensThePlayerOfTheItem() {
        val session = app.login().sessionId!!
        // Two records for different playlets, so the history should hold two entries.
        watched(session, 1001, 3)
        watched(session, 1003, 1)
        val main = myTab()
        main.findViewById<View>(R.id.layout_history_more).performClick()
        val history = app.open<MyPlayletHistoryActivity>(app.nextStarted()!!)
        val list = history.findViewById<RecyclerView>(R.id.rv_data)
        // The wait requires both two adapter items and two laid-out children, so getChildAt(1)
        // below exists.
        app.waitUntil("two watched playlets") { list.adapter!!.itemCount == 2 && list.childCount == 2 }

        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as BaseQuickAdapter<Any, *>).data.map { (it as VideoInfo).dpDrama.id }
        // The order is not asserted; only that both playlets are present.
        assertEquals(setOf(1001L, 1003L), items.toSet())
        // Tapping child 1 assumes child order follows adapter order, and the started intent must
        // carry items[1] as playletId (0 if the extra is absent).
        list.getChildAt(1).performClick()
        val player = app.nextStarted()!!
        assertEquals(MhxqPlayletDetailActivity::class.java.name, player.component!!.className)
        assertEquals(items[1], player.getLongExtra("playletId", 0))
    }
}
