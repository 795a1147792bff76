/*
 * Builds a FragmentTabHost in code and returns it as the whole view of this fragment. Its tabs are
 * managed by the child fragment manager. All three tabs, Home, Photos and Rankers, host
 * SkvHome_Fragment with no arguments, so they differ only by tag and label.
 */
package rjz.skvvidhyalaya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Tab_fragment extends Fragment {

	private FragmentTabHost mTabHost;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {  
      	mTabHost = new FragmentTabHost(getActivity());
		mTabHost.setup(getActivity(), getChildFragmentManager(), R.layout.fragment_tab);

		mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("Home"),
				SkvHome_Fragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("Photos"),
				SkvHome_Fragment.class, null);

		mTabHost.addTab(mTabHost.newTabSpec("tab3").setIndicator("Rankers"),
				SkvHome_Fragment.class, null);
		return mTabHost;      
	}  	 
}
