/*
 * Bus event with no payload; its type alone is the signal.
 */
package com.dalvoza.pet.bus.event;

import com.dalvoza.pet.bus.BusEvent;

public class RefreshEvent extends BusEvent {
    public RefreshEvent() {
    }
}
