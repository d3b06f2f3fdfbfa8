/*
 * Timer task that starts the offline map download for its stored id, sends empty message 13 to the
 * activity's handler, then removes itself from the activity's stopTasks collection.
 */
package com.zenlanex.activity;

import java.util.TimerTask;

final class DelayedStartTask extends TimerTask{
	private OfflineMapActivity activity;
    private final int taskId;
    
    DelayedStartTask(OfflineMapActivity activity, int taskId) {
    	this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public final void run(){
        this.activity.offlineMap.start(this.taskId);
        this.activity.handler.sendEmptyMessage(13);
        this.activity.stopTasks.remove(this);
    }
}
