/*
 * Checks under Robolectric that the gold recharge route opens the recharge screen with the
 * server's packages listed in order. A class-level AppTest rule supplies the app and its test
 * server. Before each test it is reset and logged in, and the screens are ended afterwards. The
 * test starts from the main screen, routes through ARouter, and builds the activity the router
 * started.
 */
package com.alralin.mvvm.ui.my

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alralin.mvvm.adapter.my.RechargeGoldAdapter
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

/** The gold-coin recharge centre, opened by the modules' route `/recharge/gold`. */
@RunWith(RobolectricTestRunner::class)
class RechargeActivityTest {
    companion object {
        @ClassRule @JvmField
        val app = AppTest()
    }

    @Before
    fun setUp() {
        app.reset()
        app.login()
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /** The recharge centre offers the server's gold-coin packages that are on sale, in the server's order. */
    @Test
    fun offersTheServersGoldPackagesOnSale() {
        app.mainScreen()
        ARouter.getInstance().build("/recharge/gold").navigation()
        val activity = app.open<RechargeActivity>(app.nextStarted()!!)
        // The packages arrive from the server asynchronously, so the test polls for them; a
        // missing list or adapter counts as zero items.
        app.waitUntil("the gold packages") {
            (activity.findViewById<RecyclerView>(R.id.rv_gold)?.adapter?.itemCount ?: 0) > 0
        }

        val adapter = activity.findViewById<RecyclerView>(R.id.rv_gold).adapter as RechargeGoldAdapter
        // Only each package's money is compared, and as a list, so the order matters: 6, 18 and
        // 50, as the server returns them.
        assertEquals(listOf(6.0, 18.0, 50.0), adapter.data.map { it.money })
    }
}
