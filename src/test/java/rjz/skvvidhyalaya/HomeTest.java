/*
 * Robolectric tests for navigation: the splash hand-off to SKVNAGAR, each of the seven home rows
 * opening its fragment with Back returning to the home, a recreated activity holding a single
 * fragment, and the three-tab screen whose tabs each host SkvHome_Fragment.
 */
package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
        // Seven rows, matching the sections array in SkvHome_Fragment.
        assertEquals(7, home.getAdapter().getCount());

        // The order matches the home's switch, so index i is also the row that is clicked.
        Class<?>[] sections = {Skv_Vidhyalaya_tab.class, Skv_Teachet_tab.class, GridFrag.class,
                Bus_fragment.class, Advert_fragment.class, SKV_FB_page.class, About_me_Fragment.class};
        for (int i = 0; i < sections.length; i++) {
            Fragment section = Screens.open(activity, i);
            assertEquals(sections[i], section.getClass());
            // Each section is settled before Back, and after the pop the home must be the shown
            // fragment again.
            Screens.settle(section);
            activity.onBackPressed();
            Screens.idle(100);
            assertTrue(Screens.shown(activity) instanceof SkvHome_Fragment);
        }
    }

    @Test
    public void recreatedActivityShowsOneHome() throws Exception {
        Screens.home();
        SKVNAGAR activity = Screens.recreate();
        // Exactly one fragment after recreation shows that the home is not added again on top of
        // the restored one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void tabScreenHasThreeTabsEachShowingTheHome() throws Exception {
        SKVNAGAR activity = Screens.home();
        Tab_fragment tabs = new Tab_fragment();
        // commitNow makes the tab host's view exist before the cast below.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.my_container_body, tabs).commitNow();
        FragmentTabHost host = (FragmentTabHost) tabs.getView();

        String[] labels = {"Home", "Photos", "Rankers"};
        for (int i = 0; i < labels.length; i++) {
            host.setCurrentTab(i);
            Screens.idle(100);
            assertEquals(labels[i], ((TextView) host.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
            // Child fragments are found by the tags tab1 to tab3, that is the tab index plus one.
            assertTrue(tabs.getChildFragmentManager().findFragmentByTag("tab" + (i + 1)) instanceof SkvHome_Fragment);
        }
    }
}
