/*
 * Click handler that closes the weather screen by finishing the WeatherActivity it was built with.
 */
package com.zenlanex.activity;

import android.view.View;

final class WeatherCloseListener implements View.OnClickListener {

	WeatherCloseListener(WeatherActivity weatherActivity) {
		this.weatherActivity = weatherActivity;
	}

	@Override
	public final void onClick(View view) {
		weatherActivity.finish();
	}

	private WeatherActivity weatherActivity;
}
