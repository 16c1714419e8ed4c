/*
 * Maps group names to their group classes so that ARouter can load a group's routes only when one
 * of its paths is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("list", ARouter$$Group$$list.class);
    routes.put("push", ARouter$$Group$$push.class);
  }
}
