/*
 * Bus event whose public isSuccess flag tells a completed login from one that is still required.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Login state changed: true after a login, false when the user must log in (again).
 */
public class LoginEvent extends BusEvent {
    public boolean isSuccess;

    public LoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
