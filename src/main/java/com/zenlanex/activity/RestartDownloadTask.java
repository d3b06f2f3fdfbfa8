/*
 * Timer task that restarts one city's offline map download: it removes the city's data, starts the
 * download again, then drops itself from the activity's stopTasks collection.
 */
package com.zenlanex.activity;

import com.zenlanex.entity.UpdateElement;

import java.util.TimerTask;

final class RestartDownloadTask extends TimerTask{
	private OfflineMapActivity activity;
    private final UpdateElement element;
    
    RestartDownloadTask(OfflineMapActivity activity, UpdateElement element) {
    	this.activity = activity;
        this.element = element;
    }

    @Override
    public final void run(){
        // Removal comes before start, so the download begins from nothing rather than resuming.
        this.activity.offlineMap.remove(element.cityID);
        this.activity.offlineMap.start(element.cityID);
        this.activity.stopTasks.remove(this);
    }
}
