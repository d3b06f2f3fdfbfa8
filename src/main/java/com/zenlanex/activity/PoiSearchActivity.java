/*
 * Shows a Baidu map and searches for points of interest near the current location, using a keyword
 * that is typed, picked from the suggestion dropdown, or dictated by voice. A
 * SuggestionTextWatcher is attached to the input, and suggestion results refill the dropdown
 * adapter. The search button resets paging and calls searchPoi, and a successful result is drawn
 * as a marker overlay that also becomes the map's marker-click listener. pageIndex and totalPages
 * are shared by searchPoi, goToNextPage and onGetPoiResult, so next-page only works after a
 * successful result has set totalPages. A location broadcast receiver and both search objects are
 * created in onCreate and released in onDestroy.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lidroid.xutils.util.LogUtils;
import com.zenlanex.callback.MessageCallback;
import com.zenlanex.entity.MyPoiOverlay;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PoiSearchActivity extends FragmentActivity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener, MessageCallback {
	AutoCompleteTextView searchInput;
	private PoiSearch poiSearch = null;
	/**
	 * Zero-based page requested by the next nearby search; reset to 0 by searchButtonProcess and
	 * advanced only by goToNextPage.
	 */
	private int pageIndex = 0;
	// 关键字建议搜索
	SuggestionSearch suggestionSearch;
	/**
	 * Page count from the last successful result; it stays 0 until one arrives, which blocks
	 * goToNextPage.
	 */
	private int totalPages = 0;

	BaiduMap baiduMap;
	private ArrayAdapter<String> suggestionAdapter;
	public boolean resumed = true;
	/**
	 * Stays null until something assigns it; searchPoi refuses to search while it is null.
	 */
	public BDLocation location;
	
	Toast toast;
	
	private LocationReceiver locationReceiver;
	
	private SpeechRecognizer speechRecognizer;
	
	private RecognizerDialog recognizerDialog;
	
    private InitListener initListener = new SpeechInitListener2(this);
    
    private RecognizerDialogListener recognizerListener = new SpeechDialogListener(this);
	
	/**
	 * Builds a nearby search around the stored location with the current input text and pageIndex;
	 * results arrive later in onGetPoiResult, not as a return value.
	 */
	private void searchPoi(){
		if(this.location==null){
			showToast("尚未获取到当前位置,无法进行搜索");
		}else{
			String key = searchInput.getText().toString();
			// The radius is 3000, in the SDK's unit for nearby searches, which is metres.
			poiSearch.searchNearby(new PoiNearbySearchOption().location(new LatLng(location.getLatitude(), location.getLongitude())).keyword(key).radius(3000).pageNum(pageIndex));
		}
	}
	
	public void goToNextPage(View v) {
        // 搜索下一页，设置页码即可
		if(this.pageIndex+1<this.totalPages){
			this.pageIndex++;	
			searchPoi();
		}
    }
	
	/**
	 * Posts through runOnUiThread so callers on other threads, such as listeners or receivers, can
	 * show text safely on the UI thread.
	 */
	final void showToast(String text){
		this.runOnUiThread(new ShowToastRunnable2(this, text));
	}
		

	@Override
	public final void onMessage(String result) {
		searchInput.setText(result);
	}
	
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.dialog_title))
				.setMessage(getResources().getString(R.string.dialog_back_message))
				.setPositiveButton(getResources().getString(R.string.btn_sure), new ExitAppClickListener(this))
				.setNegativeButton(getResources().getString(R.string.btn_cancel), new CancelDialogClickListener(this)).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_poi_search);

		searchInput = (AutoCompleteTextView) findViewById(R.id.searchText);
		//获取语音识别对象  
	    speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);  
	    recognizerDialog = new RecognizerDialog(this, initListener);  
	    // A single Toast is created once with empty text and kept in a field.
	    toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	    locationReceiver = new LocationReceiver(this);
	    IntentFilter intentFilter = new IntentFilter();
	    // The action string must match exactly what the broadcaster sends, or the receiver never
	    // fires.
	    intentFilter.addAction("com.zenlanex.activity.GPSApplication.LOCATION_FOUNT_ACTION");
	    // Registered here and unregistered in onDestroy, so the two calls must stay paired.
	    registerReceiver(locationReceiver, intentFilter);
	    
	    // 初始化搜索模块，注册事件监听
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		// 初始化建议搜索模块，注册建议搜索事件监听
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
		// Requires a SupportMapFragment with id map in activity_poi_search, or the cast or the
		// getBaiduMap call fails.
		baiduMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getBaiduMap();
		
		suggestionAdapter = new ArrayAdapter<String>(getBaseContext(), 
				android.R.layout.simple_dropdown_item_1line, android.R.id.text1, new ArrayList<String>());
		
		this.searchInput.setAdapter(suggestionAdapter);
		// A threshold of 1 lets the dropdown appear after the first typed character.
		this.searchInput.setThreshold(1);
		
		// Any failure while attaching the watcher is printed and ignored, so the activity still
		// opens without suggestions.
		try{
			this.searchInput.addTextChangedListener(new SuggestionTextWatcher(this));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);  
		// FOLLOWING mode keeps the map centred on the user's location as it updates; true shows
		// the direction arrow, and null keeps the default marker icon.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				 MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
	}

	@Override
	protected void onDestroy() {
		// Both search objects are destroyed before the receiver is unregistered and before
		// super.onDestroy.
		poiSearch.destroy();
		suggestionSearch.destroy();
		unregisterReceiver(locationReceiver);
		super.onDestroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(PoiSearchActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(PoiSearchActivity.this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
        // A null result or RESULT_NOT_FOUND shows a message and leaves the map and totalPages
        // unchanged.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(PoiSearchActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PoiSearchActivity.this, "找到" + result.getTotalPoiNum() + "个结果", Toast.LENGTH_LONG).show();
            // Earlier markers are cleared first, so only the current page's results are shown.
            baiduMap.clear();
            MyPoiOverlay overlay = new MyPoiOverlay(baiduMap, poiSearch);
            // The overlay doubles as the marker-click listener, replacing the previous page's
            // overlay.
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result);
            overlay.addToMap();
            overlay.zoomToSpan();
            // Stored only on success; later pages compare pageIndex against this value.
            this.totalPages = result.getTotalPageNum();
            return;
        } 
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // For suggested cities X and Y the message becomes 在X,Y,找到结果, with a comma after every
            // city.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(PoiSearchActivity.this, strInfo, Toast.LENGTH_LONG)
                    .show();
        }
		
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
        // On a null result the old suggestions stay in the dropdown.
        if (result == null || result.getAllSuggestions() == null) {
            return;
        }
        // The list is replaced rather than appended, so suggestions from earlier keystrokes don't
        // pile up.
        suggestionAdapter.clear();
        LogUtils.v("搜索提示长度:"+result.getAllSuggestions().size());
        for (SuggestionInfo info : result.getAllSuggestions()) {
            // Entries with a null key are skipped, so the adapter holds only displayable strings.
            if (info.key != null) {
            	suggestionAdapter.add(info.key);
            }
        }
        suggestionAdapter.notifyDataSetChanged();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		this.resumed = true;
		// Location is requested again on every resume, so location can refresh after the app
		// returns to the foreground.
		GPSApplication.getInstance().startLocation();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	public void onVioceClick(View view){
		// The input is cleared first so the dictated text replaces the old query instead of
		// appending to it.
		this.searchInput.setText(null);
    	//设置参数  
    	String language = "mandarin";
        // language is the literal mandarin, so the zh_cn branch runs and accent is set to
        // mandarin.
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
        
        // The dialog listener is set just before show, so each dictation reports through
        // recognizerListener.
        recognizerDialog.setListener(recognizerListener);  
        recognizerDialog.show();
        this.showToast(this.getString(R.string.text_begin));
    }

	public void searchButtonProcess(View v) {
		this.showToast("搜索开始");
		// Paging is reset so a new keyword always starts on page 0 and next-page is blocked until
		// its result arrives.
		pageIndex = 0;
		totalPages=0;
		searchPoi();
	}
}
