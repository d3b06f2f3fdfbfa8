// Stand-in for the Baidu map SDK's overlay helper for POI search results (overlayutil): it puts a
// marker on the map for each POI of the result's page, each marker carrying its POI's index in the
// extra "index", centres the map on them, and as the map's marker listener hands a tap on one of
// its markers to onPoiClick(index).
package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private final List<Marker> markers = new ArrayList<Marker>();
    private PoiResult result;

    public PoiOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(PoiResult result) {
        this.result = result;
    }

    public PoiResult getPoiResult() {
        return result;
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    /**
     * Earlier markers stay here, while the Baidu overlayutil version removes its old overlays
     * first and adds at most ten POIs.
     */
    public void addToMap() {
        List<PoiInfo> pois = result.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(pois.get(i).location));
            Bundle extra = new Bundle();
            extra.putInt("index", i);
            marker.setExtraInfo(extra);
            markers.add(marker);
        }
    }

    /** Centres the map on the middle of the markers' bounds. */
    public void zoomToSpan() {
        if (markers.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (Marker marker : markers) {
            LatLng p = ((MarkerOptions) marker.options).position;
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((south + north) / 2, (west + east) / 2)));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markers.contains(marker) && onPoiClick(marker.getExtraInfo().getInt("index"));
    }
}
