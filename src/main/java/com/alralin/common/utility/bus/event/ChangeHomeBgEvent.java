/*
 * Bus event that carries a new home background image URL and an integer type.
 */
package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * 首页背景切换
 */
public class ChangeHomeBgEvent extends BusEvent {
    public String imgUrl;
    public int type;

    public ChangeHomeBgEvent(String imgUrl, int type) {
        this.imgUrl = imgUrl;
        this.type = type;
    }
}
