package com.valtavan.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone would, with Robolectric standing for the phone:
 * mvn -q test -Dtest=StartApp
 * The launcher entry of the manifest opens the splash; once it has sent the next screen, that
 * screen is started and what the user lands on is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valtavan.main");
		Activity splash = launch(intent);
		MainThread.waitUntil(splash::isFinishing);
		Activity screen = launch(shadowOf(splash).getNextStartedActivity());
		System.out.println("Lands on: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Prints the words the screen shows: each list's entries and each text view's text. */
	private static void print(View view) {
		String kind = view.getClass().getSimpleName() + ": ";
		if (view instanceof AdapterView) {
			Adapter entries = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < entries.getCount(); i++) {
				System.out.println(kind + entries.getItem(i));
			}
		} else if (view instanceof TextView) {
			System.out.println(kind + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
