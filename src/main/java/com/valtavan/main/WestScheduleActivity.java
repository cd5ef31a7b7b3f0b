/*
 * Shows the west campus bus timetable layout without a title bar.
 */
package com.valtavan.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * The west campus's bus timetable.
 */
public class WestScheduleActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-bar request must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.westschedule_layout);
	}
}
