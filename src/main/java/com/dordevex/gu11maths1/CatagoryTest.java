/*
 * Lists the distinct test categories read from the bundled database and opens TestActivity for the
 * one the user picks. onCreate sets up a click sound that a stored preference leaves audible or
 * mutes, adds a banner ad, then copies or opens the database through DataBaseHelper and fills the
 * list from the category cursor. The cursor, helper, ad view and media player made here are held
 * in fields so onDestroy can release them.
 */
package com.dordevex.gu11maths1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CatagoryTest extends Activity {
	
	
	
	ListView lst;
	ArrayList<String> listItems;
	ArrayAdapter<String> adapter;
	BaseAdapter basea;
	Intent intent;
	Cursor c;
	View v;
	DataBaseHelper dbh;
	TextView mTextViewTitle;
	
	//media player
	MediaPlayer mMediaPlayerClick; 
	
	//SharedPreference
	SharedPreferences m_SharedPreferenceSound;
	String mString_sound;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_catagory);

		intent=getIntent();
		mString_sound = intent.getStringExtra("sound");
		
	    mTextViewTitle=(TextView)findViewById(R.id.mTextViewCatTitle);
	    mTextViewTitle.setText("No.\t\t\tChapter Name");
	    
	    
	    //media player
	    mMediaPlayerClick = MediaPlayer.create(this, R.drawable.click);
	    mMediaPlayerClick.setVolume(0.9f, 0.9f);
	    // The "sound" preference is kept as a string. When it reads true the volume set just above
	    // stays; otherwise it is replaced by silence, so the click still plays but cannot be
	    // heard.
	    if (SoundStatusCheck() == true) {
	    	Log.e("SoundStatusCheck()", "Result - TRUE");
	    	mMediaPlayerClick.setVolume(0.9f, 0.9f);
	    } else {
	    	Log.e("SoundStatusCheck()", "Result - FALSE");
	    	mMediaPlayerClick.setVolume(0.0f, 0.0f);
	    }
	    
		adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);

	   
	    LinearLayout layout = (LinearLayout)findViewById(R.id.advertise);
	   
	    layout.addView(adView);
	    
	    AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) 
		.addTestDevice("S610295f625e7")
		.addTestDevice("3b7a04e73c3d8c0e") 
		.addTestDevice("N5I7-XWBW-JLQ3-4")
		.addTestDevice("android-3b7a04e73c3d8c0e")
		.build();
       adView.loadAd(adRequest);		
		
		
		
		
		v=findViewById(R.id.testcat);
		try{
			dbh=new DataBaseHelper(getApplicationContext());
			dbh.createDataBase();
			dbh.openDataBase();
			// The cursor has one column holding each distinct category. If any step here throws, c
			// stays null and the loop below fails into its own catch.
			c=dbh.catagorydata();
			c.moveToFirst();			
			
		}
		catch(Exception e){
			Toast.makeText(this, "Error In DataBase Creation Or Opening : "+e.getMessage(), Toast.LENGTH_LONG).show();
		}
		try{
			lst=(ListView)findViewById(R.id.catList);
			listItems = new ArrayList<String>();
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItems);
			lst.setAdapter(adapter);	
			listItems.clear();
		}
		catch(Exception e){
			Toast.makeText(this, "Error  : "+e.getMessage(), Toast.LENGTH_LONG).show();
		}
		  try{
			  // Each cursor row becomes one list entry, and the adapter is told after every add so
			  // the list view redraws.
			  while(!c.isAfterLast())
		   {
			   listItems.add(""+c.getString(0));
			   c.moveToNext();		  
			   adapter.notifyDataSetChanged();
		   }
	  }
	  catch(Exception e){
		  Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();	  
	  }
	  lst.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	  lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		

			@Override
			public void  onItemClick(AdapterView<?> parent, View view, int position, long id){
						// The category text is read from the checked row in single-choice mode and
						// goes to TestActivity as the "category" extra. finish() then drops this
						// screen from the back stack.
						int no=lst.getCheckedItemPosition();
						mMediaPlayerClick.start();
						String cat=(String)lst.getItemAtPosition(no);
						Intent mIntent=new Intent(getApplicationContext(),TestActivity.class);
						mIntent.putExtra("category",cat);
						startActivity(mIntent);
						finish();
						
			}
		});
	}
	
	public boolean SoundStatusCheck() {
    	m_SharedPreferenceSound = getSharedPreferences("sound_status", Context.MODE_PRIVATE);    	
    	  	
		// A missing preference defaults to "true". Boolean.parseBoolean gives true only for "true"
		// in any letter case, so any other stored string means sound off.
		return Boolean.parseBoolean(m_SharedPreferenceSound.getString("sound", "true"));
   }
	
	 private AdView adView;		  
	  private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	  @Override
	  public void onPause() {
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
	  }

	 @Override
	  public void onDestroy() {
	    if (adView != null) {
	      adView.destroy();
	    }
	    if (c != null) {
	      c.close();
	    }
	    // Closes the database opened by openDataBase, after the cursor drawn from it has been
	    // closed.
	    dbh.close();
	    mMediaPlayerClick.release();
	    super.onDestroy();
	  }
}
