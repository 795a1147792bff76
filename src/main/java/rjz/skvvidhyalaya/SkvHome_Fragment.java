/*
 * Shows the section titles in a ListView built in code with the platform's one-line row layout
 * rather than an inflated layout. The click listener maps a row position to a new fragment
 * instance and hands it to a replace transaction.
 */
package rjz.skvvidhyalaya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The home: a list of the app's sections. A tap opens the section in my_container_body, on the
 * back stack, so that Back returns here.
 */
public class SkvHome_Fragment extends Fragment {

    /**
     * Seven entries whose order must match the switch cases below; a new entry without its own
     * case falls through to default and opens About.
     */
    String[] sections = {"School", "Teachers", "Shops", "Bus", "Adverts", "Page likes", "About"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, sections));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of sections.
                Fragment f;
                switch (position) {
                    case 0: f = new Skv_Vidhyalaya_tab(); break;
                    case 1: f = new Skv_Teachet_tab(); break;
                    case 2: f = new GridFrag(); break;
                    case 3: f = new Bus_fragment(); break;
                    case 4: f = new Advert_fragment(); break;
                    case 5: f = new SKV_FB_page(); break;
                    // default covers position 6, About, and any row past it.
                    default: f = new About_me_Fragment();
                }
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.my_container_body, f);
                // The name only labels the back-stack entry; each tap builds a fresh fragment, so
                // nothing from a section opened earlier carries over.
                ft.addToBackStack(getClass().getName());
                // commit is asynchronous, so the swap happens on a later main-loop pass, not
                // before onItemClick returns.
                ft.commit();
            }
        });
        return list;
    }
}
