/*
 * Defines a bus event that carries a success flag, an event kind from the nested enum, or both.
 */
package com.alralin.mvvm.ui.star_push.common;

import com.alralin.common.utility.bus.BusEvent;

/**
 * 星图event
 */
public class StarEvent extends BusEvent {


    public boolean isSuccess;

    public EventTypeEnum type;

    /**
     * type stays null here, so receivers must handle a null kind.
     */
    public StarEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * isSuccess stays false here.
     */
    public StarEvent(EventTypeEnum type) {
        this.type = type;
    }


    public StarEvent(boolean isSuccess, EventTypeEnum type) {
        this.isSuccess = isSuccess;
        this.type = type;
    }

    public enum EventTypeEnum {
        BACK("关闭推广页面"),
        TASK_PLAYLET("任务-短剧"),
        TASK_NOVEL("任务-小说"),
        TASK_REALIZED("任务-变现"),
        ;

        private String name;
        private int code;

        /**
         * Every constant uses this constructor, so code stays 0 for all four.
         */
        EventTypeEnum(String name) {
            this.name = name;
        }

        EventTypeEnum(String name, int code) {
            this.name = name;
            this.code = code;
        }
    }
}
