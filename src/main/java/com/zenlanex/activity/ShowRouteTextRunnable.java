/*
 * Runnable that reuses RouteActivity's single toast to show the given text, replacing any message
 * it showed before.
 */
package com.zenlanex.activity;

final class ShowRouteTextRunnable implements Runnable {

	ShowRouteTextRunnable(RouteActivity routeActivity, String showText) {
		this.routeActivity = routeActivity;
		text = showText;
	}

	@Override
	public final void run() {
		routeActivity.toast.setText(text);
		routeActivity.toast.show();
	}

	private RouteActivity routeActivity;
	private final String text;
}
