/*
 * Shows a school photo slider, a button that switches the description text, and, on the first
 * build, a timed banner. onCreateView wires the views, fills and configures the slider, and starts
 * the banner only while flagCount is 101. A tap on the banner's OK button, its KO button or its
 * image opens a dialog through CallMeNow. Either dialog button sets flagCount to 111, which stops
 * a later onCreateView on the same instance from building the banner again. Either button also
 * closes the dialog, and Yes then opens the page.
 */
package rjz.skvvidhyalaya;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.telvifen.bannertime.BannerTime;

import java.util.HashMap;

public class Skv_Vidhyalaya_tab extends Fragment implements
		BaseSliderView.OnSliderClickListener,
		ViewPagerEx.OnPageChangeListener {

	private SliderLayout mDemoSlider;
	/**
	 * Stays 101 until the user picks either dialog button. Closing the dialog without a button
	 * leaves it at 101.
	 */
	int flagCount = 101;
	/**
	 * Alternates between 10 and 11. At 10 a tap shows the about text and sets 11. At 11 a tap
	 * shows the fallback message and sets 10, so the first tap always shows the about text.
	 */
	int flagLang = 10;
	TextView lang_btn, desc_skv_school;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.skv_school_tab, container, false);
		mDemoSlider = (SliderLayout) v.findViewById(R.id.slider);
		lang_btn = (TextView) v.findViewById(R.id.lang_btn);
		desc_skv_school = (TextView) v.findViewById(R.id.desc_skv_school);
		lang_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flagLang == 10) {
					desc_skv_school.setText(R.string.about_skv_vidhyalaya);
					flagLang = 11;
				} else {
					desc_skv_school.setText("Sorry No Content Available .!");
					flagLang = 10;
				}
			}
		});

		// Captions are the map keys, so they must be unique. A repeated caption keeps only the
		// last image put. HashMap also does not keep insertion order, so slide order can differ
		// from the put order.
		HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
		file_maps.put("Greenfield School", R.drawable.schooloutdside);
		file_maps.put("Primary School", R.drawable.little_school);
		file_maps.put("Principal Office", R.drawable.principal);
		file_maps.put("All Teachers", R.drawable.teacher);
		file_maps.put("Class Rooms", R.drawable.class_rooms);
		file_maps.put("Pray & Pledge Time", R.drawable.pledge);
		file_maps.put("It's Recess Time....", R.drawable.bell);
		file_maps.put("Inside View", R.drawable.inside_school);
		file_maps.put("School Functions", R.drawable.stud_school);
		file_maps.put("Annual Function", R.drawable.stud_school2);
		file_maps.put("FareWell from School :( ", R.drawable.viday);

		// Each caption becomes one slide, captioned with the key and showing its drawable. This
		// slider is also the click listener for each slide.
		for (String name : file_maps.keySet()) {
			TextSliderView textSliderView = new TextSliderView(getActivity());
			textSliderView.description(name).image(file_maps.get(name))
					.setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
					.setOnSliderClickListener(this);

			mDemoSlider.addSlider(textSliderView);
		}
		// The slides zoom in as they change, the indicator sits at the bottom centre, and each
		// caption is animated. Each slide is given a duration of 4000 ms.
		mDemoSlider.setPresetTransformer(SliderLayout.Transformer.ZoomIn);
		mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		mDemoSlider.setCustomAnimation(new DescriptionAnimation());
		mDemoSlider.setDuration(4000);
		mDemoSlider.addOnPageChangeListener(this);

		// The banner is set up on every view build until the dialog has been answered. All its
		// settings are applied before show.
		if (flagCount == 101) {
			BannerTime.init(getActivity());
			BannerTime.shownTime(10000);
			BannerTime.hiddenTime(3000);

			BannerTime.imageBanner(R.drawable.v_three, false);
			BannerTime.withOKButton(R.drawable.like_us_on_facebook, "",
					R.color.black);
			// The OK button, the KO button and an image tap all lead to the same confirm dialog.
			// The show and dismiss callbacks take no action.
			BannerTime.show(new BannerTime.BannerTimeListener() {
				@Override
				public void onShow() {

				}

				@Override
				public void onDismiss() {

				}

				@Override
				public void onClickOk() {
					CallMeNow();
				}

				@Override
				public void onClickKO() {
					CallMeNow();
				}

				@Override
				public void onClickImage() {
					CallMeNow();
				}
			});

		}

		return v;
	}

	/**
	 * Builds and shows the confirm dialog. Yes sets flagCount and then opens the page. Hide
	 * dismisses the dialog and sets flagCount. After show, onPause is called directly, so
	 * BannerTime.onPause runs while the fragment is still on screen.
	 */
	private void CallMeNow() {
		AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
		ab.setTitle("Notification");
		ab.setMessage(" Want to Like Page ? ");
		ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				flagCount = 111;
				OnFacebookRedirect();

			}
		});
		ab.setNegativeButton("Hide This..",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				flagCount = 111;
			}
		});
		ab.show();
		onPause();
	}

	/**
	 * The page and slide callbacks are required by the listeners registered at slider setup, but
	 * they take no action.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onSliderClick(BaseSliderView slider) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	/**
	 * Opens the fixed page link with ACTION_VIEW in whatever app handles it. If no app handles the
	 * link, startActivity throws ActivityNotFoundException.
	 */
	private void OnFacebookRedirect() {
		Intent viewIntent =
				new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/greenfieldschoolpage/"));
		startActivity(viewIntent);
	}
	/**
	 * Forwards each pause to BannerTime. This runs on the real lifecycle pause and also when
	 * CallMeNow calls it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		BannerTime.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
