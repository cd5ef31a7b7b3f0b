package com.valtavan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void splashOpensTheMainMenuAfterItsWaitAndFinishes() throws Exception {
		long start = System.nanoTime();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		assertTrue((splash.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		MainThread.waitUntil(splash::isFinishing);
		assertTrue(splash.isFinishing());
		assertTrue(System.nanoTime() - start >= 3000000000L);
		assertEquals(MainMenuActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
