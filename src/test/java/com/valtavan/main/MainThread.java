package com.valtavan.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * The activities' background threads post to a main-thread Handler; under Robolectric's paused
 * looper the test thread runs those messages itself, here, until done holds or about 10 s pass.
 */
class MainThread {

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
