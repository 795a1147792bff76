/*
 * Stand-in for the image slider library (com.daimajia.slider.library), which no registry here
 * serves: only the members that the app calls, written from its callers.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A slide with its caption on a dark strip over the bottom of the image.
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout slide = new FrameLayout(context);
        slide.addView(bindImage(slide));
        TextView caption = new TextView(context);
        caption.setText(getDescription());
        caption.setTextColor(Color.WHITE);
        caption.setBackgroundColor(0x99000000);
        caption.setPadding(16, 8, 16, 8);
        slide.addView(caption, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return slide;
    }
}
