/*
 * Shows a grid of six image-and-label tiles that leads to teacher lists and a ranker page.
 * ImageAdapter pairs each drawable in imagesid with the label at the same index in names and sets
 * the label in a font loaded from assets. Tapping the tile at position 5 replaces
 * my_container_body with Ranker_Tab_fragment. Positions 0 to 4 map to short type codes, which are
 * passed as the "type" argument to Teacher_Fragment. Both transactions go on the back stack, so
 * Back returns to this grid.
 */
package rjz.skvvidhyalaya;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 */
public class Skv_Teachet_tab extends Fragment {


    public Skv_Teachet_tab() {
        // Required empty public constructor


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * imagesid and names are matched by index. getCount uses imagesid's length, so names needs at
     * least as many entries, and the click handler depends on this exact order.
     */
    public int[] imagesid = {R.drawable.pr_guj, R.drawable.pra_eng, R.drawable.sec_guj, R.drawable.secc_eng, R.drawable.ha_sec_skl,R.drawable.ranker};
    String[] names = {"\u092a\u094d\u0930\u093e\u092f\u092e\u0930\u0940 \u0917\u0941\u091c",
            "\u092a\u094d\u0930\u093e\u092f\u092e\u0930\u0940 \u0905\u0917\u094d\u0930\u0947\u091c\u0940 ",
            "\u0938\u0947\u0915\u094d\u0928\u094d\u0921\u0930\u0940 \u0917\u0941\u091c",
            "\u0938\u0947\u0915\u094d\u0928\u094d\u0921\u0930\u0940 \u0905\u0917\u094d\u0930\u0947\u091c\u0940 ",
            "\u0939\u093e \u0938\u0947\u0915\u094d\u0928\u094d\u0921\u0930\u0940 \u0917\u0941\u091c ",
            "\u0930\u0947\u0902\u0915\u0930\u094d\u0938"};

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.skv_grid_tab, container, false);
        GridView g = (GridView) v.findViewById(R.id.gridView2);
        g.setAdapter(new ImageAdapter(getActivity(), imagesid, names));
        g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 5 is the sixth tile. It needs no type argument and opens the ranker
                // fragment in the shared container.
                if(position==5){
                    Fragment f = new Ranker_Tab_fragment();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.my_container_body, f);
                    ft.addToBackStack(getClass().getName());
                    ft.commit();


                }else{
                // Positions 0 to 3 get their own codes. Position 4 falls into the else branch and
                // gets "ghh".
                String type = "";
                if (position == 0) {
                    type = "gp";
                } else if (position == 1) {
                    type = "ep";
                } else if (position == 2) {
                    type = "gh";
                } else if (position == 3) {
                    type = "eh";
                } else{
                    type="ghh";
                }

                Bundle b = new Bundle();
                b.putString("type", type);
                Fragment f = new Teacher_Fragment();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.my_container_body, f);
                ft.addToBackStack(getClass().getName());
                // The arguments are attached before commit, so Teacher_Fragment has "type" set by
                // the time it is created.
                f.setArguments(b);
                ft.commit();
                }
            }
        });

        return v;
    }

    class ImageAdapter extends BaseAdapter {
        int[] imageId;
        private Activity context;
        private LayoutInflater inflater = null;
        String[] result;

        ImageAdapter(Activity mainActivity, int[] prgmImages, String[] prgmNameList) {
            context = mainActivity;
            imageId = prgmImages;
            result = prgmNameList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // The grid shows one tile for each drawable in imagesid.
            return imageId.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself rather than any data, and the click handler also
            // works only from the position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused. If inflating
            // throws, the exception is only logged and null is returned.
            View rowView = null;

            try {
                Holder holder = new Holder();
                rowView = inflater.inflate(R.layout.grid_img_txt, null);


                holder.tv = (TextView) rowView.findViewById(R.id.textView1);
                holder.img = (ImageView) rowView.findViewById(R.id.imageView1);


                holder.tv.setText(result[position]);

                holder.img.setImageResource(imageId[position]);

                // The font is loaded from the "hindi.ttf" asset for every tile each time getView
                // runs. It uses the fragment's activity rather than the adapter's stored context.
                Typeface face= Typeface.createFromAsset(getActivity().getAssets(),
                        "hindi.ttf");

                holder.tv.setTypeface(face);
            } catch (Exception e) {
                Log.d("EX", "" + e);
            }


            return rowView;
        }

        /**
         * Holder only groups the two views within a single getView call, and it is never attached
         * to the row.
         */
        public class Holder {
            TextView tv;
            ImageView img;
        }
    }
}
