/*
 * Robolectric tests for the statically called helpers: LibraryManager's form-encoded post data and
 * its JSON user record, and Tools' network check and option highlighting. LibraryManager and
 * Tools.selectedView keep their values between calls. Each test therefore sets a value first and
 * then checks that a later partial or bad input either replaces that value or leaves it as it was.
 */
package com.dordevex.gu11maths1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** LibraryManager's request and user rules and the Tools helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void postDataIsFormEncodedAndKeptWhenLengthsDiffer() {
		LibraryManager.setPostData(new String[] { "name", "q" }, new String[] { "Ravi Shah", "x&y=z" });
		// Form URL encoding: the space becomes '+', '&' becomes %26 and '=' becomes %3D. Pairs are
		// joined with '&' in key order.
		assertEquals("name=Ravi+Shah&q=x%26y%3Dz", LibraryManager.getPostData());
		// One key against two values: the test expects the earlier post data to stay as it was.
		LibraryManager.setPostData(new String[] { "name" }, new String[] { "a", "b" });
		assertEquals("name=Ravi+Shah&q=x%26y%3Dz", LibraryManager.getPostData());
	}

	@Test
	public void userDataTakesTheFirstObjectAndStopsAtAMissingKey() {
		// Only the first object of the array is read, so user 8 is ignored.
		LibraryManager.setUserData("[{\"user_id\":\"7\",\"user_name\":\"Ravi\",\"contact_no\":\"99\",\"password\":\"p\","
				+ "\"fb_id\":\"f\",\"gp_id\":\"g\"},{\"user_id\":\"8\"}]");
		assertEquals("7", LibraryManager.getUserID());
		assertEquals("g", LibraryManager.getGpID());
		// This object has no contact_no. The test expects the keys read before it to update (id 9,
		// name Mira), while contact_no and password keep "99" and "p", even though "q" is given
		// here.
		LibraryManager.setUserData("[{\"user_id\":\"9\",\"user_name\":\"Mira\",\"password\":\"q\"}]");
		assertEquals("9", LibraryManager.getUserID());
		assertEquals("Mira", LibraryManager.getUserName());
		assertEquals("99", LibraryManager.getContactNo());
		assertEquals("p", LibraryManager.getPassword());
		// Text that isn't JSON leaves the stored user unchanged.
		LibraryManager.setUserData("not json");
		assertEquals("9", LibraryManager.getUserID());
	}

	@Test
	public void networkCountsConnectedAndConnectingOnly() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo.State state : NetworkInfo.State.values()) {
			// Every NetworkInfo.State is set in turn on an active Wi-Fi network. Only CONNECTED
			// and CONNECTING may count as available.
			shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
			assertEquals(state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING,
					Tools.isNetworkConnectionAvailable(app));
		}
		// No active network at all must read as unavailable.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(Tools.isNetworkConnectionAvailable(app));
	}

	@Test
	public void optionChoiceHighlightsOnlyTheChosenButton() {
		Button a = new Button(app), b = new Button(app), c = new Button(app);
		// selectedView is static, so the choice carries over to the next call. Choosing a
		// afterwards must clear b's background.
		Tools.onOptionChoice(a, b, c, b);
		assertSame(b, Tools.selectedView);
		assertNull(a.getBackground());
		assertNull(c.getBackground());
		assertEquals(R.drawable.ic_launcher, shadowOf(b.getBackground()).getCreatedFromResId());
		Tools.onOptionChoice(a, b, c, a);
		assertNull(b.getBackground());
		assertEquals(R.drawable.ic_launcher, shadowOf(a.getBackground()).getCreatedFromResId());
	}
}
