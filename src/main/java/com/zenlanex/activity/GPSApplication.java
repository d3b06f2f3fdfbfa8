/*
 * Application subclass that initializes the map SDK, VolleyUiHelper, the speech utility and a
 * location client when the process starts. The speech app id comes from the IFLYTEK_APPID manifest
 * meta-data. The location client is a static field created in onCreate and configured by
 * initLocation with a LocationReceiver2 listener, battery-saving mode, GPS and address results.
 * serverAddress is a public static string shared across classes. startLocation sets
 * locationAttempts to 1 and starts the client.
 */
package com.zenlanex.activity;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.zenlanex.database.VolleyUiHelper;
import com.util.App;

public class GPSApplication extends Application 
{	
    static LocationClient locationClient;	//定位类LocationClient实例	
    private LocationReceiver2 locationListener;
    int  locationAttempts = 0;
    public static double defaultRadius = 100.0;
    private static GPSApplication instance = null;

    public static String serverAddress = "";
    BMapManager mapManager;
    public static GPSApplication getInstance()
    {
		return instance;
    }
    
    private void initLocation()
    {
    	locationListener = new LocationReceiver2(this);
        // 注册监听
        locationClient.registerLocationListener(locationListener);  

	   	LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);//设置定位模式
		option.setOpenGps(true);//打开gps
		
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		// Sets the address type to "all" for returned results.
		option.setAddrType("all");
		option.setScanSpan(1000);//设置发起定位请求的时间间隔为1s
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息		
		locationClient.setLocOption(option);	        
    }
    
    public final void startLocation()
	{
    	locationAttempts = 1;
    	if(locationClient == null)
    	{
    		initLocation();
    	}
    	locationClient.start();	 
	}
    
    public SharedPreferences preferences;
    
    @Override
	public void onCreate() 
	{
		super.onCreate();
		SDKInitializer.initialize(this);
		VolleyUiHelper.init(this);
		
		SpeechUtility.createUtility(this, "appid=" + App.getMetaData(this, "IFLYTEK_APPID"));
		
		// instance is assigned here, so getInstance() returns null until this onCreate has run.
		instance = this;
        locationClient = new LocationClient(this.getApplicationContext());// 定位初始化
        //初始化地理围栏
		new GeofenceClient(getApplicationContext());
		//初始化定位
		initLocation();
	}
}
