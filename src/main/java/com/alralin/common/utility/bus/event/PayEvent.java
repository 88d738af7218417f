/*
 * Bus event for payment steps. A type constant names the step, and the chosen constructor attaches
 * a success flag, a playlet id or a free-form data string. Fields a constructor does not take keep
 * their defaults.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * pay相关
 */
public class PayEvent extends BusEvent {
    public boolean isSuccess;
    public EventTypeEnum type;
    public Long playletId;
    public String data;

    public PayEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public PayEvent(PayEvent.EventTypeEnum type) {
        this.type = type;
    }

    public PayEvent(boolean isSuccess, PayEvent.EventTypeEnum type) {
        this.isSuccess = isSuccess;
        this.type = type;
    }

    public PayEvent(PayEvent.EventTypeEnum type, Long playletId) {
        this.type = type;
        this.playletId = playletId;
    }

    /**
     * The String overload fills data and leaves isSuccess false and playletId null.
     */
    public PayEvent(PayEvent.EventTypeEnum type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * All three constants use the label-only constructor, so getCode returns 0 for each.
     */
    public enum EventTypeEnum {
        PAY_YSF_TN("云闪付tn-vip中心"),
        PAY_YSF_TN_RECHARGE("云闪付tn-充值中心"),
        PAY_YSF_SUCCESS("云闪付付款成功"),
        ;

        private String name;
        private int code;

        EventTypeEnum(String name) {
            this.name = name;
        }

        EventTypeEnum(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }

}
