/*
 * Receives each Baidu location fix for the application and logs its details. When a fix carries a
 * city, it stores the province, district, city and coordinates in the "Location" preferences,
 * stops the shared client and broadcasts the fix as JSON with isLocated true. Failed fixes are
 * counted in app.locationAttempts; once that counter reaches five, a further failure stops the
 * client and broadcasts isLocated false. Both broadcasts use the same action and the same
 * "LOCATION" extra, so a receiver tells them apart by the flag.
 */
package com.zenlanex.activity;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.zenlanex.database.DebugLog;

/**
 * 百度定位结果监听，保存城市信息并广播定位结果。
 */
public class LocationReceiver2 implements BDLocationListener {
	/**
	 * Holds the last city name with the city character removed.
	 */
	private String city;
	private GPSApplication app;
	private final String tag;

	public LocationReceiver2(GPSApplication ctx) {
		app = ctx;
		tag = LocationReceiver2.class.getSimpleName();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			StringBuffer sb = new StringBuffer(256);
			String time = location.getTime(); // 获取定位时间
			sb.append("time : ");
			sb.append(time);
			int errorCode = location.getLocType(); // 获取类型类型
			sb.append("\nerror code : ");
			sb.append(errorCode);
			double latitude = location.getLatitude();
			double lontitude = location.getLongitude();
			float radius = location.getRadius();
			sb.append("\nlatitude : ");
			sb.append(latitude);
			sb.append("\nlontitude : ");
			sb.append(lontitude);
			sb.append("\nradius : ");
			sb.append(radius);
			// The fix type only changes the log text: GPS fixes add speed and satellite count, and
			// network fixes add address and operator.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				float speed = location.getSpeed();
				int satellite = location.getSatelliteNumber();
				sb.append("\nspeed : ");
				sb.append(speed);
				sb.append("\nsatellite : ");
				sb.append(satellite);
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				String addr = location.getAddrStr(); // 获取地址信息
				String operationer = location.getOperators(); // 获取运营商信息
				sb.append("\naddr : ");
				sb.append(addr);
				sb.append("\noperationers : ");
				sb.append(operationer);
			} else if (location.getLocType() == 167 || location.getLocType() == 62) {// 定位失败
				if (app.locationAttempts >= 5) {
					LogUtils.e("5次都无法定位城市");
					GPSApplication.locationClient.stop();
					Intent broadcast = new Intent();
					broadcast.putExtra("isLocated", false);
					Gson gson = new Gson();
					String json = gson.toJson(location);
					broadcast.putExtra("LOCATION", json);
					broadcast.setAction("com.zenlanex.activity.GPSApplication.LOCATION_FOUNT_ACTION");
					app.sendBroadcast(broadcast);
					return;
				}
				// Below five, the attempt is counted and processing continues, so a city is still
				// stored if this fix carries one.
				app.locationAttempts++;
			}
			DebugLog.log(tag, sb.toString());
			app.preferences = app.getSharedPreferences("Location", GPSApplication.MODE_PRIVATE);
			String locationCity = location.getCity();// 获取城市
			if (locationCity != null) {
				// Strips the city character so the bare city name is stored and broadcast.
				locationCity = locationCity.replace("市", "");
				city = locationCity;
				DebugLog.log(tag, "所在城市：" + locationCity + " .getDirection()" + location.getDirection());
				String province = location.getProvince();
				location.getCity();
				String district = location.getDistrict();
				location.getStreet();
				app.preferences.edit().putString("Province", province).commit();
				app.preferences.edit().putString("District", district).commit();
				app.preferences.edit().putString("CityName", locationCity).commit();
				// The coordinates are narrowed to float for SharedPreferences, which keeps about
				// seven significant digits.
				app.preferences.edit().putFloat("latitude", (float) latitude).commit();
				app.preferences.edit().putFloat("longitude", (float) lontitude).commit();
				// Locating stops as soon as a city has been stored.
				GPSApplication.locationClient.stop();
				Intent broadcast = new Intent();
				broadcast.putExtra("isLocated", true);
				Gson gson = new Gson();
				String json = gson.toJson(location);
				broadcast.putExtra("LOCATION", json);
				broadcast.setAction("com.zenlanex.activity.GPSApplication.LOCATION_FOUNT_ACTION");
				app.sendBroadcast(broadcast);
			}
		}
	}
}
