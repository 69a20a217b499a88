/*
 * Decides when to ask the user to rate the app, keeping the launch count, the first-launch time
 * and an opt-out flag in the "apprater" SharedPreferences. The constructor copies its settings
 * into static fields and then calls app_launched, so the most recently constructed instance sets
 * the configuration for all later calls. app_launched counts the launch, records the first launch
 * time and shows the dialog once both the launch and day thresholds are met. Choosing Rate sets
 * the opt-out flag and opens the store page; choosing Later only closes the dialog, so the prompt
 * comes back on later launches.
 */
package com.dordevex.sparrow_dialog_lib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevex.custometoast_dialog_lib.R;

public class AppRater {
	private static String APP_TITLE = "YOUR-APP-NAME";
	private static String APP_PNAME = "YOUR-PACKAGE-NAME";

	/**
	 * Defaults only; the constructor overwrites both thresholds.
	 */
	private static int DAYS_UNTIL_PROMPT = 3;// Min number of days
	private static int LAUNCHES_UNTIL_PROMPT = 7;

	// dialog colors
	static String RATEUS_DIALOG_BG_COLOR = "";
	/**
	 * showRateDialog passes all four colors to Color.parseColor, so the constructor must set them
	 * to valid color strings before the dialog can be shown.
	 */
	static  String RATEUS_DIALOG_TEXT_COLOR = "";
	static String RATEUS_DIALOG_BUTTON_BG_COLOR = "";
	static String RATEUS_DIALOG_BUTTON_TEXT_COLOR = "";

	
	public AppRater(Context context, String APP_TITLE, String pACKAGE_NAME,int days_until_prompt, int launches_until_prompt, String rateus_dialog_bg_color,
			String rateus_dialog_text_color, String rateus_dialog_button_bg_color, String rateus_dialog_button_text_color) {

		// The class prefix is required because the parameter has the same name and would otherwise
		// hide the static field.
		AppRater.APP_TITLE = APP_TITLE;
		APP_PNAME = pACKAGE_NAME;
		DAYS_UNTIL_PROMPT = days_until_prompt;
		LAUNCHES_UNTIL_PROMPT = launches_until_prompt;
		RATEUS_DIALOG_BG_COLOR = rateus_dialog_bg_color;
		RATEUS_DIALOG_BUTTON_BG_COLOR = rateus_dialog_button_bg_color;
		RATEUS_DIALOG_BUTTON_TEXT_COLOR = rateus_dialog_button_text_color;
		RATEUS_DIALOG_TEXT_COLOR = rateus_dialog_text_color;

		// Each construction counts as one app launch.
		app_launched(context);
	}

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the user has chosen Rate, this returns early without counting further launches.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		// Written through the editor and saved only by the commit at the end. With the default of
		// 7, the seventh call is the first one to pass the launch check.
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first-launch time has been stored yet, so the first call stores the
		// current time.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// 24L makes the product long, so large day counts cannot overflow int. With 3 days the
			// wait is 3 × 86,400,000 = 259,200,000 ms after the first launch. Both checks must
			// pass, and the dialog then reappears on every later launch until the user opts out.
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)) {
				// The editor is passed on uncommitted; the Rate listener adds the opt-out flag to
				// it and commits again later.
				showRateDialog(mContext, editor);
			}
		}

		// show() does not block, so this commit saves the launch count before the user presses any
		// button.
		editor.commit();
	}

	/**
	 * editor may be null; in that case pressing Rate still opens the store but nothing is saved.
	 */
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

		final Dialog rateus_dialog = new Dialog(mContext);
		rateus_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rateus_dialog.setContentView(R.layout.rateus_layout);
		rateus_dialog.setTitle("Rate " + APP_TITLE);

		TextView tv_rateus_title = (TextView) rateus_dialog.findViewById(R.id.tv_rateus_title);
		// The title uses the button background color, and the divider view below uses the button
		// text color.
		tv_rateus_title.setTextColor(Color.parseColor(RATEUS_DIALOG_BUTTON_BG_COLOR));
		
		View rateus_view = rateus_dialog.findViewById(R.id.ratus_view);
		rateus_view.setBackgroundColor(Color.parseColor(RATEUS_DIALOG_BUTTON_TEXT_COLOR));
		
		TextView tv_rateus_dialog_msg = (TextView) rateus_dialog.findViewById(R.id.tv_rateus_message);

		LinearLayout rateus_dialog_rel = (LinearLayout) rateus_dialog.findViewById(R.id.ll_rateus);
		rateus_dialog_rel.setBackgroundColor(Color.parseColor(RATEUS_DIALOG_BG_COLOR));

		Button btn_rate_myapp = (Button) rateus_dialog.findViewById(R.id.btn_rate_my_app);
		Button btn_rate_me_leter = (Button) rateus_dialog.findViewById(R.id.btn_reminder_me_later);

		// set button colors
		btn_rate_myapp.setBackgroundColor(Color.parseColor(RATEUS_DIALOG_BUTTON_BG_COLOR));
		btn_rate_me_leter.setBackgroundColor(Color.parseColor(RATEUS_DIALOG_BUTTON_BG_COLOR));

		
		btn_rate_myapp.setTextColor(Color.parseColor(RATEUS_DIALOG_BUTTON_TEXT_COLOR));
		btn_rate_me_leter.setTextColor(Color.parseColor(RATEUS_DIALOG_BUTTON_TEXT_COLOR));
		// set message..................start
		tv_rateus_dialog_msg.setText("If you enjoy using " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
		tv_rateus_dialog_msg.setTextColor(Color.parseColor(RATEUS_DIALOG_TEXT_COLOR));
		
		// set message..................end

		
		// rate_myapp on click.................... start
		btn_rate_myapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					// With this flag set, app_launched returns early from now on, so the dialog is
					// never shown again.
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}

				// Opens the store listing through a market: URI built from the configured package
				// name.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				rateus_dialog.dismiss();
			}
			// rate_myapp on click.................... end

		});

		// rate_me_leter on click.................... start
		btn_rate_me_leter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changes no preference, so the prompt shows again on the next launch that still
				// passes both thresholds.
				rateus_dialog.dismiss();
			}
			// rate_me_leter on click.................... end

		});

	
	
		rateus_dialog.show();

	}
}
