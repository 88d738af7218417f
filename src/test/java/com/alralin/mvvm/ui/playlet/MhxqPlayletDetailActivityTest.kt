package com.alralin.mvvm.ui.playlet

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.google.android.exoplayer2.ui.PlayerView
import com.melnerio.mhxq.R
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
class MhxqPlayletDetailActivityTest {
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
        LibCore.init(RuntimeEnvironment.getApplication())
        LocalCacheUtil.baseApiUrl = server.url()
        LocalCacheUtil.setCdnUrl(server.url())
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A playlet opened for the first time starts at its first episode: that episode's stream goes to the player. */
    @Test
    fun firstEpisodeGoesToThePlayer() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MhxqPlayletDetailActivity.start(caller, 1001L)
        val intent: Intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(MhxqPlayletDetailActivity::class.java, intent).setup().get()

        waitUntil("the episodes") { activity.mFragments.isNotEmpty() && activity.mFragments[0].view != null }

        assertEquals(0, activity.currentPosition)
        val player = activity.mFragments[0].requireView().findViewById<PlayerView>(R.id.exoplayer_videoView).player
        assertEquals(
            server.url() + "playlet/1001/1.m3u8",
            player?.currentMediaItem?.playbackProperties?.uri.toString()
        )
    }
}
