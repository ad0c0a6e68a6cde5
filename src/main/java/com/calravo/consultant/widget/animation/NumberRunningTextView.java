/*
 * Parses the given text as a BigDecimal and runs a one-second ValueAnimator from 0 to 1. Each
 * frame shows the target scaled by the fraction, and the last frame shows the exact given text.
 * Each call replaces any count already running.
 */
package com.calravo.consultant.widget.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * TextView that counts up from 0 to the number it is given and ends on the given text. Text that
 * is not a number is shown as it is.
 */
public class NumberRunningTextView extends TextView {
    private static final long DURATION = 1000L;

    private ValueAnimator animator;

    public NumberRunningTextView(Context context) {
        super(context);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(final String content) {
        // Cancelling first keeps two animators from writing text to the view at once.
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal target;
        try {
            // Null content also ends up in the catch, because trim throws, and is then set as it
            // is.
            target = new BigDecimal(content.trim());
        } catch (RuntimeException e) {
            setText(content);
            return;
        }
        // Decimal places are kept during the count, so "12.50" has scale 2; a negative scale, as
        // in "1E+3", becomes 0.
        final int scale = Math.max(target.scale(), 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Values are cut down, not rounded: for "12.50" at fraction 0.5 the view shows
                // 6.25. At fraction 1 the original string is shown, so its spaces and form are
                // kept.
                setText(fraction >= 1f ? content : target.multiply(new BigDecimal(fraction))
                        .setScale(scale, BigDecimal.ROUND_DOWN).toPlainString());
            }
        });
        animator.start();
    }
}
