/*
 * Single-method callback; implementers handle each BusEvent passed to onBusEvent.
 */
package com.dalvoza.star.bus;

public interface IBusListener {

    void onBusEvent(BusEvent event);

}
