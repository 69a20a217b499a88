/*
 * Builds custom styled UI elements for an Activity: a one-button alert, a rating prompt that
 * delegates to AppRater, a custom toast, and a yes/no exit dialog. Every color argument goes
 * through Color.parseColor, which throws IllegalArgumentException on a string it cannot parse. The
 * class holds no state of its own; each call inflates and shows a new dialog or toast.
 */
package com.dordevex.sparrow_dialog_lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevex.custometoast_dialog_lib.R;

public class MyToastDialog {

	
	/**
	 * Only the colors of the message, background and button are set here; the message text itself
	 * is not set.
	 */
	public  void alertDialog(Activity context, String alert_dialog_bg_color  ,String alert_dialog_text_color,String alert_dialog_button_bg_color, String alert_dialog__bg_text_color){
		
		final Dialog alert_dialog = new Dialog(context);
		// Must come before setContentView, as Android requires for window features.
		alert_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert_dialog.setContentView(R.layout.alert_dialog_layout);
		
		
		TextView view = (TextView) alert_dialog.findViewById(R.id.tv_alert_dialog_message);
		view.setTextColor(Color.parseColor(alert_dialog_text_color));

		RelativeLayout dialog_rel  = (RelativeLayout) alert_dialog.findViewById(R.id.rl_alert_dialog);
		dialog_rel.setBackgroundColor(Color.parseColor(alert_dialog_bg_color));

		
	Button btn_ok = (Button) alert_dialog.findViewById(R.id.btn_ok);

	// set button colors
	btn_ok.setBackgroundColor(Color.parseColor(alert_dialog_button_bg_color));
	btn_ok.setTextColor(Color.parseColor(alert_dialog__bg_text_color));

	
	// ok on click.................... start
	btn_ok.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// OK only closes the dialog and does nothing else.
			alert_dialog.dismiss();
		}
		// ok on click.................... end

	});

	alert_dialog.show();
}

	
	
	
	
	
	
	/**
	 * The new AppRater is not kept: its constructor stores the settings in AppRater's static
	 * fields and runs the launch count and prompt check immediately.
	 */
	public void rateUs(Activity context, String aPP_TITLE, String pACKAGE_NAME, int DAYS_UNTIL_PROMPT, int LAUNCHES_UNTIL_PROMPT, String RATEUS_DIALOG_BG_COLOR,	String RATEUS_DIALOG_TEXT_COLOR, String RATEUS_DIALOG_BUTTON_BG_COLOR, String RATEUS_DIALOG_BUTTON_TEXT_COLOR){
		
		 new AppRater(context,aPP_TITLE,pACKAGE_NAME,DAYS_UNTIL_PROMPT,LAUNCHES_UNTIL_PROMPT, RATEUS_DIALOG_BG_COLOR,RATEUS_DIALOG_TEXT_COLOR,RATEUS_DIALOG_BUTTON_BG_COLOR,RATEUS_DIALOG_BUTTON_TEXT_COLOR);
	}
	
	
	
		
		/**
		 * toast_lenth goes straight to Toast.setDuration, so it should be Toast.LENGTH_SHORT or
		 * LENGTH_LONG. activity_layout is the id of a view in the activity.
		 */
		public void toast(Activity context, int toast_lenth, String toast_bg_color, String message, int activity_layout, String toast_text_color){
		
		LayoutInflater li = context.getLayoutInflater();
			// The activity view serves only as the parent for layout parameters; attachToRoot is
			// false, so the toast view is not added to it.
			View layout  = li.inflate(R.layout.toast_layout, (ViewGroup) context.findViewById(activity_layout), false);
		
	RelativeLayout rel = (RelativeLayout) layout.findViewById(R.id.rel);
	rel.setBackgroundColor(Color.parseColor(toast_bg_color));
		
	TextView tv = (TextView) layout.findViewById(R.id.tv_toast_message);

	tv.setText(message);
	tv.setTextColor(Color.parseColor(toast_text_color));

	Toast toast = new Toast(context);

	toast.setDuration(toast_lenth);
	// NO_GRAVITY with zero offsets sets where the toast appears instead of the default position.
	toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
	// A Toast built with new needs a view set before show() is called.
	toast.setView(layout);
	toast.show();
	
	}
	
	
	/**
	 * Confirmation dialog for leaving the app; the activity_layout argument is not used.
	 */
	public  void backKeyExitDialog(final Activity context, String message,  String dialog_bg_color, String dialog_text_color, String btn_bg_color, String btn_text_color, int activity_layout){
		
		final Dialog dialog = new Dialog(context);
		dialog .requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog .setContentView(R.layout.confirm_dialog_layout);
		
		
		TextView tv_dialog_msg = (TextView) dialog.findViewById(R.id.tv_alert_dialog_message);
		

		RelativeLayout dialog_rel  = (RelativeLayout) dialog.findViewById(R.id.dialog_bg);
		dialog_rel.setBackgroundColor(Color.parseColor(dialog_bg_color));

		
	Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
	Button btn_no = (Button) dialog.findViewById(R.id.btn_no);

	// set button colors
	btn_yes.setBackgroundColor(Color.parseColor(btn_bg_color));
	btn_no.setBackgroundColor(Color.parseColor(btn_bg_color));

	btn_yes.setTextColor(Color.parseColor(btn_text_color));
	btn_no.setTextColor(Color.parseColor(btn_text_color));
	
	tv_dialog_msg.setText(message);
	tv_dialog_msg.setTextColor(Color.parseColor(dialog_text_color));
	
	// yes on click: go to the home screen
	btn_yes.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e("ok","okkkk");
			// Yes opens the home screen in a new task, which sends the app to the background
			// without finishing the activity.
			Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startMain);
		}
	});

	// no on click.................... start
	btn_no.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// No only closes the dialog, so the user stays in the app.
			dialog.dismiss();			}
		// no on click.................... end
	});

	dialog.show();
}
	
}
