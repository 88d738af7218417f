/*
 * Adapts each Kotlin function listener into an IBusListener kept in a map keyed by that function.
 * A function must be removed with the same instance it was added with.
 */
package com.dalvoza.pet.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Process-wide event bus. Events are delivered synchronously on the sender's thread, in the
 * order the listeners were added. Listeners may add or remove listeners (themselves included)
 * while an event is being delivered: delivery goes over a snapshot of the list taken when the
 * event is sent.
 */
public class Bus {

    private static final Bus INSTANCE = new Bus();

    private final CopyOnWriteArrayList<IBusListener> listeners = new CopyOnWriteArrayList<>();

    /** The listener made for each Kotlin function value, so that removing the same value removes it. */
    private final Map<Function1<? super BusEvent, Unit>, IBusListener> functionListeners = new ConcurrentHashMap<>();

    private Bus() {
    }

    public static Bus getInstance() {
        return INSTANCE;
    }

    /**
     * Adding a listener that is already registered does nothing.
     */
    public void addListener(IBusListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(IBusListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(Function1<? super BusEvent, Unit> listener) {
        if (listener != null) {
            // computeIfAbsent reuses the adapter made the first time, so adding one function twice
            // stays a single registration; a fresh method reference would not equal the earlier
            // one.
            addListener(functionListeners.computeIfAbsent(listener, function -> function::invoke));
        }
    }

    public void removeListener(Function1<? super BusEvent, Unit> listener) {
        if (listener != null) {
            // If the function was never added, remove returns null and the null check in
            // removeListener makes this a no-op.
            removeListener(functionListeners.remove(listener));
        }
    }

    public void sendEvent(BusEvent event) {
        if (event == null) {
            return;
        }
        for (IBusListener listener : listeners) {
            // An exception from a listener propagates to the sender and skips the listeners after
            // it.
            listener.onBusEvent(event);
        }
    }
}
