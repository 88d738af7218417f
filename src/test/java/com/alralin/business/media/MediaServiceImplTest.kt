/*
 * Checks how MediaServiceImpl starts the drama SDK. init only queues work on the main looper, and
 * running that work both sends DPStartEvent(true) on the Bus and turns isDPInited true. The
 * listener records each event's isSuccess, and it is removed in finally so it never outlives the
 * test on the singleton Bus.
 */
package com.alralin.business.media

import android.app.Application
import android.os.Looper
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DPStartEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaServiceImplTest {
    /** The drama tabs wait for DPStartEvent(true); isDPInited turns true with it, not before. */
    @Test
    fun startingTheDramaSdkPostsDPStartEventAndMarksItInited() {
        val service = MediaServiceImpl.getInstance()
        val events = mutableListOf<Boolean>()
        val listener = IBusListener { if (it is DPStartEvent) events.add(it.isSuccess) }
        Bus.getInstance().addListener(listener)
        try {
            service.init(RuntimeEnvironment.getApplication())
            // Still false right after init, because the start has not run until the looper is
            // idled.
            assertFalse(service.isDPInited())
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one event, and it reports success.
            assertEquals(listOf(true), events)
            assertTrue(service.isDPInited())
        } finally {
            Bus.getInstance().removeListener(listener)
        }
    }
}
