/*
 * Shows like counts for two Facebook pages and opens either page when its image is tapped. The tap
 * handlers send an ACTION_VIEW intent for the page address. Two GET requests then go out on one
 * Volley queue, each with its own spinner dialog. Each reply is parsed as a JSON array, and each
 * element's "total_count" is handed to that page's CountingTextView, shown as a whole number with
 * "Likes" on the next line. On a parse or network failure the matching dialog is dismissed and, if
 * the fragment is still attached, a toast is shown.
 */
package rjz.skvvidhyalaya;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.aprilapps.countingtextview.CountingTextView;

import dmax.dialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SKV_FB_page extends Fragment {

    /**
     * textView gets the first page's count and school_text_view the second's. They are fields so
     * the response callbacks, which run after onCreateView has returned, can still reach them.
     */
    private CountingTextView textView ,school_text_view;
    ImageView SkvImg,SchoolImg;

    public SKV_FB_page() {
        // Required empty public constructor

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_skv__fb_page, container, false);
        // Both lookups must find CountingTextViews in fragment_skv__fb_page, because the casts
        // fail on any other view type.
        textView = (CountingTextView) v.findViewById(R.id.text_view);
        school_text_view=(CountingTextView)v.findViewById(R.id.school_text_view);
        SkvImg=(ImageView)v.findViewById(R.id.skvngrlike);
        SchoolImg=(ImageView)v.findViewById(R.id.schoolngrlike);
        // Each image opens its own page, and the two click handlers differ only in the address.
        SkvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens in whatever app handles it.
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/examplepageone/"));
                startActivity(viewIntent);
            }
        });
        SchoolImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/examplepagetwo/"));
                startActivity(viewIntent);

            }
        });

        //FOR SVK
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        // Each query calls links.getStats for a single page address. The %22 on either side is a
        // URL-encoded double quote around that address.
        String url = "http://api.facebook.com/restserver.php?format=json&method=links.getStats&urls=%22https://www.facebook.com/examplepageone/%22";
        String school_url="http://api.facebook.com/restserver.php?format=json&method=links.getStats&urls=%22https://www.facebook.com/examplepagetwo/%22";

// Request a string response from the provided URL.
        final AlertDialog dialog = new SpotsDialog(getActivity(), R.style.custom_dialog);
        // Cancelable lets the user close the spinner with Back. Nothing here cancels the request,
        // so the counter still updates when the reply comes.
        dialog.setCancelable(true);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response is: ", response);
                        try {
                            // The reply must be a top-level JSON array. An object or plain text
                            // throws JSONException, which the catch below handles.
                            JSONArray jary = new JSONArray(response);
                            // Each array entry sets the counter again, so the last entry's count
                            // is the one left showing. An empty array leaves the counter as it was
                            // and only dismisses the dialog.
                            for (int i = 0; i < jary.length(); i++) {
                                JSONObject jsonObject = jary.getJSONObject(i);
                                Log.d("FB Likes : ", String.valueOf(jsonObject.get("total_count")));
                                int cnt = (int) jsonObject.get("total_count");
                                textView.setFormatter(new CountingTextView.ValueFormatter() {
                                    @Override
                                    public String formatValue(float value) {
                                        // "%.0f" rounds the float to no decimals. For example,
                                        // 1234.6 becomes "1235 " with "Likes" on the line below.
                                        return String.format("%.0f \nLikes", value);
                                    }
                                });

                                textView.setValue(cnt);
                            }

                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            // The toast text joins the exception's toString directly to "to get
                            // Likes", with no space between them.
                            if (getActivity() != null) Toast.makeText(getActivity(), e + "to get Likes", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", error.toString());
                dialog.dismiss();
                // the page may have been left before the reply
                if (getActivity() != null) Toast.makeText(getActivity(), error + "to get Likes", Toast.LENGTH_LONG).show();
            }
        });
// Add the request to the RequestQueue.
        queue.add(stringRequest);
        //********************
        //FOR VIDHYALAY

        final AlertDialog adialog = new SpotsDialog(getActivity(), R.style.custom_dialog);
        adialog.setCancelable(true);
        adialog.show();

        // This mirrors the first request but uses the second page's query, its own dialog adialog
        // and school_text_view. Both requests share one queue, so their replies can arrive in
        // either order.
        StringRequest SchoolReq = new StringRequest(Request.Method.GET, school_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response is: ", response);
                        try {
                            JSONArray jary = new JSONArray(response);
                            for (int i = 0; i < jary.length(); i++) {
                                JSONObject jsonObject = jary.getJSONObject(i);
                                Log.d("FB Likes : ", String.valueOf(jsonObject.get("total_count")));
                                int cnt = (int) jsonObject.get("total_count");
                                school_text_view.setFormatter(new CountingTextView.ValueFormatter() {
                                    @Override
                                    public String formatValue(float value) {
                                        return String.format("%.0f \nLikes", value);
                                    }
                                });

                                school_text_view.setValue(cnt);
                            }

                            adialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adialog.dismiss();
                            if (getActivity() != null) Toast.makeText(getActivity(), e + "to get Likes", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR", error.toString());
                adialog.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), error + "to get Likes", Toast.LENGTH_LONG).show();
            }
        });
// Add the request to the RequestQueue.
        queue.add(SchoolReq);
        // The view is returned while both requests may still be pending, and the counters fill in
        // when the replies arrive.
        return v;
    }


}
