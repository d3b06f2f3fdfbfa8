/*
 * Shows the buses that serve one station. onCreate takes the SearchStation from the "station"
 * extra, shows progress and starts StationBusSearchTask with the handler. The handler keeps the
 * result in buses and binds it through showBusRoutes, which also writes a route summary into
 * station.allroute. Leaving by the back key or the title button returns the same station object
 * with result 113, and StationActivity merges it into its history.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.utils.CommonUtils;
import com.zenlanex.adapter.SearchStationAdapter;
import com.zenlanex.database.AppContext;
import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.entity.SearchBusStation;
import com.zenlanex.entity.SearchStation;
import com.zenlanex.task.StationBusSearchTask;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StationDetailActivity extends Activity {

	Handler handler = new com.zenlanex.activity.StationDetailMessageHandler(this);
	private TextView headerText;
	private TextView stationNameText;

	private View backButton;
	private TextView actionText;
	int routeCount;
	SearchStation station;
	private ListView busList;
	ArrayList<SearchBusStation> buses;
	Intent intent;

	/**
	 * Message what 1 carries an ArrayList of SearchBusStation. It is stored in buses even when
	 * null or empty, but only a non-empty list is displayed; otherwise the nodata toast is shown.
	 */
	private static class StationDetailMessageHandler extends Handler {
		private WeakReference<StationDetailActivity> activityWeakReference;

		public StationDetailMessageHandler(StationDetailActivity activity) {
			activityWeakReference = new WeakReference<StationDetailActivity>(
					activity);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			StationDetailActivity activity = activityWeakReference.get();
			if (activity != null) {
				if (msg.what == 1) {
					ArrayList<SearchBusStation> buses = (ArrayList<SearchBusStation>) msg.obj;
					activity.buses = buses;
					if (buses != null && buses.size() != 0) {
						activity.showBusRoutes(buses);
					} else {
						VolleyUiHelper.showToast(
								activity.getApplicationContext(), activity
										.getResources()
										.getString(R.string.nodata));
					}
				}
			}
		}
	}

	/**
	 * Builds the station's route summary as "name;" for each distinct route name, for example
	 * "12;K5;". Whole names are compared, so "1" after "12" is still added.
	 */
	protected final void showBusRoutes(ArrayList<SearchBusStation> buses) {
		String allroute = "";
		for (int i = 0; i < buses.size(); i++) {
			if (!(";" + allroute).contains(";" + buses.get(i).routeName + ";")) {
				allroute += buses.get(i).routeName + ";";
			}
		}
		// The result 113 sends back this same station, so StationActivity's history rows show this
		// summary in their route column.
		station.allroute = allroute;
		SearchStationAdapter adapter = new SearchStationAdapter(this, buses);
		busList.setAdapter(adapter);
		busList.setOnItemClickListener(new StationRouteClickListener(this));
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	@Override
	public void onBackPressed() {
		// intent is the launching intent saved in onCreate. The station is put back into it and
		// returned as result data, so onCreate must have assigned intent first.
		setResult(113, intent.putExtra("station", station));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_detail);
		AppContext.getInstance().addActivity(this);
		backButton = findViewById(R.id.titleLeftImageButton);
		actionText = (TextView) findViewById(R.id.titleRightText);
		actionText.setText(getString(R.string.station_setting));
		actionText.setVisibility(View.VISIBLE);
		actionText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(StationDetailActivity.this,
						StationQuerySettingActivity.class);
				startActivity(intent);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(113, intent.putExtra("station", station));
				finish();
			}
		});
		headerText = (TextView) findViewById(R.id.titleLeftText);
		stationNameText = (TextView) findViewById(R.id.nearestStationText);
		headerText.setText(getResources().getString(R.string.station_info));
		busList = (ListView) findViewById(R.id.listViewBus);

		try {
			intent = getIntent();
			station = (SearchStation) intent.getExtras()
					.getSerializable("station");
			stationNameText.setText(station.stationName);
			if (station != null) {
				// The progress indicator is shown before the network check; the handler ends it
				// after the bus search, the offline branch at once.
				VolleyUiHelper.showProgress(this);
				if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
					new StationBusSearchTask(
							handler, this, station).start();
				} else {
					VolleyUiHelper.dismissProgress();
					VolleyUiHelper
							.showToast(
									getApplicationContext(),
									getResources().getString(
											R.string.net_error));
				}
			}
		} catch (Exception e) {
			Log.i("错误信息", e.toString());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent's session tracking follows this activity's pause and resume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
