/*
 * Adds the one "ad" route to the router's path table, pointing it at the reward video activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alralin.ad_video.MhxqRewardVideoActivity;

import java.util.Map;

public class ARouter$$Group$$ad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key, path and "ad" group must match, because the root table finds this class by that
    // group name.
    atlas.put("/ad/reward", RouteMeta.build(RouteType.ACTIVITY, MhxqRewardVideoActivity.class, "/ad/reward", "ad", null, -1, Integer.MIN_VALUE));
  }
}
