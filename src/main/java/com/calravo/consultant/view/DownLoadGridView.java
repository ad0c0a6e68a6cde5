/*
 * GridView that measures itself to the full height of all its rows instead of scrolling inside its
 * own bounds.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度按内容完全展开的GridView，用于嵌套在可滚动控件中
 */
public class DownLoadGridView extends GridView {
    public DownLoadGridView(Context context) {
        super(context);
    }


    public DownLoadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadGridView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec; AT_MOST with that
        // bound lets the grid take whatever height its content asks for.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
