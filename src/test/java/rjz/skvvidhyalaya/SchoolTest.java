package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
        ViewPager pager = (ViewPager) ((SliderLayout) school.getView().findViewById(R.id.slider)).getChildAt(0);
        assertEquals(11, pager.getAdapter().getCount());

        Set<String> seen = new HashSet<>();
        for (int i = 1; i <= 11; i++) {
            captions(pager, seen);
            Screens.idle(4000);
            assertEquals(i % 11, pager.getCurrentItem());
        }
        assertTrue(seen.contains("School Functions"));
        assertTrue(seen.contains("Annual Function"));
        assertEquals(11, seen.size());
    }

    @Test
    public void languageButtonTogglesTheDescription() throws Exception {
        SKVNAGAR activity = Screens.home();
        View school = Screens.open(activity, 0).getView();
        TextView desc = school.findViewById(R.id.desc_skv_school);
        school.findViewById(R.id.lang_btn).performClick();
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
