/*
 * Shows a list of advertisements fetched from a web API, with pull-to-refresh and a detail dialog
 * for each item. onCreateView starts the first fetch. getDataFromWeb posts a JSON request through
 * Volley, fills the shared myList from the response's "advert" array and installs a fresh
 * Advertisement_adapter over that same list. The refresh listener empties myList and fetches
 * again, or shows an alert when ConnectionDetector reports no connection. The item click handler
 * reads myList by position, so it depends on the list and the adapter's list being one object.
 */
package rjz.skvvidhyalaya;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class Advert_fragment extends Fragment {
    /**
     * Recreated on every fetch and dismissed by both the success and the error callbacks.
     */
    ProgressDialog Adialog;
    Activity activity;
    ListView advrt_listView;
    SwipeRefreshLayout swipeview;
    /**
     * Scratch fields overwritten for each array element during parsing; after a fetch they hold
     * the last record's values.
     */
    String adId = "";
    String adName = "";
    String adDate = "";
    String adDesc = " ";
    String adFrom = "";
    String adImage = "";
    /**
     * Prefix joined directly to each ad_image value with no separator added, so the served values
     * must supply their own leading slash.
     */
    public static final String Image_Url = "http://adverts.example";
    List<Advertisement_model> myList;

    public Advert_fragment() {

        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.advert_list, container, false);


        Log.d("method", "GETDATA");
        // Created before the first fetch, since the response callback adds into it.
        myList = new ArrayList<Advertisement_model>();
        advrt_listView = (ListView) v.findViewById(R.id.advrt_listView);
        // The fetch starts before swipeview is assigned below; the callbacks that touch swipeview
        // run later on the main thread, after onCreateView has returned.
        getDataFromWeb();

        swipeview = (SwipeRefreshLayout) v.findViewById(R.id.swipe);
        swipeview.setColorSchemeResources(R.color.Brown, R.color.colorAccent, R.color.colorPrimaryDark);
        swipeview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ConnectionDetector cd = new ConnectionDetector(getActivity());
                Boolean intrnt = cd.isConnectingToInternet();
                if (intrnt)
                {
                    // The adapter holds this same list, so clearing it empties the shown rows too;
                    // notifyDataSetChanged tells the ListView its count dropped to zero before the
                    // new rows arrive.
                    myList.clear();
                    if (advrt_listView.getAdapter() != null) ((BaseAdapter) advrt_listView.getAdapter()).notifyDataSetChanged();
                    getDataFromWeb();


                } else {
                    AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                    ab.setTitle("No Internet Connection");
                    ab.setMessage("Please ON DATA CONNECTION ");
                    ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Stops the spinner when the offline alert is dismissed.
                            swipeview.setRefreshing(false);
                        }
                    });
                    ab.show();
                }
                // Runs on both branches. After 15000 ms the spinner is switched off through post,
                // which moves the call back to the UI thread, so a request that never answers
                // cannot leave it spinning. If the fetch finishes first, this later call just
                // repeats setRefreshing(false).
                new Thread() {
                    @Override
                    public void run() {
                        SystemClock.sleep(15000);
                        swipeview.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeview.setRefreshing(false);
                            }
                        });
                    }
                }.start();

            }
        });

        advrt_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("pos", position + " aavyi");
                // The position matches myList because the adapter was built over myList itself.
                Advertisement_model am = myList.get(position);
                Dialog d1 = new Dialog(getActivity());
                d1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d1.setContentView(R.layout.advert_custom_dialog);
                ImageView div = (ImageView) d1.findViewById(R.id.d_img);
                TextView dttl = (TextView) d1.findViewById(R.id.d_name);
                TextView d_date = (TextView) d1.findViewById(R.id.d_date);
                TextView ddesc = (TextView) d1.findViewById(R.id.d_desc);
                TextView dfrom = (TextView) d1.findViewById(R.id.d_from);
                // Picasso loads the image asynchronously into the dialog's view, from Image_Url
                // followed by the model's ad_image.
                Picasso.with(getActivity()).load(Image_Url + am.getAd_image()).into(div);
                dttl.setText(am.getAd_name());
                ddesc.setText(am.getAd_desc());
                dfrom.setText(am.getAd_from());
                d_date.setText(am.getAd_date());
                d1.show();


            }
        });



        return v;
    }


    /**
     * Each call makes a new RequestQueue and a new ProgressDialog. The request body is the JSON
     * object {"method":"advert"}, sent by POST.
     */
    private void getDataFromWeb() {
        Adialog = new ProgressDialog(getActivity());
        Adialog.setTitle("Hey Wait Please...");
        Adialog.setMessage("I am getting All Advertisement");
        Adialog.show();
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = "http://adverts.example/api.php";

        JSONObject params = new JSONObject();
        try {
            params.put("method", "advert");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("a", response.toString());
                        // The queue serves a single request, so it is stopped as soon as an answer
                        // arrives.
                        queue.stop();
                        // The fragment may have been detached while the request was in flight;
                        // returning here avoids building an adapter or toasts with a null
                        // activity.
                        if (getActivity() == null) return;
                        try {
                            // Throws JSONException if the key is missing or is not an array. Every
                            // element must carry all six string keys, or getString throws and the
                            // catch below runs; rows parsed before the failure stay in myList, but
                            // no new adapter is set.
                            JSONArray jAry = response.getJSONArray("advert");

                            for (int i = 0; i < jAry.length(); i++) {
                                JSONObject innerObject = jAry.getJSONObject(i);

                                adId = innerObject.getString("ad_id");
                                adName = innerObject.getString("ad_name");
                                adDate = innerObject.getString("ad_date");
                                adDesc = innerObject.getString("ad_desc");
                                adFrom = innerObject.getString("ad_from");
                                adImage = innerObject.getString("ad_image");
                                Advertisement_model am = new Advertisement_model();
                                am.setAd_name(adName);
                                am.setAd_date(adDate);
                                am.setAd_desc(adDesc);
                                am.setAd_from(adFrom);
                                am.setAd_image(adImage);
                                myList.add(am);

                            }
                            // A new adapter is made for each fetch; it keeps a reference to myList
                            // rather than a copy, which the refresh and click handlers rely on.
                            Advertisement_adapter adapter = new Advertisement_adapter(getActivity(), myList);

                            advrt_listView.setAdapter(adapter);
                            Adialog.dismiss();
                            swipeview.setRefreshing(false);
                            Toast.makeText(getActivity(), "Click SHARE to sharing on WHATSAPP & Hike...", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            Log.d("RES EXCEPTION", e.toString());
                            Toast.makeText(getActivity(), "Something went Wrong..", Toast.LENGTH_LONG).show();
                            Adialog.dismiss();
                            swipeview.setRefreshing(false);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure ends here, including timeouts and server error codes, and
                // it is shown to the user as a connection problem.
                VolleyLog.d("a", "Error: " + error.getMessage());
                queue.stop();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "NO INTERNET CONNECTION", Toast.LENGTH_LONG).show();
                Adialog.dismiss();
                swipeview.setRefreshing(false);

            }
        });
        queue.add(jsonObjReq);

    }


}
