/*
 * Runnable that puts the given text on the activity's shared toast and shows it, reusing one Toast
 * instance.
 */
package com.zenlanex.activity;

final class ShowToastRunnable implements Runnable {
    private StationActivity activity;
    private final String text;
	ShowToastRunnable(StationActivity activity, final String text) {
		this.activity = activity;
		this.text = text;
	}
	@Override
	public final void run() {
		activity.toast.setText(text);
		activity.toast.show();
	}
}
