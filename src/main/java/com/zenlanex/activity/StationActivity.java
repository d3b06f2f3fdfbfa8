/*
 * Lets the user look up a bus station by typed, spoken or located name, and keeps a history of the
 * stations viewed. A search runs StationSearchTask with the activity's handler. A result of one
 * station opens StationDetailActivity with request code 112, and several stations open a chooser
 * first. When the detail screen returns result 113 with a station, onActivityResult replaces or
 * appends it in the history. That history is encoded by ObjectUtil into the "stationhis" entry of
 * the "his" preferences and redrawn through showHistory, which also sets currentStations, the list
 * that row positions from the click listeners index into.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.utils.CommonUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zenlanex.adapter.SearchAdapter;
import com.zenlanex.adapter.SearchType;
import com.zenlanex.adapter.SuggestAdapter;
import com.zenlanex.callback.MessageCallback;
import com.zenlanex.database.AppContext;
import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.entity.SearchStation;
import com.zenlanex.task.StationSearchTask;
import com.umeng.analytics.MobclickAgent;
import com.util.ObjectUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationActivity extends Activity implements View.OnClickListener,
		MessageCallback {

	protected static final String TAG = StationActivity.class.getSimpleName();

	/**
	 * One toast, created in onCreate, that showStatus reuses, so each new status replaces the text
	 * shown instead of queuing another toast.
	 */
	Toast toast;
	AutoCompleteTextView searchInput;
	private SearchAdapter suggestAdapter;
	
	private ListView stationList;
	ArrayList<SearchStation> history;
	SuggestAdapter stationAdapter;

	ArrayList<SearchStation> currentStations;
	TextView locationText, distanceText;
	Handler handler = new com.zenlanex.activity.StationMessageHandler(this);
	private BroadcastReceiver locationReceiver;
	boolean locating = false;
	
	/**
	 * Handles message what 1, which carries an ArrayList of SearchStation. One match opens the
	 * detail screen directly, several go to showStationChoices, and a null or empty list shows the
	 * nodata toast. Other message codes are ignored.
	 */
	private static class StationMessageHandler extends Handler {
		/**
		 * Held weakly so a pending message does not keep a finished activity reachable;
		 * handleMessage drops the message once the activity is gone.
		 */
		private WeakReference<StationActivity> activityWeakReference;

		public StationMessageHandler(StationActivity activity) {
			activityWeakReference = new WeakReference<StationActivity>(activity);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			StationActivity activity = activityWeakReference.get();
			if (activity != null) {
				if (msg.what == 1) {
					ArrayList<SearchStation> stations = (ArrayList<SearchStation>) msg
							.obj;
					if (stations != null && stations.size() != 0) {
						if (stations.size() == 1) {
							activity.openStationDetail(stations.get(0));
						} else {
							activity.showStationChoices(stations);
						}
					} else {
						VolleyUiHelper
								.showToast(
										activity.getApplicationContext(),
										activity.getResources().getString(
												R.string.nodata));
					}
				}
			}
		}
	}

	// Caches a value in the "allstations" preferences under the given key.
	void savePreference(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences("allstations", MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Redraws the history from storage, then starts StationDetailActivity with the station and a
	 * "class" marker, using request code 112, which onActivityResult checks for.
	 */
	public final void openStationDetail(SearchStation station) {
		ArrayList<SearchStation> history = loadHistory();
		showHistory(history);
		Intent intent = new Intent(this, StationDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("station", station);
		bundle.putString("class", "stationActivity");
		intent.putExtras(bundle);
		// Clearing the box here means the search field is empty on return from the detail screen.
		searchInput.setText(null);
		startActivityForResult(intent, 112);
	}
	
	@Override
	public final void onMessage(String message) {
		// Called through MessageCallback; it replaces the search text rather than appending to it.
		searchInput.setText(message);
	}
	
	public final void showStationChoices(final ArrayList<SearchStation> stations) {
		// names is parallel to stations, so the index the dialog passes as which picks the
		// matching station. Example: for [A, B, C], tapping the second name opens B.
		String[] names = new String[stations.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = stations.get(i).stationName;
		}
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.station_choice)).setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				openStationDetail(stations.get(which));
			}
		}).show();
	}
	
	final void clearHistory() {
		SharedPreferences settings = getSharedPreferences("his", MODE_PRIVATE);
		// An empty string makes the next loadHistory treat the history as absent and store a fresh
		// empty list.
		settings.edit().putString("stationhis", "").commit();
	}
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			new AlertDialog.Builder(StationActivity.this).setTitle(getResources().getString(R.string.confirm)).setMessage(getResources().getString(R.string.delete_message)).setPositiveButton(getResources().getString(R.string.yes), new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// position indexes currentStations, the list showHistory bound, so the removed
					// entry is the row pressed. The change is saved and then redrawn from the same
					// list.
					currentStations.remove(position);
					saveHistory(currentStations);
					showHistory(currentStations);
				}
			}).setNegativeButton(getResources().getString(R.string.no), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).show();
			// Returning true consumes the long press, so no normal click follows it.
			return true;
        }
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens the tapped history row with the same request code 112 as openStationDetail,
			// but without the "class" extra and without clearing the search box.
			Intent intent = new Intent(StationActivity.this, StationDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("station", currentStations.get(position));
			intent.putExtras(bundle);
			startActivityForResult(intent, 112);
        }
	};

	@SuppressWarnings("unchecked")
	public final void showHistory(ArrayList<SearchStation> history) {
		try {
			if (history != null) {
				currentStations = history;
				List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
				for (int i = 0; i < history.size(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("stationName", history.get(i).stationName);
					map.put("route", history.get(i).allroute);
					mapList.add(map);
				}
				SimpleAdapter adapter = new SimpleAdapter(this, mapList,
						R.layout.simple_list_item, new String[] { "stationName",
								"route" }, new int[] { R.id.info, R.id.route });
				stationList.setAdapter(adapter);
				stationList.setOnItemClickListener(itemClickListener);
				stationList.setOnItemLongClickListener(itemLongClickListener);
			} else {
				currentStations = new ArrayList<SearchStation>();
				List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
				SimpleAdapter adapter = new SimpleAdapter(this, mapList,
						R.layout.simple_list_item, new String[] { "stationName", "route" }, new int[] { R.id.info, R.id.route });
				stationList.setAdapter(adapter);
				stationList.setOnItemClickListener(itemClickListener);
				stationList.setOnItemLongClickListener(itemLongClickListener);
			}
		} catch (Exception e) {
			VolleyUiHelper.showToast(getApplicationContext(), e.toString());
		}
	}
	
	/**
	 * Blank or missing text, or a decode that yields null, becomes a new empty list that is
	 * written straight back, so the method does not return null.
	 */
	public final ArrayList<SearchStation> loadHistory() {
		SharedPreferences settings = getSharedPreferences("his", MODE_PRIVATE);
		String his = settings.getString("stationhis", "");
		ArrayList<SearchStation> historyList = null;
		if (!his.equals(null) && !his.trim().equals("")) {
			historyList = (ArrayList<SearchStation>) ObjectUtil.getObject(his);
		}
		if (historyList == null) {
			historyList = new ArrayList<SearchStation>();
			saveHistory(historyList);
		}
		return historyList;
	}
	
	/**
	 * Encodes the whole list with ObjectUtil.getBASE64String and overwrites "stationhis"; commit
	 * returns after the write, so a following loadHistory reads the new value.
	 */
	public final void saveHistory(ArrayList<SearchStation> history) {
		SharedPreferences settings = getSharedPreferences("his", MODE_PRIVATE);
		settings.edit().putString("stationhis", ObjectUtil.getBASE64String(history)).commit();
	}
	    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 112) {
			if (resultCode == 113) {
				SearchStation station = (SearchStation)data.getSerializableExtra("station");
				if (station != null) {
					ArrayList<SearchStation> history = loadHistory();
					boolean exists = false;
					int index = 0;
					for (int i = 0; i < history.size(); i++) {
						if (history.get(i).stationId.equals(station.stationId)) {
							exists = true;
							index = i;
							break;
						}
					}
					if (exists) {
						history.set(index, station);
					} else {
						history.add(station);
					}
					SharedPreferences settings = getSharedPreferences("his", MODE_PRIVATE);
					// Uses the same key and encoding as saveHistory, so loadHistory can read it
					// back.
					settings.edit().putString("stationhis", ObjectUtil.getBASE64String(history)).commit();
				}
				ArrayList<SearchStation> history = loadHistory();
				showHistory(history);
			}
		}
	}
	
	private RecognizerDialog recognizerDialog;
	private SpeechRecognizer recognizer;
	
	/**
	 * A failed recognizer start shows init_error followed by the numeric code; success is only
	 * logged.
	 */
	private InitListener initListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				showStatus(getString(R.string.init_error) + ":" + code);
			}
		}
	};
	
	/**
	 * Stops later fixes from starting another nearby search; the receiver stays registered until
	 * onDestroy.
	 */
	void unRegisterReceiver(boolean locating) {
		this.locating = locating;
	}

	void showTip(String text) {
		// ShowToastRunnable is posted to the UI thread, so showTip can be called from any thread.
		runOnUiThread(new ShowToastRunnable(this, text));
	}

	private void showStatus(final String status) {
		// Runs on the UI thread so callers on any thread can update and reshow the shared toast.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				toast.setText(status);
				toast.show();
			}
		});
	}
	
	/**
	 * Each result is appended rather than assigned, so several result callbacks build up the text
	 * in a box that was emptied when the dialog opened. The empty status afterwards clears the
	 * toast text.
	 */
	private RecognizerDialogListener recognizerListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean islast) {
			Log.d(TAG, "recognizer result：" + results.getResultString());
			String text = CommonUtils.parseRecognizerResult(results.getResultString());
			searchInput.append(text);
			showStatus("");
		}

		@Override
		public void onError(SpeechError error) {
			showStatus(error.getPlainDescription(true));
		}
	};
	
	/**
	 * Back asks for confirmation and then exits the whole process, rather than just finishing this
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.exitapp))
				.setMessage(
						getResources().getString(R.string.exit_message))
				.setPositiveButton(getResources().getString(R.string.yes), new ExitAppDialogListener(this))
				.setNegativeButton(getResources().getString(R.string.no),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.getStation:
				// The name is trimmed before the search. Progress is shown only when the network
				// check passes; otherwise only the net_error toast appears and no search starts.
				String stationName = searchInput.getText().toString();
				if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
					VolleyUiHelper.showProgress(this);
					new StationSearchTask(handler, this, stationName.trim(), 1).start();
				} else {
					VolleyUiHelper
							.showToast(
									getApplicationContext(),
									getResources().getString(R.string.net_error));
				}
				break;
			case R.id.reset:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// After confirmation the stored history is blanked, and then reloaded so that
				// loadHistory writes a fresh empty list and the view is redrawn empty.
				builder.setTitle(getResources().getString(R.string.reset)).setMessage(getResources().getString(R.string.clear_history)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        	clearHistory();
			        	ArrayList<SearchStation> history = loadHistory();
			        	showHistory(history);
			        }
			    }).setNegativeButton(getResources().getString(R.string.no), new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();
				break;
			case R.id.speechStationInput:
				searchInput.setText(null);
				searchInput.requestFocus();
				// The two literals never match, so the recognizer is always set to zh_cn with the
				// mandarin accent.
				if ("mandarin".equals("en_us")) {
					recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
				} else {
					recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
					recognizer.setParameter(SpeechConstant.ACCENT,
							"mandarin");
				}
				// These set the silence limits in milliseconds before speech starts and after it
				// ends. ASR_PTT 0 asks for results without punctuation, and the recorded audio is
				// written to the given path.
				recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
				recognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
				recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
				recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, "/sdcard/iflytek/wavaudio.pcm");
				// The listener is set on every open, before show, so results go to searchInput.
				recognizerDialog.setListener(recognizerListener);
				recognizerDialog.show();
				showStatus(getString(R.string.text_begin));
				break;
			case R.id.autolocate:
				searchInput.setText(null);
				locationText.setText(getResources().getString(R.string.locating));
				distanceText.setText(null);
				// Only a fix that arrives while this flag is set starts a nearby search. The handler
				// clears it after one use.
				locating = true;
				GPSApplication.getInstance().startLocation();
				break;
			default:
				break;
		}
	}
	
	/**
	 * This is the only action the receiver is registered for in onCreate, so the broadcast must
	 * use exactly this string.
	 */
	private final static String ACTION = "com.zenlanex.activity.GPSApplication.LOCATION_FOUNT_ACTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station);
		AppContext.getInstance().addActivity(this);
		stationList = (ListView) findViewById(R.id.listViewStation);
		searchInput = (AutoCompleteTextView)findViewById(R.id.searchStation);
		searchInput.setThreshold(1);
		Toast.makeText(this, getResources().getString(R.string.welcome_tip),
				Toast.LENGTH_SHORT).show();
		SharedPreferences preferences = getSharedPreferences("ServerAddress", MODE_PRIVATE);
		String serverAddress = preferences.getString("ServerAddress", "");
		suggestAdapter = new SearchAdapter(this, serverAddress, SearchType.STATION);
		searchInput.setAdapter(suggestAdapter);
		searchInput.setOnItemClickListener(new SearchHistoryClickListener(this));
		locationText = (TextView) findViewById(R.id.locationText);
		distanceText = (TextView) findViewById(R.id.distanceText);
		ArrayList<SearchStation> history = loadHistory();
		showHistory(history);
		recognizer = SpeechRecognizer.createRecognizer(this, initListener);
		recognizerDialog = new RecognizerDialog(this, initListener);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		locationReceiver = new LocationBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		registerReceiver(locationReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate; Android throws IllegalArgumentException
		// for a receiver that is not registered.
		unregisterReceiver(locationReceiver);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // MobclickAgent's session tracking is paused and resumed with this activity's lifecycle.
	    MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
