/*
 * Holds one process-wide list of listeners and calls each of them directly from sendEvent. Kotlin
 * function values are wrapped once in an IBusListener and remembered, so the same value can later
 * be removed.
 */
package com.alralin.common.utility.bus

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide event bus. Events are delivered synchronously on the sender's thread, in the
 * order the listeners were added. Listeners may add or remove listeners (themselves included)
 * while an event is being delivered: delivery goes over a snapshot of the list taken when the
 * event is sent.
 *
 * Kotlin, because callers reach the single instance both as `Bus.getInstance()` and as
 * `Bus.instance`.
 */
class Bus private constructor() {

    private val listeners = CopyOnWriteArrayList<IBusListener>()

    /** The listener made for each Kotlin function value, so that removing the same value removes it. */
    private val functionListeners = ConcurrentHashMap<(BusEvent) -> Unit, IBusListener>()

    /** Adding a listener that is already registered does nothing. */
    fun addListener(listener: IBusListener?) {
        if (listener != null) {
            listeners.addIfAbsent(listener)
        }
    }

    fun removeListener(listener: IBusListener?) {
        if (listener != null) {
            listeners.remove(listener)
        }
    }

    fun addListener(listener: (BusEvent) -> Unit) {
        addListener(functionListeners.getOrPut(listener) { IBusListener(listener) })
    }

    /**
     * Removal finds the wrapper by the function value itself, so it must be the same instance that
     * was added; a new lambda with the same body removes nothing.
     */
    fun removeListener(listener: (BusEvent) -> Unit) {
        removeListener(functionListeners.remove(listener))
    }

    fun sendEvent(event: BusEvent?) {
        if (event == null) return
        // A listener that throws stops delivery: the exception reaches the sender and later
        // listeners miss the event.
        for (listener in listeners) {
            listener.onBusEvent(event)
        }
    }

    companion object {
        @get:JvmName("instance")
        val instance = Bus()

        @JvmStatic
        fun getInstance(): Bus = instance
    }
}
