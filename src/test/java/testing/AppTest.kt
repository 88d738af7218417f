/*
 * A JUnit class rule that starts one StubServer for a test class and gives tests the app's ways
 * in. It tracks every activity the test opens so endScreens can close them. login() stores a
 * server session as the app does, and open() builds the screen an intent names. tapTab() finds the
 * main screen's 5-tab bar, and waitUntil() runs the main looper until a condition holds. reset()
 * must run before each test and endScreens after it. settle() waits until the server is quiet, so
 * late requests from earlier screens are handled before the next reset or login.
 */
package testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import com.alralin.MhxqMainActivity
import com.alralin.app.MyApplication
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.MMKVUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.melnerio.mhxq.R
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.net.URL

/**
 * Test support: the backend stand-in for a test class (one per class: the app's Retrofit clients keep the base URL of
 * their first request) and the app's own ways in — the main screen after consent, its tabs, a logged-in session.
 * Use as `companion object { @ClassRule @JvmField val app = AppTest() }`, call [reset] in `@Before` and [endScreens] in `@After`.
 */
class AppTest : ExternalResource() {
    companion object {
        /** Watches the screens this test opens; call in `@Before` ([reset] does). */
        fun watchScreens() = Screens.watch()

        /**
         * Ends (pauses, stops, destroys) the screens this test opened; call in `@After`. Left open, their bus
         * listeners would answer later tests' events, and their requests, sent after the next reset with no session,
         * would get 403, which logs out the user that test has just logged in.
         */
        fun endScreens() = Screens.endAll()
    }

    /**
     * Kept once per Application: Robolectric may make a new Application per test, so registration
     * is repeated whenever it changes.
     */
    private object Screens : Application.ActivityLifecycleCallbacks {
        /**
         * Insertion order is kept so endAll can close the newest screens first.
         */
        private val open = LinkedHashSet<Activity>()
        private var watched: Application? = null

        fun watch() {
            val application = RuntimeEnvironment.getApplication()
            // Registering twice on the same Application would record every activity twice, so a
            // repeat call does nothing.
            if (application === watched) return
            // Activities recorded for an earlier Application are dropped without being ended.
            open.clear()
            application.registerActivityLifecycleCallbacks(this)
            watched = application
        }

        fun endAll() {
            val run = InstrumentationRegistry.getInstrumentation()
            // Newest first, so a screen opened from another is ended before the one below it.
            open.reversed().forEach { a ->
                a.finish()
                // Lifecycle is read before the calls below, which then walk the activity down from
                // that state; a non-ComponentActivity gets a null state and is only destroyed.
                val state = (a as? ComponentActivity)?.lifecycle?.currentState
                if (state == Lifecycle.State.RESUMED) run.callActivityOnPause(a)
                if (state?.isAtLeast(Lifecycle.State.STARTED) == true) run.callActivityOnStop(a)
                // Skipped for an activity already destroyed, as a second destroy would run its
                // teardown again.
                if (!a.isDestroyed) run.callActivityOnDestroy(a)
            }
            // Cleared in case an activity did not report its destruction through the callbacks.
            open.clear()
        }

        /**
         * Only creation and destruction matter; the other callbacks are required by the interface
         * and do nothing.
         */
        override fun onActivityCreated(activity: Activity, state: Bundle?) { open += activity }
        override fun onActivityDestroyed(activity: Activity) { open -= activity }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    }

    /**
     * Created with the rule; it listens only between before() and after().
     */
    val server = StubServer()

    override fun before() {
        // Port 0 picks a free port before the class's first test.
        server.start(0)
    }

    override fun after() {
        server.stop()
    }

    /** Fresh backend state once the last test's requests are answered, the app pointed at it, the first-run consent given, no recent tap remembered; this test's screens watched. */
    fun reset() {
        watchScreens()
        // Must come before server.reset(), so earlier requests are answered with the old state
        // rather than reaching the new one.
        settle()
        server.reset()
        LocalCacheUtil.baseApiUrl = server.url()
        // Marks the first install as done, so screens do not show the first-run consent.
        MMKVUtil.getInstance("Local_Cache").putBoolean("is_first_install", false)
        forgetLastTap()
    }

