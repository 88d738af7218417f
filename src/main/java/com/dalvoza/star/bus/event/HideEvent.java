/*
 * Field-less BusEvent subclass, so listeners recognise it by its class alone.
 */
package com.dalvoza.star.bus.event;

import com.dalvoza.star.bus.BusEvent;

public class HideEvent extends BusEvent {
}
