/*
 * Shows a loading screen with a status text, registers LoadingReceiver for the location-found
 * broadcast and then starts location; onDestroy unregisters the receiver.
 */
package com.zenlanex.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zenlanex.R;

/**
 * 加载页面：定位城市后检查并更新线路数据，完成后进入主界面。
 */
public class LoadingActivity extends Activity {
	Handler handler = new LoadingHandler(this);
	private LoadingReceiver receiver;
	private TextView statusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		statusView = (TextView) findViewById(R.id.load_status);
		receiver = new LoadingReceiver(this);
		// Registered before startLocation, so a fix that arrives quickly is not missed.
		registerReceiver(receiver, new IntentFilter("com.zenlanex.activity.GPSApplication.LOCATION_FOUNT_ACTION"));
		GPSApplication.getInstance().startLocation();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	void showStatus(String text) {
		// Lines are joined with newlines and no leading one: "A" then "B" shows "A\nB".
		statusView.append(statusView.length() == 0 ? text : "\n" + text);
	}

	void clearStatus() {
		statusView.setText("");
	}
}
