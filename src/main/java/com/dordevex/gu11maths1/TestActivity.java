/*
 * Runs a timed multiple-choice quiz over image-based questions for one category passed in the
 * Intent. bindData opens DataBaseHelper, queries the category's rows and moves the cursor to a
 * random first row. setData then draws that row: column 1 is the question image, columns 2–5 the
 * option images, column 6 an optional fifth option and column 7 the correct option number. An
 * answer chosen from the list or the four buttons lands in selectedBtnIndex, and subClick scores
 * it and colours the buttons. After testlen questions it opens resultActivity; until then nextBtn
 * loads another unused row after a 3 second delay. Sound volume follows the "sound_status"
 * preference, and onDestroy releases the cursor, database and players.
 */
package com.dordevex.gu11maths1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

public class TestActivity extends Activity {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private AdView adView;
	Intent intent;
	String cat;
	Boolean wrongans;
	int buttonIndex, selectedBtnIndex;

	Button btnsub, mButton, mBtnOpt1, mBtnOpt2, mBtnOpt3, mBtnOpt4;
	TextView texttest, mTextViewResult, mTextViewChapterName;
	DataBaseHelper dbh;
	/**
	 * no is the 1-based current question number, j the number of options shown (4 or 5), ans the
	 * correct option number; res and mIntRight both count correct answers.
	 */
	int no = 1, ans, rec, j = 4, i, k, randindex, testcounter, testlen, res, height = 0, mIntRight = 0, mIntWrong = 0;
	View v;
	String bk;
	ListView lst;
	ViewGroup.LayoutParams myParam;
	/**
	 * Drawable ids for button backgrounds; HMargin is the extra pixel height added to the option
	 * list.
	 */
	final int HMargin = 200, redColor = R.drawable.button_red,
			yellowColor = R.drawable.button_yellow,
			backColor = R.drawable.btn_back,
			blueColor = R.drawable.button_blue,
			greenColor = R.drawable.button_green;
	ImageView img, imgdemo;
	ListItemDetails item_details;
	Cursor c;
	private Bitmap src, lstsrc;
	int[] arr;
	String[] text = new String[5];
	int[] image = new int[5];
	Handler handler;
	int cindex;
	MediaPlayer mMediaPlayerButtonClick, mMediaPlayerYes;
	SharedPreferences m_SharedPreferenceSound;
	String mString_sound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_test);

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		Log.e("TestActivity", "1");
		intent = getIntent();
		Log.e("TestActivity", "2");

		res = 0;

		testcounter = 0;

		cat = intent.getStringExtra("category");
		Log.e("TestActivity", "3");

		btnsub = (Button) findViewById(R.id.btnsub);

		imgdemo = new ImageView(getApplicationContext());

		mBtnOpt1 = (Button) findViewById(R.id.ButtonA);
		mBtnOpt2 = (Button) findViewById(R.id.ButtonB);
		mBtnOpt3 = (Button) findViewById(R.id.ButtonC);
		mBtnOpt4 = (Button) findViewById(R.id.ButtonD);

		mTextViewResult = (TextView) findViewById(R.id.mTextViewResult);
		mTextViewChapterName = (TextView) findViewById(R.id.mTextViewTitle);
		lst = (ListView) findViewById(R.id.listView1);

		mMediaPlayerButtonClick = MediaPlayer.create(this, R.drawable.click);
		mMediaPlayerYes = MediaPlayer.create(this, R.drawable.yes);

		mMediaPlayerButtonClick.setVolume(0.9f, 0.9f);
		mMediaPlayerYes.setVolume(0.9f, 0.9f);

		// A false setting does not stop playback; both players still play, only at volume 0.
		if (SoundStatusCheck()) {
			Log.e("SoundStatusCheck()", "Result - TRUE");
			mMediaPlayerButtonClick.setVolume(1.0f, 1.0f);
			mMediaPlayerYes.setVolume(1.0f, 1.0f);
		} else {
			Log.e("SoundStatusCheck()", "Result - FALSE");
			mMediaPlayerButtonClick.setVolume(0, 0);
			mMediaPlayerYes.setVolume(0, 0);
		}

		// Stays disabled until an option is picked from the list or the buttons.
		btnsub.setEnabled(false);

		v = findViewById(R.id.scrollView1);
		bk = "#FFFFFF";

		texttest = (TextView) findViewById(R.id.texttest);
		img = (ImageView) findViewById(R.id.img);

		bindData();
		setData(c);

		// Click handler for the answer list
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view,
					int arg2, long arg3) {
				btnsub.setEnabled(true);
				// Finds the checked row among the visible children and mirrors it onto a button:
				// position 1 (B) gives selectedBtnIndex 2; position 4 (E) gives 5, which matches
				// no button, so setButtonBG resets all four.
				for (int j = 0; j < TestActivity.this.j; j++) {

					View vtmp = lst.getChildAt(j);
					if (vtmp != null) {
						if (j == lst.getCheckedItemPosition()) {
							cindex = lst.getCheckedItemPosition();
							selectedBtnIndex = cindex + 1;

							setButtonBG(selectedBtnIndex, blueColor);
						}

					}

				}
			}
		});
	}

	/**
	 * The flag is stored as a string; a missing key counts as "true", and any text other than
	 * "true" (case-insensitive) parses as false.
	 */
	public boolean SoundStatusCheck() {
		m_SharedPreferenceSound = getSharedPreferences("sound_status", Context.MODE_PRIVATE);
		return Boolean.parseBoolean(m_SharedPreferenceSound
				.getString("sound", "true"));
	}

	public void bindData() {
		Log.e("bindData", "1");
		try {

			dbh = new DataBaseHelper(getApplicationContext());

			if (dbh.createDataBase() == true) {

				Log.e("bindData", "dbh.createDataBase() == true");

			}

			dbh.openDataBase();

			c = dbh.showData(cat);

			rec = c.getCount();

			// The quiz length is at most 10: 25 rows give 10 questions and 6 rows give 6.
			if (rec >= 10) {
				testlen = 10;
			} else {
				testlen = rec;
			}

			// arr records question rows already used, question no at arr[no - 1]; -1 marks a free slot.
			arr = new int[rec];
			Arrays.fill(arr, -1);
			// Math.random() is below 1, so the index lies in 0..rec-1.
			randindex = (int) (Math.random() * rec);
			arr[no - 1] = randindex;

			c.moveToPosition(randindex);

		} catch (Exception e) {
			Toast.makeText(this, "database " + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}

	}

	public void setData(Cursor c) {

		texttest.setText("Que - " + no);
		mTextViewResult.setText("Result : " + mIntRight + "/" + mIntWrong);
		mTextViewChapterName.setText("Chap - "
				+ cat.subSequence(0, 2));
		// Overwrites the "Result" text set two lines above, so only the score is shown.
		mTextViewResult.setText("Score - " + mIntRight);

		// The cell holds a drawable name that getIdentifier resolves to a resource id in this
		// package.
		String path = "@drawable/" + c.getString(1);
		int imgsrc = getResources().getIdentifier(path, null, getPackageName());
		img.setImageDrawable(getResources().getDrawable(imgsrc));
		src = BitmapFactory.decodeResource(getResources(), imgsrc);

		text[0] = "A.  ";
		text[1] = "B.  ";
		text[2] = "C.  ";
		text[3] = "D.  ";
		height = 0;

		// Sums the heights of the four option images so the list can be sized to show them without
		// scrolling.
		for (int i = 2; i < 6; i++) {
			String path0 = "@drawable/" + c.getString(i);
			int imgsrc0 = getResources().getIdentifier(path0, null,
					getPackageName());
			image[i - 2] = imgsrc0;
			lstsrc = BitmapFactory.decodeResource(getResources(), imgsrc0);
			height += lstsrc.getHeight();

		}
		// A column 6 value containing "null" keeps four options; any other value is taken as a
		// fifth option image labelled "E." and j becomes 5.
		if (c.getString(6).contains("") && c.getString(6).contains("null")) {
			j = 4;
		} else {
			String path4 = "@drawable/" + c.getString(6);
			int imgsrc4 = getResources().getIdentifier(path4, null,
					getPackageName());
			image[4] = imgsrc4;
			text[4] = "E.  ";
			j = 5;
		}
		ArrayList<ListItemDetails> result = GetSearchResults();
		lst.setAdapter(new CustomListAdapter(result, getApplicationContext()));
		lst.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		myParam = lst.getLayoutParams();
		// For example, four 100 px option images give a 400 + 200 = 600 px list; a fifth option's
		// height is not added.
		myParam.height = height + HMargin;
		lst.setLayoutParams(myParam);
		// Parsed as a 1-based option number, so it compares directly with selectedBtnIndex in
		// subClick.
		ans = Integer.parseInt(c.getString(7));

	}

	/**
	 * Pairs the first j option images with their letter labels, one list row per option.
	 */
	private ArrayList<ListItemDetails> GetSearchResults() {
		ArrayList<ListItemDetails> results = new ArrayList<ListItemDetails>();

		for (int i = 0; i < j; i++) {
			item_details = new ListItemDetails();
			item_details.setImage(image[i]);
			item_details.setName(text[i]);

			results.add(item_details);
		}

		return results;
	}

	/**
	 * Locks all answer input here; the runnable posted by nextBtn re-enables it when the next
	 * question is shown.
	 */
	public void subClick(View view) {
		btnsub.setEnabled(false);
		try {
			lst.setEnabled(false);
			mBtnOpt1.setEnabled(false);
			mBtnOpt2.setEnabled(false);
			mBtnOpt3.setEnabled(false);
			mBtnOpt4.setEnabled(false);
			btnsub.setEnabled(false);

			i = selectedBtnIndex;

			
			if (i == ans) {
				res = res + 1;
				mMediaPlayerYes.start();
				setButtonBG(i, greenColor);
				mIntRight++;

			} else {
				try {
					mIntWrong++;
														
					// Marks the chosen option red and the correct one yellow; other buttons are
					// reset.
					setButtonBG2(i, ans);
												
					if (res > 1) {
						setButtonBG2(i, ans);
					}

				} catch (Exception objException)
				{
					Log.e("subClick()", "Yellow+Red" + objException.getMessage());
				}
				

			}
		   
		  
			testcounter++;
			// no counts from 1, so with testlen 10 the tenth submit opens the results with the
			// score and category instead of loading another question.
			if (no >= testlen) {
				intent = new Intent(getApplicationContext(), resultActivity.class);
				intent.putExtra("Result", "" + res);
				intent.putExtra("category", "" + cat);
				finish();
				startActivity(intent);

			} else {
				nextBtn(view);
			}
		} catch (Exception e) {
			String msg = "select item " + e.getMessage();
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Linear search; arr holds -1 in unused slots, so those never match a row index.
	 */
	public boolean inArr(int[] arrays, int val) {

		boolean result = false;
		for (int temp = 0; temp < arrays.length; temp++) {
			if (arrays[temp] == val) {
				result = true;
				break;
			}
		}
		return result;
	}

	public void nextBtn(View view) {

		// Runs 3 seconds after submit, giving the user time to see the coloured answer.
		final Runnable r = new Runnable() {

			public void run() {
				try {

					setButtonBG(0, backColor);
					// Only the last pass's random index is kept, in arr[no], and used.
					for (int ri = 0; ri < testlen; ri++) {

						int count = 0;
						randindex = (int) (Math.random() * rec);

						boolean b = inArr(arr, randindex);

						while (b) {
							randindex = (int) (Math.random() * rec);
							b = inArr(arr, randindex);
							count++;
							if (count > (rec + 50))
								break;
						}

					}
					// Records the row for question no + 1; no stays below testlen, which is at
					// most rec, so the slot is inside arr.
					arr[no] = randindex;

					c.moveToPosition(randindex);
					lst.clearChoices();

					if (c.isAfterLast()) {
						intent = new Intent(getApplicationContext(), resultActivity.class);
						intent.putExtra("Result", "" + res);
						intent.putExtra("category", "" + cat);
						finish();
						startActivity(intent);

					} else {
						no = no + 1;
						setData(c);
					}

				} catch (Exception e) {

				}

				// Runs even when loading the next question failed, so input is always unlocked
				// again.
				lst.setEnabled(true);
				mBtnOpt1.setEnabled(true);
				mBtnOpt2.setEnabled(true);
				mBtnOpt3.setEnabled(true);
				mBtnOpt4.setEnabled(true);

			}
		};

		// Delay execution by 3 seconds
		view.postDelayed(r, 3000);

	}

	/**
	 * Maps the tapped button to option number 1–4 and highlights it blue.
	 */
	public void setButtonIndex(View view) {
		try {
			btnsub.setEnabled(true);
			if (view.getId() == mBtnOpt1.getId()) {
				selectedBtnIndex = 1;

				setButtonBG(1, blueColor);
			} else if (view.getId() == mBtnOpt2.getId()) {
				selectedBtnIndex = 2;
				setButtonBG(2, blueColor);
			} else if (view.getId() == mBtnOpt3.getId()) {
				setButtonBG(3, blueColor);
				selectedBtnIndex = 3;
			} else if (view.getId() == mBtnOpt4.getId()) {
				selectedBtnIndex = 4;
				setButtonBG(4, blueColor);
			}

		} catch (Exception objException) {
			Log.e("Error In SetButton Index:",
					"Exception : " + objException.getMessage());
		}
	}

	/**
	 * Plays the click sound on every call; any position outside 1–4, such as the 0 passed by
	 * nextBtn, resets all four buttons.
	 */
	public void setButtonBG(int mButtonPos, int mColor) {
		try {
			mMediaPlayerButtonClick.start();
			if (mButtonPos == 1) {
				mBtnOpt1.setBackgroundResource(mColor);
			} else {
				mBtnOpt1.setBackgroundResource(R.drawable.btn_back);
			}

			if (mButtonPos == 2) {
				mBtnOpt2.setBackgroundResource(mColor);
			} else {
				mBtnOpt2.setBackgroundResource(R.drawable.btn_back);
			}

			if (mButtonPos == 3) {
				mBtnOpt3.setBackgroundResource(mColor);
			} else {
				mBtnOpt3.setBackgroundResource(R.drawable.btn_back);
			}

			if (mButtonPos == 4) {
				mBtnOpt4.setBackgroundResource(mColor);
			} else {
				mBtnOpt4.setBackgroundResource(R.drawable.btn_back);
			}
		} catch (Exception objException) {
			Log.e("Error In SetButtonBG Index:",
					"Exception : " + objException.getMessage());
		}
	}

	/**
	 * When the chosen and correct numbers are equal, red is checked first and wins; mButton ends
	 * up as the yellow button.
	 */
	public void setButtonBG2(int mButtonRed, int mButtonYellow) {
		try {
			wrongans = true;

			if (mButtonRed == 1) {
				mBtnOpt1.setBackgroundResource(redColor);
			}

			else if (mButtonYellow == 1) {
				mBtnOpt1.setBackgroundResource(yellowColor);
				mButton = mBtnOpt1;
			} else {
				mBtnOpt1.setBackgroundResource(R.drawable.btn_back);
			}

			if (mButtonRed == 2) {
				mBtnOpt2.setBackgroundResource(redColor);
			}

			else if (mButtonYellow == 2) {
				mBtnOpt2.setBackgroundResource(yellowColor);
				mButton = mBtnOpt2;
			} else {
				mBtnOpt2.setBackgroundResource(R.drawable.btn_back);
			}

			if (mButtonRed == 3) {
				mBtnOpt3.setBackgroundResource(redColor);
			}

			else if (mButtonYellow == 3) {
				mBtnOpt3.setBackgroundResource(yellowColor);
				mButton = mBtnOpt3;
			} else {
				mBtnOpt3.setBackgroundResource(R.drawable.btn_back);
			}

			if (mButtonRed == 4) {
				mBtnOpt4.setBackgroundResource(redColor);
			}

			else if (mButtonYellow == 4) {
				mBtnOpt4.setBackgroundResource(yellowColor);
				mButton = mBtnOpt4;
			}

			else {
				mBtnOpt4.setBackgroundResource(R.drawable.btn_back);
			}

			mBtnOpt1.setTextColor(Color.BLACK);
			mBtnOpt2.setTextColor(Color.BLACK);
			mBtnOpt3.setTextColor(Color.BLACK);
			mBtnOpt4.setTextColor(Color.BLACK);
		} catch (Exception objException) {
			Log.e("Error In SetButtonBG2 Index:",
					"Exception : " + objException.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and asks for confirmation; only "Yes" finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitByBackKey();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void exitByBackKey() {

		AlertDialog alertbox = new AlertDialog.Builder(this)
				.setMessage("Do you want to exit this Test?")
				.setPositiveButton("Yes",

				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
						finish();

					}

				})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})

				.show();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		// The cursor is null when bindData failed before the query.
		if (c != null) {
			c.close();
		}
		dbh.close();
		mMediaPlayerButtonClick.release();
		mMediaPlayerYes.release();
		super.onDestroy();
	}

}
