/*
 * Field-less BusEvent subclass; listeners tell it apart only by its class.
 */
package com.dalvoza.star.bus.event;

import com.dalvoza.star.bus.BusEvent;

public class RefreshEvent extends BusEvent {
}
