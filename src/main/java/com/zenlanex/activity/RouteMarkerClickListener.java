/*
 * Shows a toast for a tapped map marker, taken from the marker's extra info bundle. It shows the
 * station name under sName, or else the BusInfo under BUS.
 */
package com.zenlanex.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.zenlanex.entity.BusInfo;

public final class RouteMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	private RouteMapActivity activity;
	
	public RouteMarkerClickListener(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		Bundle bundle;
		if (marker.getExtraInfo() != null) {
			bundle = marker.getExtraInfo();
		} else {
			return false;
		}
		// sName wins when both keys exist; a bundle with neither key shows nothing.
		if (bundle.containsKey("sName")) {
			Toast.makeText(activity.getBaseContext(), bundle.get("sName") + "", Toast.LENGTH_SHORT).show();
		} else if (bundle.containsKey("BUS")) {
			BusInfo busInfo = (BusInfo) bundle.get("BUS");
			Toast.makeText(activity.getBaseContext(), busInfo.toString() + "", Toast.LENGTH_SHORT).show();
		}
		// Returns false in every case, so the click is never reported as consumed.
		return false;
	}
}
