/*
 * Shows a full-screen splash layout, then after three seconds opens the main menu and finishes
 * itself. A SplashTimer thread sleeps and posts what 1 to openMenuHandler, which does the
 * navigation on the thread that built the activity. The destroyed flag, set in onDestroy, makes a
 * late message do nothing.
 */
package com.valtavan.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

public class StartActivity extends Activity {

	private boolean destroyed;

	private void fullScreen() {
		// Both window calls must precede setContentView in onCreate, since requesting a window
		// feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fullScreen();
		setContentView(R.layout.start_layout);
		new Thread(new SplashTimer()).start();
	}

	@Override
	protected void onDestroy() {
		// Back or a rotation during the wait destroys this splash; its timer must then open nothing.
		destroyed = true;
		super.onDestroy();
	}

	Handler openMenuHandler = new Handler() {
		// handler接收到消息后就会执行此方法
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (destroyed) {
						break;
					}
					Intent intent = new Intent();
					intent.setClass(StartActivity.this, MainMenuActivity.class);
					startActivity(intent);
					StartActivity.this.finish();
					break;
			}
		}
	};

	class SplashTimer implements Runnable {
		public void run() {
			try {
				// An interrupted sleep still posts the message, only sooner.
				Thread.sleep(3000);
				Message message = new Message();
				message.what = 1;
				openMenuHandler.sendMessage(message);
			} catch (Exception e) {
				Message message = new Message();
				message.what = 1;
				openMenuHandler.sendMessage(message);
			}
		}
	}
}
