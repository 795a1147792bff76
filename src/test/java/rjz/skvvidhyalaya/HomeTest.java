package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashHandsOverToTheMainActivityAndFinishes() throws Exception {
        Activity splash = Robolectric.buildActivity(Splacescreen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.logospls).getVisibility());

        Screens.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SKVNAGAR.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeOpensEachSectionAndBackReturns() throws Exception {
        SKVNAGAR activity = Screens.home();
        ListView home = (ListView) Screens.shown(activity).getView();
        assertEquals(7, home.getAdapter().getCount());

        Class<?>[] sections = {Skv_Vidhyalaya_tab.class, Skv_Teachet_tab.class, GridFrag.class,
                Bus_fragment.class, Advert_fragment.class, SKV_FB_page.class, About_me_Fragment.class};
        for (int i = 0; i < sections.length; i++) {
            Fragment section = Screens.open(activity, i);
            assertEquals(sections[i], section.getClass());
            Screens.settle(section);
            activity.onBackPressed();
            Screens.idle(100);
            assertTrue(Screens.shown(activity) instanceof SkvHome_Fragment);
        }
    }
}
