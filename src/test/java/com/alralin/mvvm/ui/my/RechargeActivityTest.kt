package com.alralin.mvvm.ui.my

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.my.RechargeGoldAdapter
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.melnerio.mhxq.R
import com.tencent.mmkv.MMKV
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RechargeActivityTest {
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

    @Before
    fun setUp() {
        server.reset()
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        LibCore.init(app)
        LocalCacheUtil.baseApiUrl = server.url()
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The recharge centre offers the server's gold-coin packages that are on sale, in the server's order. */
    @Test
    fun offersTheServersGoldPackagesOnSale() {
        val activity = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        waitUntil("the gold packages") {
            (activity.findViewById<RecyclerView>(R.id.rv_gold)?.adapter?.itemCount ?: 0) > 0
        }

        val adapter = activity.findViewById<RecyclerView>(R.id.rv_gold).adapter as RechargeGoldAdapter
        assertEquals(listOf(6.0, 18.0, 50.0), adapter.data.map { it.money })
    }
}
