/*
 * Registers the tlsdk module's single interceptor class with ARouter; the Integer key 1 is its
 * priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.mirevel.tlsdk.services.router.MyInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$tlsdk implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, MyInterceptor.class);
  }
}
