/*
 * Declares a provider-type interface with one method taking any object.
 */
package com.alibaba.android.arouter.facade.c;

public interface a extends com.alibaba.android.arouter.facade.template.IProvider {
    void a(Object object);
}
