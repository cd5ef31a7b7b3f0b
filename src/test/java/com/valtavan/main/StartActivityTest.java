/*
 * Robolectric tests of StartActivity, the splash screen. One test checks that it runs full screen,
 * waits at least 3 s, then starts MainMenuActivity and finishes. The other checks that backing out
 * of one splash and recreating another, as on rotation, still starts exactly one menu.
 */
package com.valtavan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void splashOpensTheMainMenuAfterItsWaitAndFinishes() throws Exception {
		long start = System.nanoTime();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		// Masks the window flags to test the full-screen bit alone.
		assertTrue((splash.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		MainThread.waitUntil(splash::isFinishing);
		assertTrue(splash.isFinishing());
		// 3000000000 ns is 3 s.
		assertTrue(System.nanoTime() - start >= 3000000000L);
		assertEquals(MainMenuActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOrRotationDuringTheWaitOpensNoExtraMenu() throws Exception {
		ActivityController<StartActivity> left = Robolectric.buildActivity(StartActivity.class).setup();
		left.get().onBackPressed();
		// The first splash is left and torn down while its wait is still running.
		left.pause().stop().destroy();
		// recreate() rebuilds the activity as a configuration change such as rotation would.
		ActivityController<StartActivity> rotated =
				Robolectric.buildActivity(StartActivity.class).setup().recreate();

		MainThread.waitUntil(rotated.get()::isFinishing);
		// The extra 200 ms and idle give any late posted start a chance to appear.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// The application's shadow records starts from every activity, including the destroyed
		// one.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		int menus = 0;
		// Drains the queue, counting each start and requiring each to be the menu.
		for (Intent next; (next = app.getNextStartedActivity()) != null; menus++) {
			assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		}
		assertEquals(1, menus);
	}
}
