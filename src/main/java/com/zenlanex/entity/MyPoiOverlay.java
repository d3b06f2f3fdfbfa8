/*
 * Baidu map POI overlay that, when a marker is tapped, starts a detail search for the tapped POI's
 * uid through the PoiSearch passed in.
 */
package com.zenlanex.entity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

public class MyPoiOverlay extends PoiOverlay {

	private PoiSearch mPoiSearch;
	
	public MyPoiOverlay(BaiduMap map) {
		super(map);
	}

	public MyPoiOverlay(BaiduMap map, PoiSearch mPoiSearch) {
		super(map);
		this.mPoiSearch = mPoiSearch;
	}

	@Override
	public boolean onPoiClick(int index) {
		super.onPoiClick(index);
		// index picks from the overlay's current result list. With the one-argument constructor
		// mPoiSearch stays null, so no search runs, but the tap still returns true.
		PoiInfo poi = getPoiResult().getAllPoi().get(index);
		if (mPoiSearch != null) {
			mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
					.poiUid(poi.uid));
		}
		return true;
	}
}
