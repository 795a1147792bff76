package rjz.skvvidhyalaya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Splash screen: it slides the logo text, then hands over to SKVNAGAR, the main activity, after a fixed delay.
 */
public class Splacescreen extends Activity {
	private Animation mAnimation;
	Boolean isInternetPresent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splacescreen);

		TextView splashimg = (TextView) findViewById(R.id.logospls);

		// Moves the text 200 px down over 3000 ms. setFillAfter keeps it at the end position.
		mAnimation = new TranslateAnimation(0, 0, 0, 200);
		mAnimation.setDuration(3000);
		mAnimation.setFillAfter(true);
		mAnimation.setRepeatMode(Animation.REVERSE);

		splashimg.setAnimation(mAnimation);

		splashimg.setVisibility(View.VISIBLE);

		// Waits 2 s off the UI thread, then starts SKVNAGAR and finishes the splash so
		// that Back does not return to it. Any exception is swallowed, and the splash then stays
		// on screen.
		Thread background = new Thread() {
			public void run() {
				try {
					sleep(2 * 1000);
					Intent i = new Intent(getBaseContext(), SKVNAGAR.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();

				} catch (Exception e) {
				}
			}
		};
		background.start();
	}
}
