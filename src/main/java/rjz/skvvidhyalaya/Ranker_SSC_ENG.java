/*
 * Shows the "ssc_eng" ranker list in a pull-to-refresh ListView, filled from a stored reply or
 * from a JSON web service. onCreateView sets up the refresh gesture, then checks the size of
 * SKV/ssc_eng under external storage: a non-empty file leads to parsing what MyJson.getData
 * returns, an empty or missing one to a download prompt. getDataFromWeb posts the type, turns each
 * "ranker" row into a display string, saves the reply through MyJson.saveData and rebinds the
 * list. All paths append to the shared mylist field, which the refresh paths clear first.
 */
package rjz.skvvidhyalaya;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

public class Ranker_SSC_ENG extends Fragment {

    ListView rankerListview;
    /**
     * Backing list for every ArrayAdapter this fragment sets; the stored load, both refresh routes
     * and the network reply all append to it, so clearing it and notifying the current adapter
     * empties the screen.
     */
    List mylist;
    SwipeRefreshLayout swipeview;
    /**
     * Key for the stored file under SKV/, for MyJson.getData and saveData, and for the rtype sent
     * to the server; all three stay in step only while they share this value.
     */
    String rtyype="ssc_eng";
    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rankers,container,false);
        rankerListview = (ListView)v.findViewById(R.id.ranker_listView);

        mylist = new ArrayList();
        swipeview = (SwipeRefreshLayout) v.findViewById(R.id.ranker_swipe);
        swipeview.setColorSchemeResources(R.color.Brown, R.color.colorAccent, R.color.colorPrimaryDark);
        // The refresh spinner shown by this gesture is cleared only by setRefreshing(false) in the
        // success and error callbacks of getDataFromWeb.
        swipeview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                ConnectionDetector cd = new ConnectionDetector(getActivity());
                // Either answer leads to a fetch; without a reported connection the fetch waits
                // for the user to tap OK.
                Boolean intrnt = cd.isConnectingToInternet();
                if (intrnt){
                    // Cleared before fetching because response rows are appended, so a refresh
                    // replaces the list instead of repeating it; the list is told of it.
                    mylist.clear();
                    if (rankerListview.getAdapter() != null) ((BaseAdapter) rankerListview.getAdapter()).notifyDataSetChanged();
                    getDataFromWeb();


                }
                else {
                    AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
                    ab.setTitle("Warning");
                    ab.setMessage("Please ON DATA CONNECTION ");
                    ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The fetch goes ahead even though no connection was reported; a
                            // failed request ends in the error callback, which closes the dialog
                            // and spinner.
                            mylist.clear();
                            if (rankerListview.getAdapter() != null) ((BaseAdapter) rankerListview.getAdapter()).notifyDataSetChanged();
                            getDataFromWeb();

                        }
                    });
                    ab.show();
                }
                Thread t = new Thread(){

                    @Override
                    public void run() {
                        SystemClock.sleep(15000);
                    }
                };
                t.start();
            }
        });
        // app is having data so call from local storage
        File f = new File(Environment.getExternalStorageDirectory(),"SKV/"+rtyype);
        // A missing file has length 0, which routes a first start to the download question rather
        // than to parsing.
        long filesize = f.length();
        Log.d("file size",String.valueOf(filesize));
        if ( filesize > 0 )
        {
            // Only the file size was checked above; the text parsed comes from MyJson.getData for
            // the same key and must be an object holding a "ranker" array, as the network reply
            // is.
            String res = MyJson.getData(getActivity(),rtyype);
            Log.d("my offline data ",res);

            try {
                JSONObject jsonRootObject = new JSONObject(res);
                JSONArray jArray = jsonRootObject.getJSONArray("ranker");

                // A row missing r_year, r_name or r_per makes getString throw; rows appended
                // before it stay in mylist, but no adapter is set and a toast is shown instead.
                for(int i=0;i<jArray.length();i++){

                    JSONObject iObj = jArray.getJSONObject(i);
                    String r_year = iObj.getString("r_year");
                    String r_nm = iObj.getString("r_name");
                    String r_per = iObj.getString("r_per");

                    // Values Y, P and N for r_year, r_per and r_name produce "Y", three tabs, "P",
                    // a line break, three tabs, "N": two lines per list entry.
                    mylist.add(r_year + "\t\t\t" + r_per + "\n\t\t\t"+ r_nm);
                }
                // Entries are drawn with ranker_data_row, each string placed in its ranker_text
                // view.
                ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.ranker_data_row, R.id.ranker_text, mylist);
                rankerListview.setAdapter(adapter);
            }
            catch (JSONException e1) {
                Log.d("data ERROR",e1.toString());
                Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // Nothing stored yet, so the list stays empty unless the user chooses Yes.
            AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
            ab.setTitle("Warning");
            ab.setMessage("want to Download DATA from NET ?");
            ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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
        }
        return v;
    }

    /**
     * Opens a progress dialog and POSTs the type with a fresh RequestQueue per call; Volley
     * delivers the reply or error on the main thread, and each callback stops that queue after its
     * single request.
     */
    private void getDataFromWeb() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setIndeterminate(false);
        pd.setMessage("Data is Downloading..");
        pd.show();

        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        String json = "{\"method\":\"ranker\",\"param\":{\"rtype\":\"%s\"}}";
        // For "ssc_eng" the body becomes {"method":"ranker","param":{"rtype":"ssc_eng"}}.
        json = String.format(json,rtyype );
        Log.d("JSON CALL",json);
        JSONObject parameters = null;
        // Only the substituted type can break this parse, for example a double quote inside it.
        try {
            parameters = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://ranker-api.example/api.php", parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("ranker_Freg res", response.toString());
                        // Ends the worker threads of this call's queue; the next fetch creates
                        // another.
                        queue.stop();
                        // A detached fragment has no Activity to build the adapter, save or toast
                        // with, so the reply is ignored.
                        if (getActivity() == null) return;
                        try {
                            // A missing "ranker" array throws here and ends in the toast.
                            JSONArray jArray = response.getJSONArray("ranker");

                            // All four keys must be present on every row, r_type as well; any
                            // missing one throws and control jumps to the catch below.
                            for(int i=0;i<jArray.length();i++){

                                JSONObject iObj = jArray.getJSONObject(i);
                                String r_year = iObj.getString("r_year");
                                String r_nm = iObj.getString("r_name");
                                String r_type = iObj.getString("r_type");
                                String r_per = iObj.getString("r_per");

                                mylist.add(r_year + "\t\t\t" + r_per + "\n\t\t\t"+ r_nm);
                            }
                            // Saved once every row parsed, under the same key onCreateView passes
                            // to MyJson.getData, so a later start can show this reply without the
                            // network.
                            MyJson.saveData(getActivity(),response,rtyype);
                            // Setting a new adapter over mylist makes the appended rows visible
                            // and replaces whatever adapter was there.
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.ranker_data_row, R.id.ranker_text, mylist);
                            rankerListview.setAdapter(adapter);
                            pd.dismiss();
                        }
                        catch (JSONException e1) {
                            Log.d("Tec_Frag ERR",e1.toString());
                            Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                        // Reached on both the parsed and failed paths, so the pull spinner always
                        // stops after a reply.
                        swipeview.setRefreshing(false);

                    }
                }, new Response.ErrorListener() {
            // Network failures, HTTP error statuses and bodies that are not a JSON object come
            // here rather than to onResponse.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("A", "Error: " + error.getMessage());
                queue.stop();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Something went Wronge...HSC", Toast.LENGTH_SHORT).show();
                pd.dismiss();
                swipeview.setRefreshing(false);
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Labels the POST body as UTF-8 JSON for the server.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Only queues the request; the dialog and spinner are closed by the callbacks above.
        queue.add(jsonObjReq);
    }
}
