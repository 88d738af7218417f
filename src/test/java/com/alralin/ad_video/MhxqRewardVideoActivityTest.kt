/*
 * Drives MhxqRewardVideoActivity and the launcher's splash screens under Robolectric, using the
 * shared AppTest, its server and the StandInAds fill switch. setUp has to run in this order:
 * reset, SDK init, a ready SIM, then a login whose UserInfo gives call() its sessionId, and only
 * then the Bus listener and the activity's static callbacks. Each ad test opens the started Intent
 * itself, runs the main looper clock so the ad plays or can be skipped, closes the ad, and checks
 * three things: the rewards counter, the PetEvents caught from the Bus, and the records listed
 * under __stub/ad-records. tearDown undoes the singleton and static state, so no test sees
 * another's listener, fill setting or screens.
 */
package com.alralin.ad_video

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alralin.MhxqMainActivity
import com.alralin.SplashJudgeActivity
import com.alralin.app.InitApplication
import com.alralin.mvvm.dialog.SelfAdDialog
import com.calrolix.lib_core.storage.UserInfo
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.bus.event.PetEvent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melnerio.mhxq.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.ads.StandInAds
import testing.AppTest
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The reward ad other parts open (ARouter `/ad/reward`, `start(ctx, type)`), and the launcher's ad screens. */
@RunWith(RobolectricTestRunner::class)
class MhxqRewardVideoActivityTest {
    companion object {
        /**
         * One AppTest serves every test in the class as a JUnit class rule, and setUp resets it so
         * each test still starts from its base state.
         */
        @ClassRule @JvmField val app = AppTest()
    }

    /**
     * Assigned by the login in setUp; call() reads its sessionId, and reading it before setUp has
     * run throws, as lateinit does.
     */
    private lateinit var user: UserInfo
    /**
     * Counts videoCompleteListener calls; JUnit makes a new instance for each test, so the count
     * starts at 0 every time.
     */
    private var rewards = 0
    private val petEvents = mutableListOf<PetEvent>()
    private val petListener = IBusListener { if (it is PetEvent) petEvents.add(it) }

