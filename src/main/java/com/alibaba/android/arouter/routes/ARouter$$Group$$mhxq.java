/*
 * Adds the two "mhxq" routes to the router's path table, one for the main activity and one sending
 * the real-name path to the web OCR activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alralin.MhxqMainActivity;
import com.alralin.webview.WebOcrActivity;

import java.util.Map;

public class ARouter$$Group$$mhxq implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null params map means no typed arguments are listed for the route.
    atlas.put("/mhxq/main_page", RouteMeta.build(RouteType.ACTIVITY, MhxqMainActivity.class, "/mhxq/main_page", "mhxq", null, -1, Integer.MIN_VALUE));
    atlas.put("/mhxq/real_name", RouteMeta.build(RouteType.ACTIVITY, WebOcrActivity.class, "/mhxq/real_name", "mhxq", null, -1, Integer.MIN_VALUE));
  }
}
