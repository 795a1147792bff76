/*
 * Fetches one JSON object with a blocking GET through OkHttp and returns null if either the
 * request or the parsing fails. Because execute blocks, callers must run it off the main thread.
 */
package rjz.skvvidhyalaya;

import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Advrt_JSONParser {

    /**
     * Static and overwritten by every call, so all callers share the last response.
     */
    private static Response response;
    private static final String KEY_USER_ID = "user_id";
    private static final String MAIN_URL = "http://adverts.example/advert.php";
    public static final String TAG = "TAG";

    public Advrt_JSONParser() {

    }


    public static JSONObject getDataFromWeb() {
        JSONObject object = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(MAIN_URL)
                    .build();
            response = client.newCall(request).execute();
            // string reads the whole body into memory; a body that is not a JSON object throws
            // JSONException, which the catch below handles.
            object = new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());

        }
        return object;
    }
}
