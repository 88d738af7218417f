/*
 * CsjSplashVideoUtil sends it with true when the ad closes; MhxqSplashVideoActivity acts on any
 * instance and ignores the flag.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Sent when the splash ad is over (shown, dismissed or failed).
 */
public class SplashAdVideoEvent extends BusEvent {
    public boolean isSuccess;

    public SplashAdVideoEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
