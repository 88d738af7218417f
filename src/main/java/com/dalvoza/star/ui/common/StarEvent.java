/*
 * BusEvent with the same shape as PetEvent: an optional success flag and a category from its own
 * nested enum. Each constructor sets only its arguments, leaving the rest false or null.
 */
package com.dalvoza.star.ui.common;

import com.dalvoza.star.bus.BusEvent;

public class StarEvent extends BusEvent {

    public boolean isSuccess;
    public StarEvent.EventTypeEnum type;

    public StarEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public StarEvent(StarEvent.EventTypeEnum type) {
        this.type = type;
    }

    public StarEvent(boolean isSuccess, StarEvent.EventTypeEnum type) {
        this.isSuccess = isSuccess;
        this.type = type;
    }

    /**
     * Constants supply only a label, so code stays 0. The enum declares no getters for name or
     * code.
     */
    public enum EventTypeEnum{

        BACK("关闭推广页面"),
        TASK_PLAYLET("任务-短剧"),TASK_NOVEL("任务-小说"),TASK_REALIZED("任务-变现"),
        HOME_TASK_SCROLL_MORE("首页推荐任务滚动到最右边，回弹效果进行中"),
        MATERIAL_SHOP_REFRESH("素材商店在售素材刷新");

        private String name;
        private int code;

        EventTypeEnum(String name){
            this.name = name;
        }

        EventTypeEnum(String name, int code){
            this.name = name;
            this.code = code;
        }



    }

}
