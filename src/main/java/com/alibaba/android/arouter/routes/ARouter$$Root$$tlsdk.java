/*
 * Indexes the "pushsdk" group for the tlsdk module, pointing ARouter at ARouter$$Group$$pushsdk to
 * load that group's routes on demand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$tlsdk implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("pushsdk", ARouter$$Group$$pushsdk.class);
  }
}
