/*
 * Bus event for app-wide happenings, named by an EventTypeEnum constant. Each constructor fills
 * only the payload its caller supplies: a success flag, a playlet id for collect or like changes,
 * or a code string. Fields not set stay false or null. playletId is a boxed Long, so it can be
 * null.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * App相关
 */
public class AppEvent extends BusEvent {
    public boolean isSuccess;
    public EventTypeEnum type;
    public Long playletId;
    public String wxCode;

    public AppEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Only type is set; isSuccess stays false, and playletId and wxCode stay null.
     */
    public AppEvent(EventTypeEnum type) {

        this.type = type;
    }

    public AppEvent(boolean isSuccess, EventTypeEnum type) {
        this.isSuccess = isSuccess;
        this.type = type;
    }

    public AppEvent(EventTypeEnum type, Long playletId) {
        this.type = type;
        this.playletId = playletId;
    }

    /**
     * The String argument always goes into wxCode, whichever type is passed.
     */
    public AppEvent(EventTypeEnum type, String code) {
        this.type = type;
        this.wxCode = code;
    }

    /**
     * No constant passes a code, so getCode returns 0 for each. Events are told apart by the
     * constant itself, with name as a readable label.
     */
    public enum EventTypeEnum {
        PAUSE("onPauseHome"),
        HOME_CLASS("首页更多分类"),
        VIP_OPEN("vip会员或手机购买成功"),
        HOME_PROMOTION("首页点击分类-推广"),
        User_Leave("是否离开了app"),
        SIGN("宝付签约成功"),
        MAIN_VIP("主页面-vip"),
        MAIN_MATERIAL("主页面-素材包"),
        VIP_CENTER_TIYAN("vip中心顶部背景设置-体验会员"),
        VIP_CENTER_YEAR("vip中心顶部背景设置-会员"),
        VIP_CENTER_MATERIAL("vip中心顶部背景设置-素材包"),
        VIP_CENTER_GOLD_COIN("vip中心顶部背景设置-金币"),
        VIP_CENTER_MT_COIN("vip中心顶部背景设置-蜜糖"),
        PLAYLET_COLLECT("短剧收藏/取消"),
        PLAYLET_LIKE("短剧点赞/取消"),
        REFRESH_USER_INFO("刷新用户信息"),
        WX_CODE("微信授权code"),
        Watch_Time_Stop("当前集停止累计看剧时长"),
        Watch_Time_Pause("暂停累计看剧时长"),
        Watch_Time_Continue("继续累计看剧时长"),
        Pet_Welcome_Finish("数字人欢迎形象展示结束"),

        THEATRE_PLAYLET_COLLECT("探剧收藏/取消"),
        THEATRE_PLAYLET_LIKE("探剧收藏/取消"),
        THEATRE_PLAYLET_SHARE("探剧分享"),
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
