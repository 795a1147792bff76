/*
 * Robolectric tests for the page-likes and about sections: the like counters reaching their served
 * counts, the images opening their page links, leaving the likes screen while the server is down,
 * and the about screen's link and mail intents.
 */
package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void likeCountersCountUpToEachPagesLikesAndImagesOpenThePages() throws Exception {
        SKVNAGAR activity = Screens.home();
        View page = Screens.open(activity, 5).getView();
        TextView first = page.findViewById(R.id.text_view);
        TextView second = page.findViewById(R.id.school_text_view);
        // The counters climb over time, so the test waits for both final texts, each a count
        // followed by a newline and Likes.
        Screens.waitFor(() -> first.getText().toString().equals("1234 \nLikes")
                && second.getText().toString().equals("567 \nLikes"));

        // Each image click starts a view intent whose data string is that page's address.
        page.findViewById(R.id.skvngrlike).performClick();
        assertEquals("https://www.facebook.com/examplepageone/", shadowOf(activity).getNextStartedActivity().getDataString());
        page.findViewById(R.id.schoolngrlike).performClick();
        assertEquals("https://www.facebook.com/examplepagetwo/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingBeforeTheCountsArrive() throws Exception {
        SKVNAGAR activity = Screens.home();
        BackendServer.stop();
        try {
            ((ListView) Screens.shown(activity).getView()).performItemClick(null, 5, 5);
            activity.getSupportFragmentManager().executePendingTransactions();
            for (Dialog spinner : ShadowDialog.getShownDialogs()) {
                spinner.cancel();
            }
            activity.onBackPressed();
            // Waits for two ERROR-tagged log entries from the failed requests; the home must still
            // be the shown fragment afterwards.
            Screens.waitFor(() -> ShadowLog.getLogsForTag("ERROR").size() == 2);
            Screens.idle(100);
            assertTrue(Screens.shown(activity) instanceof SkvHome_Fragment);
        } finally {
            BackendServer.start(Screens.PORT);
        }
    }

    @Test
    public void aboutLinksOpenAndMailMeOffersAMailChooser() throws Exception {
        SKVNAGAR activity = Screens.home();
        View about = Screens.open(activity, 6).getView();
        // Each link click starts a view intent whose data string is the linked address.
        about.findViewById(R.id.fbclick).performClick();
        assertEquals("https://www.facebook.com/examplepage/?fref=ts", shadowOf(activity).getNextStartedActivity().getDataString());
        about.findViewById(R.id.twitterclick).performClick();
        assertEquals("https://twitter.com/example_user", shadowOf(activity).getNextStartedActivity().getDataString());

        about.findViewById(R.id.mailme).performClick();
        // Mail goes through a chooser that wraps a SEND intent, and the first recipient is
        // checked.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
