/*
 * Lets the user search bus routes by typed or spoken text and keeps a per-server history of routes
 * they have opened. The server address is read from preferences on every resume and keys both the
 * data store's history and the suggestion adapter. The search button starts a RouteSearchTask that
 * reports back through the handler. Opening a route saves its id, rebuilds the history list and
 * starts RouteDetailActivity. Views and the data store are bound in onResume, not onCreate, so
 * methods that use searchInput, routeList or dataManager depend on onResume having run first.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.utils.CommonUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zenlanex.adapter.RouteSearchAdapter;
import com.zenlanex.adapter.SearchAdapter;
import com.zenlanex.adapter.SearchType;
import com.zenlanex.adapter.SuggestAdapter;
import com.zenlanex.callback.MessageCallback;
import com.zenlanex.database.AppContext;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.entity.SearchRoute;
import com.zenlanex.entity.SearchRouteWithStations;
import com.zenlanex.task.RouteSearchTask;

import java.util.ArrayList;

public class RouteActivity extends Activity implements View.OnClickListener, MessageCallback {
	/**
	 * Data manager for data store
	 */
	RouteDataStore dataManager;
	
	/**
	 * Rebuilt on each resume with the current server address, so suggestions follow a server
	 * change.
	 */
	private SearchAdapter suggestAdapter;
	
	AutoCompleteTextView searchInput;

	protected static final String TAG = RouteActivity.class.getSimpleName();

	/**
	 * Handler that receives the results of the route search task
	 */
	private Handler handler = new RouteMessageHandler(this);

	/**
	 * route list view
	 */
	private ListView routeList;

	/**
	 * Server address
	 */
	static String serverAddress;

	/**
	 * long click listener of the route list
	 */
	private AdapterView.OnItemLongClickListener longClickListener = new RouteItemLongClickListener(this);

	/**
	 * item click listener of the route list
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RouteItemClickListener(this);

	/**
	 * The search route
	 */
	ArrayList<SearchRoute> routes;

	/**
	 * The route search history
	 */
	ArrayList<SearchRouteWithStations> stationRoutes;
	
	SuggestAdapter routeAdapter;
	
	Toast toast;
	
	private SpeechRecognizer speechRecognizer;
	
	private RecognizerDialog recognizerDialog;
	
    private InitListener initListener = new RouteSpeechInitListener(this);
    
    private RecognizerDialogListener recognizerListener = new RouteSpeechDialogListener(this);

	// Accessors used by the helper classes of this activity
	static void showMessage(RouteActivity activity, String text) {
		// Static forwarder so helper classes can show text through the private showToast.
		activity.showToast(text);
	}

	static void saveRoutePreference(RouteActivity activity, String key, String value) {
		// Writes to the allroutes preferences file; commit writes synchronously and returns only
		// when the write is done.
		SharedPreferences.Editor editor = activity.getSharedPreferences("allroutes", MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * A null route is ignored; otherwise only routeId is stored, under the current server address.
	 */
	private void saveRoute(SearchRoute route) {
		if (route != null)
			this.dataManager.saveRouteSearch(RouteActivity.serverAddress, route.routeId);
	}
	
	private void showToast(String text){
		// Runs on the UI thread so the handler and listeners may call it from any thread.
		this.runOnUiThread(new ShowRouteTextRunnable(this, text));
	}
	
	/**
	 * Reloads the history from the data store and builds a new adapter on each call, then
	 * reattaches both listeners; any failure is shown as a toast and leaves the previous list in
	 * place.
	 */
	public final void refreshRouteList() {
		try {
			this.stationRoutes = this.dataManager.getRouteSearchHistory(RouteActivity.serverAddress);
			RouteSearchAdapter adapter = new RouteSearchAdapter(this, stationRoutes);
			routeList.setAdapter(adapter);
			routeList.invalidate();
			routeList.setOnItemClickListener(this.itemClickListener);
			routeList.setOnItemLongClickListener(this.longClickListener);
		} catch (Exception e) {
			VolleyUiHelper.showToast(getApplicationContext(), e.toString());
		}
	}
	
	public final void openRouteDetail(SearchRoute route) {
		// start route activity
		Intent intent = new Intent(RouteActivity.this, RouteDetailActivity.class);
		Bundle bundle = new Bundle();
		// The detail screen receives a search result under key route; openStationRoute uses
		// routeDB for history entries.
		bundle.putSerializable("route", route);
		intent.putExtras(bundle);
		// save route to database
		saveRoute(route);
		// Saving comes before the refresh so the history already contains this route when the user
		// returns.
		refreshRouteList();
		this.searchInput.setText(null);
		startActivity(intent);
	}
	
	public final void openStationRoute(SearchRouteWithStations route) {
		// start route activity
		Intent intent = new Intent(RouteActivity.this, RouteDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("routeDB", route);
		intent.putExtras(bundle);
		// save route to database
		saveRoute(route);
		refreshRouteList();
		this.searchInput.setText(null);
		startActivity(intent);
	}
	
	@Override
	public final void onMessage(String result) {
		this.searchInput.setText(result);
	}

	/**
	 * The array is sized from result, but the names come from the routes field, so that field must
	 * hold at least result.size() entries when this is called.
	 */
	public final void showRouteChooser(ArrayList<SearchRoute> result) {
		String[] routes = new String[result.size()];
		for (int i = 0; i < routes.length; i++) {
			routes[i] = this.routes.get(i).routeName;
		}

		new AlertDialog.Builder(RouteActivity.this)
				.setTitle(getResources().getString(R.string.select_route))
				.setItems(routes, new RouteChoiceClickListener(this))
				.show();
	}
	
	/**
	 * Clears stored history for the current server only; the visible list is not rebuilt here.
	 */
	final void clearRoutes(){
		this.dataManager.clearRouteSearchHistory(serverAddress);
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.dialog_title))
				.setMessage(getResources().getString(R.string.dialog_back_message))
				.setPositiveButton(getResources().getString(R.string.btn_sure), new RouteExitListener(this))
				.setNegativeButton(getResources().getString(R.string.btn_cancel), new RouteCancelClickListener(this)).show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnSearch:
				// Without a network connection, no search is started and no progress indicator is
				// shown.
				if(!CommonUtils.isNetworkAvailable(this.getApplicationContext())){
					VolleyUiHelper.showToast(getApplicationContext(), this.getResources().getString(R.string.error_none_network));
				}else{
					String query = this.searchInput.getText().toString();
					// The progress indicator is shown before the task starts; the search runs in
					// RouteSearchTask and its results come back through handler.
					VolleyUiHelper.showProgress(this);
					// The query is trimmed, so leading or trailing spaces don't change the search.
					new RouteSearchTask(this.handler, this, query.trim(), 1).start();
				}
				break;
			case R.id.btnAbout:
				new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.dialog_about_title))
						.setMessage(getResources().getString(R.string.dialog_about_message))
						.setPositiveButton(getResources().getString(R.string.btn_sure), new RouteDialogNoopListener(this))
						.setNegativeButton(getResources().getString(R.string.btn_cancel), new RouteCancelClickListener(this))
						.show();
				break;
			case R.id.btnVoice:
				this.searchInput.setText(null);
				// Focus moves to the input so the dictated text lands in the field the user sees.
				this.searchInput.requestFocus();
		    	//设置参数  
		    	String language = "mandarin";
		        if (language.equals("en_us")) {  
		        	this.speechRecognizer.setParameter("language", "en_us");  
		        } else {  
		            this.speechRecognizer.setParameter("language", "zh_cn");  
		            this.speechRecognizer.setParameter("accent", language);  
		        }  
		        //设置语音前端点: 静音超时时间，即用户多长时间不说话则当做超时处理  
		        this.speechRecognizer.setParameter("vad_bos", "4000");  
		        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音  
		        this.speechRecognizer.setParameter("vad_eos", "1000");  
		        //设置听写结果是否带标点，设置为"0"返回结果无标点,设置为"1"返回结果有标点  
		        this.speechRecognizer.setParameter("asr_ptt", "0");  
		        //设置音频保存路径
		        this.speechRecognizer.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm"); 
		        
		        // Dictation results go to RouteSpeechDialogListener.
		        recognizerDialog.setListener(recognizerListener);  
		        recognizerDialog.show();
		        this.showToast(this.getString(R.string.text_begin));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_layout);
		AppContext.getInstance().addActivity(this);
		
		//获取语音识别对象  
	    this.speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);  
	    //获取语音识别对话框对象  
	    this.recognizerDialog = new RecognizerDialog(this, initListener);
	    //生成Toast对象,并设置持续时间
	    this.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}

	@Override
	protected void onResume() {
		// The data store and the server address are fetched again on each resume; if no address is
		// saved, it falls back to the empty string.
		this.dataManager = RouteDataStore.getInstance(this);
		RouteActivity.serverAddress = this.getSharedPreferences("ServerAddress", MODE_PRIVATE).getString("ServerAddress", "");
		//initial the GUI elements
		this.searchInput = (AutoCompleteTextView) (findViewById(R.id.stationText));
		this.searchInput.setThreshold(1);
		this.routeList = (ListView) findViewById(R.id.routeList);
		
		this.suggestAdapter = new SearchAdapter(this, RouteActivity.serverAddress, SearchType.ROUTE);
		this.searchInput.setAdapter(suggestAdapter);
		// Picking a suggestion is handled by RouteHistoryItemClickListener.
		this.searchInput.setOnItemClickListener(new RouteHistoryItemClickListener(this));
		// Display route list
		refreshRouteList();
		// super.onResume runs last, after every view and adapter is bound.
		super.onResume();
	}
}
