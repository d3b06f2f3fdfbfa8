/*
 * Turns worker results into screens on the handler's thread. Article lists (codes 1 and 3) open
 * ArticleActivity, a Weather (code 4) opens WeatherActivity, and codes 2 and 10001 show their
 * text. A location JSON (code 5) starts a nearby-station search whose StationInfo list (code 6)
 * leads to a company lookup. That lookup's string comes back through UiStringCallback and
 * RouteSelectRunnable. Codes 1, 3 and 4 dismiss VolleyUiHelper's progress, while codes 10001 and
 * 10002 end ProgressDialogUtil's dialog.
 */
package com.zenlanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.util.ProgressDialogUtil;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.zenlanex.R;
import com.zenlanex.entity.StationInfo;
import com.zenlanex.entity.baiduweather.Weather;
import com.zenlanex.task.SearchStationTask;
import com.zenlanex.database.VolleyUiHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Handler为Android线程通信的机制。一个Handler实例通先绑定当前线程的一个Looper实例，
 * 多个其它线程对该Handler发送消息，该线程收到消息存于自维护的消息队列中，Looper循环从消息队列中取出消息，交给Handler处理。
 */
final class MainHandler extends android.os.Handler {
	MainActivity activity;

	MainHandler(MainActivity mainActivity) {
		activity = mainActivity;
	}

	// 消息处理方法。采用switch实现分发。
	@Override
	public final void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			VolleyUiHelper.dismissProgress();
			// A null list means the search failed, and it shows a different message from an empty
			// list, which means nothing matched.
			if (msg.obj == null) {
				VolleyUiHelper.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.search_route_wrong));
			} else {
				ArrayList articles = (ArrayList) msg.obj;
				if (articles.size() == 0) {
					VolleyUiHelper.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.article_content_2));
				} else {
					Intent intent = new Intent(activity, ArticleActivity.class);
					// Code 3 opens the same screen; the two cases differ only in the extra key,
					// "LostArticle" here and "Article" there.
					intent.putExtra("LostArticle", articles);
					activity.startActivity(intent);
				}
			}
			break;
		case 2:
			Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			VolleyUiHelper.dismissProgress();
			if (msg.obj == null) {
				VolleyUiHelper.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.search_route_wrong));
			} else {
				ArrayList articles = (ArrayList) msg.obj;
				if (articles.size() == 0) {
					VolleyUiHelper.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.article_content_3));
				} else {
					Intent intent = new Intent(activity, ArticleActivity.class);
					intent.putExtra("Article", articles);
					activity.startActivity(intent);
				}
			}
			break;
		case 4:
			VolleyUiHelper.dismissProgress();
			if (msg.obj == null) {
				VolleyUiHelper.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.search_route_wrong));
			} else {
				Weather weather = (Weather) msg.obj;
				Intent intent = new Intent(activity, WeatherActivity.class);
				intent.putExtra("Weather", weather);
				activity.startActivity(intent);
			}
			break;
		case 5:
			Bundle bundle = msg.getData();
			if (bundle != null) {
				if (bundle.containsKey("LOCATION")) {
					// Reads the location that was serialized to JSON under "LOCATION", the same
					// key LocationReceiver2 puts in its broadcast.
					String json = bundle.getString("LOCATION");
					Type type = new LocationTypeToken(this).getType();
					Gson gson = new Gson();
					BDLocation location = gson.fromJson(json, type);
					// When location use is off, the fix is parsed but no search starts and no
					// progress is shown.
					if (activity.locationEnabled) {
						VolleyUiHelper.showProgress(activity);
						// Searches within GPSApplication.defaultRadius of the fix, passing 6 as
						// the last argument; case 6 below consumes a StationInfo list.
						new SearchStationTask(activity.searchHandler, activity, location.getLongitude(), location.getLatitude(), GPSApplication.defaultRadius, 6)
								.start();
					}
				}
			}
			break;
		case 6:
			@SuppressWarnings("unchecked")
			ArrayList<StationInfo> stations = (ArrayList<StationInfo>) msg.obj;
			if (stations != null && stations.size() != 0) {
				// Only the first station is used for the company lookup, and its result returns
				// through UiStringCallback.
				StationInfo station = stations.get(0);
				new com.zenlanex.task.CompanyLookupTask(activity, station.stationId, new UiStringCallback(this)).start();
			} else {
				// The progress opened in case 5 is closed here when no station is found; otherwise
				// RouteSelectRunnable closes it after the lookup.
				VolleyUiHelper.dismissProgress();
				activity.onNoStationFound();
			}
			break;
		case 10001:
			Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT).show();
			ProgressDialogUtil.endProgress();
			break;
		case 10002:
			ProgressDialogUtil.endProgress();
			activity.loadCompanies();
			activity.reset();
			break;
		default:
			break;
		}
	}
}
