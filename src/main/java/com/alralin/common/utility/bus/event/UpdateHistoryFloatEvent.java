package com.alralin.common.utility.bus.event;

import com.alralin.common.utility.bus.BusEvent;

/**
 * 更新浮窗按钮
 */
public class UpdateHistoryFloatEvent extends BusEvent {
}
