/*
 * Robolectric tests for the rankers screen, reached from the sixth cell of the Teachers grid. Its
 * three tabs each ask before downloading their category. The tests cover how cached or served
 * replies without usable rows are shown, what a refresh does with the server down and back up, and
 * leaving before a reply arrives. The rankers and tab helpers reach the screen and switch between
 * tabs.
 */
package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankerTest {

    /** Opens the rankers from the Teachers grid's last cell. */
    static Fragment rankers(SKVNAGAR activity) {
        Screens.open(activity, 1);
        Screens.click((GridView) Screens.shown(activity).getView().findViewById(R.id.gridView2), 5);
        return Screens.shown(activity);
    }

    static Fragment tab(Fragment tabs, int i) {
        ((FragmentTabHost) tabs.getView()).setCurrentTab(i);
        Screens.idle(100);
        // Tab fragments are tagged tab1 to tab3, so index 0 maps to tab1.
        return tabs.getChildFragmentManager().findFragmentByTag("tab" + (i + 1));
    }

    @Test
    public void eachTabListsTheRankersOfItsCategory() throws Exception {
        SKVNAGAR activity = Screens.home();
        Fragment tabs = rankers(activity);
        FragmentTabHost host = (FragmentTabHost) tabs.getView();

        String[] labels = {"10 Eng", "10 Guj", "HSC"};
        // Each item string is the year, tabs and percent, then a newline, tabs and the name,
        // exactly as the list adapter holds it.
        String[] first = {"2016\t\t\t95.60\n\t\t\tNeha Joshi", "2016\t\t\t94.20\n\t\t\tAsha Patel",
                "2017\t\t\t89.40\n\t\t\tKiran Desai"};
        // Expected row counts per tab: 1, 2 and 1.
        int[] rows = {1, 2, 1};
        for (int i = 0; i < 3; i++) {
            Fragment tab = tab(tabs, i);
            TextView label = host.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
            assertEquals(labels[i], label.getText());
            // Each tab asks its own download question when it is shown.
            Screens.answerYes();
            ListView list = Screens.listed(tab.getView(), R.id.ranker_listView, rows[i]);
            assertEquals(first[i], list.getAdapter().getItem(0));
        }
    }

    @Test
    public void cachedRepliesWithoutRankersOpenWithoutRows() throws Exception {
        for (String type : new String[] {"ssc_eng", "ssc_guj", "hsc"}) {
            // Cache files are named after the category types, so each tab finds a reply with no
            // rankers and must open with no adapter and the generic toast.
            Screens.cache(type, "{\"Message\":\"Error\"}");
        }
        Fragment tabs = rankers(Screens.home());
        for (int i = 0; i < 3; i++) {
            assertNull(((ListView) tab(tabs, i).getView().findViewById(R.id.ranker_listView)).getAdapter());
            assertEquals("Something went wrong..", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void replyWithARowMissingAFieldClosesTheDialogAndIsNotCached() throws Exception {
        Fragment tabs = rankers(Screens.home());
        for (String type : new String[] {"ssc_eng", "ssc_guj", "hsc"}) {
            // One extra ranker per type, served without r_percent, makes parsing fail in every
            // tab. The progress dialog must still close, and no ssc_guj file may be written.
            Screens.serveAlso("ranker", "{\"r_year\":\"2018\",\"r_name\":\"No Percent\",\"r_type\":\"" + type + "\"}");
        }
        try {
            for (int i = 0; i < 3; i++) {
                tab(tabs, i);
                Screens.answerYes();
                Dialog progress = ShadowDialog.getLatestDialog();
                Screens.waitFor(() -> !progress.isShowing());
                assertEquals("Something went wrong..", ShadowToast.getTextOfLatestToast());
            }
            assertFalse(new File(Environment.getExternalStorageDirectory(), "SKV/ssc_guj").exists());
        } finally {
            Screens.restartBackend();
        }
    }

    @Test
    public void refreshTellsTheListAndStopsTheSpinner() throws Exception {
        Fragment guj = tab(rankers(Screens.home()), 1);
        Screens.answerYes();
        ListView list = Screens.listed(guj.getView(), R.id.ranker_listView, 2);
        SwipeRefreshLayout swipe = guj.getView().findViewById(R.id.ranker_swipe);

        // With the server down, the Guj tab's refresh shows the fixed failure toast, empties the
        // list and stops the spinner. Once the server is back, a second refresh brings both rows
        // back and stops it again.
        BackendServer.stop();
        try {
            Screens.refresh(guj.getView(), R.id.ranker_swipe);
            Screens.waitFor(() -> "Something went Wronge...HSC".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, list.getCount());
            assertFalse(swipe.isRefreshing());
        } finally {
            BackendServer.start(Screens.PORT);
        }
        Screens.refresh(guj.getView(), R.id.ranker_swipe);
        Screens.listed(guj.getView(), R.id.ranker_listView, 2);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void leavingBeforeTheReplyArrives() throws Exception {
        SKVNAGAR activity = Screens.home();
        rankers(activity);
        Screens.answerYes();
        // Cancelling the progress dialog and going Back before the reply comes checks that the
        // late reply is still logged under the ranker tag.
        ShadowDialog.getLatestDialog().cancel();
        activity.onBackPressed();
        Screens.waitForLog("ranker_Freg res");
    }
}
