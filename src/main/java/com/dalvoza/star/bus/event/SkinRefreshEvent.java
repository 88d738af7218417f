package com.dalvoza.star.bus.event;

import com.dalvoza.star.bus.BusEvent;

/**
 * 皮肤更换
 */
public class SkinRefreshEvent extends BusEvent {
}
