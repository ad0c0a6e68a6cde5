/*
 * Once it has a parent, views passed to addView are placed into that parent as siblings after this
 * layout instead of inside it; without a parent it is a plain RelativeLayout. A listener installed
 * on the parent counts tagged siblings, so each new one lands after those already added.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.consultant.R;
import com.calravo.core.utils.log.Logger;

public class FragmentContainerLayout extends RelativeLayout {

    /**
     * Starts at 1 so the first sibling goes directly after this layout. If this sits at index 2
     * and two were added, the count is 3 and the next lands at 5.
     */
    private int fragmentCount = 1;

    private OnHierarchyChangeListener hierarchyListener = new OnHierarchyChangeListener() {

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (child.getTag(R.id.fragment_container) != null) {
                // Guard keeps the count from going negative.
                if (fragmentCount > 0) {
                    fragmentCount--;
                }
            }
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Untagged children added to the parent don't shift the insertion point.
            if (child.getTag(R.id.fragment_container) != null) {
                fragmentCount++;
            }
        }
    };

    public FragmentContainerLayout(Context context) {
        super(context);
    }

    public FragmentContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 有父布局时，将子View加入父布局中本布局之后的位置
     */
    @Override
    public void addView(View child) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.setOnHierarchyChangeListener(this.hierarchyListener);
            child.setTag(R.id.fragment_container, new Object());
            // The sibling takes this layout's own layout params.
            parent.addView(child, parent.indexOfChild(this) + this.fragmentCount, this.getLayoutParams());
        } else {
            super.addView(child);
        }
    }

    @Override
    public void removeView(View child) {
        ViewGroup parent = (ViewGroup) getParent();
        // A child not found in the parent is treated as this layout's own child.
        if (parent == null || parent.indexOfChild(child) < 0) {
            super.removeView(child);
        } else {
            Logger.d("view index:" + parent.indexOfChild(child));
            parent.removeView(child);
        }
    }
}
