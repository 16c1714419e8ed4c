/*
 * Registers the "list" route group with ARouter: loadInto adds one fragment route to the atlas map
 * that the router passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mirevel.newbie.fragment.mianlist.QuestionListFragment;

import java.util.Map;

public class ARouter$$Group$$list implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the capital F, while the path stored in the RouteMeta is all lower case.
    atlas.put("/list/questionFragment", RouteMeta.build(RouteType.FRAGMENT, QuestionListFragment.class, "/list/questionfragment", "list", null, -1, Integer.MIN_VALUE));
  }
}
