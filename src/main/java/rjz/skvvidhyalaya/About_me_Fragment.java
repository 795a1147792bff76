/*
 * Inflates a contact page and turns three text views into links. The fragment itself is the single
 * click listener: onClick compares the clicked view against the stored fields, then starts a view
 * intent for one of two web pages or a send intent for an email. The email path goes through a
 * chooser and catches ActivityNotFoundException, so a device with no mail app shows a toast
 * instead of crashing.
 */
package rjz.skvvidhyalaya;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class About_me_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView; onClick works only because these are the same view instances that
     * were given this listener.
     */
    TextView fb,twtr, mailme;

    public About_me_Fragment() {


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.about_rj,container,false);

        fb=(TextView)v.findViewById(R.id.fbclick);
        twtr =(TextView)v.findViewById(R.id.twitterclick);
        mailme= (TextView)v.findViewById(R.id.mailme);
        fb.setOnClickListener(this);
        twtr.setOnClickListener(this);
        mailme.setOnClickListener(this);

        return v;


    }

    @Override
    public void onClick(View v) {
        // A view that matches none of the three fields falls through with no action.
        if(v.equals(fb))
        {

            Log.d("Click","facebook");
            Intent i=new Intent(android.content.Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.facebook.com/examplepage/?fref=ts"));
            startActivity(i);

        }
        else if(v.equals(twtr)){
            Log.d("Click","Twitter");
            Intent i=new Intent(android.content.Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://twitter.com/example_user"));
            startActivity(i);

        }
        else if(v.equals(mailme)) {
            Log.d("Click","Mail me");

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");

            // Recipient, subject and body are prefilled; EXTRA_EMAIL takes a String array even for
            // a single address.
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Your subject , विषय यहा पर लिखे ");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Email message goes here मेसेज यहां पर लीखे....");

            try {
                // The chooser lets the user pick the mail app; if no app can handle the intent,
                // the catch below shows a toast.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                Log.i("Finished", " DOne Mail");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
