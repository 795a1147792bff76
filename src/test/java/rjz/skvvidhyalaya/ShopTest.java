/*
 * Robolectric tests of the shops section, which is item 2 of the home list. They cover its
 * category grid, the banner's like dialog, a shop list's rows and what tapping them does, a
 * category for which the back end has no shops, and a reply that arrives after the activity was
 * recreated. Each test starts from Screens.home(), so the local back end answers the app's
 * requests from its data file.
 */
package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    static Fragment category(SKVNAGAR activity, int position) {
        // Taps a cell of the shown section's grid and returns whatever section shows afterwards;
        // the callers check what it is.
        Screens.click((GridView) Screens.shown(activity).getView().findViewById(R.id.gridView), position);
        return Screens.shown(activity);
    }

    @Test
    public void gridOpensACategoryBackReturnsAndTheBannerAsksForALike() throws Exception {
        SKVNAGAR activity = Screens.home();
        GridView grid = Screens.open(activity, 2).getView().findViewById(R.id.gridView);
        assertEquals(27, grid.getAdapter().getCount());

        // 3000 ms of looper time lets the banner's delayed show run, so child 0, its image, is on
        // screen to tap.
        Screens.idle(3000);
        Screens.banner(activity).getChildAt(0).performClick();
        assertEquals(" Want to Like Page ? ", Screens.dialogMessage());
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Cell 6 leads to the s_kirana type, which Shop_fragment receives as its s_type argument.
        Fragment shops = category(activity, 6);
        assertTrue(shops instanceof Shop_fragment);
        assertEquals("s_kirana", shops.getArguments().getString("s_type"));
        // Back returning to GridFrag shows the shop list was added on top of the grid rather than
        // in its place.
        activity.onBackPressed();
        Screens.idle(100);
        assertTrue(Screens.shown(activity) instanceof GridFrag);
    }

    @Test
    public void shopRowsShowTheirFieldsDialAndToastTheEmail() throws Exception {
        SKVNAGAR activity = Screens.home();
        Screens.open(activity, 2);
        Fragment shops = category(activity, 0);
        // Accepts the dialog that opening a category raises, so the download starts and the list
        // can fill with two rows.
        Screens.answerYes();
        ListView list = Screens.listed(shops.getView(), R.id.kirana_listview, 2);
        View row = list.getAdapter().getView(0, null, list);
        // ids and fields pair up by index: each view in a row must show the field at the same
        // position.
        int[] ids = {R.id.shopname, R.id.owner_nm, R.id.mob1, R.id.mob2, R.id.address, R.id.email, R.id.time};
        String[] fields = {"Morning Nasto", "Mahesh Bhai", "9876543210", "919812345678", "Station Road",
                "nasto@mail.example", "7 am - 11 am"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(fields[i], ((TextView) row.findViewById(ids[i])).getText());
        }

        row.findViewById(R.id.mob1).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Ten digits get +91 in front: 9876543210 becomes tel:+919876543210, while mob2, already
        // 919812345678, only gains the plus sign.
        assertEquals("tel:+919876543210", dial.getDataString());
        row.findViewById(R.id.mob2).performClick();
        assertEquals("tel:+919812345678", shadowOf(activity).getNextStartedActivity().getDataString());
        row.findViewById(R.id.email).performClick();
        // Tapping the email only shows a toast; no started activity is checked for it.
        assertEquals("EMAIL CLICK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryWithoutShopsIsCachedAsErrorAndShowsNoDataFound() throws Exception {
        SKVNAGAR activity = Screens.home();
        Screens.open(activity, 2);
        category(activity, 1);
        Screens.answerYes();
        // The back end has no rows for this category's type, so it replies with Message Error and
        // no shop array, and the app shows this toast.
        Screens.waitFor(() -> "Something went Wronge...Shop_frags_cloth".equals(ShadowToast.getTextOfLatestToast()));

        activity.onBackPressed();
        Screens.idle(100);
        // The second opening answers no dialog; the app reads the error reply it stored and asks
        // the user to swipe for new data.
        category(activity, 1);
        assertEquals("No data Found . Swipe the List to get New Data..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReplyArrivingAfterTheActivityIsRecreated() throws Exception {
        SKVNAGAR activity = Screens.home();
        Screens.open(activity, 2);
        category(activity, 1);
        Screens.answerYes();
        // Recreated while the category's request is still in flight, so the reply reaches the app
        // after the old activity is gone.
        SKVNAGAR recreated = Screens.recreate();
        // Once the "Shop res" log shows the reply came, the recreated activity must still show the
        // shop section.
        Screens.waitForLog("Shop res");
        assertTrue(Screens.shown(recreated) instanceof Shop_fragment);
    }
}
