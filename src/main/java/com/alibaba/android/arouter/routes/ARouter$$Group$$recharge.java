/*
 * Adds the two "recharge" routes, one for gold recharge and one for the VIP center, to the
 * router's path table, each as an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alralin.mvvm.ui.my.RechargeActivity;
import com.alralin.mvvm.ui.vip.VipCenterActivity;

import java.util.Map;

public class ARouter$$Group$$recharge implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries pass the same priority and extra values, so only the target class and path
    // differ between them.
    atlas.put("/recharge/gold", RouteMeta.build(RouteType.ACTIVITY, RechargeActivity.class, "/recharge/gold", "recharge", null, -1, Integer.MIN_VALUE));
    atlas.put("/recharge/vip_center", RouteMeta.build(RouteType.ACTIVITY, VipCenterActivity.class, "/recharge/vip_center", "recharge", null, -1, Integer.MIN_VALUE));
  }
}
