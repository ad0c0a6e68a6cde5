package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.calravo.consultant.business.router.PassThroughInterceptor;
import com.calravo.consultant.business.router.UnLoginInterceptor;

import java.util.Map;

/**
 * The app's interceptors by priority (lower runs first), in the form ARouter's compiler generates.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, UnLoginInterceptor.class);
    interceptors.put(2, PassThroughInterceptor.class);
  }
}
