package com.alibaba.android.arouter.facade.d;

/**
 * Declares one method, inject, that receives any object instance to act on.
 */
public interface h {
    void inject(Object instance);
}
