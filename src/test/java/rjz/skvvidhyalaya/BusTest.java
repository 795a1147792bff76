/*
 * Robolectric tests for the bus section, home row 3. They cover the download prompt and the cached
 * file, the icon chosen per bus type, how cached JSON with missing fields is handled, and what a
 * refresh or a download does with the server stopped.
 */
package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusTest {

    @Test
    public void busListDownloadsWithIconsByType() throws Exception {
        SKVNAGAR activity = Screens.home();
        Fragment bus = Screens.open(activity, 3);
        // The fragment asks before downloading; answering yes starts the fetch.
        assertEquals("want to Download DATA from Server ?", Screens.dialogMessage());
        Screens.answerYes();

        ListView list = Screens.listed(bus.getView(), R.id.bus_listView, 3);
        // A non-empty SKV/myBusDetails shows that the reply was kept through MyJson for offline
        // use.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SKV/myBusDetails").length() > 0);
        String[] names = {"Ahmedabad Express", "Shree Travels", "Village Shuttle"};
        // The icons follow each bus's type and are compared by the drawable resource that the
        // bitmap was decoded from.
        int[] icons = {R.drawable.gsrtc, R.drawable.privateb, R.drawable.travels_bus};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.bus_name)).getText());
            ImageView logo = row.findViewById(R.id.bus_logo);
            // The icon arrives later than the row, so the test waits for it before inspecting the
            // bitmap.
            Screens.waitFor(() -> logo.getDrawable() != null);
            assertEquals(icons[i], shadowOf(((BitmapDrawable) logo.getDrawable()).getBitmap()).getCreatedFromResId());
        }
    }

    @Test
    public void cachedRowsMayLackNameTimeOrTypeButNotTheId() throws Exception {
        // Three cached replies are tried in turn, each opened fresh after Back. A row with only an
        // id and a name loads with an empty time. A row without b_id leaves the list with no
        // adapter and toasts the bus error. A reply without the bus array toasts the JSONException
        // text.
        Screens.cache("myBusDetails", "{\"bus\":[{\"b_id\":\"7\",\"b_name\":\"Night Bus\"}]}");
        SKVNAGAR activity = Screens.home();
        ListView list = Screens.listed(Screens.open(activity, 3).getView(), R.id.bus_listView, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Night Bus", ((TextView) row.findViewById(R.id.bus_name)).getText());
        assertEquals("", ((TextView) row.findViewById(R.id.bus_time)).getText().toString());
        activity.onBackPressed();

        Screens.cache("myBusDetails", "{\"bus\":[{\"b_name\":\"Night Bus\"}]}");
        list = Screens.open(activity, 3).getView().findViewById(R.id.bus_listView);
        assertNull(list.getAdapter());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error_Bus Frag.."));
        activity.onBackPressed();

        Screens.cache("myBusDetails", "{\"Message\":\"Error\"}");
        Screens.open(activity, 3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error_Bus Frag.. org.json.JSONException: No value for bus"));
    }

    @Test
    public void failedRefreshEmptiesTheListAndTheTimedStopRunsOnTheMainThread() throws Exception {
        SKVNAGAR activity = Screens.home();
        Fragment bus = Screens.open(activity, 3);
        Screens.answerYes();
        ListView list = Screens.listed(bus.getView(), R.id.bus_listView, 3);
        // The server is stopped after a good load, so the refresh must fail, show the
        // no-connection toast and empty both the adapter and the list.
        BackendServer.stop();
        try {
            Screens.refresh(bus.getView(), R.id.bus_swipe);
            Screens.waitFor(() -> "NO INTERNET CONNECTION".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, list.getAdapter().getCount());
            assertEquals(0, list.getCount());
        } finally {
            BackendServer.start(Screens.PORT);
        }
        // Runs once the server is back, and expects pullOffline to report nothing for the bus
        // swipe layout.
        assertEquals(List.of(), Screens.pullOffline(bus.getView(), R.id.bus_swipe));
    }

    @Test
    public void downloadWithTheServerDownToastsNoConnection() throws Exception {
        SKVNAGAR activity = Screens.home();
        // Stopping the server before the section opens makes the very first download fail, with
        // the same toast as a failed refresh.
        BackendServer.stop();
        try {
            Screens.open(activity, 3);
            Screens.answerYes();
            Screens.waitFor(() -> "NO INTERNET CONNECTION".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendServer.start(Screens.PORT);
        }
    }
}
