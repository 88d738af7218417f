/*
 * Adds the "my" routes for friend invitation and personal info to the router's path table. Every
 * entry is an activity route whose key repeats its path argument.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alralin.mvvm.ui.my.invite.InviteFriendActivity;
import com.alralin.mvvm.ui.my.setting.PersonalInfoActivity;

import java.util.Map;

public class ARouter$$Group$$my implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Putting an existing path again would replace the earlier entry in the map, so each path must
    // be unique across groups.
    atlas.put("/my/invite", RouteMeta.build(RouteType.ACTIVITY, InviteFriendActivity.class, "/my/invite", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/personal", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity.class, "/my/personal", "my", null, -1, Integer.MIN_VALUE));
  }
}
