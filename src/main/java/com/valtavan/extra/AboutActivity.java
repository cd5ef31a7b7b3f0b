/*
 * Shows the about screen from about_layout without a title bar.
 */
package com.valtavan.extra;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.valtavan.main.R;

/**
 * The about screen.
 */
public class AboutActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-bar request must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_layout);
	}
}
