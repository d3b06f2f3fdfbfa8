/*
 * Base thread for the server tasks: its constructor reads the server address from private
 * preferences and, when it is absent or empty, stores and commits a default instead.
 */
package com.zenlanex.task;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseServerTask extends Thread {

	/**
	 * The constructor always replaces this initial value before any subclass field initializer
	 * reads serverAddress.
	 */
	protected String serverAddress = "http://transit.example:8008";

	BaseServerTask(Context context) {
		// 读取已保存的服务器地址，为空时写回默认地址
		SharedPreferences sp = context.getSharedPreferences("ServerAddress", Context.MODE_PRIVATE);
		serverAddress = sp.getString("ServerAddress", "http://transit.example:8093");
		if (!sp.contains("ServerAddress") || serverAddress.length() == 0) {
			serverAddress = "http://transit.example:8093";
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("ServerAddress", serverAddress);
			// commit() writes synchronously, so the default is saved before the constructor
			// returns.
			editor.commit();
		}
	}

}