    /** A tap on a view no screen has, so the app's 500 ms double-tap guard forgets the last real tap. */
    private fun forgetLastTap() {
        // The double-tap check remembers the last view tapped; a fresh view with a new id becomes
        // that last tap, so the next real tap on any view is not ignored.
        DoubleCLickUtils.isFastDoubleClick(android.view.View(RuntimeEnvironment.getApplication()).apply { id = android.view.View.generateViewId() })
    }

    /** A user's tap: the app ignores a second tap on the same view within 500 ms, so the last tap is forgotten first. */
    fun tap(view: android.view.View) {
        forgetLastTap()
        view.performClick()
        idle()
    }

    /** The texts of the visible views under [view]. */
    fun texts(view: android.view.View): List<String> = when {
        view.visibility != android.view.View.VISIBLE -> emptyList()
        // A TextView's text is taken even when blank, and its children are not searched.
        view is android.widget.TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Whether [activity] shows a visible text containing [text]. */
    fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    /** Logs in through the backend and stores the session as the login screens do. */
    fun login(phone: String = "13800000000", password: String = "demo1234"): UserInfo {
        // Earlier screens' requests are settled first, so a late 403 cannot log this new session
        // out.
        settle()
        // A password login on the server, without the SMS step; the phone and password are
        // expected in the server's seed.
        val body = URL(server.url() + "applet/app/user/register_or_login?phone=$phone&password=$password").readText()
        val data = JsonParser.parseString(body).asJsonObject.get("data")
        val user = Gson().fromJson(data, UserInfo::class.java)
        // Passes the parsed user to the app's own login handler, which stores the session the
        // other requests send.
        MyApplication.handleLoginInfo(user)
        return user
    }

    /**
     * Runs only what is due now on the main looper; the clock is not moved.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lets requests that screens of earlier tests still send be answered and handled first: one answered 403 after the
     * reset logs out (the app's own rule), which must come before a login, not after it.
     */
    fun settle() {
        // Returns once the server has seen no request for 300 ms, or after 10 seconds.
        server.awaitQuiet(300, 10_000)
        // Errors thrown by those late answers while idling are ignored here.
        runCatching { idle() }
    }

    /** Runs the main looper until [done], as the app's background requests answer. */
    fun waitUntil(what: String, timeoutMs: Long = 30_000, done: () -> Boolean) {
        // Wall-clock deadline: background requests answer on other threads, so waiting must pass
        // real time, not looper time.
        val end = System.currentTimeMillis() + timeoutMs
        idle()
        while (!done()) {
            // Fails with the name of what was awaited once the deadline passes.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // A short sleep gives background answers time to post to the main looper before it is
            // run again.
            Thread.sleep(20)
            idle()
        }
    }

    fun mainScreen(): MhxqMainActivity =
        Robolectric.buildActivity(MhxqMainActivity::class.java).setup().get().also { idle() }

    /** Taps tab [index] of the main screen's tab bar (0 首页 … 4 我的); a page's own `main_tab` is passed over. */
    fun tapTab(main: MhxqMainActivity, index: Int) {
        // main_tab by id is tried first, then every tab bar in the window, because a page can
        // carry its own main_tab; the first 5-tab bar ending in 我的 is used.
        val tabs = generateSequence(main.findViewById<CommonTabLayout>(R.id.main_tab)) { null }
            .plus(tabBars(main.window.decorView)).first { it.tabCount == 5 && it.getTitleView(4).text == "我的" }
        (tabs.getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        idle()
    }

    private fun tabBars(view: android.view.View): Sequence<CommonTabLayout> = when (view) {
        is CommonTabLayout -> sequenceOf(view)
        is ViewGroup -> (0 until view.childCount).asSequence().flatMap { tabBars(view.getChildAt(it)) }
        else -> emptySequence()
    }

    /** The activity the app started last (null if none), taken off Robolectric's list. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Starts the screen [intent] names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        // The component must name a class; an implicit intent makes the !! throw.
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }
}
