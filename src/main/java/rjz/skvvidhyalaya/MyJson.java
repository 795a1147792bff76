/*
 * Writes a JSONObject's text as UTF-8 to a named file under an SKV folder on external storage and
 * reads it back as a string. getData returns anything but an empty string only after saveData has
 * written that name. Failures either way are only logged, so a failed save does nothing visible
 * and a failed read gives "".
 */
package rjz.skvvidhyalaya;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * Keeps server replies for offline use, as text in SKV/<name> on external storage: the very file
 * whose length the fragments check before they read it back.
 */
public class MyJson {

    public static void saveData(Context context, JSONObject json, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), "SKV");
        // The mkdirs result is ignored; the write below is what decides whether saving worked.
        folder.mkdirs();
        try {
            OutputStream output = new FileOutputStream(new File(folder, name));
            output.write(json.toString().getBytes("UTF-8"));
            output.close();
        } catch (IOException e) {
            Log.d("MyJson save", e.toString());
        }
    }

    /**
     * Returns the saved text, or "" when it can't be read.
     */
    public static String getData(Context context, String name) {
        File f = new File(Environment.getExternalStorageDirectory(), "SKV/" + name);
        try {
            InputStream input = new FileInputStream(f);
            // The buffer is sized from the file length. The loop keeps reading because one read
            // can return fewer bytes, stops at end of stream, and total caps how many bytes are
            // decoded.
            byte data[] = new byte[(int) f.length()];
            int total = 0, count;
            while (total < data.length && (count = input.read(data, total, data.length - total)) != -1) {
                total += count;
            }
            input.close();
            return new String(data, 0, total, "UTF-8");
        } catch (IOException e) {
            Log.d("MyJson read", e.toString());
            return "";
        }
    }
}
