/*
 * Checks Bus dispatch when a listener removes itself inside its own callback. The other listeners
 * must still get the event, and a listener removed before sending gets nothing.
 */
package com.alralin.common.utility.bus

import com.alralin.common.utility.bus.event.LoginEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class BusTest {
    /** Screens unregister themselves from inside onBusEvent; the others must still get the event. */
    @Test
    fun selfRemovalDuringDispatchKeepsDeliveryAndRemovedListenersGetNothing() {
        val bus = Bus.getInstance()
        val got = mutableListOf<String>()
        // lateinit lets the lambda name itself in removeListener.
        lateinit var once: IBusListener
        once = IBusListener { got.add("once"); bus.removeListener(once) }
        val other = IBusListener { if (it is LoginEvent && it.isSuccess) got.add("other") }
        val removed = IBusListener { got.add("removed") }
        bus.addListener(once)
        bus.addListener(other)
        bus.addListener(removed)
        bus.removeListener(removed)
        try {
            bus.sendEvent(LoginEvent(true))
            bus.sendEvent(LoginEvent(true))
            // "once" shows up only for the first send and "other" for both; "removed" never shows
            // up.
            assertEquals(listOf("once", "other", "other"), got)
        } finally {
            // The Bus is a singleton, so the listeners are removed even when the assertion fails.
            bus.removeListener(once)
            bus.removeListener(other)
        }
    }
}
