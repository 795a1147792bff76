/*
 * Stand-in for the image slider library (com.daimajia.slider.library), which no registry here
 * serves: only the members that the app calls, written from its callers.
 */
package com.daimajia.slider.library.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The slider's pager.
 */
public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
