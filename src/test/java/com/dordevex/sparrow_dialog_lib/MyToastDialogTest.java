/*
 * Robolectric tests for MyToastDialog against a plain Activity. Each call takes colour strings,
 * and the tests check that they reach the dialog's or toast's views as parsed colours, then click
 * its buttons. The rate prompt keeps its state in the apprater SharedPreferences (launch_count,
 * date_firstlaunch, dontshowagain), which the test edits between calls to step through its
 * conditions.
 */
package com.dordevex.sparrow_dialog_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevex.custometoast_dialog_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dialog library's alert, toast, exit dialog and rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MyToastDialogTest {

	/**
	 * #RRGGBB strings in the form Color.parseColor accepts.
	 */
	static final String WHITE = "#FFFFFF", BLACK = "#000000", BLUE = "#007FFF", RED = "#BF3B0A";

	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	MyToastDialog dialogs = new MyToastDialog();

	@Test
	public void alertDialogUsesTheColoursAndOkDismisses() {
		// WHITE goes to the dialog background, BLUE to the OK button's background and RED to its
		// text. BLACK isn't checked.
		dialogs.alertDialog(activity, WHITE, BLACK, BLUE, RED);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals(Color.parseColor(WHITE), color(alert.findViewById(R.id.rl_alert_dialog)));
		TextView ok = alert.findViewById(R.id.btn_ok);
		assertEquals(Color.parseColor(BLUE), color(ok));
		assertEquals(Color.parseColor(RED), ok.getCurrentTextColor());
		ok.performClick();
		assertFalse(alert.isShowing());
	}

	@Test
	public void toastShowsTheMessageInTheColours() {
		dialogs.toast(activity, Toast.LENGTH_LONG, BLACK, "Internet Connection Require", android.R.id.content, BLUE);
		View toast = ShadowToast.getLatestToast().getView();
		// The toast's view is built on its own, with no parent. Its rel background takes BLACK and
		// its message text takes BLUE.
		assertNull(toast.getParent());
		assertEquals(Color.parseColor(BLACK), color(toast.findViewById(R.id.rel)));
		TextView message = toast.findViewById(R.id.tv_toast_message);
		assertEquals("Internet Connection Require", message.getText().toString());
		assertEquals(Color.parseColor(BLUE), message.getCurrentTextColor());
	}

	@Test
	public void backKeyExitDialogYesGoesHomeAndNoDismisses() {
		// WHITE is the dialog background and RED the message text. BLUE and BLACK are the No
		// button's background and text. The final 0 isn't checked.
		dialogs.backKeyExitDialog(activity, "Exit?", WHITE, RED, BLUE, BLACK, 0);
		Dialog exit = ShadowDialog.getLatestDialog();
		TextView message = exit.findViewById(R.id.tv_alert_dialog_message);
		assertEquals("Exit?", message.getText().toString());
		assertEquals(Color.parseColor(RED), message.getCurrentTextColor());
		assertEquals(Color.parseColor(WHITE), color(exit.findViewById(R.id.dialog_bg)));
		TextView no = exit.findViewById(R.id.btn_no);
		assertEquals(Color.parseColor(BLUE), color(no));
		assertEquals(Color.parseColor(BLACK), no.getCurrentTextColor());
		no.performClick();
		assertFalse(exit.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		dialogs.backKeyExitDialog(activity, "Exit?", WHITE, RED, BLUE, BLACK, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// Yes sends the user to the launcher's home screen: a MAIN intent in CATEGORY_HOME with
		// FLAG_ACTIVITY_NEW_TASK set.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void rateDialogWaitsForLaunchesAndDays() {
		// Two launches reach the threshold of 2, yet no dialog shows, because the first launch was
		// just recorded and the 3-day wait hasn't passed.
		rateUs(2);
		rateUs(2);
		assertNull(ShadowDialog.getLatestDialog());
		SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
		assertEquals(2, prefs.getLong("launch_count", 0));
		// Moves the first launch four days back, past the three days passed to rateUs.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24L * 60 * 60 * 1000).commit();
		// Launch 3 is below 4, so there is still no dialog. Launch 4 reaches the threshold, and
		// the dialog shows.
		rateUs(4);
		assertNull(ShadowDialog.getLatestDialog());
		rateUs(4);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		prefs.edit().putBoolean("dontshowagain", true).commit();
		// Once dontshowagain is set, a call doesn't even count the launch, so launch_count stays
		// at 4.
		rateUs(1);
		assertEquals(4, prefs.getLong("launch_count", 0));
	}

	private void rateUs(int launches) {
		dialogs.rateUs(activity, "Math Sem 1", "com.dordevex.gu11maths1", 3, launches, BLACK, RED, WHITE, BLACK);
	}

	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}
}
