/*
 * Hosts the three ranker lists as tabs: a FragmentTabHost built in code on the child fragment
 * manager creates Ranker_SSC_ENG, Ranker_SSC_GUJ or Ranker_HSC when its tab is chosen, passing no
 * arguments, so each list handles its own fixed type.
 */
package rjz.skvvidhyalaya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Ranker_Tab_fragment extends Fragment {

    private FragmentTabHost mTabHost;

    public Ranker_Tab_fragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mTabHost = new FragmentTabHost(getActivity());
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.layout.fragment_tab);

        // The tags tab1 to tab3 identify each tab inside the host; the indicator strings are the
        // labels users see.
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("10 Eng"),
                Ranker_SSC_ENG.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("10 Guj"),
                Ranker_SSC_GUJ.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator("HSC"),
                Ranker_HSC.class, null);

        return mTabHost;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
