/*
 * Stand-in for the CountingTextView library (com.aprilapps.countingtextview), which no registry
 * here serves: only the members that the app calls, written from its callers.
 */
package com.aprilapps.countingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts from the value it shows up to a new one, showing each step through the
 * formatter (the plain whole number without one).
 */
public class CountingTextView extends TextView {

    public interface ValueFormatter {
        String formatValue(float value);
    }

    private ValueFormatter formatter;
    private float value;

    public CountingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValue(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                setText(formatter == null ? String.format("%.0f", value) : formatter.formatValue(value));
            }
        });
        animator.start();
    }
}
