/*
 * Marker interface that adds no methods to the IProvider contract it extends.
 */
package com.alibaba.android.arouter.facade.c;

public interface e extends com.alibaba.android.arouter.facade.template.IProvider {
}
