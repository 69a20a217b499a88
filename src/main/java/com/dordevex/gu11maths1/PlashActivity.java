/*
 * Shows a splash layout for about four seconds, then closes itself and opens HomeActivity.
 */
package com.dordevex.gu11maths1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

@SuppressLint("NewApi")
public class PlashActivity extends Activity {
	View view;
	ImageView img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// lock portrait orientation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	
		setContentView(R.layout.activity_plash);
		
	 // A background thread does the waiting so the main thread stays free to draw the splash.
	 // finish() runs before HomeActivity starts, so pressing back on the home screen does not
	 // return here.
	 new Thread(new Runnable() {
		
		@Override
		public void run() {
			try {
				Thread.sleep(4000);
				finish();
				
				Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
				
				startActivity(intent);
			} catch (InterruptedException e) {
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}).start();
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflates the main menu resource; returning true lets the menu be shown.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
