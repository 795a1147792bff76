/*
 * Lists the teachers of the category given by the "type" argument. On open it reads cached JSON
 * from SKV/<type> on external storage; if that file is empty or missing, it offers to download.
 * getDataFromWeb posts a JSON request through Volley, caches the reply through MyJson.saveData,
 * appends each "teacher" entry to tlist as a Teacher_model, and sets a new Teacher_adapter. Swipe
 * refresh clears tlist before downloading again. A row tap opens a detail dialog. The list view,
 * the refresh handler, the download and the row click all share tlist.
 */
package rjz.skvvidhyalaya;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Teacher_Fragment extends Fragment  implements TabHost.OnTabChangeListener {
	/**
	 * Names both the cache file and the ttype parameter of the request, so each category has its
	 * own cached file.
	 */
	String ttype = "";

	/**
	 * Each image path from the data is appended directly to this base.
	 */
	public static final String Image_Url = "http://school-data.example";

	SwipeRefreshLayout swipeview;
	/**
	 * Download and cache parsing only append to this list, so refresh must clear it first or rows
	 * would appear twice.
	 */
	List<Teacher_model> tlist;
	ListView t_listView;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(	LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_teacher, container, false);
		tlist = new ArrayList<>();
		t_listView = (ListView) v.findViewById(R.id.teacher_listview);

		Log.d("FRAG", getClass().getName());

		// The arguments must hold "type". A null bundle throws NullPointerException here.
		ttype = getArguments().getString("type");
		Log.d("type", ttype);

		swipeview = (SwipeRefreshLayout) v.findViewById(R.id.bus_swipe);
		swipeview.setColorSchemeResources(R.color.Brown,
				R.color.colorAccent, R.color.colorPrimaryDark);
		swipeview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				ConnectionDetector cd = new ConnectionDetector(getActivity());
				Boolean intrnt =cd.isConnectingToInternet();
				// The list is cleared only when online, and the list told of it, so an offline
				// refresh keeps the rows already shown. The dialog's OK stops the spinner.
				if(intrnt){
					// Clearing and notifying first empties the shown rows while the download runs.
					tlist.clear();
					if (t_listView.getAdapter() != null) ((BaseAdapter) t_listView.getAdapter()).notifyDataSetChanged();
					getDataFromWeb();
				}
				else{
					AlertDialog.Builder ab=new AlertDialog.Builder(getActivity());
					ab.setTitle("Warning");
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

				// This thread only sleeps 15 s and touches no state. The spinner is stopped by the
				// download listeners or by the offline dialog's OK.
				new Thread(){
					public void run(){
						SystemClock.sleep(15000);
					}
				}.start();
			}
		});

		// data saved offline earlier is read from external storage
		File f = new File(Environment.getExternalStorageDirectory(), "SKV/"+ttype);
		// File.length returns 0 for a file that does not exist, so a missing cache and an empty
		// cache both lead to the download prompt.
		long filesize   = f.length();
		Log.d("file size",String.valueOf(filesize));

		if(filesize > 0){
			String res=MyJson.getData(getActivity(), ttype);
			Log.d("my offline data ",res);	
			try {
				JSONObject jsonRootObject = new JSONObject(res);

				// getJSONArray throws JSONException, caught below, when "teacher" is absent.
				JSONArray jArray = jsonRootObject.getJSONArray("teacher");

				// getString throws when any of the six keys is missing. Parsing then stops, rows
				// added before that entry stay in tlist, and no adapter is set.
				for(int i=0; i < jArray.length(); i++) {
					JSONObject iObj = jArray.getJSONObject(i);

					String t_img = iObj.getString("t_img");
					String t_nm = iObj.getString("t_name");
					String t_ntv = iObj.getString("t_nativ");
					String t_edu = iObj.getString("t_edu");
					String t_dob = iObj.getString("t_dob");
					String t_email = iObj.getString("t_email");

					Teacher_model tm = new Teacher_model();
					tm.setT_image(t_img);
					tm.setName(t_nm);
					tm.setNativeplace(t_ntv);
					tm.setEdu(t_edu);
					tm.setDob(t_dob);
					tm.setEmail(t_email);

					tlist.add(tm);
				}

				// The adapter keeps this same list, so later clears and appends show once it is
				// notified.
				Teacher_adapter adapter =new Teacher_adapter(getActivity(),tlist);	
				t_listView.setAdapter(adapter);
			} catch (JSONException e1) {
				Log.d("data ERROR",e1.toString());
			}
		}
		else{
			AlertDialog.Builder ab=new AlertDialog.Builder(getActivity());
			ab.setTitle("Warning");
			ab.setMessage("want to Download DATA from NET ?");
			ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getDataFromWeb();
				}
			});
			// If the user picks No, the list stays empty until a swipe refresh.
			ab.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();			
				}
			});
			ab.show();
			Toast.makeText(getActivity(),"Click YES button to OFF-LINE save...",Toast.LENGTH_LONG).show();
		}

		t_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes tlist directly, which holds because the adapter is backed
				// by the same list.
				Teacher_model tm = tlist.get(position);
				Dialog d=new Dialog(getActivity());
				d.setTitle(tm.getName());
				d.setContentView(R.layout.custmo_dialog);
				ImageView iv= (ImageView) d.findViewById(R.id.img);
				TextView posttxt= (TextView) d.findViewById(R.id.post);
				TextView desctxt= (TextView) d.findViewById(R.id.desc);
				TextView dobtxt= (TextView) d.findViewById(R.id.dob);

				// Unlike the row view, the dialog uses no placeholder, so a short or empty path is
				// still appended to the base.
				Picasso.with(getActivity()).load(Image_Url + tm.getT_image()).into(iv);

				// The post field shows the native place, and the desc field shows the email.
				posttxt.setText(tm.getNativeplace());
				desctxt.setText(tm.getEmail());
				dobtxt.setText("BirthDate : "+tm.getDob());
				d.show();
			}
		});
		return  v;
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	/**
	 * Shows a blocking progress dialog, sends one POST, and fills tlist from the reply. The
	 * spinner and the dialog are cleared on success, on a parse error and on a network error. Each
	 * call makes a new request queue, which is stopped when the reply or the error arrives.
	 */
	private void getDataFromWeb() {
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setIndeterminate(false);
		pd.setMessage("Data is Downloading..");
		// Not cancelable. Both listeners dismiss it, whether or not every row parses.
		pd.setCancelable(false);
		pd.show();

		final RequestQueue queue= Volley.newRequestQueue(getActivity());

		// With ttype "abc" the body is
		// {"method":"teacher","param":{"ttype":"abc"}}. ttype goes in unescaped, so a quote in it
		// makes the parse below fail and parameters stays null.
		String json="{\"method\":\"teacher\",\"param\":{\"ttype\":\"%s\"}}";
		json=String.format(json,ttype);

		Log.d("JSON CALL",json);

		JSONObject parameters = null;
		try {
			parameters = new JSONObject(json);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		// The parsed parameters object is sent as the request body.
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,"http://school-data.example/api.php", parameters,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("Teacher_Freg res", response.toString());
						queue.stop();
						// A reply that arrives after the fragment has left its activity is dropped
						// before any view or context use.
						if (getActivity() == null) return;
						try {
							// The raw reply is cached before parsing, so even a reply that then
							// fails to parse is read from the file on the next open.
							MyJson.saveData(getActivity(), response, ttype);
							JSONArray jArray = response.getJSONArray("teacher");

							for(int i=0; i < jArray.length(); i++) {
								JSONObject iObj = jArray.getJSONObject(i);

								String t_img = iObj.getString("t_img");
								String t_nm = iObj.getString("t_name");
								String t_ntv = iObj.getString("t_nativ");
								String t_edu = iObj.getString("t_edu");
								String t_dob = iObj.getString("t_dob");
								String t_email = iObj.getString("t_email");

								Teacher_model tm = new Teacher_model();
								tm.setT_image(t_img);
								tm.setName(t_nm);
								tm.setNativeplace(t_ntv);
								tm.setEdu(t_edu);
								tm.setDob(t_dob);
								tm.setEmail(t_email);
								tlist.add(tm);
							}
							pd.dismiss();
							swipeview.setRefreshing(false);
							// A new adapter wraps the same tlist each time.
							Teacher_adapter adapter =new Teacher_adapter(getActivity(),tlist);	
							t_listView.setAdapter(adapter);
						} catch (JSONException e1) {
							Log.d("Tec_Frag ERR",e1.toString());
							Toast.makeText(getActivity(),"Something went wrong..",Toast.LENGTH_SHORT).show();
							pd.dismiss();
							swipeview.setRefreshing(false);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("A", "Error: " + error.getMessage());
				queue.stop();
				if (getActivity() == null) return;
				Toast.makeText(getActivity(),"NO INTERNET CONNECTION",Toast.LENGTH_LONG).show();
				pd.dismiss();
				swipeview.setRefreshing(false);
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}
		};
		queue.add(jsonObjReq);
	}

}
