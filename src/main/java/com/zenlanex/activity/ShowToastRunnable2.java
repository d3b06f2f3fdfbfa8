/*
 * Runnable that sets and shows PoiSearchActivity's shared toast with the given text, so repeated
 * messages reuse one toast.
 */
package com.zenlanex.activity;

final class ShowToastRunnable2 implements Runnable {

	ShowToastRunnable2(PoiSearchActivity poiSearchActivity, String showText) {
		this.poiSearchActivity = poiSearchActivity;
		text = showText;
	}

	@Override
	public final void run() {
		poiSearchActivity.toast.setText(text);
		poiSearchActivity.toast.show();
	}

	private PoiSearchActivity poiSearchActivity;
	private final String text;
}
