/*
 * Binds advertisement models to list rows and lets the user share each one to another app, either
 * as plain text or together with its picture. getView fills a row and wires its share icon. A
 * click rebuilds the share text in shr and the file name in Imgnm, then asks how to share.
 * Choosing the picture runs DownloadFile, which saves the image in a skvimg folder on external
 * storage and then sends it through a FileProvider content URI with shr as text. The fields model,
 * Imgnm and shr are shared by all rows and hold the values of the latest click, which DownloadFile
 * reads while it runs.
 */
package rjz.skvvidhyalaya;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class Advertisement_adapter extends BaseAdapter {
    Activity context;
    /**
     * The caller's own list, so changes the fragment makes to it show up in getCount and getItem
     * after notifyDataSetChanged.
     */
    List<Advertisement_model> mList;
    Advertisement_model model;
    MyHolder holder;
    String Imgnm = "";
    public static final String Image_Url = "http://adverts.example";
    String shr = "";
    Advertisement_adapter() {

    }

    Advertisement_adapter(Activity context, List<Advertisement_model> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Advertisement_model getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an ad across reloads.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because v is null here, the inflate branch always runs, and each call makes a new row
        // view and a new holder.
        View v = null;
        holder = new MyHolder();
        if (v == null) {
            v = context.getLayoutInflater().inflate(R.layout.advert_data_row, null);
            holder.ad_img = (ImageView) v.findViewById(R.id.advrt_img);
            holder.share_whtsapp_img=(ImageView) v.findViewById(R.id.share_whtsapp_img);
            holder.ad_name = (TextView) v.findViewById(R.id.advrt_name);
            holder.ad_date = (TextView) v.findViewById(R.id.advrt_date);
            holder.ad_desc = (TextView) v.findViewById(R.id.advrt_desc);
            holder.ad_from = (TextView) v.findViewById(R.id.advrt_from);
            v.setTag(holder);
        } else {
            holder = (MyHolder) v.getTag();
        }
        model = getItem(position);

        holder.ad_name.setText(model.getAd_name());
        holder.ad_date.setText(model.getAd_date());
        holder.ad_desc.setText(model.getAd_desc());
        holder.ad_from.setText(model.getAd_from());
        // The image address is Image_Url with the model's ad_image appended.
        Picasso.with(context).load(Image_Url + model.getAd_image()).into(holder.ad_img);

        holder.share_whtsapp_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-read at click time because model is a field that every getView call
                // overwrites; position is this row's final parameter, captured by the listener.
                // Example: after rows 0 to 5 are bound, model points at row 5, and clicking row 2
                // resets it to row 2 before the dialog reads it.
                model = getItem(position);
                // The ad name becomes the local file name, for example "Sale" gives "Sale.png";
                // DownloadFile checks that the resulting path stays inside its folder.
                Imgnm = model.getAd_name()+".png"; // getting file name
                shr ="Name : "+model.getAd_name() + "\nDate : " + model.getAd_date() + "\nDescription : "
                        + model.getAd_desc() +"\n\nDownload Link : https://play.google.com/store/apps/details?id=rjz.skvvidhyalaya"+"\n\n App Created By : Example Author "+
                        "\n\n Like Example School page on FACEBOOK  link is :\n https://www.facebook.com/examplepage/?fref=ts" ;

                AlertDialog.Builder ad = new AlertDialog.Builder(context);
                ad.setTitle("Select any Option");
                ad.setMessage("Want to Share with Image ? ईमेज शेर करनां चाहते है ?? ");
                ad.setPositiveButton("Yes हा ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads model again when the button is pressed, so it uses the ad from the
                        // latest share click.
                        new DownloadFile().execute(Image_Url + model.getAd_image());
                    }
                });
                ad.setNegativeButton("NO नहीं ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(" SHARING DATA",shr);
                        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                        whatsappIntent.setType("text/*");
                        // Because the intent is limited to one package, startActivity throws when
                        // that app is absent; the catch below turns the exception into a toast.
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, shr);

                        try {
                            context.startActivity(whatsappIntent);
                        } catch (Exception ex) {
                            Toast.makeText(context, ex + " is error", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                ad.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog, since nothing has been started yet.
                        dialog.dismiss();
                    }
                });
                ad.show();
            }
        });

        return v;
    }

    class MyHolder {
        ImageView ad_img,share_whtsapp_img;
        TextView ad_name, ad_date, ad_desc, ad_from;

    }

    /**
     * Downloads one image on a background thread, drives a horizontal progress dialog, and starts
     * the share when progress reaches 100. Its result type is Long and doInBackground returns
     * null, so the framework's own onPostExecute(Long) does nothing; the String overload below
     * runs only when this class calls it.
     */
    class DownloadFile extends AsyncTask<String, Integer, Long> {

        String strFolderName;
        // Progress Dialog
        ProgressDialog mProgressDialog = new ProgressDialog(context);



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Set progress dialog title
            mProgressDialog.setMessage("Downloading");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100); // Progress Dialog Max Value
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // Progress Dialog Style Horizontal

            // Show progress dialog
            mProgressDialog.show();
        }

        @Override
        protected Long doInBackground(String... aurl) {
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();


                // Returns -1 when the server sends no length; the value is used only to scale the
                // progress.
                int lenghtOfFile = conexion.getContentLength();

                String PATH = Environment.getExternalStorageDirectory() + "/skvimg/";
                File folder = new File(PATH);
                if (!folder.exists()) {
                    // mkdir creates only the last folder level and its result is not checked, so a
                    // failure shows up later as an exception when the file is opened.
                    folder.mkdir();
                }
                // Example: an Imgnm of "../other.png" resolves outside skvimg and is rejected by
                // the check below.
                File file = new File(Environment.getExternalStorageDirectory() + "/skvimg/", Imgnm);
                if (!isInsideFolder(folder, file)) {
                    throw new IOException("File name outside of image folder: " + Imgnm);
                }
                // An existing file with the same name is reused without downloading, so two ads
                // with the same name share one picture.
                if (!file.exists()) {
                    // openStream opens a second connection for the body; the earlier connection
                    // only supplied the length.
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(file);
                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // total is a long, so total * 100 cannot overflow. Example: a 2048-byte
                        // file read in 1024-byte chunks publishes 50 and then 100, and the 100
                        // makes onProgressUpdate start the share.
                        total += count;
                        // publishing the progress....
                        //After this onProgressUpdate will be called
                        // the length is -1 when the server sends none: the share then waits for the end
                        publishProgress(lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0);


                        //writing data to file
                        output.write(data, 0, count);
                    }

                    // Flushed and closed before the share can read the file; the streams are
                    // closed only on this path, since an exception jumps straight to the catch.
                    output.flush();
                    output.close();
                    input.close();
                    // With no length, every step published 0, so this final 100 is what fires the
                    // share.
                    if (lenghtOfFile <= 0) publishProgress(100);
                } else {
                    Log.d("FILE ", "ALREADY AVAILABLE ");
                    mProgressDialog.dismiss();
                    onPostExecute(Imgnm);
                }
            } catch (final Exception e) {
                // Every failure ends here, including a rejected file name; the toast is posted to
                // the UI thread because this code runs on the worker thread.
                mProgressDialog.dismiss();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, e + " is error", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // The Long result is unused, because the share is started from onProgressUpdate
            // instead.
            return null;
        }

        private boolean isInsideFolder(File folder, File file) throws IOException {
            // The separator is appended so that a sibling such as skvimg2 does not pass a prefix
            // match against skvimg; canonical paths resolve ".." before the comparison.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            mProgressDialog.setProgress(progress[0]);

            // Compares against the maximum of 100 set in onPreExecute; values below it only move
            // the bar.
            if (mProgressDialog.getProgress()==mProgressDialog.getMax()) {
                mProgressDialog.dismiss();
                Toast.makeText(context, "File Downloaded " + Imgnm, Toast.LENGTH_SHORT).show();
                // Runs on the UI thread, since onProgressUpdate is delivered there.
                onPostExecute(Imgnm);

            }
        }

        /**
         * Sends the saved file named result, with shr as its text, to whichever app the user picks
         * in the chooser.
         */
        protected void onPostExecute(String result) {

            Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
            whatsappIntent.setType("image/*");
            // The authority below must equal a FileProvider registered under that name, and
            // getUriForFile throws IllegalArgumentException for files outside its configured
            // paths; that call sits outside the try block below.
            whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, shr);
            // a content: uri that the receiving app is allowed to read
            whatsappIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory() + "/skvimg/", result)));
            // Without this flag, the receiving app is refused when it opens the content URI.
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.d("FILE NAME :", result);
            try {
                context.startActivity(Intent.createChooser(whatsappIntent, "Share Image"));
            } catch (Exception ex) {
                Toast.makeText(context, ex + " is error", Toast.LENGTH_LONG).show();
            }

        }
    }
}
