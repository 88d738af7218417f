/*
 * Bus event with a single public isSuccess flag, set at construction and left mutable.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Sent when a drama episode has been watched.
 */
public class LookPlayletEvent extends BusEvent {
    public boolean isSuccess;

    public LookPlayletEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
