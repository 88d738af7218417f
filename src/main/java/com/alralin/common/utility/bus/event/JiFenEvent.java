/*
 * Bus event carrying one public flag, isSuccess; listeners recognise it by its class and read the
 * flag.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Sent when the points (积分) page changes the user's points.
 */
public class JiFenEvent extends BusEvent {
    public boolean isSuccess;

    public JiFenEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
