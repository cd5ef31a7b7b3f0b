/*
 * Shows the main menu: a destination spinner plus buttons that each start another activity. The
 * spinner listener records the chosen campus in oldCampus, which onClick reads when confirm is
 * pressed to pick between two schedule activities. The map button animates at once and the about
 * button half a second later, through a background thread that posts to a handler. Back opens a
 * confirmation dialog instead of leaving directly.
 */
package com.valtavan.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.valtavan.extra.AboutActivity;
import com.valtavan.extra.MyMapActivity;

public class MainMenuActivity extends Activity implements View.OnClickListener {

	private Button button_about;
	private Button button_map;
	private Button button_confirm;
	private Spinner destination_spinner;

	/**
	 * Set only by the spinner listener; stays false until it reports a selection, so confirm
	 * defaults to the west schedule.
	 */
	boolean oldCampus = false;

	/**
	 * Replaced in onCreate with the places string array before placeChoose builds the adapter from
	 * it; the empty initial array only serves until then.
	 */
	private String[] places = new String[] {};
	ArrayAdapter<String> myplaces = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_menu_layout);
		findViewById(R.id.button_map).startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.myanim_translate));
		// The about button's animation starts later from AboutAnimationTimer, staggering it after
		// the map button's.
		new Thread(new AboutAnimationTimer()).start();

		button_about = findViewById(R.id.button_about);
		button_map = findViewById(R.id.button_map);
		button_confirm = findViewById(R.id.button_confirm);
		button_map.setOnClickListener(this);
		button_about.setOnClickListener(this);
		button_confirm.setOnClickListener(this);

		// Must run before placeChoose, since the adapter is built from this array.
		places = this.getResources().getStringArray(R.array.places);
		placeChoose();
	}

	private void placeChoose() {
		destination_spinner = findViewById(R.id.destination_spinner);
		myplaces = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, places);
		myplaces.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		destination_spinner.setAdapter(myplaces);
		destination_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only positions 0 and 1 are mapped: 0 means the old campus, 1 the other; any
				// later entry in the places array keeps whatever value was set before.
				switch (position) {
				case 0:
					oldCampus = true;
					break;
				case 1:
					oldCampus = false;
					break;
				}

			}
		});
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.button_confirm:
			if (oldCampus) {
				intent.setClass(this, OldScheduleActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, WestScheduleActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.button_map:
			intent.setClass(this, MyMapActivity.class);
			startActivity(intent);
			break;
		case R.id.button_about:
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Consumes only the back key, returning true so the activity stays open while the dialog asks;
	 * other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the user must press one of the two buttons; the negative one just
			// closes the dialog.
			builder.setMessage("你确定退出吗？")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
									android.os.Process
											.killProcess(android.os.Process
													.myTid());
									android.os.Process
											.killProcess(android.os.Process
													.myUid());
								}
							})
					.setNegativeButton("返回",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			builder.create().show();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created as a field, so it binds to the thread constructing the activity and handleMessage
	 * runs there, letting the timer thread start a view animation indirectly.
	 */
	Handler aboutAnimationHandler = new Handler() {
		// handler接收到消息后就会执行此方法
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				findViewById(R.id.button_about).startAnimation(AnimationUtils.loadAnimation(
						MainMenuActivity.this, R.anim.myanim_translate));
				break;
			}
		}
	};

	/**
	 * Waits 500 ms and posts what 1; if the sleep is interrupted it posts at once, so the about
	 * animation runs either way.
	 */
	class AboutAnimationTimer implements Runnable {
		public void run() {
			try {
				Thread.sleep(500);
				Message message = new Message();
				message.what = 1;
				aboutAnimationHandler.sendMessage(message);
			} catch (Exception e) {
				Message message = new Message();
				message.what = 1;
				aboutAnimationHandler.sendMessage(message);
			}
		}
	}
}
