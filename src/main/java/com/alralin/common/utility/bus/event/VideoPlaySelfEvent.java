/*
 * Bus event with one public isSuccess flag; a listener must check the class, because every
 * listener gets every event.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Sent when the app's own player takes over, so other players stop.
 */
public class VideoPlaySelfEvent extends BusEvent {
    public boolean isSuccess;

    public VideoPlaySelfEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
