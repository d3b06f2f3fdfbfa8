/*
 * Shows a map centred on the last position stored in the "Location" preferences, then starts a
 * location client that delivers a fix every five seconds to LocationReceiverListener. The map
 * manager lives on GPSApplication and is created only if no earlier screen has made it. The screen
 * is kept on while this activity is visible. The map view follows the activity's pause, resume and
 * destroy, and the location client is stopped when the activity is destroyed.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import app.common.location.city.CityLocationHelper;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zenlanex.database.AppContext;
import com.umeng.analytics.MobclickAgent;

public class LocationActivity extends Activity {

	MapView mapView = null;
	private BMapManager mapManager=null;	
	private LocationClient locationClient;
	private LocationReceiverListener locationListener = new LocationReceiverListener(this);
	private MapController mapController = null;
	LocationData locationData = null;
	MyLocationOverlay locationOverlay = null;

	/**
	 * Set to false in onDestroy, so it reads true only while the activity has not been destroyed.
	 */
	boolean active = true;
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        GPSApplication app = (GPSApplication)getApplication();
        // The manager is created once for the whole app; later screens reuse the instance stored
        // on GPSApplication.
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(this);
            app.mapManager.init(new MapInitListener());
        }
        
        // The layout holding the map view is inflated only after the shared manager exists.
        setContentView(R.layout.activity_location);
        
        AppContext.getInstance().addActivity(this);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.setBuiltInZoomControls(true);
        mapView.setDoubleClickZooming(true);
        mapView.setLongClickable(true);
                
        mapController = mapView.getController();
        mapController.enableClick(true);
        // The map opens at zoom level 18, a close street-level view.
        mapController.setZoom(18);                 
        
        SharedPreferences sharedPreferences = getSharedPreferences("Location", MODE_PRIVATE);
        // When no city has been stored yet, the built-in default city name is used.
        String cityName = sharedPreferences.getString("CityName", "增城");
        CityLocationHelper.setCity(this, cityName);
        // GeoPoint takes integer microdegrees, so 23.0 becomes 23000000. The keys are the ones
        // LocationReceiver2 writes.
        GeoPoint location = new GeoPoint((int)(sharedPreferences.getFloat("latitude", 23)*1e6),(int)(sharedPreferences.getFloat("longitude", 113)*1e6));
        mapController.setCenter(location);  
        
        //定位
        locationClient=new LocationClient(this);
        // The listener is registered before start is called, so it receives the first fix.
        locationClient.registerLocationListener(locationListener);
        
        LocationClientOption option=new LocationClientOption();
        
        option.setOpenGps(true);             
        // Positions come back as latitude and longitude in the bd09ll system, the system the map
        // view draws in.
        option.setCoorType("bd09ll");           
        option.setAddrType("all");              
        // Requests a new fix every 5000 ms, that is every five seconds.
        option.setScanSpan(5000);           
        option.setPoiNumber(3);        
        // Points of interest are asked for within 1000 metres, at most 3 per result.
        option.setPoiDistance(1000);            
        option.setPoiExtraInfo(true);          
        option.setPriority(1); 
           
        locationClient.setLocOption(option);
        
        locationClient.start();
        
    }
    
    @Override
    protected void onDestroy() {
    	// The map view is destroyed and the client stopped before super.onDestroy, so no more
    	// fixes are delivered to this activity.
    	mapView.destroy();
        if(locationClient != null)
        	locationClient.stop();
        active = false;
        super.onDestroy();
    	
    }
    
    @Override
    protected void onPause() {
    	
        mapView.onPause();
        super.onPause();
		MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	mapView.onResume();
        super.onResume();           
		MobclickAgent.onResume(this);
    }
}
