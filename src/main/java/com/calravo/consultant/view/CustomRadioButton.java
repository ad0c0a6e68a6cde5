/*
 * Radio button that can refuse clicks and that sizes a top icon to a fixed square. While
 * clickEnabled is false, performClick skips the normal click handling and instead reports the tap
 * to the registered OnDisabledClickListener, so a caller can react to taps on a locked button.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.calravo.consultant.utils.DensityUtils;

/**
 * 自定义Radiobutton，设置顶部图片
 */

public class CustomRadioButton extends RadioButton {

    private OnDisabledClickListener listener;
    /**
     * Starts true, so the button acts as a normal RadioButton until setEnableClick(false) is
     * called.
     */
    private boolean clickEnabled = true;

    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDrawableTop(Drawable drawableTop){
        if(drawableTop!=null){
            // Bounds are 20 dp by 20 dp converted to pixels; setCompoundDrawables, unlike its
            // intrinsic-bounds variant, draws with exactly these bounds. A null drawable leaves
            // the current drawables untouched.
            drawableTop.setBounds(0, 0, DensityUtils.dipToPx(20.0F), DensityUtils.dipToPx(20.0F));
            setCompoundDrawables(null, drawableTop, null, null);
        }
    }

    /**
     * 设置button是否可以点击
     */
    public void setEnableClick(boolean clickEnabled){
        this.clickEnabled = clickEnabled;
    }

    @Override
    public boolean performClick() {
        if(clickEnabled) {
            return super.performClick();
        }else{
            listener.onDisabledClick(this);
        }
        // The disabled path returns false, reporting that no click was handled.
        return false;
    }

    public interface OnDisabledClickListener{
        void onDisabledClick(CustomRadioButton btn);
    }

    public void setListener(OnDisabledClickListener listener){
        this.listener = listener;
    }
}
