/*
 * Lists the shops of one type, given by the "s_type" fragment argument, from a cached copy or from
 * a server. When onCreateView finds a non-empty file at "SKV/<type>" in external storage, it reads
 * the cached reply through MyJson.getData and fills the list. Otherwise it asks the user whether
 * to download. getDataFromWeb POSTs a JSON method call, stores the reply with MyJson.saveData
 * under the same type, appends the parsed shops to myshoplist and sets a fresh shop_adapter.
 * Swipe-to-refresh checks connectivity, clears the list and downloads again. The cached load, each
 * download and each refresh all share s_type and myshoplist.
 */
package rjz.skvvidhyalaya;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Shop_fragment extends Fragment {

    /**
     * This list is the only store of rows. The cached load and every download append to it, and
     * each new shop_adapter is given this same list.
     */
    List<shop_model> myshoplist;
    ListView shop_listview;
    SwipeRefreshLayout shop_swipe;
    /**
     * The type from the arguments serves three purposes: it names the cache file, it is the MyJson
     * key, and it is the "stype" request parameter.
     */
    String s_type = "";

    public Shop_fragment() {
        // Required empty public constructor

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_kiranana_shop_, container, false);
        myshoplist = new ArrayList<>();
        shop_listview = (ListView) v.findViewById(R.id.kirana_listview);
        shop_swipe = (SwipeRefreshLayout) v.findViewById(R.id.shop_swipe);
        // The refresh spinner cycles through these three colors.
        shop_swipe.setColorSchemeResources(R.color.Brown, R.color.colorAccent, R.color.colorPrimaryDark);

        // A refresh is the only way to download again once a cache exists.
        shop_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Connectivity is checked before anything is cleared, so an offline swipe keeps
                // the current rows. The OK button in the offline dialog is what stops the spinner.
                ConnectionDetector cd = new ConnectionDetector(getActivity());
                Boolean intrnt = cd.isConnectingToInternet();
                if (intrnt) {
                    // Cleared before fetching because getDataFromWeb appends; without it every
                    // refresh would list each shop twice. The list is told of it.
                    myshoplist.clear();
                    // The adapter is null until the first successful load. The check avoids
                    // casting null and tells an existing adapter that its list is now empty.
                    if (shop_listview.getAdapter() != null) ((BaseAdapter) shop_listview.getAdapter()).notifyDataSetChanged();
                    getDataFromWeb();
                } else {
                    AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                    ab.setTitle("No Internet Connection");
                    ab.setMessage("Please ON DATA CONNECTION ");
                    ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            shop_swipe.setRefreshing(false);


                        }
                    });

                    ab.show();
                }
                new Thread() {

                    @Override
                    public void run() {
                        SystemClock.sleep(15000);
                    }
                }.start();
            }
        });
