/*
 * Shows a Baidu map centred on the city named in the launching intent, starts periodic location
 * updates, and requests a transit, driving or walking route between two named places in that city.
 * onCreate does all setup in one fixed order: shared map manager, map view and controller,
 * location client, top bar and buttons, popup overlay, and finally the search. Search results
 * arrive asynchronously in a listener object created with this activity. The lifecycle callbacks
 * forward pause, resume, save and restore to the map view, and location updates stop on destroy.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zenlanex.database.AppContext;
import com.umeng.analytics.MobclickAgent;
import app.common.location.city.CityLocationHelper;

import java.util.Map;

public class ShowRoutePlanActivity extends Activity {
			
	LocationData locationData = null;

	MyLocationOverlay myLocationOverlay = null;  
	
	Button secondButton = null;
	Button firstButton = null;
	
	
	MapView mapView = null;
	
	private MapController mapController;
	
	private MKSearch search = null;	
	
	private LocationClient locationClient ;
	
	/**
	 * Built during construction, before onCreate runs, so it is ready to register with the
	 * location client. It and the other helper listeners each receive the activity itself.
	 */
	private RoutePlanLocationListener locationListener = new RoutePlanLocationListener(this);

	PopupOverlay popupOverlay = null;

	TextView statusText = null;
	
	MKRoute route = null;
	
	RouteOverlay routeOverlay = null;
	
	int routeIndex = -1;
	
	TransitOverlay transitOverlay = null;
	
	View panelView = null;
	
	private String cityName = null;
	
	boolean routeDisplayed = false;
	
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_route_plan_layout);
		
		AppContext.getInstance().addActivity(this);
		
		// The map manager is kept on the application object, so it is created and initialised only
		// once and later launches reuse it. The search set up below is initialised with this same
		// manager.
		GPSApplication app = (GPSApplication)this.getApplication();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init(new MapInitListener());
		}
		
		Intent intent = getIntent();
		cityName = intent.getStringExtra("cityName");
		

		mapView = (MapView) findViewById(R.id.bmapView);
		
		mapView.setBuiltInZoomControls(true);
		
		mapView.setDoubleClickZooming(true);
		
		mapView.setLongClickable(true);
		
		mapController = mapView.getController();
		
		mapController.enableClick(true);
		
		mapController.setZoom(18);
		
		// The returned map must contain both the latitude and longtitude keys, because unboxing a
		// missing Float throws a NullPointerException.
		Map<String, Float> cityLocation = CityLocationHelper.getCityLocation(this, cityName);
		
		// GeoPoint takes integer microdegrees. For example, a latitude of 39.915 becomes 39915000,
		// and the cast truncates any fraction beyond six decimals.
		GeoPoint cityCenter = new GeoPoint((int)(cityLocation.get("latitude") * 1E6),
				(int)(cityLocation.get("longtitude")*1E6));
		mapController.setCenter(cityCenter);
		
		mapView.regMapTouchListner(new RoutePlanMapTouchListener(this));
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		// Asks for a new fix every 5000 ms with GPS enabled, in Baidu bd09ll latitude/longitude
		// coordinates, with full address data.
		option.setScanSpan(5000);
		option.setPoiNumber(3);
		option.setPoiDistance(1000.0f);
		option.setPoiExtraInfo(true);
		option.setPriority(1);
		
		locationClient.setLocOption(option);
		locationClient.start();
		
		
		TextView closeTextView = (TextView)this.findViewById(R.id.window_topbar_left_btn);
		closeTextView.setText(getString(R.string.close_window));
		closeTextView.setVisibility(View.VISIBLE);
		closeTextView.setOnClickListener(new RoutePlanTextClickListener(this));
		
		TextView topBarTextView = (TextView)this.findViewById(R.id.main_topbar_textview);
		topBarTextView.setText(getResources().getString(R.string.route_plan_text));
		
		firstButton = (Button) findViewById(R.id.firstButton);
		secondButton = (Button)findViewById(R.id.secondButton);
		// Both buttons start hidden. clickListener is already non-null here because field
		// initialisers run before onCreate, wherever they appear in the class.
		firstButton.setVisibility(View.INVISIBLE);
		secondButton.setVisibility(View.INVISIBLE);
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
		
		View myLocationButton = findViewById(R.id.my_location_button);
		myLocationButton.setOnClickListener(new RoutePlanButtonClickListener(this));
		
		RoutePlanPopupListener popupListener = new RoutePlanPopupListener(this);
		popupOverlay = new PopupOverlay(mapView, popupListener);
		
		// These calls do not return results; the searches started below deliver them later to
		// searchListener.
		search = new MKSearch();
		search.init(app.mapManager, searchListener); 
		
		MKPlanNode start = new MKPlanNode();		
		MKPlanNode end = new MKPlanNode();
		
		
		start.name = getIntent().getStringExtra("startNode");
		end.name = getIntent().getStringExtra("endNode");
		
		
		
		// A missing extra defaults to 0, so transit is the fallback. For example, 2 selects
		// walking, and any value outside 0 to 2 starts no search at all. Transit takes a single
		// city, while driving and walking take a city for each endpoint, here both the same.
		int travelMode = getIntent().getIntExtra("flagSwtichTool", 0);
		switch (travelMode) {
		case 0:
			search.transitSearch(cityName, start, end);
			break;
		case 1:
			search.drivingSearch(cityName, start, cityName, end);
			break;
		case 2:
			search.walkingSearch(cityName, start, cityName, end);
			break;
		default:
			
			break;
		}
		
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.show_route_plan, menu);
		return true;
	}

	
	private MKSearchListener searchListener = new RoutePlanSearchListener(this);
	
	private View.OnClickListener clickListener = new RoutePlanClickListener(this);
	

	int lastState = -2;
	
	@Override
	protected void onDestroy() {
		// Stops the periodic fixes, then releases native map resources; the map must not be used
		// after this call.
		locationClient.stop();
		mapView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// The map is hidden while paused and shown again in onResume.
		mapView.onPause();
		mapView.setVisibility(View.GONE);
		MobclickAgent.onPause(ShowRoutePlanActivity.this);
		super.onPause();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the map view's own state after the activity's, in the same order that
		// onSaveInstanceState stores it.
		mapView.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		mapView.setVisibility(View.VISIBLE);
		super.onResume();
		MobclickAgent.onResume(ShowRoutePlanActivity.this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
