/*
 * Shows a grid of 27 shop categories and opens Shop_fragment for the one tapped. ImageAdapter
 * builds each cell from the same position in imagesid and names, and the click handler maps that
 * position into its own key array s, passing the key as the "s_type" argument. While flagBanner is
 * 101, view creation also starts a BannerTime banner. Tapping the banner's OK, KO or image opens a
 * like-page dialog, and either answer sets flagBanner to 111, so this instance shows no banner on
 * later view creation.
 */
package rjz.skvvidhyalaya;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.telvifen.bannertime.BannerTime;

public class GridFrag extends Fragment
{
    /**
     * A value of 101 shows the banner in onCreateView, and CallMeNow's buttons set it to 111. As
     * an instance field it lasts only as long as this object, so a new GridFrag starts at 101
     * again.
     */
    int flagBanner=101;

    /**
     * This array is parallel to names and to s in the click handler: index i is one category in
     * all three. getCount uses this array's length, so adding a category means adding it to all
     * three arrays at the same index.
     */
    public int[] imagesid={ R.drawable.breakfast
            ,R.drawable.clothes,R.drawable.broker,
            R.drawable.cold_drink,R.drawable.computer_work,R.drawable.courier,
            R.drawable.kirana,R.drawable.costmetic,R.drawable.cake,
            R.drawable.elec,R.drawable.fastfood,R.drawable.furniture,
            R.drawable.garage,R.drawable.gift,R.drawable.guest_house,
            R.drawable.milk,R.drawable.newspaper,R.drawable.pan,
            R.drawable.petrol,R.drawable.pills,R.drawable.salon,
            R.drawable.stationary,R.drawable.tailor,R.drawable.tea,
            R.drawable.travels,R.drawable.jwels,R.drawable.other_shop};

    String[] names = {"नास्ता","कपड़े","ब्रॉकर",
            "कोल्ड ड्रिंक","कोम्प्यूटर वर्क","कूरीयर",
            "किराना","कॉस्मेटीक","केक",
            "एलेकट्रोनीक","फुड होटेल","फर्नीयीचर",
            "गॅरेज","गिफ्ट ज़ोन","गेस्ट हाउस",
            "मिल्क","न्यूसपेपर","पान स्टोर",
            "पेट्रोल डीज़ेल","मेडीकल स्टोर","सलून",
            "स्टेशनरी","टेलर","टी ज़ोन",
            "ट्रॅवेल्ज़","ज्वेलरी","अन्य दुकानें"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v=inflater.inflate(R.layout.grid_show_data,container,false);
        GridView g=(GridView)v.findViewById(R.id.gridView);

        g.setAdapter(new ImageAdapter(getActivity(),imagesid,names));

        g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String[] s = { "s_nasto", "s_cloth", "s_broker",
                        "s_colddrink","s_comp_work","s_courier",
                        "s_kirana","s_cosmetic","s_cack",
                        "s_electronic","s_food","s_furniture",
                        "s_garage","s_gift","s_guesthouse",
                        "s_milk","s_newspaper" , "s_pan_store",
                        "s_petrol", "s_medical", "s_saloon",
                        "s_stationary","s_tailor","s_tea_zone",
                        "s_travels" , "s_jwel", "s_other",};

                // For example, tapping position 7 shows the costmetic drawable and gives s_type
                // "s_cosmetic"; the index only matches while s keeps the same order as imagesid.
                String s_type=s[position];

                Bundle b=new Bundle();
                b.putString("s_type",s_type);
                Log.d("STYPE IS : ",s_type);

                Fragment f=new Shop_fragment();
                // The shop list replaces the fragment in my_container_body, and the transaction is
                // recorded on the back stack. Back then returns to the grid, which runs
                // onCreateView again on this same instance.
                FragmentManager fm=getFragmentManager();
                FragmentTransaction ft=fm.beginTransaction();
                ft.replace(R.id.my_container_body,f);
                ft.addToBackStack(this.getClass().getName());
                // The arguments are set before commit, so Shop_fragment has them when it is
                // created.
                f.setArguments(b);
                ft.commit();

            }
        });
        if(flagBanner==101)
        {
            BannerTime.init(getActivity());
            BannerTime.shownTime(10000);
            BannerTime.hiddenTime(3000);
            BannerTime.imageBanner(R.drawable.v_four, false);
            BannerTime.withOKButton(R.drawable.page_like_us_on_facebook, "", R.color.black);
            // onShow and onDismiss do nothing; the other three callbacks all lead to the same
            // dialog.
            BannerTime.show(new BannerTime.BannerTimeListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onClickOk() {

                    CallMeNow();
                }

                @Override
                public void onClickKO() {
                    CallMeNow();
                }

                @Override
                public void onClickImage()
                {
                    CallMeNow();

                }
            });
        }
        return v;
    }
    /**
     * Asks whether to like the page. Yes opens it through OnFacebookRedirect and "Hide it.." just
     * closes the dialog; both set flagBanner to 111. After showing the dialog, the method calls
     * this fragment's own onPause, which also pauses BannerTime.
     */
    private void CallMeNow()
    {
        AlertDialog.Builder ab=new AlertDialog.Builder(getActivity());
        ab.setTitle("Notification");
        ab.setMessage(" Want to Like Page ? ");
        ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                  flagBanner=111;
                OnFacebookRedirect();
            }
        });
        ab.setNegativeButton("Hide it..", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                flagBanner=111;
                dialog.dismiss();
            }
        });
        ab.show();

        onPause();
    }

    private void OnFacebookRedirect()
    {
        // startActivity throws ActivityNotFoundException if nothing can open the link.
        Intent viewIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/"));
        startActivity(viewIntent);


    }

    /**
     * Passes the pause on to BannerTime, both on a real lifecycle pause and when CallMeNow calls
     * it directly.
     */
    @Override
    public void onPause() {
        super.onPause();
        BannerTime.onPause();
    }

    //=========IMAGE ADAPTER CLASS HERE ========
    class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater=null;

        private Activity context;
        int[] imageId;
        String[] result;

        /**
         * The inflater comes from the activity's layout inflater service; context is kept, but
         * getView loads the typeface through getActivity.
         */
        ImageAdapter(Activity context, int[] imageId, String[] result) {
            super();
            this.context = context;
            this.imageId = imageId;
            this.result = result;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }



        @Override
        public int getCount() {
            return imageId.length;

        }

        /**
         * Returns the position itself, boxed as an Integer, rather than a category.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new cell without using convertView, and loads hindi.ttf from
            // assets again; the holder is not stored as a tag.
            View rowView=null;
            try {
                Holder holder=new Holder();
                rowView = inflater.inflate(R.layout.grid_img_txt, null);
                holder.tv = (TextView) rowView.findViewById(R.id.textView1);
                holder.img = (ImageView) rowView.findViewById(R.id.imageView1);
                holder.tv.setText(result[position]);
                holder.img.setImageResource(imageId[position]);
                Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "hindi.ttf");
                holder.tv.setTypeface(face);
            }
            catch (Exception e)
            {
                // Any failure, such as a missing font asset, is only logged. The cell returned may
                // then be partly filled, or null if inflation itself failed.
                Log.d("EX","" +e);
            }
            return rowView;
        }

        public class Holder {
            TextView tv;
            ImageView img;
        }
    }
}
