/*
 * Bus event that reports an ad video outcome: a success flag, which kind of result it is
 * (EventTypeEnum) and an integer ad type.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Ad相关
 */
public class AdVideoEvent extends BusEvent {
    public boolean isSuccess;
    public EventTypeEnum type;
    public int adType;

    public AdVideoEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public AdVideoEvent(boolean isSuccess, EventTypeEnum type) {
        this.isSuccess = isSuccess;
        this.type = type;
    }

    /**
     * Fields the shorter constructors leave out keep their defaults: type stays null and adType
     * stays 0.
     */
    public AdVideoEvent(boolean isSuccess, EventTypeEnum type, int adType) {
        this.isSuccess = isSuccess;
        this.type = type;
        this.adType = adType;
    }

    /**
     * Every constant uses the one-argument constructor, so getCode returns 0 for all of them and
     * only the label differs.
     */
    public enum EventTypeEnum {
        Ad_Load_Result("广告视频加载结果"),
        Ad_Look_Result("广告观看结果"),
        Draw_Ad_Load_Result("draw广告视频加载结果");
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
