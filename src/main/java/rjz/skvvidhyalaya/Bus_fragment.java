/*
 * Shows a refreshable list of bus entries, filled from a locally saved JSON copy when one exists,
 * or from the server on request. On view creation, a non-empty SKV/myBusDetails file under
 * external storage leads to parsing the text returned by MyJson.getData into Bus_model rows;
 * otherwise a dialog offers a download. getDataFromWeb posts a "bus" request through Volley,
 * passes the reply to MyJson.saveData, appends the parsed rows to myList and sets a new
 * Bus_adapter. The swipe refresh clears myList before downloading again, since myList is shared by
 * the offline load, the first download and every refresh.
 */
package rjz.skvvidhyalaya;

import android.app.Activity;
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//============ BUS FRAGMENT ======
public class Bus_fragment extends Fragment
{
    ListView bus_listView;
    Activity activity;
    SwipeRefreshLayout swipeview;

    /**
     * Overwritten for each row parsed in onResponse, so after a download they hold the last row's
     * values.
     */
    String bId="", bName="", btym="",btype="";
    /**
     * Name passed to MyJson for saving and reading, and also used to find the file under SKV whose
     * size decides between the offline load and the download prompt.
     */
    String offlinefile="myBusDetails";

    //========== THIS CLASS CONNECT TO MY WEB SERVICES AND GET DATA=====
    List<Bus_model> myList ;