    @Before
    fun setUp() {
        app.reset()
        InitApplication.initSdk()
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The shadowed TelephonyManager reports a ready SIM for the rest of the test.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY)
        user = app.login()
        Bus.getInstance().addListener(petListener)
        // The listener lives on the companion and outlives the test instance, so it is replaced
        // here; otherwise it would keep counting into an earlier test's rewards field.
        MhxqRewardVideoActivity.videoCompleteListener = { rewards++ }
        // Cleared because some tests set it; without this, an earlier test's lambda would still be
        // called.
        MhxqRewardVideoActivity.videoAdTypeListener = null
    }

    /** The reward screens of the test, so a test can close one as Android does (the rest end with [AppTest.endScreens]). */
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<MhxqRewardVideoActivity>>()

    @After
    fun tearDown() {
        // Bus.getInstance() is shared by every test, so a listener left behind would keep adding
        // to this finished test's list.
        Bus.getInstance().removeListener(petListener)
        // Puts the "turbo" fill back to true after failedLoadClosesWithoutReward turned it off, so
        // later tests get an SDK ad again.
        StandInAds.setFill("turbo", true)
        AppTest.endScreens()
    }

    private fun call(path: String, method: String = "GET"): JsonObject {
        // The path is appended to app.server.url() with no separator, so paths are written without
        // a leading slash, as in "__stub/ad-records".
        val c = URL(app.server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("sessionId", user.sessionId)
        // HttpURLConnection throws when inputStream is read for a status of 400 or more, so an
        // error answer fails the test right here.
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /**
     * Returns the array stored under data.<name>, such as "activities" or "dspLogs"; callers poll
     * it because reports arrive asynchronously.
     */
    private fun records(name: String) = call("__stub/ad-records").getAsJsonObject("data").getAsJsonArray(name)

    /**
     * Moves the main looper's clock forward and runs each task that falls due, which lets ad
     * timers pass without real waiting.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * nextStarted only records an Intent, so this runs the Intent through a full setup; the
     * controller goes into screens so a test can destroy the screen itself.
     */
    private fun open(intent: Intent) =
        Robolectric.buildActivity(MhxqRewardVideoActivity::class.java, intent).setup().also { screens.add(it) }.get()

    /** The SDK ad (the stand-in's full-screen dialog): watched [seconds], then closed. */
    private fun watchSdkAd(seconds: Long) {
        // The SDK shows its dialog only after an asynchronous load, so the test waits for it.
        app.waitUntil("the SDK ad") { sdkAd() != null }
        // Looper time: 16 s runs past the 15 s video to the reward callback, while 6 s only passes
        // the 5 s skip point.
        idleFor(seconds)
        (sdkAd()!!.getChildAt(1) as TextView).performClick()
        app.idle()
    }

    /** The content of the SDK stand-in's reward ad dialog while it shows ("广告 · <network> · 激励视频"). */
    private fun sdkAd(): ViewGroup? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .map { it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) }
        .filterIsInstance<ViewGroup>()
        .lastOrNull { root -> ((root.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? TextView)?.text?.endsWith("激励视频") == true }

    /** The pet's score task opens `/ad/reward`; an ad watched to the end rewards, tells the pet, and closes. */
    @Test
    fun petTaskAdRewardsAndTellsThePet() {
        // as ScoreTaskDialog opens it; the context is given here as each Robolectric test has its own Application
        ARouter.getInstance().build("/ad/reward").withInt("showType", 4).navigation(app.mainScreen())
        var started: Intent? = null
        // started is assigned inside the polling lambda, hence the var; the screen may be started
        // after navigation returns, so the Intent is polled for.
        app.waitUntil("the reward screen") { started = app.nextStarted(); started != null }
        assertEquals(MhxqRewardVideoActivity::class.java.name, started!!.component!!.className)
        val ad = open(started!!)

        watchSdkAd(16)

        assertTrue(ad.isFinishing)
        assertTrue(rewards > 0)
        // isNotEmpty is needed because all() is true on an empty list.
        assertTrue(petEvents.isNotEmpty() && petEvents.all { it.type == PetEvent.EventTypeEnum.Pet_Ad_Task })
    }

    /** The ad config names an SDK: the SDK ad shows and the look is reported (activity type 1). */
    @Test
    fun sdkPlatformFromTheAdConfig() {
        var selfAd: Boolean? = null
        // selfAd stays null unless the listener is called, so assertEquals(false, ...) also fails
        // when the type is never reported.
        MhxqRewardVideoActivity.videoAdTypeListener = { selfAd = it }
        MhxqRewardVideoActivity.start(app.mainScreen(), 1)
        val ad = open(app.nextStarted()!!)

        watchSdkAd(16)

        assertEquals(false, selfAd)
        assertEquals(View.GONE, ad.findViewById<View>(R.id.layout_self_ad).visibility)
        assertTrue(rewards > 0)
        // Polls because the look is reported asynchronously, some time after the ad closes.
        app.waitUntil("the look reported") { records("activities").any { it.asJsonObject.get("type").asInt == 1 } }
    }

    /** The ad config names the self-run ad: its image shows, its view is logged, and the reward waits for its countdown. */
    @Test
    fun selfRunAdFromTheAdConfig() {
        // Switches the server's ad config to advertiserType 4 before the screen starts, so the
        // screen reads the self-run choice when it loads.
        call("__stub/ad-config?advertiserType=4", "POST")
        var selfAd: Boolean? = null
        MhxqRewardVideoActivity.videoAdTypeListener = { selfAd = it }
        MhxqRewardVideoActivity.start(app.mainScreen(), 1)
        val ad = open(app.nextStarted()!!)
        // The cover image turning VISIBLE marks that the self-run ad has shown.
        app.waitUntil("the self-run ad") { ad.findViewById<View>(R.id.iv_cover_img).visibility == View.VISIBLE }

        assertEquals(true, selfAd)
        assertTrue(sdkAd() == null)
        val skip = ad.findViewById<TextView>(R.id.tv_skip)
        // The skip button starts disabled and is enabled only when the countdown ends; 16 s of
        // looper time runs it out.
        assertFalse(skip.isEnabled)
        idleFor(16)
        assertTrue(skip.isEnabled)
        skip.performClick()
        app.idle()

        assertTrue(rewards > 0)
        assertTrue(ad.isFinishing)
        app.waitUntil("the view logged") { records("dspLogs").any { it.asJsonObject.get("type").asInt == 1 } }
    }

    /** Closing the SDK ad before its reward callback gives nothing. */
    @Test
    fun noRewardBeforeTheRewardCallback() {
        MhxqRewardVideoActivity.start(app.mainScreen(), 3)
        val ad = open(app.nextStarted()!!)

        watchSdkAd(6) // skippable after 5 s, the video runs 15 s

        assertTrue(ad.isFinishing)
        // A close at 6 s, before the 15 s reward callback, must leave the counter at 0 and send no
        // PetEvent.
        assertEquals(0, rewards)
        assertTrue(petEvents.isEmpty())
    }

    /** Two reward screens opened and closed: the bus no longer holds them, so the next ad rewards once. */
    @Test
    fun closedScreensHearNoLaterAd() {
        repeat(2) {
            MhxqRewardVideoActivity.start(app.mainScreen(), 3)
            open(app.nextStarted()!!)
            watchSdkAd(6)
            // Takes the screen off screens and drives it through pause, stop and destroy in the
            // order Android uses, so its teardown runs now.
            screens.removeAt(screens.lastIndex).pause().stop().destroy()
        }
        MhxqRewardVideoActivity.start(app.mainScreen(), 3)
        open(app.nextStarted()!!)

        watchSdkAd(16)

        // If either destroyed screen still heard the Bus, the one full ad would be counted up to 3
        // times, so exactly 1 shows that only the live screen reacted.
        assertEquals(1, rewards)
        assertEquals(1, petEvents.size)
    }

    /** An SDK ad that fails to load closes the screen without a reward (the code's fallback). */
    @Test
    fun failedLoadClosesWithoutReward() {
        // With the fill off, the ad load fails; tearDown sets it back.
        StandInAds.setFill("turbo", false)
        InitApplication.turboRewardAd = null // no ad preloaded by an earlier look
        MhxqRewardVideoActivity.start(app.mainScreen(), 3)
        val ad = open(app.nextStarted()!!)
        // The failure fallback finishes the screen, so isFinishing is the signal to wait for.
        app.waitUntil("the load failure") { ad.isFinishing }

        assertEquals(0, rewards)
        assertTrue(sdkAd() == null)
    }

    /** Each splash screen the launcher names for an ad config, and the self-run splash's ad dialog, ends on the main screen. */
    @Test
    fun splashScreensEndOnTheMainScreen() {
        val launcher = Robolectric.buildActivity(SplashJudgeActivity::class.java).setup().get()
        app.idle()
        // Drops the Intent the launcher started by itself, so each case below reads only the
        // Intent started by its own call.
        app.nextStarted()
        // Each Triple is (ad type, advertising value, ending of the expected class name); type 0
        // expects the main screen straight away.
        val cases = listOf(Triple(0, 0, "MhxqMainActivity"), Triple(4, 0, "SelfSplashAdActivity"),
            Triple(3, 0, "QbSplashActivity"), Triple(1, 1, "business.splash.SplashActivity"),
            Triple(1, 2, "TestSplashScreenViewActivity"), Triple(1, 3, "ylh.SplashActivity"))
        for ((type, advertising, screen) in cases) {
            launcher.onAdPlatformReceived(type, "", advertising)
            var next = app.nextStarted()!!
            assertTrue(screen, next.component!!.className.endsWith(screen))
            if (type != 0) {
                val activity = app.open<android.app.Activity>(next)
                // Finds a SelfAdDialog if the splash is a FragmentActivity that shows one; other
                // splashes have none, and the result is null.
                val selfAd = (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager
                    ?.fragments?.filterIsInstance<SelfAdDialog>()?.firstOrNull()
                if (selfAd != null) {
                    // Waits for the dialog's view log before closing the dialog.
                    app.waitUntil("the view logged") { records("dspLogs").size() > 0 }
                    selfAd.requireView().findViewById<ImageView>(R.id.iv_close).performClick()
                }
                // Six seconds of looper time for the splash to go on to its next screen.
                idleFor(6)
                next = app.nextStarted() ?: error("$screen did not go on")
            }
            assertEquals(screen, MhxqMainActivity::class.java.name, next.component!!.className)
        }
        // The splash video screen, started from the launcher, must also lead to the main screen
        // after 6 s.
        MhxqSplashVideoActivity.start(launcher)
        app.open<MhxqSplashVideoActivity>(app.nextStarted()!!)
        idleFor(6)
        assertEquals(MhxqMainActivity::class.java.name, app.nextStarted()!!.component!!.className)
    }
}
