/*
 * Plans a transfer between a start station and an end station. Each input's tag holds the
 * SearchStation it was resolved to. queryTransfer sends the first unresolved name to
 * StationSearchTask, with editingStart recording which input the answer belongs to, and calls
 * requestTransfer once both inputs match their tags. Station results come back through
 * applyStation or a chooser, and applyStation calls queryTransfer again while the other box has
 * text, so the inputs are resolved one at a time. Station pairs are kept as two-element arrays
 * encoded under "transferhis" in the "his" preferences.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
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

public class StationTransferActivity extends BaseActivity implements View.OnClickListener,
		MessageCallback {

	protected static final String TAG = StationTransferActivity.class.getSimpleName();

	/**
	 * One reused toast, so each showStatus call replaces the text on screen.
	 */
	Toast toast;
	AutoCompleteTextView startInput, endInput;
	private SearchAdapter suggestAdapter;
	
	private ListView historyList;
	/**
	 * Pairs shown in the history list, each as [start, end]. Row positions from the list listeners
	 * index this list, which showTransferHistory replaces.
	 */
	ArrayList<SearchStation[]> transferHistory;
	ArrayList<SearchStation> stations;
	SuggestAdapter adapter;

	TextView locationText, distanceText;
	Handler handler = new StationTransferHandler(this);
	private BroadcastReceiver locationReceiver;
	boolean locating = false;
	SearchStation startStation;
	SearchStation endStation;
	
	/**
	 * Chooses which input applyStation fills: true for the start input and false for the end
	 * input. It is set before every station search and by the two locate buttons.
	 */
	boolean editingStart;
	
	/**
	 * Message what 1 carries an ArrayList of SearchStation. One match is applied straight to the
	 * input chosen by editingStart, several open showStationChoices, and a null or empty list
	 * shows the nodata toast. The activity is held weakly, so messages that arrive after it is
	 * gone are dropped.
	 */
	private static class TransferMessageHandler extends Handler {
		private WeakReference<StationTransferActivity> activityWeakReference;

		public TransferMessageHandler(StationTransferActivity activity) {
			activityWeakReference = new WeakReference<StationTransferActivity>(activity);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			StationTransferActivity activity = activityWeakReference.get();
			if (activity != null) {
				if (msg.what == 1) {
					ArrayList<SearchStation> stations = (ArrayList<SearchStation>) msg
							.obj;
					if (stations != null && stations.size() != 0) {
						if (stations.size() == 1) {
							activity.applyStation(stations.get(0));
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
	void putPreference(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences("allstations", MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	void setLocating(boolean locating) {
		this.locating = locating;
	}

	static void showToast(Context context, String text) {
		VolleyUiHelper.showToast(context, text);
	}

	/**
	 * The tag is set before the text so that queryTransfer finds the tag's name equal to the box
	 * text. Example: the start box says "A" and the end box says "B" with no tag. Applying station
	 * A fills the start input, and queryTransfer then sets editingStart false and searches "B".
	 * That result fills the end input, and the next queryTransfer calls requestTransfer.
	 */
	public final void applyStation(SearchStation station) {
		if (editingStart) {
			startInput.setTag(station);
			startInput.setText(station.stationName);
			if (!TextUtils.isEmpty(endInput.getText().toString())) {
				queryTransfer();
			}
		} else {
			endInput.setTag(station);
			endInput.setText(station.stationName);
			if (!TextUtils.isEmpty(startInput.getText().toString())) {
				queryTransfer();
			}
		}
	}
	
	/**
	 * A pair matches only when both stationIds are equal in the same order, so saving (B, A) after
	 * (A, B) adds a second entry. A match is replaced in place, and a null argument leaves the
	 * history unchanged.
	 */
	public final void saveTransfer(SearchStation origin, SearchStation transfer) {
		if (origin == null || transfer == null) {
			return;
		}
		ArrayList<SearchStation[]> history = loadTransferHistory();
		boolean exists = false;
		int index = 0;
		for (int i = 0; i < history.size(); i++) {
			if (history.get(i)[0].stationId.equals(origin.stationId) && history.get(i)[1].stationId.equals(transfer.stationId)) {
				exists = true;
				index = i;
				break;
			}
		}
		if (exists) {
			history.set(index, new SearchStation[] { origin, transfer });
		} else {
			history.add(new SearchStation[] { origin, transfer });
		}
		SharedPreferences settings = getSharedPreferences("his", MODE_PRIVATE);
		settings.edit().putString("transferhis", ObjectUtil.getBASE64String(history)).commit();
	}
	
	@Override
	public final void onMessage(String message) {
		// MessageCallback text goes to the start input whatever editingStart says.
		startInput.setText(message);
	}
	
	public final void showStationChoices(final ArrayList<SearchStation> stations) {
		// names is parallel to stations, so the index the dialog passes as which picks the
		// matching station.
		String[] names = new String[stations.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = stations.get(i).stationName;
		}
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.station_choice)).setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				applyStation(stations.get(which));
			}
		}).show();
	}
	
	final void clearHistory() {
		SharedPreferences settings = getSharedPreferences("his", MODE_PRIVATE);
		settings.edit().putString("transferhis", "").commit();
	}
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			new AlertDialog.Builder(StationTransferActivity.this).setTitle(getResources().getString(R.string.confirm)).setMessage(getResources().getString(R.string.delete_message)).setPositiveButton(getResources().getString(R.string.yes), new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// position indexes transferHistory, the list last bound, so the pressed pair
					// is the one removed, saved and redrawn.
					transferHistory.remove(position);
					saveTransferHistory(transferHistory);
					showTransferHistory(transferHistory);
				}
			}).setNegativeButton(getResources().getString(R.string.no), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).show();
			// True consumes the long press, so the row's click (a transfer request) does not follow.
			return true;
        }
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Fills both boxes from the tapped pair, each tag before its text, then reads the tags
			// back. Only a start tag whose name differs from the box text sends the start name to
			// the search again, with editingStart true. Otherwise requestTransfer runs at once,
			// with no network check and no end comparison on this path.
			startInput.setTag(transferHistory.get(position)[0]);
			startInput.setText(transferHistory.get(position)[0].stationName);
			endInput.setTag(transferHistory.get(position)[1]);
			endInput.setText(transferHistory.get(position)[1].stationName);
			startStation = (SearchStation) startInput.getTag();
			endStation = (SearchStation) endInput.getTag();
			if (startStation == null || !startStation.stationName.equals(startInput.getText().toString())) {
				editingStart = true;
				String startName = startInput.getText().toString();
				VolleyUiHelper.showProgress(StationTransferActivity.this);
				new StationSearchTask(handler, StationTransferActivity.this, startName.trim(), 1).start();
			} else {
				requestTransfer();
			}
        }
	};

	/**
	 * Each row shows the start name in R.id.info and the end name in R.id.route. A null history
	 * binds an empty list and resets transferHistory, and any exception becomes a toast of its
	 * text.
	 */
	public final void showTransferHistory(ArrayList<SearchStation[]> history) {
		try {
			if (history != null) {
				transferHistory = history;
				List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
				for (int i = 0; i < history.size(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("stationName", history.get(i)[0].stationName);
					map.put("route", history.get(i)[1].stationName);
					mapList.add(map);
				}
				SimpleAdapter adapter = new SimpleAdapter(this, mapList, R.layout.simple_list_item, new String[] { "stationName", "route" }, new int[] { R.id.info, R.id.route });
				historyList.setAdapter(adapter);
				historyList.setOnItemClickListener(itemClickListener);
				historyList.setOnItemLongClickListener(itemLongClickListener);
			} else {
				transferHistory = new ArrayList<SearchStation[]>();
				List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
				SimpleAdapter adapter = new SimpleAdapter(this, mapList, R.layout.simple_list_item, new String[] { "stationName", "route" }, new int[] { R.id.info, R.id.route });
				historyList.setAdapter(adapter);
				historyList.setOnItemClickListener(itemClickListener);
				historyList.setOnItemLongClickListener(itemLongClickListener);
			}
		} catch (Exception e) {
			VolleyUiHelper.showToast(getApplicationContext(), e.toString());
		}
	}
	
	/**
	 * Blank text or a null decode becomes an empty list that is written straight back, so callers
	 * get a list, not null.
	 */
	public final ArrayList<SearchStation[]> loadTransferHistory() {
		SharedPreferences settings = getSharedPreferences("his", MODE_PRIVATE);
		String his = settings.getString("transferhis", "");
		ArrayList<SearchStation[]> historyList = null;
		if (!his.equals(null) && !his.trim().equals("")) {
			historyList = (ArrayList<SearchStation[]>)ObjectUtil.getObject(his);
		}
		if (historyList == null) {
			historyList = new ArrayList<SearchStation[]>();
			saveTransferHistory(historyList);
		}
		return historyList;
	}
	
	public final void saveTransferHistory(ArrayList<SearchStation[]> history) {
		SharedPreferences settings = getSharedPreferences("his", MODE_PRIVATE);
		settings.edit().putString("transferhis", ObjectUtil.getBASE64String(history)).commit();
	}
	    
	/**
	 * Shows progress and adds a TransferRequest to VolleyUiHelper for the inherited server address
	 * followed by the SearchTransferMethod path. The response and error listeners are each given
	 * the activity.
	 */
	public final void requestTransfer() {
		VolleyUiHelper.showProgress(this);
		String urlString = getServerAddress();
		urlString += "/AndroidGreen/BusService.asmx/SearchTransferMethod";
		TransferRequest request = new TransferRequest(this, urlString, new TransferResponseListener(this), new TransferErrorListener(this));
		VolleyUiHelper.addRequest(request, this);
	}
	    
	private RecognizerDialog recognizerDialog;
	private SpeechRecognizer recognizer;
	
	private InitListener initListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				showStatus(getString(R.string.init_error) + ":" + code);
			}
		}
	};
	
	void showStatus(final String status) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				toast.setText(status);
				toast.show();
			}
		});
	}
	
	/**
	 * Appends recognized text to the start box, which was emptied, along with its tag, when the
	 * dialog opened.
	 */
	private RecognizerDialogListener startSpeechListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean islast) {
			Log.d(TAG, "recognizer result：" + results.getResultString());
			String text = CommonUtils.parseRecognizerResult(results.getResultString());
			startInput.append(text);
			showStatus("");
		}

		@Override
		public void onError(SpeechError error) {
			showStatus(error.getPlainDescription(true));
		}
	};
	
	private RecognizerDialogListener endSpeechListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean islast) {
			Log.d(TAG, "recognizer result：" + results.getResultString());
			String text = CommonUtils.parseRecognizerResult(results.getResultString());
			endInput.append(text);
			showStatus("");
		}

		@Override
		public void onError(SpeechError error) {
			showStatus(error.getPlainDescription(true));
		}
	};
	
	/**
	 * Confirms, then ends the whole process through ExitClickListener.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.exitapp))
				.setMessage(
						getResources().getString(R.string.exit_message))
				.setPositiveButton(getResources().getString(R.string.yes), new ExitClickListener(this))
				.setNegativeButton(getResources().getString(R.string.no),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).show();
	}
	
	/**
	 * When offline, only the net_error toast is shown. Otherwise the start input is checked first,
	 * then the end. An input counts as resolved only when its tag is non-null and the tag's
	 * stationName equals the box text exactly, so editing a box after choosing a station forces a
	 * new search. Example: a start tag A with text "A" and end text "B" without a tag goes to the
	 * end branch and searches "B".
	 */
	private void queryTransfer() {
		if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
			startStation = (SearchStation) startInput.getTag();
			endStation = (SearchStation) endInput.getTag();
			if (startStation == null || !startStation.stationName.equals(startInput.getText().toString())) {
				editingStart = true;
				String startName = startInput.getText().toString();
				VolleyUiHelper.showProgress(StationTransferActivity.this);
				new StationSearchTask(handler, StationTransferActivity.this, startName.trim(), 1).start();
			} else if (endStation == null || !endStation.stationName.equals(endInput.getText().toString())) {
				editingStart = false;
				String endName = endInput.getText().toString();
				VolleyUiHelper.showProgress(StationTransferActivity.this);
				new StationSearchTask(handler, StationTransferActivity.this, endName.trim(), 1).start();
			} else {
				requestTransfer();
			}
		} else {
			VolleyUiHelper
					.showToast(
							getApplicationContext(),
							getResources().getString(R.string.net_error));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.getStation:
				queryTransfer();
				break;
			case R.id.reset:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// After confirmation the history is blanked, then reloaded as a fresh empty list
				// and redrawn.
				builder.setTitle(getResources().getString(R.string.reset)).setMessage(getResources().getString(R.string.clear_history)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        	clearHistory();
			        	ArrayList<SearchStation[]> history = loadTransferHistory();
			        	showTransferHistory(history);
			        }
			    }).setNegativeButton(getResources().getString(R.string.no), new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();
				break;
			case R.id.speechOriginInput:
				// Clearing the text and tag first means the spoken name is resolved by a fresh
				// search.
				clearStartInput();
				configureSpeech();
				recognizerDialog.setListener(startSpeechListener);
				recognizerDialog.show();
				showStatus(getString(R.string.text_begin));
				break;
			case R.id.speechTransferInput:
				clearEndInput();
				configureSpeech();
				recognizerDialog.setListener(endSpeechListener);
				recognizerDialog.show();
				showStatus(getString(R.string.text_begin));
				break;
			case R.id.locateTransfer:
				// editingStart is set false so any applyStation that follows fills the end input.
				clearEndInput();
				locationText.setText(getResources().getString(R.string.locating));
				distanceText.setText(null);
				editingStart = false;
				locating = true;
				GPSApplication.getInstance().startLocation();
				break;
			case R.id.locateOrigin:
				clearStartInput();
				locationText.setText(getResources().getString(R.string.locating));
				distanceText.setText(null);
				locating = true;
				editingStart = true;
				GPSApplication.getInstance().startLocation();
				break;
			case R.id.swapStation:
				// Text and tag move together, so each box keeps a tag that matches its text.
				// Example: start "A" with tag A and end "B" with no tag become start "B" with no
				// tag and end "A" with tag A.
				SearchStation startTag = (SearchStation) startInput.getTag();
				SearchStation endTag = (SearchStation) endInput.getTag();
				String start = startInput.getText().toString();
				String end = endInput.getText().toString();
				startInput.setText(end);
				startInput.setTag(endTag);
				endInput.setText(start);
				endInput.setTag(startTag);
				startStation = endTag;
				endStation = startTag;
				break;
			default:
				break;
		}
	}

	/**
	 * Dropping the tag makes queryTransfer search this input again.
	 */
	private void clearStartInput() {
		startInput.setText(null);
		startInput.requestFocus();
		startInput.setTag(null);
	}

	private void clearEndInput() {
		endInput.setText(null);
		endInput.requestFocus();
		endInput.setTag(null);
	}

	@SuppressLint("SdCardPath")
	private void configureSpeech() {
		// The two literals never match, so the recognizer always gets zh_cn with the mandarin
		// accent.
		if ("mandarin".equals("en_us")) {
			recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
		}
		// These set the silence limits in milliseconds before and after speech. ASR_PTT 0 asks for
		// results without punctuation, and the audio is saved to the given path.
		recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
		recognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
		recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
		recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, "/sdcard/iflytek/wavaudio.pcm");
	}
	
	private final static String ACTION = "com.zenlanex.activity.GPSApplication.LOCATION_FOUNT_ACTION";
	private final static String DISTRICT_CHANGE_ACTION = "com.zenlanex.activity.GPSApplication.DISTRICT_CHANGE_ACTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer);
		AppContext.getInstance().addActivity(this);
		historyList = (ListView) findViewById(R.id.listViewStation);
		startInput = (AutoCompleteTextView)findViewById(R.id.originStation);
		endInput = (AutoCompleteTextView)findViewById(R.id.transferStation);
		startInput.setThreshold(1);
		endInput.setThreshold(1);
		Toast.makeText(this, getResources().getString(R.string.welcome_tip), Toast.LENGTH_SHORT).show();
		SharedPreferences preferences = getSharedPreferences("ServerAddress", MODE_PRIVATE);
		String serverAddress = preferences.getString("ServerAddress", "");
		suggestAdapter = new SearchAdapter(this, serverAddress, SearchType.STATION);
		startInput.setAdapter(suggestAdapter);
		endInput.setAdapter(suggestAdapter);
		startInput.setOnItemClickListener(new HistoryItemClickListener(this));
		endInput.setOnItemClickListener(new RecentItemClickListener(this));
		locationText = (TextView) findViewById(R.id.locationText);
		distanceText = (TextView) findViewById(R.id.distanceText);
		ArrayList<SearchStation[]> history = loadTransferHistory();
		showTransferHistory(history);
		recognizer = SpeechRecognizer.createRecognizer(this, initListener);
		recognizerDialog = new RecognizerDialog(this, initListener);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		locationReceiver = new TransferLocationReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		filter.addAction(DISTRICT_CHANGE_ACTION);
		registerReceiver(locationReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(locationReceiver);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