    @Override
    public void onResume() {
        super.onResume();

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState)
    {
        View v=inflater.inflate(R.layout.bus_list,container,false);
        Log.d("method","bus");
        // A fresh list is made on each view creation; the adapters set below wrap this same
        // object, so later clears and appends change what they show.
        myList=new ArrayList<>();
        bus_listView=(ListView) v.findViewById(R.id.bus_listView);
        swipeview=(SwipeRefreshLayout)  v.findViewById(R.id.bus_swipe);
        swipeview.setColorSchemeResources(R.color.Brown, R.color.colorAccent,R.color.colorPrimaryDark);
        swipeview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                ConnectionDetector cd=new ConnectionDetector(getActivity());
                Boolean  intrnt=cd.isConnectingToInternet();
                // When offline, a dialog is shown and myList is left as it was; the spinner stops
                // when OK is tapped or when the timer below fires.
                if(intrnt)
                {
                    // onResponse appends to myList, so it is cleared first, and the list told of
                    // it; otherwise a refresh would add a second copy of every row.
                    myList.clear();
                    if (bus_listView.getAdapter() != null) ((BaseAdapter) bus_listView.getAdapter()).notifyDataSetChanged();
                    getDataFromWeb();

                }
                else
                {
                    AlertDialog.Builder ab=new AlertDialog.Builder(getActivity());
                    ab.setTitle("No Internet Connection");
                    ab.setMessage("Please ON DATA CONNECTION ");
                    ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            swipeview.setRefreshing(false);
                        }
                    });
                    ab.show();

                }
               // This thread starts on every refresh, online or not, so the spinner is turned off
               // after 15 seconds even if no reply or error ever arrives.
               new Thread()
               {
                   public void run()
                   {
                       SystemClock.sleep(15000); // delay of 15 seconds

                       // views are touched on the main thread only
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
        // File.length returns 0 for a missing file, so a missing copy and an empty copy both lead
        // to the download prompt.
        File f = new File(Environment.getExternalStorageDirectory(), "SKV/"+offlinefile);
        long filesize=f.length();
        Log.d("file size",String.valueOf(filesize));
        if(filesize >0)
        {
            String res=MyJson.getData(getActivity(), offlinefile );
            Log.d("my offline data ", res);
            try {
                // A copy that is not valid JSON, or that lacks a "bus" array, goes straight to the
                // catch below, and only a toast is shown.
                JSONObject jsonRootObject = new JSONObject(res);
                //Get the instance of JSONArray that contains JSONObjects
                JSONArray jsonArray = jsonRootObject.getJSONArray("bus");
                //Iterate the jsonArray and build the bus list
                for(int i=0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // b_id is read with getString, which throws JSONException when the key is
                    // absent; the other three fields use optString and become empty strings. A
                    // throw leaves the rows added so far in myList but sets no adapter.
                    String bindex = jsonObject.getString("b_id");
                    String bsnm = jsonObject.optString("b_name");
                    String bstym = jsonObject.optString("b_time");
                    String bstype = jsonObject.optString("b_type");

                    Bus_model bm=new Bus_model();
                    bm.setB_id(bindex);
                    bm.setB_name(bsnm);
                    bm.setB_time(bstym);
                    bm.setB_type(bstype);
                    myList.add(bm);
                }
                //============= ADAPTER PART OF CLASS =====
                Bus_adapter adapter = new Bus_adapter(getActivity(),myList);
                bus_listView.setAdapter(adapter);


            }
            catch (JSONException e)
            {
                Log.d("data ERROR", e.toString());
                Toast.makeText(getActivity(),"Error_Bus Frag.. "+e.toString(),Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // With no saved copy, Yes downloads through getDataFromWeb, while No dismisses the
            // dialog and leaves the list without an adapter until a swipe refresh. The toast
            // appears alongside the dialog.
            AlertDialog.Builder ab=new AlertDialog.Builder(getActivity());
            ab.setTitle("Warning");
            ab.setMessage("want to Download DATA from Server ?");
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
            Toast.makeText(getActivity(),"Click YES button to OFF-LINE save...",Toast.LENGTH_LONG).show();

        }
        return  v;
    }

    private void getDataFromWeb() {
        // The dialog is non-cancelable, so it stays until one of the two Volley callbacks
        // dismisses it.
        final ProgressDialog pd=new ProgressDialog(getActivity());
        pd.setIndeterminate(false);
        pd.setMessage("Data is Downloading..");
        pd.setCancelable(false);
        pd.show();

        // A new queue is made on each call and is stopped in both callbacks once its single
        // request has finished.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        JSONObject params=new JSONObject();
        try
        {
            // The request body is {"method":"bus"}, posted as JSON to Constants.mainUrl.
            params.put("method","bus");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                Constants.mainUrl,params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response)
            {
                Log.d("a", response.toString());
                queue.stop();
                // The reply may arrive after the fragment has been detached; getActivity is then
                // null, and nothing else is done.
                if (getActivity() == null) return;
                try
                {
                    // The reply is handed to saveData before parsing, so a reply that fails to
                    // parse below has already been passed on for saving.
                    MyJson.saveData(getActivity(),response,offlinefile);

                    // getString is used for all four fields here, so one row missing any field
                    // ends the loop; the rows already added stay in myList, but no new adapter is
                    // set, and the error is shown.
                    JSONArray jAry = response.getJSONArray("bus");
                    for (int i = 0; i < jAry.length(); i++) {
                        JSONObject innerObject = jAry.getJSONObject(i);

                        bId = innerObject.getString("b_id");
                        bName = innerObject.getString("b_name");
                        btym = innerObject.getString("b_time");
                        btype= innerObject.getString("b_type");
                        Log.d("DATA ", bId + bName + btym + btype);

                        Bus_model bm = new Bus_model();
                        bm.setB_id(bId);
                        bm.setB_name(bName);
                        bm.setB_time(btym);
                        bm.setB_type(btype);
                        myList.add(bm);
                    }
                    // Each download sets a new adapter over the same myList; a refresh emptied it
                    // first, so after a refresh it holds only this reply's rows.
                    Bus_adapter adapter = new Bus_adapter(getActivity(), myList);
                    bus_listView.setAdapter(adapter);

                    pd.dismiss();
                    swipeview.setRefreshing(false);
                }
                catch (Exception e)
                {
                    // Any exception is caught here, including one from saveData, so the progress
                    // dialog and spinner are cleared whatever fails.
                    Log.d("RES EXCEPTION",e.toString());
                    Toast.makeText(getActivity(),"Error_Bus Frag.. "+e.toString(),Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                    swipeview.setRefreshing(false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("a", "Error: " + error.getMessage());
                queue.stop();
                if (getActivity() == null) return;
                // Every Volley error, such as a timeout or a server error, is reported to the user
                // as a lost connection.
                Toast.makeText(getActivity(),"NO INTERNET CONNECTION",Toast.LENGTH_LONG).show();
                pd.dismiss();
                swipeview.setRefreshing(false);

            }
        });
        queue.add(jsonObjReq);
    }
}
