/*
 * Result screen that shows the score passed in the "Result" extra and loads an interstitial ad,
 * which the inner listener shows once loading finishes. The "category" extra is kept so that
 * Retest can start TestActivity again with the same category. Each navigation handler starts the
 * next screen and then finishes this one, so the result screen is not left on the back stack.
 */
package com.dordevex.gu11maths1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class resultActivity extends Activity {

	Intent mIntent;
	Button m_buttonRetest;
	Button btnHome;
	String cat;
	Intent intent;

	TextView txt;
	View resBack;
	private PublisherInterstitialAd interstitialAd;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		m_buttonRetest = (Button) findViewById(R.id.mButtonRetest);

		setContentView(R.layout.activity_result);

		 intent=getIntent();
		 // Kept so mButtonRetest can hand the same category back to TestActivity.
		 cat=intent.getStringExtra("category");
		// These lookups depend on the layout set just above.
		btnHome = (Button) findViewById(R.id.btnHome);
		txt=(TextView) findViewById(R.id.textRes);
		// getStringExtra returns null when the extra is absent, and the concatenation then shows
		// "null" as the score.
		txt.setText("Your Score Is : "+intent.getStringExtra("Result"));
		
		
		// Interstitial ad, shown as soon as it has loaded
		 interstitialAd=new PublisherInterstitialAd(this);
		 interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		 interstitialAd.setAdListener(new InterstitialAdListener());
		 // Devices added as test devices receive test ads instead of live ones.
		 PublisherAdRequest adRequest=new PublisherAdRequest.Builder()
		 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		 .addTestDevice("S610295f625e7")
		 .addTestDevice("3b7a04e73c3d8c0e")
		 .addTestDevice("android-3b7a04e73c3d8c0e").build();
		 interstitialAd.loadAd(adRequest);

	}

	public void mButtonRetest(View mView) {
		
		mIntent = new Intent(this, TestActivity.class);
		mIntent.putExtra("category", cat);
		startActivity(mIntent);

		// Finishing after startActivity removes this screen, so Back from the new test does not
		// return to an old score.
		finish();

	}

	public void mButtonChapter_click(View mView) {

		mIntent = new Intent(this, CatagoryTest.class);
		startActivity(mIntent);
		finish();

	}

	public void goBack(View mView) {

		finish();

	}

	
	private class InterstitialAdListener extends AdListener{

		@Override
		public void onAdLoaded() {
			// Re-checks the load state before calling show, since show only works on a loaded ad.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();

			}
		}
		
	}
}
