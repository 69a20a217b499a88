/*
 * Follows the app's start with real waiting. The manifest's launch intent is resolved and built,
 * then the application's started intents are polled until Home's intent appears, and Home is built
 * from it. Each screen is drawn under native graphics into a PNG.
 */
package com.dordevex.gu11maths1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start in its host: the manifest's launcher activity, the splash's four seconds, then
 * Home. Screenshots of both screens go to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherShowsSplashThenHome() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(launch);
		screenshot(splash, "splash");

		Intent next = null;
		// Polls every 100 ms for up to 10 s of real time, because the splash's hand-off is awaited
		// with real sleeps rather than by idling the looper.
		for (int waited = 0; next == null && waited < 100; waited++) {
			Thread.sleep(100);
			next = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		screenshot(start(next), "home");
	}

	@SuppressWarnings("unchecked")
	private Activity start(Intent intent) throws ClassNotFoundException {
		// The class is loaded by name from the intent's component, so the test doesn't hard-code
		// which activity the manifest names.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// After setup the decor view has its laid-out size, so the bitmap matches the screen.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target/ folder must already exist, or opening the file fails.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
