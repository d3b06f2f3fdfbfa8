/*
 * Sets the given text on the activity's shared toast and shows it, so repeated messages reuse one
 * Toast object.
 */
package com.zenlanex.activity;

final class ShowTextRunnable implements Runnable {
	private StationTransferActivity activity;
    private final String text;

    ShowTextRunnable(final StationTransferActivity accessingActivity, final String text) {
    	activity = accessingActivity;
        this.text = text;
    }

    @Override
    public final void run() {
    	activity.toast.setText(text);
    	activity.toast.show();
    }
}
