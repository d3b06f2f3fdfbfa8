/*
 * Receives location broadcasts that carry a BDLocation as JSON under the LOCATION extra, and moves
 * PoiSearchActivity's my-location marker. Each parsed fix is stored in the activity's location
 * field and drawn on baiduMap. The map camera is recentred only once after the activity sets its
 * resumed flag, which this receiver then clears.
 */
package com.zenlanex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

final class LocationReceiver extends BroadcastReceiver {

	LocationReceiver(PoiSearchActivity poiSearchActivity) {
		this.poiSearchActivity = poiSearchActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			Bundle extras = intent.getExtras();
			if (extras != null && extras.containsKey("LOCATION")) {
				String locationJson = extras.getString("LOCATION");
				BDLocation location = (new Gson()).fromJson(locationJson, (new BDLocationTypeToken2(this)).getType());
				// Nothing is stored or drawn until the activity's map exists, so fixes that arrive
				// earlier are dropped.
				if (location != null && poiSearchActivity.baiduMap != null) {
					poiSearchActivity.location = location;
					MyLocationData locationData = (new MyLocationData.Builder())
							.accuracy(location.getRadius())
							.direction(100F)
							.latitude(location.getLatitude())
							.longitude(location.getLongitude())
							.build();
					poiSearchActivity.baiduMap.setMyLocationData(locationData);
					// resumed works as a one-shot: later fixes move the marker but leave the
					// camera where it is.
					if (poiSearchActivity.resumed) {
						poiSearchActivity.resumed = false;
						MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(
								location.getLatitude(), location.getLongitude()));
						poiSearchActivity.baiduMap.animateMapStatus(statusUpdate);
					}
				}
			}
		} catch (Exception exception) {
			// Any parse or map failure is only logged, and the broadcast is otherwise ignored.
			exception.printStackTrace();
		}
	}

	private PoiSearchActivity poiSearchActivity;
}
