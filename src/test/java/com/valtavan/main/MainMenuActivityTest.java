/*
 * Robolectric tests of MainMenuActivity's visible behaviour. They check the spinner's two campus
 * entries and the buttons' slide-in animations, one of which arrives late from a posted message.
 * They check that each button starts the right screen and that the back key asks before finishing
 * and killing the process. A started screen is checked by building it from the captured intent and
 * finding its expected text on screen.
 */
package com.valtavan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;

import com.valtavan.extra.AboutActivity;
import com.valtavan.extra.MyMapActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * JUnit makes a new instance per test, and fields initialize in order, so this timestamp is
	 * taken just before each test's menu is built.
	 */
	private final long created = System.nanoTime();
	/**
	 * setup() drives the activity through create, start and resume, so layouts and any animations
	 * started there are in place.
	 */
	private final MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class)
			.setup().get();

	@Test
	public void spinnerListsThePlacesAndBothButtonsSlideIn() throws Exception {
		Spinner spinner = menu.findViewById(R.id.destination_spinner);
		assertEquals(2, spinner.getAdapter().getCount());
		assertEquals("老校区", spinner.getAdapter().getItem(0));
		assertEquals("西校区", spinner.getAdapter().getItem(1));

		View map = menu.findViewById(R.id.button_map);
		// The map button's animation is already attached once setup returns.
		assertEquals(1, shadowOf(map).getAnimations().size());
		ShadowView about = shadowOf((View) menu.findViewById(R.id.button_about));
		// The about button's animation comes later through the main looper; waitUntil idles the
		// looper every 100 ms for up to about 10 s.
		MainThread.waitUntil(() -> !about.getAnimations().isEmpty());
		assertEquals(1, about.getAnimations().size());
		// 500000000 ns is 0.5 s, so the about animation must not appear before half a second after
		// the menu was built.
		assertTrue(System.nanoTime() - created >= 500000000L);
	}

	@Test
	public void confirmOpensTheChosenCampusSchedule() {
		Spinner spinner = menu.findViewById(R.id.destination_spinner);
		menu.findViewById(R.id.button_confirm).performClick();
		// With no selection made, the spinner sits on entry 0, so confirm must open the old campus
		// timetable.
		assertOpened(OldScheduleActivity.class, "老校区");

		spinner.setSelection(1);
		// Runs pending main-looper messages so the selection change is handled before confirm is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		menu.findViewById(R.id.button_confirm).performClick();
		assertOpened(WestScheduleActivity.class, "西校区");
	}

	@Test
	public void mapButtonOpensTheMap() {
		menu.findViewById(R.id.button_map).performClick();
		assertOpened(MyMapActivity.class, "校园地图");
	}

	@Test
	public void aboutButtonOpensTheAboutScreen() {
		menu.findViewById(R.id.button_about).performClick();
		assertOpened(AboutActivity.class, "校车指南");
	}

	@Test
	public void backAsksBeforeExiting() {
		AlertDialog dialog = pressBack();
		assertEquals("你确定退出吗？", shadowOf(dialog).getMessage());
		// Not cancelable, so only the dialog's buttons close it.
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		click(pressBack(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
		// Beyond finishing, the positive button must also kill the app's own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void otherKeysShowNoDialog() {
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// A null latest dialog means no dialog was shown during this test.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(menu.isFinishing());
	}

	private AlertDialog pressBack() {
		// Only ACTION_DOWN is sent, so the menu must react on key down.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling lets the click's dismiss and listener messages run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The menu sent an intent for the screen; started from it, that screen shows the text. */
	private void assertOpened(Class<? extends Activity> screen, String text) {
		// getNextStartedActivity removes the intent from the queue, so each call checks a fresh
		// start.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		View shown = Robolectric.buildActivity(screen, intent).setup().get()
				.getWindow().getDecorView();
		ArrayList<View> found = new ArrayList<View>();
		shown.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Only the first view holding the text must be shown; the text doubles as the failure
		// message.
		assertTrue(text, !found.isEmpty() && found.get(0).isShown());
	}
}
