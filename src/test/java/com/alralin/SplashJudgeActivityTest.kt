/*
 * Robolectric tests of the launch flow: the consent dialog on first install, the main screen it
 * leads to, and a logged-out VIP tap. One stub server is shared by all tests. It starts before the
 * first test and is reset before each one, and its url becomes the base API url so network calls
 * reach it. The is_first_install flag in the Local_Cache store decides whether the dialog appears,
 * so tests that skip the dialog set it to false first.
 */
package com.alralin

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.MMKVUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.alralin.mvvm.dialog.PrivacyAgreementDialog
import com.flyco.tablayout.CommonTabLayout
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import testing.AppTest

/** The app's own Application, the launcher, the consent dialog and the main screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class SplashJudgeActivityTest {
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

    @Before
    fun setUp() {
        AppTest.watchScreens()
        server.reset()
        LocalCacheUtil.baseApiUrl = server.url()
    }

    @After
    fun endScreens() = AppTest.endScreens()

    /**
     * setup drives the activity to resumed, then the main looper is idled so posted work such as
     * showing the dialog runs.
     */
    private fun launcher() = Robolectric.buildActivity(SplashJudgeActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Null when no consent dialog was added.
     */
    private fun consentDialog(activity: SplashJudgeActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<PrivacyAgreementDialog>().firstOrNull()

    @Test
    fun agreeingOpensTheMainScreenWithFiveTabs() {
        val splash = launcher()
        consentDialog(splash)!!.requireView().findViewById<TextView>(R.id.tv_agree).performClick()

        // The default true means the test fails if agreeing never wrote the flag.
        assertFalse(MMKVUtil.getInstance("Local_Cache").getBoolean("is_first_install", true))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MhxqMainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MhxqMainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<CommonTabLayout>(R.id.main_tab)
        // Tab titles are checked in order, so index 2 is VIP.
        assertEquals(listOf("首页", "探剧", "VIP", "推广", "我的"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
    }

    @Test
    fun disagreeingFinishes() {
        val splash = launcher()
        consentDialog(splash)!!.requireView().findViewById<TextView>(R.id.tv_disagree).performClick()

        assertTrue(splash.isFinishing)
        // Null proves disagreeing started no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aLaterStartSkipsTheDialog() {
        MMKVUtil.getInstance("Local_Cache").putBoolean("is_first_install", false)
        val splash = launcher()

        assertNull(consentDialog(splash))
        assertEquals(MhxqMainActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }

    @Test
    fun aLoggedOutTapOnVipAsksForLogin() {
        MMKVUtil.getInstance("Local_Cache").putBoolean("is_first_install", false)
        assertTrue(UserInfoUtil.isNotLogin())
        val main = Robolectric.buildActivity(MhxqMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabViews = main.findViewById<CommonTabLayout>(R.id.main_tab).getChildAt(0) as ViewGroup
        // The tab layout's first child holds the tab views; child 2 is the VIP tab.
        tabViews.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull(login)
        // The selection stays on tab 0 while the login screen is started.
        assertEquals(0, main.findViewById<CommonTabLayout>(R.id.main_tab).currentTab)
    }
}
