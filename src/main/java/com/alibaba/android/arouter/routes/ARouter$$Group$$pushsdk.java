/*
 * Registers the "pushsdk" route group, which is indexed by the tlsdk root rather than the app
 * root; loadInto adds the H5 and search fragment routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mirevel.tlsdk.ui.search.SearchFragment;
import com.mirevel.tlsdk.ui.webview.H5Fragment;

import java.util.Map;

public class ARouter$$Group$$pushsdk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/pushsdk/H5" keeps its capitals, while the RouteMeta path is lower-cased.
    atlas.put("/pushsdk/H5", RouteMeta.build(RouteType.FRAGMENT, H5Fragment.class, "/pushsdk/h5", "pushsdk", null, -1, Integer.MIN_VALUE));
    atlas.put("/pushsdk/searchfragment", RouteMeta.build(RouteType.FRAGMENT, SearchFragment.class, "/pushsdk/searchfragment", "pushsdk", null, -1, Integer.MIN_VALUE));
  }
}
