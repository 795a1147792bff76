/*
 * Robolectric tests of the teachers section, which is item 1 of the home list. They cover its grid
 * of five teacher types plus the rankers, and the gp list downloaded after the user agrees, saved
 * as SKV/gp and listed again from that file while the back end is stopped. They also cover the
 * photo placeholder, a cached error reply, a reply row missing keys, and swipe refresh both online
 * and offline.
 */
package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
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
public class TeacherTest {

    static GridView grid(SKVNAGAR activity) {
        return Screens.shown(activity).getView().findViewById(R.id.gridView2);
    }

    @Test
    public void gridCellsOpenEachTeacherTypeAndTheRankers() throws Exception {
        SKVNAGAR activity = Screens.home();
        Screens.open(activity, 1);
        assertEquals(6, grid(activity).getAdapter().getCount());

        // Cells 0 to 4 map in order to these type codes, which Teacher_Fragment receives as its
        // type argument; cell 5 opens the rankers instead, hence the separate check after the
        // loop.
        String[] types = {"gp", "ep", "gh", "eh", "ghh"};
        for (int i = 0; i < types.length; i++) {
            Screens.click(grid(activity), i);
            Fragment teachers = Screens.shown(activity);
            assertTrue(teachers instanceof Teacher_Fragment);
            assertEquals(types[i], teachers.getArguments().getString("type"));
            // Going back puts the grid on screen again, so the next grid(activity) call finds
            // gridView2.
            activity.onBackPressed();
            Screens.idle(100);
        }
        Screens.click(grid(activity), 5);
        assertTrue(Screens.shown(activity) instanceof Ranker_Tab_fragment);
    }

    /** Opens the Teachers grid and its first cell, gp. */
    static Fragment primaryTeachers(SKVNAGAR activity) {
        Screens.open(activity, 1);
        Screens.click(grid(activity), 0);
        return Screens.shown(activity);
    }

    @Test
    public void teacherListDownloadsSavesAndListsFromTheCacheOffline() throws Exception {
        SKVNAGAR activity = Screens.home();
        Fragment teachers = primaryTeachers(activity);
        assertEquals("want to Download DATA from NET ?", Screens.dialogMessage());
        Screens.answerYes();
        ListView list = Screens.listed(teachers.getView(), R.id.teacher_listview, 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Meena Ben", ((TextView) row.findViewById(R.id.teacher_name)).getText());
        assertEquals("Anand", ((TextView) row.findViewById(R.id.teacher_native)).getText());
        assertEquals("PTC", ((TextView) row.findViewById(R.id.teacher_desc)).getText());
        // File.length() is 0 for a missing file, so a positive length proves the reply was written
        // to SKV/gp under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SKV/gp").length() > 0);

        Screens.click(list, 0);
        // Tapping a row opens a detail dialog, found as the latest dialog created.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("BirthDate : 1980-04-12", ((TextView) detail.findViewById(R.id.dob)).getText());
        assertEquals("meena@mail.example", ((TextView) detail.findViewById(R.id.desc)).getText());
        detail.dismiss();

        // With the server stopped, reopening gp must still list two rows, and no dialog is
        // answered this time, so the list comes from SKV/gp. start() runs in finally so later
        // tests get replies even if the wait times out.
        BackendServer.stop();
        try {
            activity.onBackPressed();
            Screens.idle(100);
            Screens.click(grid(activity), 0);
            Screens.listed(Screens.shown(activity).getView(), R.id.teacher_listview, 2);
        } finally {
            BackendServer.start(Screens.PORT);
        }
    }

    @Test
    public void rowWithoutPhotoShowsThePlaceholder() throws Exception {
        SKVNAGAR activity = Screens.home();
        Fragment teachers = primaryTeachers(activity);
        Screens.answerYes();
        ListView list = Screens.listed(teachers.getView(), R.id.teacher_listview, 2);
        String[] photos = new String[2];
        for (int i = 0; i < 2; i++) {
            ImageView photo = list.getAdapter().getView(i, null, list).findViewById(R.id.teacher_img);
            // Row images load asynchronously, so each one is polled until it has a drawable.
            Screens.waitFor(() -> photo.getDrawable() != null);
            // The shadow bitmap's description names the resource it came from, which tells a
            // downloaded photo apart from the placeholder.
            photos[i] = shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getDescription();
        }
        assertFalse(photos[0].contains("drawable/no_image_ava"));
        // The second row has no photo, so it shows drawable/no_image_ava.
        assertTrue(photos[1].contains("drawable/no_image_ava"));
    }

    @Test
    public void cachedReplyWithoutTeachersOpensWithoutRows() throws Exception {
        // Written before home(), so on opening the app finds this reply, which has no teacher
        // array, and leaves the list without an adapter; no download dialog is answered.
        Screens.cache("gp", "{\"Message\":\"Error\"}");
        SKVNAGAR activity = Screens.home();
        assertNull(((ListView) primaryTeachers(activity).getView().findViewById(R.id.teacher_listview)).getAdapter());
    }

    @Test
    public void replyWithARowMissingAKeyClosesTheDialogAndStopsTheSpinner() throws Exception {
        SKVNAGAR activity = Screens.home();
        Fragment teachers = primaryTeachers(activity);
        Screens.answerYes();
        Screens.listed(teachers.getView(), R.id.teacher_listview, 2);
        // The added gp row carries only t_type, t_img and t_name, so the refreshed reply holds a
        // row that lacks keys the other rows have.
        Screens.serveAlso("teacher", "{\"t_type\":\"gp\",\"t_img\":\"\",\"t_name\":\"No Birthdate\"}");
        try {
            Screens.refresh(teachers.getView(), R.id.bus_swipe);
            Screens.waitFor(() -> "Something went wrong..".equals(ShadowToast.getTextOfLatestToast()));
            // On that failure, both the progress dialog and the swipe spinner must be closed, not
            // just the toast shown.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(((SwipeRefreshLayout) teachers.getView().findViewById(R.id.bus_swipe)).isRefreshing());
        } finally {
            // Restarting reloads data.json, which drops the added row before later tests run.
            Screens.restartBackend();
        }
    }

    @Test
    public void swipeRefreshReloadsOnlineAndWarnsOffline() throws Exception {
        SKVNAGAR activity = Screens.home();
        Fragment teachers = primaryTeachers(activity);
        Screens.answerYes();
        Screens.listed(teachers.getView(), R.id.teacher_listview, 2);

        Screens.refresh(teachers.getView(), R.id.bus_swipe);
        // An online refresh reloads the list and still ends with the same two rows.
        Screens.listed(teachers.getView(), R.id.teacher_listview, 2);

        Screens.offline(activity);
        Screens.refresh(teachers.getView(), R.id.bus_swipe);
        assertEquals("Please ON DATA CONNECTION ", Screens.dialogMessage());
        // Offline, the refresh only raises the connection dialog, and the list keeps its two rows.
        assertEquals(2, ((ListView) teachers.getView().findViewById(R.id.teacher_listview)).getAdapter().getCount());
    }
}
