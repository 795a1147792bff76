/*
 * Runs the app's first two screens in one JUnit test and dumps their visible text to standard
 * output. It asserts nothing, so it passes unless something throws or a wait gives up.
 */
package rjz.skvvidhyalaya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start (mvn test -Dtest=AppStart), not one of the tests: Robolectric plays the
 * host. It starts the back-end stand-in, launches Splacescreen, lets its hand-over run, starts
 * the activity that the splash asked for and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer.start(Screens.PORT);
        // setup drives the splash through create, start and resume, as a launch would.
        Activity splash = Robolectric.buildActivity(Splacescreen.class).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName());
        print(splash.getWindow().getDecorView());

        Screens.waitFor(splash::isFinishing);
        // The second activity is built from the intent that the splash started, so it gets exactly
        // what the splash asked for.
        Activity next = Robolectric.buildActivity(SKVNAGAR.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Screens.idle(100);
        System.out.println("== " + next.getClass().getSimpleName());
        print(next.getWindow().getDecorView());
    }

    /**
     * Depth-first walk. Hidden views and everything under them are skipped. A TextView prints only
     * when it has text. An AdapterView prints each item's toString, indented, and its row views
     * are not walked. Any other group recurses into its children.
     */
    static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            System.out.println(((TextView) v).getText());
        } else if (v instanceof AdapterView) {
            Adapter items = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                System.out.println("  " + items.getItem(i));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
