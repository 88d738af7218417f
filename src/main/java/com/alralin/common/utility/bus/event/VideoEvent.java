/*
 * Bus event for the home video list, such as an item entering or leaving the screen or a volume
 * change. Its five constructors mirror AppEvent's: each sets type plus one optional payload (a
 * success flag, a playlet id or a string kept in wxCode), and unset fields stay false or null.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * Video相关
 */
public class VideoEvent extends BusEvent {
    public boolean isSuccess;
    public EventTypeEnum type;
    public Long playletId;
    public String wxCode;

    public VideoEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public VideoEvent(EventTypeEnum type) {

        this.type = type;
    }

    public VideoEvent(boolean isSuccess, EventTypeEnum type) {
        this.isSuccess = isSuccess;
        this.type = type;
    }

    public VideoEvent(EventTypeEnum type, Long playletId) {
        this.type = type;
        this.playletId = playletId;
    }

    /**
     * The string is stored in wxCode no matter which type is passed.
     */
    public VideoEvent(EventTypeEnum type, String code) {
        this.type = type;
        this.wxCode = code;
    }

    /**
     * Each constant uses the label-only constructor, so getCode returns 0 for all three.
     */
    public enum EventTypeEnum {
        HOME_AttachedToWindow("首页item进入屏幕"),
        HOME_DetachedFromWindow("首页item离开屏幕"),
        HOME_Video_Update("首页视频音量修改"),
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
