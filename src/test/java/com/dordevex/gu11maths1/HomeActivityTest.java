/*
 * Robolectric tests that drive HomeActivity through its real layout and check what it shows,
 * stores and starts: the disclaimer and its SharedPreferences counter, toasts for a missing
 * network or missing Play services, store intents, the rate dialog's colours, Back confirmation,
 * the promo flipper and the "more apps" feed screens. Network state and Play services are faked
 * through the connectivity and package-manager shadows. The feed is served from a folder by a
 * local HttpServer. Native graphics mode gives decoded images real pixels to compare. After
 * clicks, touches and image loads the main looper is idled, so that posted work runs before the
 * assertions.
 */
package com.dordevex.gu11maths1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import feed.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Home's disclaimer, store links, rate dialog, promo flipper, Back and "more apps". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

	/**
	 * The toast expected when a network is present but Play services are not installed.
	 */
	static final String NO_PLAY_STORE = "Your Play Store Not Responding";
	/**
	 * Each pair is a public HomeActivity handler name, called by reflection in handler(), followed
	 * by the package id whose store page that handler must open.
	 */
	static final String[][] OTHER_APPS = { { "m_en_bio_11_click", "com.dordevex.en11biology1" },
			{ "indiamcq_click", "com.abp.indiamcq" }, { "rtogujarati_click", "com.dordevex.rtoquiz" },
			{ "kankotri_click", "com.dordevex.kankotri" }, { "tappymarine_click", "com.dordevex.tappymarine" } };

	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void knowTheSounds() {
		// Gives every sound source empty media info, so ShadowMediaPlayer can prepare the
		// activities' sounds instead of failing on an unknown data source.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void disclaimerShowsUntilAgreedAndDisagreeCloses() {
		launch();
		// Agreeing stores AppCounter "1". On the next launch no new alert appears, so the latest
		// dialog is still this one.
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(disclaimer.isShowing());
		click(disclaimer, AlertDialog.BUTTON_POSITIVE);
		assertEquals("1", counter());
		launch();
		assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());

		// With AppCounter at "100" a new disclaimer appears. Disagreeing resets the counter to "0"
		// and finishes Home.
		app.getSharedPreferences("Tab1", 0).edit().putString("AppCounter", "100").commit();
		HomeActivity home = launch();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(disclaimer, again);
		click(again, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("0", counter());
		assertTrue(home.isFinishing());
	}

	@Test
	public void storeLinksNeedNetworkThenPlayServices() throws Exception {
		HomeActivity home = launch();
		// Two rounds. With no network, every store link must toast Tools' TOAST_MESSAGE. With a
		// network but no Play services, each must toast NO_PLAY_STORE. The == test holds because
		// toast is always one of these two references.
		for (String toast : new String[] { new Tools().TOAST_MESSAGE, NO_PLAY_STORE }) {
			network(toast == NO_PLAY_STORE ? NetworkInfo.State.CONNECTED : null);
			for (String[] other : OTHER_APPS) {
				handler(home, other[0]);
				assertEquals(toast, ShadowToast.getTextOfLatestToast());
				// Clears the last toast, so each handler must raise its own.
				ShadowToast.reset();
			}
			home.findViewById(R.id.mbutton_rate_us_me).performClick();
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}

		installPlayServices();
		for (String[] other : OTHER_APPS) {
			handler(home, other[0]);
			Intent store = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=" + other[1], store.getDataString());
		}
	}

	@Test
	public void rateUsShowsTheRateDialogInTheAppsColours() {
		HomeActivity home = launch();
		installPlayServices();
		home.findViewById(R.id.mbutton_rate_us_me).performClick();
		Dialog rate = ShadowDialog.getLatestDialog();
		TextView message = rate.findViewById(R.id.tv_rateus_message);
		assertTrue(message.getText().toString().contains(home.APPLICATION_NAME));
		assertEquals(Color.parseColor(home.RATEUS_DILOG_TEXT_COLOR), message.getCurrentTextColor());
		assertEquals(Color.parseColor(home.RATEUS_DIALOG_BACK_GROUND_COLOR), color(rate.findViewById(R.id.ll_rateus)));
		Button rateNow = rate.findViewById(R.id.btn_rate_my_app);
		assertEquals(Color.parseColor(home.RATEUS_DIALOG_BUTTON_BG_COLOR), color(rateNow));
		assertEquals(Color.parseColor(home.RATEUS_DIALOG_BUTTON_TEXT_COLOR), rateNow.getCurrentTextColor());

		// Remind-later only dismisses the dialog; no activity may start.
		rate.findViewById(R.id.btn_reminder_me_later).performClick();
		assertFalse(rate.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.mbutton_rate_us_me).performClick();
		rate = ShadowDialog.getLatestDialog();
		// Rate-now opens this app's own store page and records dontshowagain in the apprater
		// preferences.
		rate.findViewById(R.id.btn_rate_my_app).performClick();
		assertFalse(rate.isShowing());
		assertEquals("market://details?id=com.dordevex.gu11maths1", shadowOf(home).getNextStartedActivity().getDataString());
		assertTrue(app.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
	}

	@Test
	public void backAsksBeforeLeavingHomeOrTheTest() {
		// Home and a running test share the same Back check: No keeps the screen and Yes finishes
		// it.
		for (Activity screen : new Activity[] { launch(), QuizTest.startTest(QuizTest.SETS) }) {
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
			assertFalse(screen.isFinishing());
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void promoFlipperFollowsSwipesAndATapOpensThePromo() {
		HomeActivity home = launch();
		network(NetworkInfo.State.CONNECTED);
		installPlayServices();
		ViewFlipper flipper = home.findViewById(R.id.mViewFlipperAd);
		int[] at = new int[2];
		flipper.getLocationInWindow(at);
		// Points one pixel inside the flipper's left and right edges at half its height, in window
		// coordinates as dispatchTouchEvent expects.
		float left = at[0] + 1, right = at[0] + flipper.getWidth() - 1, y = at[1] + flipper.getHeight() / 2f;
		// A right-to-left swipe must advance to child 1. After a swipe back and a tap at the left
		// edge, child 0 shows and nothing has started.
		touch(home, right, left, y);
		assertEquals(1, flipper.getDisplayedChild());
		touch(home, left, right, y);
		touch(home, left, left, y);
		assertEquals(0, flipper.getDisplayedChild());
		assertNull(shadowOf(home).getNextStartedActivity());

		View promo = flipper.getCurrentView();
		promo.getLocationInWindow(at);
		float middle = at[0] + promo.getWidth() / 2f;
		// A tap in the middle of the current promo view must open the first other app's store
		// page.
		touch(home, middle, middle, at[1] + promo.getHeight() / 2f);
		assertEquals("market://details?id=" + OTHER_APPS[0][1], shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreAppsListsTheFeedAndOpensAnApp() throws Exception {
		HomeActivity home = launch();
		// The "more apps" button is found as the seventh child of the Test button's parent, so
		// this depends on the layout's child order.
		View moreApps = ((ViewGroup) home.findViewById(R.id.mbutton_test).getParent()).getChildAt(6);
		// Without a network the button toasts and starts nothing. With one it starts
		// RedLinkActivity, whose intent is reused below.
		network(null);
		moreApps.performClick();
		assertEquals(new Tools().TOAST_MESSAGE, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		network(NetworkInfo.State.CONNECTED);
		moreApps.performClick();
		Intent more = shadowOf(home).getNextStartedActivity();
		assertEquals(RedLinkActivity.class.getName(), more.getComponent().getClassName());

		Path folder = Paths.get("stubs/feed");
		// Each line of apps.txt is tab-separated into name, description, image file and link,
		// which are indexes 0 to 3 below.
		String[][] apps = Files.readAllLines(folder.resolve("apps.txt")).stream().map(line -> line.split("\t")).toArray(String[][]::new);
		int[] served = new int[apps.length];
		for (int row = 0; row < apps.length; row++) {
			// The expected top-left pixel of each row is decoded from the same file the server
			// sends.
			served[row] = pixel(folder, apps[row][2]);
		}
		RedLinkActivity links = loadFeed(folder, more, served);
		ListView list = links.findViewById(R.id.app_list);
		for (int row = 0; row < apps.length; row++) {
			assertEquals(apps[row][0], text(list.getChildAt(row), R.id.app_view_name));
		}

		// Clicking row 1 starts an intent that is fed to AppDescActivity. Its screen must show
		// that row's name, description, link and image.
		shadowOf(list).performItemClick(1);
		View desc = Robolectric.buildActivity(AppDescActivity.class, shadowOf(links).getNextStartedActivity()).setup().get()
				.getWindow().getDecorView();
		String[] app = apps[1];
		assertEquals(app[0], text(desc, R.id.app_desc_iv_name));
		assertEquals(app[1], text(desc, R.id.app_desc_iv_desc));
		assertEquals(app[3], text(desc, R.id.app_desc_iv_link));
		assertEquals(pixel(folder, app[2]), pixel((ImageView) desc.findViewById(R.id.app_desc_iv_image)));
	}

	@Test
	public void aRowWhoseImageFailedStillOpensItsApp() throws Exception {
		Path folder = Files.createTempDirectory("feed");
		Files.copy(Paths.get("stubs/feed/rto.png"), folder.resolve("rto.png"));
		// Row 0 names gone.png, which is not in the folder, so its image request fails. Row 1's
		// rto.png is copied in and served.
		Files.write(folder.resolve("apps.txt"), Arrays.asList("Gone\tNo image.\tgone.png\tstore", "R.T.O.\tTest.\trto.png\tstore"));
		// Images load one at a time in row order, so once row 1 shows its image, row 0's has failed.
		int[] served = { pixel((ImageView) View.inflate(app, R.layout.app_view, null).findViewById(R.id.app_view_image)),
				pixel(folder, "rto.png") };
		// Row 0 expects the pixel of app_view's own default image, which a failed row should keep.
		RedLinkActivity links = loadFeed(folder, new Intent(), served);
		shadowOf((ListView) links.findViewById(R.id.app_list)).performItemClick(0);
		// The click must still start the next screen with row 0's name in the AppName extra.
		assertEquals("Gone", shadowOf(links).getNextStartedActivity().getStringExtra("AppName"));
	}

	/** Serves the feed in folder and opens the "more apps" list until each row shows its served image. */
	private RedLinkActivity loadFeed(Path folder, Intent intent, int[] served) throws Exception {
		// The port comes from the URL in the partServerLink system property. The server is stopped
		// in finally, so a failed wait doesn't leave the port bound for later tests.
		HttpServer server = FeedServer.start(URI.create(System.getProperty("partServerLink")).getPort(), folder);
		try {
			RedLinkActivity links = Robolectric.buildActivity(RedLinkActivity.class, intent).setup().get();
			ListView list = links.findViewById(R.id.app_list);
			// Polls up to 200 times, 50 ms apart (about 10 s of real time), because the images
			// arrive off the test thread. The assert below fails the test on timeout.
			for (int wait = 0; wait < 200 && !imagesLoaded(list, served); wait++) {
				Thread.sleep(50);
			}
			assertTrue(imagesLoaded(list, served));
			return links;
		} finally {
			server.stop(0);
		}
	}

	private boolean imagesLoaded(ListView list, int[] served) {
		// Runs posted main-thread work first, so images that have arrived are set on the views
		// before they are compared.
		shadowOf(Looper.getMainLooper()).idle();
		// Rows that aren't laid out yet count as not loaded.
		if (list.getChildCount() < served.length) {
			return false;
		}
		for (int row = 0; row < served.length; row++) {
			ImageView image = list.getChildAt(row).findViewById(R.id.app_view_image);
			// Images are compared by their top-left pixel only.
			if (pixel(image) != served[row]) {
				return false;
			}
		}
		return true;
	}

	private HomeActivity launch() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private String counter() {
		return app.getSharedPreferences("Tab1", 0).getString("AppCounter", null);
	}

	private void network(NetworkInfo.State state) {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null state removes the active network. Any other state gives a connected Wi-Fi
		// NetworkInfo in that state.
		shadowOf(connectivity).setActiveNetworkInfo(state == null ? null
				: ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	private void installPlayServices() {
		// Registers a package under the Play services name in the shadow package manager. The
		// tests rely on this alone to make Play services appear present.
		PackageInfo play = new PackageInfo();
		play.packageName = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(play);
	}

	private static void handler(HomeActivity home, String name) throws Exception {
		// Calls the public handler(View) method by name, as a layout's onClick would, with a null
		// View.
		HomeActivity.class.getMethod(name, View.class).invoke(home, (View) null);
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idles, so the button's listener and anything it posts have run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(Activity screen, float fromX, float toX, float y) {
		// A down, a move halfway and an up 10 ms apart make a swipe from fromX to toX. Equal x
		// values make a tap.
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int color(View view) {
		// The background must be a plain ColorDrawable; any other drawable fails the cast.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int pixel(ImageView image) {
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// A BitmapDrawable with no bitmap reads as 0.
		return bitmap == null ? 0 : bitmap.getPixel(0, 0);
	}

	private static int pixel(Path folder, String image) {
		try {
			byte[] png = Files.readAllBytes(folder.resolve(image));
			// Native graphics mode decodes real pixels, so a file's top-left pixel can be compared
			// with an ImageView's. A missing file fails the test as an AssertionError.
			return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
