/*
 * Draws one bus route on a Baidu map from intent extras: a marker for each station, markers for
 * the buses listed at each station, and a polyline through the stations. The road list is reversed
 * when the direction extra is not "0". Each station's GPS coordinates are then converted to the
 * map's coordinate system, and the first station centres the map. Each marker carries a Bundle
 * with either a station name or a BusInfo, which the shared marker-click listener can read. All
 * drawing sits in one try block, so a failure stops drawing at that point and no polyline is
 * added.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zenlanex.database.AppContext;
import com.zenlanex.entity.BusInfo;
import com.zenlanex.entity.RoadInfo;
import com.zenlanex.entity.StationInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RouteMapActivity extends FragmentActivity {
	private TextView actionView;

	/**
	 * Starts false, so the traffic layer is off until toggled.
	 */
	protected boolean trafficEnabled = false;

	BaiduMap baiduMap;

	private ArrayList<RoadInfo> roads;
	
	private ArrayList<StationInfo> stations;

	private String direction;

	private TextView titleView;

	/**
	 * Created with the activity and attached in onCreate, so it receives clicks on every marker
	 * added below.
	 */
	private RouteMarkerClickListener markerListener = new RouteMarkerClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.route_map_layout);
		AppContext.getInstance().addActivity(this);
		this.titleView = (TextView) findViewById(R.id.txtTitle);
		this.titleView.setText(this.getResources().getString(R.string.title_route_map));
		// Back action
		findViewById(R.id.linLayoutLeft).setOnClickListener(new RouteMapCloseListener(this));
		SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
		baiduMap = mapFragment.getBaiduMap();
		baiduMap.setOnMarkerClickListener(markerListener);
		this.actionView = (TextView) this.findViewById(R.id.txtAction);
		this.actionView.setText(this.getString(R.string.text_road_condition));
		this.actionView.setVisibility(View.VISIBLE);
		
		this.actionView.setOnClickListener(new TrafficToggleListener(this));

		// The extras must contain roadList, stations and dir; this read sits outside the try
		// block, so missing extras end onCreate with an exception.
		Bundle data = this.getIntent().getExtras();
		//Get roads
		this.roads = (ArrayList<RoadInfo>) data.getSerializable("roadList");
		this.stations = (ArrayList<StationInfo>) data.getSerializable("stations");
		//Get direction
		this.direction = data.getString("dir");
		try {
			List<LatLng> listPoint = new ArrayList<LatLng>();
			// If dir is any value other than "0", the roads are reversed, e.g. A, B, C becomes C,
			// B, A, so markers and the line follow that travel direction. A null dir throws here,
			// and the catch skips all drawing.
			if (!this.direction.equals("0")) {
				ArrayList<RoadInfo> roadList = new ArrayList<RoadInfo>();
				for (int i = this.roads.size() - 1; i >= 0; i--)
					roadList.add(this.roads.get(i));
				this.roads = roadList;
			}
			// Converts GPS coordinates into the coordinate system the Baidu map draws in; without
			// this, markers would sit offset from the streets.
			CoordinateConverter converter = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS);
			LatLng point = null;
			Marker marker = null;
			MarkerOptions option = null;
	    	// The three icons are created once and shared by every marker of their kind.
	    	BitmapDescriptor out = BitmapDescriptorFactory.fromResource(R.drawable.station_out);
	    	BitmapDescriptor on = BitmapDescriptorFactory.fromResource(R.drawable.station_on);
	    	BitmapDescriptor in = BitmapDescriptorFactory.fromResource(R.drawable.station_in);
			for (int i = 0; i < this.roads.size(); i++) {
				StationInfo station = this.roads.get(i).getStationInfo();
				// Latitude and longitude are strings; one that doesn't parse throws, which ends
				// the loop and skips the polyline.
				point = converter.coord(new LatLng(Double.parseDouble(station.getLatitude()), Double.parseDouble(station.getLongitude()))).convert();
				listPoint.add(point);
				// Center the map on the first station
				if (i == 0) {
					// Only the first station in the possibly reversed order moves the camera.
					baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
				}
				// Add route mark
				option = new MarkerOptions()
                .position(point)
                .icon(out)
                .zIndex(5)
                .draggable(true)
                .anchor(0.5f, 0.5f);
            marker = (Marker) baiduMap.addOverlay(option);
            Bundle bundle = new Bundle();
            bundle.putString("sName", station.getStationName());
            // The station name is stored under sName so the click listener can tell station
            // markers from bus markers.
            marker.setExtraInfo(bundle);
				// Add in station
				if (this.roads.get(i).getEntryListNum() > 0) {
					for (int j = 0; j < this.roads.get(i).getEntryListNum(); j++) {
						BusInfo bus = this.roads.get(i).getEntryList().get(j);
						point = converter.coord(new LatLng(Double.parseDouble(bus.getLatitude()), Double.parseDouble(bus.getLongitude()))).convert();
						option = new MarkerOptions()
		                .position(point)
		                .icon(in)
		                .zIndex(5)
		                .draggable(true)
		                .anchor(0.5f, 0.5f);
						marker = (Marker) baiduMap.addOverlay(option);
			            Bundle busBundle = new Bundle();
			            // Bus markers carry the whole BusInfo under BUS instead of a name.
			            busBundle.putSerializable("BUS", bus);
			            marker.setExtraInfo(busBundle);
					}
				}
				// Add on station
				if (this.roads.get(i).getOnListNum() > 0) {
					for (int j = 0; j < this.roads.get(i).getOnListNum(); j++) {
						BusInfo bus = this.roads.get(i).getOnList().get(j);
						point = converter.coord(new LatLng(Double.parseDouble(bus.getLatitude()), Double.parseDouble(bus.getLongitude()))).convert();
						option = new MarkerOptions()
		                .position(point)
		                .icon(on)
		                .zIndex(5)
		                .draggable(true)
		                .anchor(0.5f, 0.5f);
						marker = (Marker) baiduMap.addOverlay(option);
		                Bundle busBundle = new Bundle();
			            busBundle.putSerializable("BUS", bus);
			            marker.setExtraInfo(busBundle);
					}
				}
			}
			// Add route lines
			PolylineOptions lineOpts = new PolylineOptions()
		        .width(10)
		        .color(0xAA0530D0)
		        .points(listPoint);
		    baiduMap.addOverlay(lineOpts);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
