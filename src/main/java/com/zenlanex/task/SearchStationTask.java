/*
 * Looks up stations within a radius of a position in the local RouteDataStore for the current
 * serverAddress. The resulting list goes to a Handler under the what code chosen by the caller.
 */
package com.zenlanex.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenlanex.database.RouteDataStore;
import com.zenlanex.entity.SearchStation;

import java.util.ArrayList;

/**
 * 此线程用于提交在本地中查找用户附近指定距离的站点列表
 *
 */
public final class SearchStationTask extends BaseServerTask {
	private double longitude;
	private double latitude;
	private double radius;
	private Handler handler;
	private RouteDataStore searchHelper;
	private int messageWhat;
	public SearchStationTask(Handler handler, Context context,
			double longitude, double latitude, double radius, int messageWhat) {
		super(context);
		this.longitude = longitude;
		this.latitude = latitude;
		this.radius = radius;
		this.handler = handler;
		searchHelper = RouteDataStore.getInstance(context);
		this.messageWhat = messageWhat;
	}
	
	

	@Override
	public final void run() {
		super.run();
		// The constructor takes longitude before latitude, but queryStationsNear receives latitude
		// first; keep this mapping when changing either signature.
		ArrayList<SearchStation> stations = searchHelper.queryStationsNear(serverAddress, latitude, longitude, radius);
		Message message = handler.obtainMessage(messageWhat, stations);
		handler.sendMessage(message);
	}
	
	
}
