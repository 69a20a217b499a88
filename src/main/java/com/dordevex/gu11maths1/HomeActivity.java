/*
 * Runs the app's home screen. It shows a banner ad and a promo strip that flips by itself and can
 * be swiped. It asks the user to accept a disclaimer, tracked by a counter stored in preferences.
 * Button clicks lead to the test screen, a rate-us dialog, a more-apps screen or store listings.
 * One MediaPlayer click sound is shared by the handlers; its volume follows the sound checkbox,
 * whose state is saved in the "sound_status" preferences file and read back in onCreate. The back
 * key is caught so that leaving needs confirmation.
 */
package com.dordevex.gu11maths1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.dordevex.sparrow_dialog_lib.MyToastDialog;

public class HomeActivity extends Activity {
	Button m_ButtonTest, m_ButtonAboutUs, m_ButtonEligibility, m_ButtonGuide,
			m_ButtonRateUsMe;
	/**
	 * Shows and sets whether button clicks make a sound; mButtonSound_click saves its state.
	 */
	CheckBox mCheckBoxSound;
	String mString_sound;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private AdView adView;
	ViewFlipper viewFlipper;
	/**
	 * The x positions from ACTION_UP (currentX) and ACTION_DOWN (lastX) are compared to find the
	 * swipe direction.
	 */
	float currentX;
	float lastX;
	Tools tools;
	// ShardPreference value
	SharedPreferences m_SharedPreferences;
	SharedPreferences.Editor m_SharedEdit;
	/**
	 * File name, key and default for the launch counter; the counter is stored as a string, so
	 * reads go through Integer.parseInt.
	 */
	String mTableName = "Tab1";
	String mColumnName = "AppCounter";
	String mDefaultValue = "0";
	int m_AppCount;
	Intent mIntent;

	MyToastDialog m_Dialog;

	/**
	 * One click player shared by every button handler; it is created in onCreate and released in
	 * onDestroy.
	 */
	MediaPlayer m_MediaPlayerButtonClick;

	SharedPreferences m_SharedPreferenceSound;

	boolean flag = true;

	// Rate-us dialog settings
	String RATEUS_DIALOG_BACK_GROUND_COLOR = "#000000";
	String RATEUS_DILOG_TEXT_COLOR = "#BF3B0A";
	String RATEUS_DIALOG_BUTTON_BG_COLOR = "#F6F6F6";
	String RATEUS_DIALOG_BUTTON_TEXT_COLOR = "#000000";
	/**
	 * Passed as the name argument to rateUs; the four colour strings above follow it in the same
	 * call.
	 */
	String APPLICATION_NAME = "Math Sem 1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// request for hide title Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// lock portrait orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// setContentView comes after requestWindowFeature because window features must be
		// requested before content is added.
		setContentView(R.layout.activity_home);

		tools = new Tools();

		// Create the banner ad and add it to the layout
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		// The banner is added in code to the mLinearLayoutAd container, so the layout needs a
		// LinearLayout with that id.
		LinearLayout layout = (LinearLayout) findViewById(R.id.mLinearLayoutAd);
		layout.addView(adView);

		// Create ad request
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("S610295f625e7").addTestDevice("3b7a04e73c3d8c0e")
				.addTestDevice("N5I7-XWBW-JLQ3-4")
				.addTestDevice("android-3b7a04e73c3d8c0e").build();

		adView.loadAd(adRequest);

		m_Dialog = new MyToastDialog();
		// find views
		m_ButtonTest = (Button) findViewById(R.id.mbutton_test);
		mCheckBoxSound = (CheckBox) findViewById(R.id.mbutton_sound);
		m_ButtonRateUsMe = (Button) findViewById(R.id.mbutton_rate_us_me);

		// for button Click sound
		m_MediaPlayerButtonClick = MediaPlayer.create(this, R.drawable.click);
		// The player starts at 0.9 volume; the click handlers later switch it between 1.0 and 0.0.
		m_MediaPlayerButtonClick.setVolume(0.9f, 0.9f);

		// check application count
		ChechData();

