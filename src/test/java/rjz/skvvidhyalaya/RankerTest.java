package rjz.skvvidhyalaya;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankerTest {

    @Test
    public void eachTabListsTheRankersOfItsCategory() throws Exception {
        SKVNAGAR activity = Screens.home();
        Screens.open(activity, 1);
        Screens.click((GridView) Screens.shown(activity).getView().findViewById(R.id.gridView2), 5);
        Fragment tabs = Screens.shown(activity);
        FragmentTabHost host = (FragmentTabHost) tabs.getView();

        String[] labels = {"10 Eng", "10 Guj", "HSC"};
        String[] first = {"2016\t\t\t95.60\n\t\t\tNeha Joshi", "2016\t\t\t94.20\n\t\t\tAsha Patel",
                "2017\t\t\t89.40\n\t\t\tKiran Desai"};
        int[] rows = {1, 2, 1};
        for (int i = 0; i < 3; i++) {
            host.setCurrentTab(i);
            Screens.idle(100);
            TextView label = host.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
            assertEquals(labels[i], label.getText());
            Screens.answerYes();
            Fragment tab = tabs.getChildFragmentManager().findFragmentByTag("tab" + (i + 1));
            ListView list = Screens.listed(tab.getView(), R.id.ranker_listView, rows[i]);
            assertEquals(first[i], list.getAdapter().getItem(0));
        }
    }
}
