/*
 * Adapts StringCallback for MainActivity by posting each result as a RouteSelectRunnable to the UI
 * thread, so onResult may be called from any thread.
 */
package com.zenlanex.activity;

import com.zenlanex.callback.StringCallback;

/**
 * 对公司名的查询字符串返回进行处理。
 */
final class UiStringCallback implements StringCallback {
	final MainHandler mainHandler;

	UiStringCallback(final MainHandler handler) {
		mainHandler = handler;
	}

	@Override
	public final void onResult(final String result) {
		mainHandler.activity.runOnUiThread(new com.zenlanex.activity.RouteSelectRunnable(this, result));
	}
}
