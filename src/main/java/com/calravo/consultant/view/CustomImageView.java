/*
 * A SimpleDraweeView subclass that adds no behaviour of its own; each constructor only forwards to
 * the Fresco view.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 自定义的imageview
 * 用于显示网络图片
 */

public class CustomImageView extends SimpleDraweeView{

    public CustomImageView(Context context) {
        super(context);
    }
    public CustomImageView(Context context, AttributeSet attrs) {
        // The two-argument form delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }
    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
