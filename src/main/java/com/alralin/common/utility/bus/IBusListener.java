/*
 * Single-method callback; Bus wraps Kotlin lambdas into it through SAM conversion.
 */
package com.alralin.common.utility.bus;

/**
 * Receives bus events; branch on the concrete BusEvent subclass to tell them apart.
 */
public interface IBusListener {
    void onBusEvent(BusEvent event);
}
