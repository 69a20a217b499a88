/*
 * Robolectric tests that walk the quiz flow: Home's Test button, the CatagoryTest chapter list
 * from the app's database, TestActivity's questions and scoring, resultActivity's three exits, and
 * the saved sound switch. The tests read TestActivity's fields (c, ans, btnsub, mIntRight and the
 * option buttons) so they can answer right or wrong on purpose. After each submit the main looper
 * is idled for three seconds. This lets the delayed step to the next question run, or the start of
 * the result screen after the last question.
 */
package com.dordevex.gu11maths1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Home's Test button, the chapter list, the quiz and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * The database's two chapters in list order. Sets gives ten questions and Relations two.
	 */
	static final String SETS = "01 Sets", RELATIONS = "02 Relations and Functions";

	@Before
	public void knowTheSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void chapterListComesFromTheDatabaseAndOpensTheTest() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.mbutton_test).performClick();
		Intent chapterList = shadowOf(home).getNextStartedActivity();
		assertEquals(CatagoryTest.class.getName(), chapterList.getComponent().getClassName());
		CatagoryTest chapters = Robolectric.buildActivity(CatagoryTest.class, chapterList).setup().get();
		ListView list = chapters.findViewById(R.id.catList);
		// Chapters appear in database order. Clicking one starts TestActivity with its name in the
		// category extra and closes the list.
		assertEquals(Arrays.asList(SETS, RELATIONS), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));
		assertEquals(2, list.getCount());

		shadowOf(list).performItemClick(1);
		Intent test = shadowOf(chapters).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
		assertEquals(RELATIONS, test.getStringExtra("category"));
		assertTrue(chapters.isFinishing());
	}

	@Test
	public void rightAnswersScoreAndTurnGreenUntilTheTenthQuestion() {
		TestActivity test = startTest(SETS);
		ListView options = test.findViewById(R.id.listView1);
		for (int question = 1; question <= 10; question++) {
			assertEquals("Que - " + question, test.texttest.getText().toString());
			// ans is 1-based, while list positions start at 0.
			shadowOf(options).performItemClick(test.ans - 1);
			test.btnsub.performClick();
			// After a submit the right option turns green and mIntRight counts it.
			assertEquals(R.drawable.button_green, background(option(test, test.ans)));
			assertEquals(question, test.mIntRight);
			// Three seconds of idling let the delayed step run. After the tenth question it starts
			// the result screen instead of another question.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		assertEquals("Your Score Is : 10", score(test));
	}

	@Test
	public void wrongAnswersTurnRedWithTheRightOneYellow() {
		TestActivity test = startTest(RELATIONS);
		// Each question lists option E only when its row has one.
		for (int row = test.c.getCount() - 1; row >= 0; row--) {
			// Cursor column 6 holds option E. The text "null" marks a row without one, which gives
			// 4 options instead of 5.
			test.c.moveToPosition(row);
			test.setData(test.c);
			ListView options = test.findViewById(R.id.listView1);
			assertEquals(test.c.getString(6).equals("null") ? 4 : 5, options.getAdapter().getCount());
		}
		for (int question = 1; question <= 2; question++) {
			// Always a different option: ans % 4 + 1 maps 1→2, 2→3, 3→4 and 4→1.
			int wrong = test.ans % 4 + 1;
			option(test, wrong).performClick();
			test.btnsub.performClick();
			// The wrong choice turns red and the right one yellow.
			assertEquals(R.drawable.button_red, background(option(test, wrong)));
			assertEquals(R.drawable.button_yellow, background(option(test, test.ans)));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		assertEquals("Your Score Is : 0", score(test));
	}

	@Test
	public void aTestShowsEachRowOnceWhateverTheDraw() {
		// The order is drawn at random, so twenty runs check that no row repeats: both Relations
		// rows and ten distinct Sets rows.
		for (int run = 0; run < 20; run++) {
			assertEquals(2, rowsShown(RELATIONS, 2).size());
			assertEquals(10, rowsShown(SETS, 10).size());
		}
	}

	private static Set<Integer> rowsShown(String chapter, int questions) {
		TestActivity test = startTest(chapter);
		Set<Integer> rows = new HashSet<>();
		for (int question = 1; question <= questions; question++) {
			// The cursor's position identifies the row being shown.
			rows.add(test.c.getPosition());
			option(test, test.ans).performClick();
			test.btnsub.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		return rows;
	}

	@Test
	public void resultRetestsTheChapterOpensChaptersOrGoesHome() {
		// resultActivity reads the score from the Result extra and the chapter from category.
		Intent finished = new Intent().putExtra("Result", "7").putExtra("category", SETS);
		resultActivity result = Robolectric.buildActivity(resultActivity.class, finished).setup().get();
		result.findViewById(R.id.mButtonRetest).performClick();
		Intent retest = shadowOf(result).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), retest.getComponent().getClassName());
		assertEquals(SETS, retest.getStringExtra("category"));
		assertTrue(result.isFinishing());

		// The third child of btnHome's parent opens the chapter list, so this depends on that
		// layout's child order.
		result = Robolectric.buildActivity(resultActivity.class, finished).setup().get();
		((ViewGroup) result.findViewById(R.id.btnHome).getParent()).getChildAt(2).performClick();
		assertEquals(CatagoryTest.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		assertTrue(result.isFinishing());

		result = Robolectric.buildActivity(resultActivity.class, finished).setup().get();
		result.findViewById(R.id.btnHome).performClick();
		assertTrue(result.isFinishing());
	}

	@Test
	public void soundSwitchIsSavedAndMutesTheChapterAndTestScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		CheckBox sound = home.findViewById(R.id.mbutton_sound);
		// The first click stores "false" under sound_status. Screens created afterwards must set
		// their players' volume to 0.
		sound.performClick();
		assertEquals("false", home.getSharedPreferences("sound_status", 0).getString("sound", null));
		CatagoryTest chapters = Robolectric.buildActivity(CatagoryTest.class).setup().get();
		assertEquals(0f, shadowOf(chapters.mMediaPlayerClick).getLeftVolume(), 0f);
		TestActivity test = startTest(SETS);
		assertEquals(0f, shadowOf(test.mMediaPlayerButtonClick).getLeftVolume(), 0f);
		assertEquals(0f, shadowOf(test.mMediaPlayerYes).getLeftVolume(), 0f);

		// A second click stores "true", and a new chapter list then plays above 0 volume.
		sound.performClick();
		assertEquals("true", home.getSharedPreferences("sound_status", 0).getString("sound", null));
		chapters = Robolectric.buildActivity(CatagoryTest.class).setup().get();
		assertTrue(shadowOf(chapters.mMediaPlayerClick).getLeftVolume() > 0f);
	}

	/**
	 * Also used by HomeActivityTest's Back test.
	 */
	static TestActivity startTest(String chapter) {
		return Robolectric.buildActivity(TestActivity.class, new Intent().putExtra("category", chapter)).setup().get();
	}

	private static Button option(TestActivity test, int index) {
		// Maps option numbers 1 to 4 to their buttons.
		return new Button[] { test.mBtnOpt1, test.mBtnOpt2, test.mBtnOpt3, test.mBtnOpt4 }[index - 1];
	}

	private static int background(View view) {
		// The drawable resource the background was created from, such as R.drawable.button_green.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static String score(TestActivity test) {
		// The last question starts resultActivity and finishes the test. That intent is replayed
		// to read the score text.
		Intent result = shadowOf(test).getNextStartedActivity();
		assertTrue(test.isFinishing());
		Activity screen = Robolectric.buildActivity(resultActivity.class, result).setup().get();
		return ((TextView) screen.findViewById(R.id.textRes)).getText().toString();
	}
}
