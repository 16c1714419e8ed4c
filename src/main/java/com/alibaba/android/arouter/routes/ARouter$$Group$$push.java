/*
 * Registers the "push" route group: loadInto puts two fragment routes and one activity route into
 * the supplied atlas, each under its path key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mirevel.newbie.MainActivity;
import com.mirevel.newbie.fragment.MainFragment;
import com.mirevel.newbie.fragment.flow.FlowFragment;

import java.util.Map;

public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are case-sensitive, so the key "/push/contentBrowser" and the lower-cased stored path
    // are different strings.
    atlas.put("/push/contentBrowser", RouteMeta.build(RouteType.FRAGMENT, FlowFragment.class, "/push/contentbrowser", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/push/main", "push", null, -1, Integer.MIN_VALUE));
    atlas.put("/push/mainfragment", RouteMeta.build(RouteType.FRAGMENT, MainFragment.class, "/push/mainfragment", "push", null, -1, Integer.MIN_VALUE));
  }
}