		// default value: the sound choice saved by SoundStatus, on when none is saved
		mCheckBoxSound.setChecked(Boolean.parseBoolean(getSharedPreferences(
				"sound_status", Context.MODE_PRIVATE).getString("sound", "true")));
		// Mutes the shared player when the saved choice is off, so every handler that calls
		// start() stays silent.
		if (!mCheckBoxSound.isChecked()) {
			m_MediaPlayerButtonClick.setVolume(0.0f, 0.0f);
		}

		viewFlipper = (ViewFlipper) findViewById(R.id.mViewFlipperAd);
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// The minimum height is one fifth of the screen height in pixels, using integer division:
		// a 1920-pixel-tall display gives 384.
		viewFlipper.setMinimumHeight(mDisplayMetrics.heightPixels / 5);		
		viewFlipper.setInAnimation(this, R.anim.in_from_right);
		viewFlipper.setOutAnimation(this, R.anim.out_to_left);
		// Flips to the next child every 5000 ms, using the right-to-left animations set just
		// above.
		viewFlipper.setFlipInterval(5000);
		viewFlipper.startFlipping();

		viewFlipper.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// ACTION_DOWN stores the starting x and ACTION_UP compares it with the ending x;
				// if the two are equal, nothing flips.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					lastX = event.getX();
					break;
				}


				case MotionEvent.ACTION_UP:

					currentX = event.getX();
					// swipe right.
					if (lastX < currentX) {
						// A rightward swipe briefly reverses the animations so the previous child
						// slides in from the left.
						viewFlipper.setInAnimation(HomeActivity.this,
								R.anim.in_from_left);
						viewFlipper.setOutAnimation(HomeActivity.this,
								R.anim.out_to_right);
						viewFlipper.showPrevious();
					} else
					// swipe left.
					if (lastX > currentX) {
						viewFlipper.showNext();

					}
					break;
				}
				// Runs after every event and restores the right-to-left animations for the
				// automatic flips and the next swipe.
				viewFlipper.setInAnimation(HomeActivity.this,
						R.anim.in_from_right);
				viewFlipper.setOutAnimation(HomeActivity.this, R.anim.out_to_left);

				// Returning true consumes the events, which keeps ACTION_UP coming to this
				// listener after ACTION_DOWN.
				return true;
			}

		});
	}

	/**
	 * Returns true only when Play services report ConnectionResult.SUCCESS; every other status
	 * gives false.
	 */
	public boolean isServiceStart() {
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());
		if (status != ConnectionResult.SUCCESS) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Opens another app's store listing. The network check runs first, then the Play services
	 * check, and the market intent starts only when both pass. The next four handlers follow the
	 * same pattern with other package ids.
	 */
	public void m_en_bio_11_click(View v) {
		if (!tools.isNetworkConnectionAvailable(HomeActivity.this)) {
			Toast.makeText(getApplicationContext(), tools.TOAST_MESSAGE,
					Toast.LENGTH_LONG).show();
		} else if (!isServiceStart()) {
			Toast.makeText(getApplicationContext(),
					"Your Play Store Not Responding", Toast.LENGTH_LONG).show();
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.dordevex.en11biology1")));
		}
	}

	public void indiamcq_click(View v) {
		if (!tools.isNetworkConnectionAvailable(HomeActivity.this)) {
			Toast.makeText(getApplicationContext(), tools.TOAST_MESSAGE,
					Toast.LENGTH_LONG).show();
		} else if (!isServiceStart()) {
			Toast.makeText(getApplicationContext(),
					"Your Play Store Not Responding", Toast.LENGTH_LONG).show();
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.abp.indiamcq")));
		}
	}

	public void rtogujarati_click(View v) {
		if (!tools.isNetworkConnectionAvailable(HomeActivity.this)) {
			Toast.makeText(getApplicationContext(), tools.TOAST_MESSAGE,
					Toast.LENGTH_LONG).show();
		} else if (!isServiceStart()) {
			Toast.makeText(getApplicationContext(),
					"Your Play Store Not Responding", Toast.LENGTH_LONG).show();
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.dordevex.rtoquiz")));
		}
	}

	public void kankotri_click(View v) {
		if (!tools.isNetworkConnectionAvailable(HomeActivity.this)) {
			Toast.makeText(getApplicationContext(), tools.TOAST_MESSAGE,
					Toast.LENGTH_LONG).show();
		} else if (!isServiceStart()) {
			Toast.makeText(getApplicationContext(),
					"Your Play Store Not Responding", Toast.LENGTH_LONG).show();
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.dordevex.kankotri")));
		}
	}

	public void tappymarine_click(View v) {
		if (!tools.isNetworkConnectionAvailable(HomeActivity.this)) {
			Toast.makeText(getApplicationContext(), tools.TOAST_MESSAGE,
					Toast.LENGTH_LONG).show();
		} else if (!isServiceStart()) {
			Toast.makeText(getApplicationContext(),
					"Your Play Store Not Responding", Toast.LENGTH_LONG).show();
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.dordevex.tappymarine")));
		}
	}

	/**
	 * Reads the launch counter, stored as a string under mColumnName in mTableName, with "0" when
	 * the key is absent. The disclaimer is shown when the counter is 0 or 100. This class only
	 * ever writes 0 (DisAgree) or 1 (Agree), so the disclaimer appears at each start until the
	 * user agrees.
	 */
	public void ChechData() {
		m_SharedPreferences = getSharedPreferences(mTableName,
				Context.MODE_PRIVATE);
		m_AppCount = Integer.parseInt(m_SharedPreferences.getString(
				mColumnName, mDefaultValue));

		if (m_AppCount == 0 || m_AppCount == 100) {

			// show Disclaimer
			showAlertDialog();
		}
	}

	/**
	 * Saves the sound choice as the string "true" or "false" in the "sound_status" file.
	 */
	public void SoundStatus(boolean isSound) {
		m_SharedPreferenceSound = getSharedPreferences("sound_status",
				Context.MODE_PRIVATE);

		m_SharedEdit = m_SharedPreferenceSound.edit();
		m_SharedEdit.putString("sound", "" + isSound);
		// commit() writes synchronously; onCreate reads the value back on the next start, treating
		// a missing value as "true".
		m_SharedEdit.commit();
	}

	/**
	 * The disclaimer decides whether the app keeps running: DisAgree stores 0 and finishes, while
	 * Agree stores 1 so later starts skip the dialog.
	 */
	public void showAlertDialog() {
		AlertDialog ad = new AlertDialog.Builder(HomeActivity.this).create();
		ad.setTitle("Disclaimer");
		ad.setIcon(R.drawable.ic_launcher);
		ad.setMessage("By clicking this Disclaimer you agree with its content, user rights and company's policy described as under:\n"
				+ "We promote use of mobile technology for learning in today’s education system. This app is developed by Bluefinch Labs. In this app most of the information is collected from various websites and school teachers. We have put our maximum efforts to ensure the correctness and validity of it. We still thing that there may prevail some errors in app and its data.\n"
				+ "For this matter if you have any opinion then we request you to contact us. We will do our best to improve it. If you notice any discrepancy regarding the app or in the data we provided or as of that by mistake we collected any information in which someone owns the rights, we request you to bring the issue to our notice by mailing us to remove those contents.\n"
				+ "For more information please contact us:\n"
				+ "Contact us at: admin@bluefinch.example, contact@bluefinch.example\n");
		ad.setButton(AlertDialog.BUTTON_NEGATIVE, "DisAgree",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Resetting the counter to 0 makes ChechData show the disclaimer again on
						// the next start.
						m_AppCount = 0;
						m_SharedEdit = m_SharedPreferences.edit();
						m_SharedEdit.putString(mColumnName, "" + m_AppCount);
						m_SharedEdit.commit();

						finish();

					}
				});

		ad.setButton(AlertDialog.BUTTON_POSITIVE, "Agree",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						flag = true;

						// Storing 1 stops ChechData from showing the disclaimer on later starts,
						// since only 0 and 100 trigger it.
						m_AppCount = 1;
						m_SharedEdit = m_SharedPreferences.edit();
						m_SharedEdit.putString(mColumnName, "" + m_AppCount);
						m_SharedEdit.commit();

					}
				});
		ad.show();
	}

	/**
	 * Passes the sound choice to CatagoryTest as the string extra "sound", either "true" or
	 * "false". It also sets the click volume from the checkbox.
	 */
	public void mbutton_test_click(View v) {

		// Check Sound Status
		if (mCheckBoxSound.isChecked()) {
			mString_sound = "true";
			m_MediaPlayerButtonClick.setVolume(1.0f, 1.0f);
		} else {
			mString_sound = "false";
			m_MediaPlayerButtonClick.setVolume(0.0f, 0.0f);
		}

		mIntent = new Intent(getApplicationContext(), CatagoryTest.class);
		mIntent.putExtra("sound", mString_sound);
		startActivity(mIntent);

		// The click plays after startActivity at the volume just set, so a muted choice gives no
		// sound.
		m_MediaPlayerButtonClick.start();

	}

	// check sound_staus
	public void mButtonSound_click(View v) {

		// The checkbox has already toggled when this runs, so isChecked() gives the new state.
		boolean checked = ((CheckBox) v).isChecked();

		if (checked) {
			mString_sound = "true";
			m_MediaPlayerButtonClick.setVolume(1.0f, 1.0f);
		} else {
			mString_sound = "false";
			m_MediaPlayerButtonClick.setVolume(0.0f, 0.0f);
		}

		// for preserving sound
		SoundStatus(Boolean.parseBoolean(mString_sound));

	}

	/**
	 * Only plays the click sound; it opens no screen.
	 */
	public void mbutton_about_us_click(View v) {
		m_MediaPlayerButtonClick.start();

	}

	public void mbutton_rate_us_me_click(View v) {
		m_MediaPlayerButtonClick.start();

		// Check isNetworkConnectionAvaiable or not
		if (!tools.isNetworkConnectionAvailable(HomeActivity.this)) {
			Toast.makeText(getApplicationContext(), tools.TOAST_MESSAGE,
					Toast.LENGTH_LONG).show();
		} else if (!isServiceStart()) {
			Toast.makeText(getApplicationContext(),
					"Your Play Store Not Responding", Toast.LENGTH_LONG).show();
		} else {
			// Reached only after the network and Play services checks pass; the colour fields and
			// this app's package name go to the library dialog.
			m_Dialog.rateUs(HomeActivity.this, APPLICATION_NAME,
					"com.dordevex.gu11maths1", 0, 0,
					RATEUS_DIALOG_BACK_GROUND_COLOR, RATEUS_DILOG_TEXT_COLOR,
					RATEUS_DIALOG_BUTTON_BG_COLOR,
					RATEUS_DIALOG_BUTTON_TEXT_COLOR);
		}

	}

	/**
	 * Unlike the store handlers, this checks only the network before opening RedLinkActivity, and
	 * plays the click only on that path.
	 */
	public void mbutton_more_app_click(View v) {
		if (!tools.isNetworkConnectionAvailable(HomeActivity.this)) {
			Toast.makeText(getApplicationContext(), tools.TOAST_MESSAGE,
					Toast.LENGTH_LONG).show();
		} else {

			mIntent = new Intent(getApplicationContext(),
					RedLinkActivity.class);
			startActivity(mIntent);
			m_MediaPlayerButtonClick.start();

		}
	}

	// Detect Back Button Pressed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true after showing the dialog stops the default back handling, so the activity
		// closes only through the Yes button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitByBackKey();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void exitByBackKey() {
		AlertDialog alertDialog = new AlertDialog.Builder(HomeActivity.this)
				.setMessage("Do you want to exit this Test?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					// No does nothing: the dialog closes and the activity stays open.
					public void onClick(DialogInterface arg0, int arg1) {

					}
				}).show();

	}

	@Override
	public void onPause() {
		// The banner pauses before the activity does; onResume resumes it after super.onResume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// The shared click player is released here, so no handler may call start() after this
		// point.
		m_MediaPlayerButtonClick.release();
		super.onDestroy();
	}
}
