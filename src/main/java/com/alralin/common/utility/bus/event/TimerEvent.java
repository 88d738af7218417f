/*
 * Bus event with one public isSuccess flag, which listeners read after an instanceof check.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Sent from the drama player's watch timer.
 */
public class TimerEvent extends BusEvent {
    public boolean isSuccess;

    public TimerEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
