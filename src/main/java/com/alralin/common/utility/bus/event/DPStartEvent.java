/*
 * MediaServiceImpl sends it after every start attempt; isSuccess tells a working SDK from a failed
 * start.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Result of starting the short-drama (DP) SDK.
 */
public class DPStartEvent extends BusEvent {
    public boolean isSuccess;

    public DPStartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