//*****************************************************************************************

        s_type = getArguments().getString("s_type");
        Log.d("type", s_type);
        //**************************************************************************************
        File f = new File(Environment.getExternalStorageDirectory(), "SKV/" + s_type);
        // File.length() returns 0 when the file does not exist. So a missing cache and an empty
        // one both lead to the download prompt in the else branch.
        long filesize = f.length();
        Log.d("file size", String.valueOf(filesize));
        if (filesize > 0) {


            String res = MyJson.getData(getActivity(), s_type);
            Log.d("my offline data ", res);
            try {

                JSONObject jsonRootObject = new JSONObject(res);
                // The cached JSON must have a "Message" key. If it is absent, get throws, and the
                // catch below shows the same toast as the "Error" case.
                String msg = jsonRootObject.get("Message").toString();
                Log.d("rootdata ", msg);

                // A "Message" of "Error" means the cached reply holds no shops, so no adapter is
                // set and the user is asked to swipe.
                if (msg.equals("Error")) {
                    Toast.makeText(getActivity(), "No data Found . Swipe the List to get New Data..", Toast.LENGTH_LONG).show();

                } else {
                    JSONArray jArray = jsonRootObject.getJSONArray("shop");
                    // Every entry must carry all seven string keys; one missing key throws, ends
                    // the loop, leaves the adapter unset and points the user to swipe-refresh.
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject iObj = jArray.getJSONObject(i);
                        String s_name = iObj.getString("s_name");
                        String s_owner = iObj.getString("s_owner");
                        String s_mob1 = iObj.getString("s_mob1");
                        String s_mob2 = iObj.getString("s_mob2");
                        String s_add = iObj.getString("s_add");
                        String s_email = iObj.getString("s_email");
                        String s_time = iObj.getString("s_time");

                        shop_model sm = new shop_model();
                        sm.setShopname(s_name);
                        sm.setOwner_name(s_owner);
                        sm.setMob1(s_mob1);
                        sm.setMob2(s_mob2);
                        sm.setAddress(s_add);
                        sm.setEmail(s_email);
                        sm.setShop_time(s_time);

                        myshoplist.add(sm);

                    }

                    // The adapter is only built once the whole array has parsed, so a cache with
                    // one bad entry shows no list at all.
                    shop_adapter adapter = new shop_adapter(getActivity(), myshoplist);
                    shop_listview.setAdapter(adapter);


                }


            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "No data Found . Swipe the List to get New Data..", Toast.LENGTH_LONG).show();
            }

        } else {
            AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
            ab.setTitle("Warning");
            ab.setMessage("want to Download DATA from Server ?");
            ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Only "Yes" starts a download. "No" leaves the list empty until the user
                    // swipes.
                    getDataFromWeb();


                }
            });

            ab.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ab.show();

            // This toast appears together with the dialog and hints that "Yes" also stores the
            // data for offline use.
            Toast.makeText(getActivity(), "Click YES button to OFF-LINE save...", Toast.LENGTH_LONG).show();
        }
        //*************************************************************************************************


        return v;
    }

    /**
     * Shows a blocking progress dialog and POSTs the request. On success it caches the reply,
     * appends the shops and installs a new adapter. Both the parse-failure and network-failure
     * paths dismiss the dialog and stop the refresh spinner. The shown listeners never clear the
     * list, so callers that want a fresh list clear it first, as onRefresh does.
     */
    private void getDataFromWeb() {

        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setIndeterminate(false);
        pd.setMessage("Data is Downloading..");
        // Not cancelable, so the dialog stays until one of the listeners dismisses it.
        pd.setCancelable(false);
        pd.show();

        // A new queue is created for each call and stopped in both listeners once its reply
        // arrives, so each queue carries exactly one request.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        String json = "{\"method\":\"getshop\",\"param\":{\"stype\":\"%s\"}}";
        // s_type is placed into the template as is. For example, "abc" gives
        // {"method":"getshop","param":{"stype":"abc"}}.
        json = String.format(json, s_type);
        Log.d("JSON CALL", json);

        JSONObject parameters = null;
        try {
            // If the formatted text does not parse, parameters stays null and the request is still
            // built and sent with it.
            parameters = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://shopdata.example/api.php", parameters,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Shop res", response.toString());
                        // Stopping the queue first means it is released even on the early return
                        // below.
                        queue.stop();
                        // If the fragment was detached while waiting, the handler returns before
                        // using getActivity() for saving or for the toast.
                        if (getActivity() == null) return;
                        // Whatever the server replied is cached before it is parsed. A reply
                        // without "shop" is still stored, and the next open reads it through the
                        // offline path above.
                        MyJson.saveData(getActivity(), response, s_type);

                        try {
                            // A missing "shop" array, or any of the seven string keys missing in
                            // an entry, jumps to the catch. Shops parsed before the failure stay
                            // in myshoplist, but no new adapter is set.
                            JSONArray jArray = response.getJSONArray("shop");


                            for (int i = 0; i < jArray.length(); i++) {

                                JSONObject iObj = jArray.getJSONObject(i);
                                String s_name = iObj.getString("s_name");
                                String s_owner = iObj.getString("s_owner");
                                String s_mob1 = iObj.getString("s_mob1");
                                String s_mob2 = iObj.getString("s_mob2");
                                String s_add = iObj.getString("s_add");
                                String s_email = iObj.getString("s_email");
                                String s_time = iObj.getString("s_time");

                                shop_model sm = new shop_model();
                                sm.setShopname(s_name);
                                sm.setOwner_name(s_owner);
                                sm.setMob1(s_mob1);
                                sm.setMob2(s_mob2);
                                sm.setAddress(s_add);
                                sm.setEmail(s_email);
                                sm.setShop_time(s_time);

                                myshoplist.add(sm);

                            }
                            pd.dismiss();
                            // A new adapter is made on each success over the same shared list,
                            // replacing any earlier one.
                            shop_adapter adapter = new shop_adapter(getActivity(), myshoplist);
                            shop_listview.setAdapter(adapter);
                            shop_swipe.setRefreshing(false);
                        } catch (JSONException e) {
                            pd.dismiss();
                            Log.d("Tec_Frag ERR", e.toString());
                            // The toast names the type so a failing category can be told apart.
                            Toast.makeText(getActivity(), "Something went Wronge...Shop_frag" + s_type, Toast.LENGTH_SHORT).show();
                            shop_swipe.setRefreshing(false);

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("A", "Error: " + error.getMessage());
                queue.stop();
                if (getActivity() == null) return;
                // The same toast appears for every Volley error, whether it comes from a timeout,
                // the server or the network.
                Toast.makeText(getActivity(), "Please , On DATA CONNECTION....", Toast.LENGTH_LONG).show();
                pd.dismiss();
                shop_swipe.setRefreshing(false);
            }
        }
        ) {

            // Every request sends this Content-Type header alongside the JSON body built from
            // parameters.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        queue.add(jsonObjReq);
    }


}
