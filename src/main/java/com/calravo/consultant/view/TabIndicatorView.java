/*
 * A tab item with an icon and a label that acts as a Checkable. Checking swaps in the checked icon
 * and plays a short pulse on it; unchecking swaps in the unchecked icon. A click toggles the state
 * before normal click handling.
 */
package com.calravo.consultant.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.consultant.R;
import com.calravo.consultant.widget.CustomTextView;

public class TabIndicatorView extends LinearLayout implements Checkable {

    private ImageView icon;
    private CustomTextView text;
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    /**
     * Returned by isChecked and changed only through setChecked.
     */
    private boolean checked;

    public TabIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TabIndicatorView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_tab_indicator, this);
        icon = (ImageView) findViewById(R.id.image);
        text = (CustomTextView) findViewById(R.id.text);
    }

    /**
     * The icon changes only when the matching drawable is set; otherwise the current image stays.
     * The pulse plays on every call with true, even when the tab is already checked.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            if (checkedDrawable != null) {
                icon.setImageDrawable(checkedDrawable);
            }
            playScaleAnimation();
        } else {
            if (uncheckedDrawable != null) {
                icon.setImageDrawable(uncheckedDrawable);
            }
        }
    }

    /**
     * Both axes pass together through the keyframes 1, 0.8, 1, 1.2, 1 over 300 ms, about 75 ms per
     * step since the five values are evenly spaced. The icon ends at its normal size.
     */
    private void playScaleAnimation() {
        ObjectAnimator scalex = ObjectAnimator.ofFloat(icon, "scaleX", 1, 0.8f, 1, 1.2f, 1);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(icon, "scaleY", 1, 0.8f, 1, 1.2f, 1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(scalex, scaley);
        set.start();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Toggles first, so listeners run by super.performClick see the new state; tapping a checked
     * tab unchecks it.
     */
    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }
}
