package com.zenlanex.activity;

import android.app.Activity;

/**
 * Base of the transfer screens: the server address they send requests to and look routes up by.
 */
public abstract class BaseActivity extends Activity {

	/** The address saved in the "ServerAddress" preferences, "" when none is saved. */
	public String getServerAddress() {
		// Read again on every call, so a newly saved address applies at once.
		return getSharedPreferences("ServerAddress", MODE_PRIVATE).getString("ServerAddress", "");
	}
}
