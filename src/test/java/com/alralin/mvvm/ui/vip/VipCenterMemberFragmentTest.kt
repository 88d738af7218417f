package com.alralin.mvvm.ui.vip

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.vip.VipCenterRechargeListAdapter
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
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
import java.net.URL

/** Waits in src/test/pending until MyApplication (and the bank-card dialogs) are in the build. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VipCenterMemberFragmentTest {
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
        // The demo user of the seed, logged in as the login screens store a session.
        val body = URL(server.url() + "applet/app/user/register_or_login?phone=13800000000&password=demo1234").readText()
        val session = Regex("\"sessionId\":\"([0-9a-f]+)\"").find(body)!!.groupValues[1]
        TokenUtils.saveToken(session)
        UserInfoUtil.saveUserLoginInfo(UserInfo(userId = "100001", sessionId = session))
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The 会员 page offers the server's membership packages that are on sale, with their prices. */
    @Test
    fun offersTheServersVipPackagesOnSale() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, VipCenterMemberFragment.newInstance()).commitNow()
        waitUntil("the VIP packages") {
            (activity.findViewById<RecyclerView>(R.id.rv_recharge)?.adapter?.itemCount ?: 0) > 0
        }

        val adapter = activity.findViewById<RecyclerView>(R.id.rv_recharge).adapter as VipCenterRechargeListAdapter
        assertEquals(listOf("月卡会员", "季卡会员", "年卡会员"), adapter.data.map { it.typeName })
        assertEquals(listOf(25.0, 68.0, 198.0), adapter.data.map { it.typePrice })
    }
}
