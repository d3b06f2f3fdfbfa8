/*
 * Drives the station screen from messages posted by searches, location broadcasts and tasks. Case
 * 1 handles a station search result: no stations gives a notice, one opens its detail directly,
 * and several open a choice list. Case 2 rebuilds the search suggestions from a station list and
 * saves them with today's date. Case 4 shows a location from LocationBroadcastReceiver and, while
 * locating, starts a nearby search whose result arrives as case 5.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.zenlanex.adapter.SuggestAdapter;
import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.entity.SearchStation;
import com.zenlanex.task.SearchStationTask;
import com.util.DateConvertor;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class StationMessageHandler extends Handler {
    private StationActivity activity; 
    StationMessageHandler(StationActivity activity) {
        this.activity = activity;
    }	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 1 : {
				VolleyUiHelper.dismissProgress();
				// A null obj is reported as unreachable, while an empty list gets the no-result
				// notice.
				if (message.obj==null) {
					VolleyUiHelper.showToast(activity.getApplicationContext(), 
							                 activity.getResources().getString(R.string.error_server_unreachable));
				} else {
					@SuppressWarnings("unchecked")
					ArrayList<SearchStation> stations =
					                                 activity.history = (ArrayList<SearchStation>) message.obj;
					int num  = stations.size();
					if (num==0) {
						VolleyUiHelper.showToast(activity.getApplicationContext(), 
 						             activity.getResources().getString(R.string.search_info_empty));
					} else if (num==1) {
						activity.openStationDetail(stations.get(0));
					} else {
						try {
							activity.showStationChoices(stations);
						} catch (Exception error) {
							VolleyUiHelper.showToast(activity.getApplicationContext(), error.toString());
						}
					}
				}
				break;
			}
			case 2 : {
				if (message.obj==null) {
					VolleyUiHelper.showToast(activity.getApplicationContext(),
                                    activity.getResources().getString(R.string.error_network_unreachable));
				} else {
					@SuppressWarnings("unchecked")
						ArrayList<SearchStation> stations = activity.history=(ArrayList<SearchStation>) message.obj;
					String[] stationNames  = new String[stations.size()];
					// allStations joins every name with a trailing ';', so names A and B give
					// "A;B;". That string goes to SuggestAdapter with ';' as its last argument.
					String allStations = "";
					for (int i=0;i<stationNames.length;i++) {
						stationNames[i] = stations.get(i).stationName;
						allStations = allStations + stations.get(i).stationName + ";";
					}
					activity.stationAdapter = new SuggestAdapter(activity, allStations, "", ";");
					activity.searchInput.setAdapter(activity.stationAdapter);
					// The date and the station string are saved together, so the stored
					// suggestions carry the day they were fetched.
					activity.savePreference("date", DateConvertor.getDateString());
					activity.savePreference("stations", allStations);
					Toast.makeText(activity, activity.getResources().getString(R.string.search_history_updated),
							    		       Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 3 : {
				Toast.makeText(activity, "" + message.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			case 4 : {
				Bundle bundle = message.getData();
				// Broadcasts without a LOCATION extra are ignored; the extra must be JSON of a
				// BDLocation.
				if (null != bundle && bundle.containsKey("LOCATION")) {
					String location = bundle.getString("LOCATION");
					Type type = new BDLocationTypeToken(this).getType();
					Gson gson = new Gson();
					BDLocation bdLocation = gson.fromJson(location, type);
					activity.locationText.setText(bdLocation.getAddrStr());
					// The radius is cast to int, dropping the fraction; a radius of 35.8 shows as
					// 35m.
					activity.distanceText.setText((int)bdLocation.getRadius() + "m");
					// While locating, the locating flag is cleared before the nearby search
					// starts. This way only one search runs for each locate.
					if (activity.locating) {
						activity.unRegisterReceiver(false);
                        VolleyUiHelper.showProgress(activity);
						// The search takes the fix's longitude, then its latitude, the app's
						// default radius, and 5, which is the code case 5 handles.
						new SearchStationTask(activity.handler, activity, bdLocation.getLongitude(),
                                        bdLocation.getLatitude(), GPSApplication.defaultRadius, 5).start();
					}
				}
				break;
			}
			case 5 : {
				VolleyUiHelper.dismissProgress();
				@SuppressWarnings("unchecked")
				ArrayList<SearchStation> stations = (ArrayList<SearchStation>) message.obj;
				// A null list and an empty list are treated alike, as a failed GPS lookup.
				if (null==stations || stations.size() == 0) {
					activity.showTip(activity.getString(R.string.error_gps_locating));
				} else {
                    try {
                        // An error while showing the choices is shown as the exception text rather
                        // than crashing the handler.
                        activity.showStationChoices(stations);
                    } catch (Exception error) {
                        VolleyUiHelper.showToast(activity.getApplicationContext(), error.toString());
                    }
				}
				break;
			}
		}
	}
}
