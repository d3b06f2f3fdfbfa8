/*
 * Shows the current radius in an edit field; when the layout's button calls onClick, the new value
 * is stored and the screen closes.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * 站点查询设置：附近站点的查询半径（米），只保存在 GPSApplication.defaultRadius。
 */
public class StationQuerySettingActivity extends Activity {
	EditText radiusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_query_setting);
		radiusText = (EditText) findViewById(R.id.radiusText);
		// The radius is shown truncated to whole metres, so 500.7 shows as 500.
		radiusText.setText(String.valueOf((int) GPSApplication.defaultRadius));
	}

	public void onClick(View view) {
		String radius = radiusText.getText().toString().trim();
		// Blank input keeps the previous radius, and the screen closes either way.
		if (!TextUtils.isEmpty(radius)) {
			GPSApplication.defaultRadius = Double.parseDouble(radius);
		}
		finish();
	}
}
