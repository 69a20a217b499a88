/*
 * Static helpers for the quiz screens: one reports whether the device has an active network that
 * is connected or still connecting, and the other highlights the chosen answer button. The
 * highlight helper records the chosen view in the static field selectedView, which is shared by
 * every caller and replaced on each choice.
 */
package com.dordevex.gu11maths1;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class Tools {

    /**
     * Static, so a single value is shared across all screens; it holds the most recently chosen
     * option.
     */
    public static View selectedView = null;

	String RATEUS_DIALOG_BACK_GROUND_COLOR = "#FFFFFF";
	String RATEUS_DILOG_TEXT_COLOR = "#000000";
	String RATEUS_DIALOG_BUTTON_BG_COLOR = "#007FFF";
	String RATEUS_DIALOG_BUTTON_TEXT_COLOR = "#FFFFFF";
	String APPLICATION_NAME = "R.T.O. Test";
	String APP_TITLE = "R.T.O. Test";
	String PACKAGE_NAME = "com.dordevex.rtoquiz";

	String TOAST_BACK_GROUND_COLOR = "#000000";
	String TOAST_TEXT_COLOR = "#007FFF";
	String TOAST_MESSAGE = "Internet Connection Require";

	public static boolean isNetworkConnectionAvailable(Context context) {

        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which leaves isConnected false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {

            NetworkInfo.State inn = info.getState();
            Log.e("Tools","Return "+((inn== NetworkInfo.State.CONNECTED || inn== NetworkInfo.State.CONNECTING)));
            // A network that is still CONNECTING also counts as available, so the result can be
            // true before traffic can actually flow.
            if (inn== NetworkInfo.State.CONNECTED || inn== NetworkInfo.State.CONNECTING){
                isConnected = true;
            }

        }

        return isConnected;

	}

		
		
		public static void onCheckRighrAnswer() {
			
			
			
		}
		
		/**
		 * Clears all three buttons first, so only the newly chosen one keeps the highlight
		 * drawable; _selectedView must be a Button because it is cast to one.
		 */
		public static void onOptionChoice( Button btn_A, Button btn_B, Button btn_C, View _selectedView) {
			
			selectedView = _selectedView;
			
			btn_A.setBackgroundResource(0);
			btn_B.setBackgroundResource(0);
			btn_C.setBackgroundResource(0);
			
			
			((Button) selectedView).setBackgroundResource(R.drawable.ic_launcher);
			
			
		}

}
