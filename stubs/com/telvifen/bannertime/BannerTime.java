/*
 * Stand-in for the BannerTime library (com.telvifen.bannertime), which no registry here serves:
 * only the members that the app calls, written from its callers.
 */
package com.telvifen.bannertime;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * After hiddenTime ms it lays the banner image with an OK and a KO button over the activity, for
 * shownTime ms. Taps on the image, OK or KO go to the listener.
 */
public class BannerTime {

    public interface BannerTimeListener {
        void onShow();

        void onDismiss();

        void onClickOk();

        void onClickKO();

        void onClickImage();
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Activity activity;
    private static int shown, hidden, image, okImage, okColor;
    private static String okText;
    private static View banner;
    private static Runnable pending;

    public static void init(Activity a) {
        activity = a;
    }

    public static void shownTime(int ms) {
        shown = ms;
    }

    public static void hiddenTime(int ms) {
        hidden = ms;
    }

    /** The flag's meaning is not known from the callers; this stand-in ignores it. */
    public static void imageBanner(int drawable, boolean flag) {
        image = drawable;
    }

    public static void withOKButton(int drawable, String text, int colorRes) {
        okImage = drawable;
        okText = text;
        okColor = colorRes;
    }

    public static void show(final BannerTimeListener listener) {
        onPause();
        pending = new Runnable() {
            @Override
            public void run() {
                banner = build(listener);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner);
                listener.onShow();
                pending = new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        listener.onDismiss();
                    }
                };
                handler.postDelayed(pending, shown);
            }
        };
        handler.postDelayed(pending, hidden);
    }

    /** Cancels what is pending and hides the banner. */
    public static void onPause() {
        handler.removeCallbacks(pending);
        pending = null;
        hide();
    }

    private static void hide() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }

    private static View build(final BannerTimeListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        ImageView img = new ImageView(activity);
        img.setImageResource(image);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickImage();
            }
        });
        layout.addView(img);

        LinearLayout buttons = new LinearLayout(activity);
        Button ok = new Button(activity);
        ok.setBackgroundResource(okImage);
        ok.setText(okText);
        ok.setTextColor(activity.getResources().getColor(okColor));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOk();
            }
        });
        Button ko = new Button(activity);
        ko.setText("Close");
        ko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickKO();
            }
        });
        buttons.addView(ok);
        buttons.addView(ko);
        layout.addView(buttons);

        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return layout;
    }
}
