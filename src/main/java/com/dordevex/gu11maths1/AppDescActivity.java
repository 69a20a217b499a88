/*
 * Shows the details of one app handed over in the launching Intent: an image decoded from the
 * "AppImage" byte array extra, plus the "AppName", "AppStoreUrl" and "AppDesc" text extras. The
 * store URL text view reacts to link taps only after onStore has run.
 */
package com.dordevex.gu11maths1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AppDescActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_desc);
		
		Intent i=getIntent();
		try{
			// With no "AppImage" extra the array is null, so reading its length throws the
			// NullPointerException caught below, and the image view keeps whatever the layout
			// gives it.
			byte[]  byteArray = i.getByteArrayExtra("AppImage");		
			Bitmap bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
			((ImageView)findViewById(R.id.app_desc_iv_image)).setImageBitmap(bm);			
		}
		catch(NullPointerException e){
			
		}
		
		((TextView)findViewById(R.id.app_desc_iv_name)).setText(i.getStringExtra("AppName"));
		((TextView)findViewById(R.id.app_desc_iv_link)).setText(i.getStringExtra("AppStoreUrl"));
		((TextView)findViewById(R.id.app_desc_iv_desc)).setText(i.getStringExtra("AppDesc"));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.app_desc, menu);
		return true;
	}

	public void onStore(View view) {
		
	    TextView tv_link = (TextView) findViewById(R.id.app_desc_iv_link);
	    tv_link.setMovementMethod(LinkMovementMethod.getInstance());
		
	}



}
