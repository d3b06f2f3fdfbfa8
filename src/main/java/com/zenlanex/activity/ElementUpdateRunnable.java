/*
 * Runnable that forwards one update element to OfflineMapActivity.refreshCityGroupStatus, so that
 * refresh can be posted as a Runnable rather than called inline.
 */
package com.zenlanex.activity;

import com.zenlanex.entity.UpdateElement;

final class ElementUpdateRunnable implements Runnable {
	private OfflineMapActivity activity;
    private final UpdateElement element;
    
    ElementUpdateRunnable(OfflineMapActivity activity, UpdateElement element) {
    	this.activity = activity;
        this.element = element;
    }

    @Override
    public final void run(){
        OfflineMapActivity.refreshCityGroupStatus(activity, element);
    }
}
