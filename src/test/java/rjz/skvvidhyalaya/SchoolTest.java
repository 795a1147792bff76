/*
 * Robolectric tests for the school section, home row 0. They cover the photo slider's captions
 * while stepping through every slide, the language button toggling the description, and the
 * delayed banner whose OK leads to a confirm dialog and a page intent.
 */
package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    /**
     * Collects the text of every TextView beneath v, depth first, so that a caption can be checked
     * as being on screen.
     */
    static void captions(View v, Set<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                captions(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void photosSlideWithTheirCaptions() throws Exception {
        SKVNAGAR activity = Screens.home();
        Fragment school = Screens.open(activity, 0);
        SliderLayout slider = school.getView().findViewById(R.id.slider);
        // Auto-cycling is stopped only after the slider has moved once on its own, so the stepping
        // below starts from position 1.
        Screens.waitFor(() -> slider.getCurrentPosition() == 1);
        slider.stopAutoCycle();

        Set<String> seen = new HashSet<>();
        // Eleven steps, i from 2 to 12. Positions wrap, so i % 11 runs 2 to 10, then 0 at 11 and 1
        // at 12, and every slide from 1 round to 0 is recorded once.
        for (int i = 2; i <= 12; i++) {
            Set<String> shown = new HashSet<>();
            captions(slider, shown);
            String caption = slider.getCurrentSlider().getDescription();
            assertTrue(caption, shown.contains(caption));
            seen.add(caption);
            slider.moveNextPosition(false);
            Screens.idle(100);
            assertEquals(i % 11, slider.getCurrentPosition());
        }
        assertTrue(seen.contains("School Functions"));
        assertTrue(seen.contains("Annual Function"));
        // Eleven distinct captions mean every slide has a caption of its own.
        assertEquals(11, seen.size());
    }

    @Test
    public void languageButtonTogglesTheDescription() throws Exception {
        SKVNAGAR activity = Screens.home();
        View school = Screens.open(activity, 0).getView();
        TextView desc = school.findViewById(R.id.desc_skv_school);
        school.findViewById(R.id.lang_btn).performClick();
        // The first press shows the string resource and the second the no-content text, so the
        // button alternates between the two.
        assertEquals(activity.getString(R.string.about_skv_vidhyalaya), desc.getText().toString());
        school.findViewById(R.id.lang_btn).performClick();
        assertEquals("Sorry No Content Available .!", desc.getText().toString());
    }

    @Test
    public void bannerShowsAfterThreeSecondsAndItsOkLeadsToThePage() throws Exception {
        SKVNAGAR activity = Screens.home();
        Screens.open(activity, 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // At 2.8 seconds nothing has been added to the content view; 300 ms later the banner is
        // there, so it appears close to the three-second mark.
        Screens.idle(2800);
        assertEquals(views, content.getChildCount());
        Screens.idle(300);
        ViewGroup banner = Screens.banner(activity);

        ((ViewGroup) banner.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(" Want to Like Page ? ", Screens.dialogMessage());
        assertFalse(banner.isAttachedToWindow());
        Screens.answerYes();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/greenfieldschoolpage/", page.getDataString());
    }
}
