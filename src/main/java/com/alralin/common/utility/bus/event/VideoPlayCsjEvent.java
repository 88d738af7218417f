/*
 * Bus event holding a public isSuccess flag; listeners match it by class, since Bus delivers every
 * event to all of them.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Sent when the CSJ drama player takes over, so other players stop.
 */
public class VideoPlayCsjEvent extends BusEvent {
    public boolean isSuccess;

    public VideoPlayCsjEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
