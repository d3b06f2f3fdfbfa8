/*
 * Finds a station's company id in the local route store on a background thread. It looks up the
 * station by number, then its route, and hands that route's companyId to the callback.
 */
package com.zenlanex.task;

import android.content.Context;

import com.zenlanex.callback.StringCallback;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.entity.StationInfo;

/**
 * 根据站点编号来查找企业id
 */
public final class CompanyLookupTask extends BaseServerTask {
	private StringCallback listener;
	private String stationNo;
	private RouteDataStore dataManager;

	public CompanyLookupTask(Context context, String stationNo, StringCallback listener) {
		super(context);
		this.stationNo = stationNo;
		this.dataManager = RouteDataStore.getInstance(context);
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		super.run();
		// Stays empty when the station is not found, and the callback still receives it.
		String companyId = "";
		StationInfo stationInfo = dataManager.findStation(serverAddress, stationNo);
		if (stationInfo != null) {
			companyId = dataManager.findRoute(serverAddress, stationInfo.routeId).companyId;
		}		
		// The callback runs on this worker thread.
		if (listener != null) {
			listener.onResult(companyId);
		}		
	}
}
