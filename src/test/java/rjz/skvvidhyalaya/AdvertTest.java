/*
 * Robolectric tests for the adverts section, opened as home row 4. They cover the list and its
 * detail dialog, the share button's two outcomes, behaviour with the back-end server stopped, the
 * swipe refresh's timed stop and the JSON parser on its own. Tests that stop the server restart it
 * on the test port in a finally block, so later tests find it running.
 */
package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    @Test
    public void advertsListAndARowOpensItsDetail() throws Exception {
        SKVNAGAR activity = Screens.home();
        ListView list = Screens.listed(Screens.open(activity, 4).getView(), R.id.advrt_listView, 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Sports Day", ((TextView) row.findViewById(R.id.advrt_name)).getText());

        // Clicking row 1 must open a dialog filled from the same advert that the row shows, so the
        // name and sender are checked there.
        Screens.click(list, 1);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Sports Day", ((TextView) detail.findViewById(R.id.d_name)).getText());
        assertEquals("Sports teacher", ((TextView) detail.findViewById(R.id.d_from)).getText());
    }

    @Test
    public void shareSendsTextToWhatsappOrDownloadsTheImageForAChooser() throws Exception {
        SKVNAGAR activity = Screens.home();
        ListView list = Screens.listed(Screens.open(activity, 4).getView(), R.id.advrt_listView, 2);
        View share = list.getAdapter().getView(0, null, list).findViewById(R.id.share_whtsapp_img);

        share.performClick();
        Screens.idle(100);
        // A negative answer takes the text path: the started intent targets a fixed app package
        // and its text begins with the first advert's name and date lines.
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", text.getPackage());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Name : Book Fair\nDate : 2026-12-20"));

        share.performClick();
        Screens.idle(100);
        // A yes answer downloads the image in the background, so the test waits until an activity
        // start is queued before reading it.
        Screens.answerYes();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // the receiving app reads the image through the stream's uri
        try (InputStream image = activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(new File("stubs/backend/img/ad1.png").length(), image.readAllBytes().length);
        }
    }

    @Test
    public void imageShareWithTheServerDownClosesTheProgressAndSaysWhy() throws Exception {
        SKVNAGAR activity = Screens.home();
        ListView list = Screens.listed(Screens.open(activity, 4).getView(), R.id.advrt_listView, 2);
        // The server is stopped after the list has loaded, so only the image download can fail.
        BackendServer.stop();
        try {
            list.getAdapter().getView(0, null, list).findViewById(R.id.share_whtsapp_img).performClick();
            Screens.idle(100);
            Screens.answerYes();
            Dialog progress = ShadowDialog.getLatestDialog();
            // A toast ending in " is error" marks the failed download, and by then the progress
            // dialog captured just before must be closed.
            Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(" is error"));
            assertFalse(progress.isShowing());
        } finally {
            BackendServer.start(Screens.PORT);
        }
    }

    @Test
    public void theTimedStopOfARefreshRunsOnTheMainThread() throws Exception {
        View adverts = Screens.open(Screens.home(), 4).getView();
        Screens.listed(adverts, R.id.advrt_listView, 2);
        // Expects pullOffline to report nothing for the adverts swipe layout once the list has
        // loaded.
        assertEquals(List.of(), Screens.pullOffline(adverts, R.id.swipe));
    }

    @Test
    public void parserReturnsTheAdvertsOrNullWithTheServerDown() throws Exception {
        // The parser is called directly, not through a fragment. With the server up, the first
        // advert's name is read from the advert array; with it down, the call must return null
        // rather than throw.
        BackendServer.start(Screens.PORT);
        JSONObject adverts = Advrt_JSONParser.getDataFromWeb();
        assertEquals("Book Fair", adverts.getJSONArray("advert").getJSONObject(0).getString("ad_name"));
        BackendServer.stop();
        try {
            assertNull(Advrt_JSONParser.getDataFromWeb());
        } finally {
            BackendServer.start(Screens.PORT);
        }
    }
}
