/*
 * Maps each group name to the class that loads that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key must equal the group argument that the group's own entries use.
    routes.put("ad", ARouter$$Group$$ad.class);
    routes.put("mhxq", ARouter$$Group$$mhxq.class);
    routes.put("my", ARouter$$Group$$my.class);
    routes.put("recharge", ARouter$$Group$$recharge.class);
  }
}
