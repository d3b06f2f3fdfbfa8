/*
 * Route-planning screen with start and end fields that take typed or spoken input, and a result
 * list that grows as pages arrive, always ending in a "see more" row. onCreate only sets the
 * layout, reads the stored city and registers a receiver for the location-found broadcast.
 * onResume does most of the setup each time: it makes sure the shared map manager exists, creates
 * a new search, finds the views, attaches the listeners, and builds the speech recognizer and its
 * dialog. Recognized speech comes back through onMessage and goes into the field that has focus.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zenlanex.callback.MessageCallback;
import com.zenlanex.database.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoutePlanActivity extends Activity implements MessageCallback {

    String cityName = null;
    Button searchButton;
    EditText startEditText, endEditText;
    ImageView startClearButton, startVoiceButton, endClearButton;
    private ImageView endVoiceButton, swapIcon, locateIcon, favoriteIcon, historyIcon;
    
    TextView resultCountView, resultTitleView;
    View moreView;
    ListView resultList;//结果列表
    SimpleAdapter resultAdapter;//结果列表Adapter
    List<Map<String, Object>> resultData;//结果数据
    int currentIndex = 0;
    boolean isSearching = false;
    int pageNumber = 1;
    
    boolean hasMoreResults = false;

    // 搜索相关
    MKSearch mapSearch = null;

    /**
     * Builds the shared map manager when no other screen has created it yet.
     */
    Handler handler = new RouteHandler(this);
    
    private MKSearchListener searchListener = new RouteSearchListener(this);
    
    private SpeechRecognizer speechRecognizer;
    private LocationFoundReceiver locationReceiver;
    // 语音识别UI
    RecognizerDialog recognizerDialog;
    // 提示Toast
    Toast toast;
    protected boolean isRecording = false;
    
    // 点击响应
    private View.OnClickListener clickListener = new RouteClickListener(this);

    /**
     * The second argument tells the two watchers apart: 0 watches the start field and 1 watches
     * the end field.
     */
    private InputTextWatcher startWatcher = new InputTextWatcher(this, 0);
    private InputTextWatcher endWatcher = new InputTextWatcher(this, 1);
    
    private InitListener initListener = new SpeechInitListener(this);

    RecognizerDialogListener recognizerDialogListener = new RecognizeResultListener(this);

    /**
     * runOnUiThread runs the runnable at once when called on the UI thread, and otherwise queues
     * it there, so this may be called from callback threads.
     */
    static void postMessage(RoutePlanActivity activity, String message) {
        activity.runOnUiThread(new MessageRunnable(activity, message));
    }

    // 把结果追加到列表末尾，并在最后加上“查看更多”一项
    static void appendResults(RoutePlanActivity activity, List list) {
        int i = 0;
        if (list.size() > 0) {
            if (!activity.hasMoreResults) {
                // The footer view is made visible only while hasMoreResults is false; this method
                // never changes that flag.
                activity.moreView.setVisibility(View.VISIBLE);
            }
            if (activity.resultData.size() > 1) {
                activity.resultData.remove(activity.resultData.size() - 1);
            }
            for (; i < list.size(); i++) {
                Map map = new HashMap<>();
                map.put("title", list.get(i));
                activity.resultData.add(map);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("title", "查看更多...");
            activity.resultData.add(map);
            // The adapter wraps resultData itself, so this call is enough to redraw the new rows.
            activity.resultAdapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * Follows exactly the same steps as appendResults: it drops the trailer, appends the items and
     * adds the trailer again.
     */
    static void appendMoreResults(RoutePlanActivity activity, List list) {
        int i = 0;
        if (list.size() > 0) {
            if (!activity.hasMoreResults) {
                activity.moreView.setVisibility(View.VISIBLE);
            }
            if (activity.resultData.size() > 1) {
                activity.resultData.remove(activity.resultData.size() - 1);
            }
            for (; i < list.size(); i++) {
                Map map = new HashMap<>();
                map.put("title", list.get(i));
                activity.resultData.add(map);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("title", "查看更多...");
            activity.resultData.add(map);
            activity.resultAdapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * Must run before either append method, because both use the moreView, resultData and
     * resultAdapter that it sets.
     */
    static void initResultList(RoutePlanActivity activity) {
        activity.moreView = activity.findViewById(R.id.voiceEnd);
        activity.resultList = (ListView) activity.findViewById(R.id.searchButton);
        activity.resultData = new ArrayList<>();
        activity.resultAdapter = new SimpleAdapter(activity, activity.resultData, R.layout.list_item, new String[]{"title"}, new int[]{R.id.menu2});
        activity.resultList.setAdapter(activity.resultAdapter);
        activity.resultList.setOnItemClickListener(new ResultItemClickListener(activity));
    }
        
    // 设置语音听写参数
    public final void setVoiceParameters() {
        // 设置语言
        if("mandarin".equals("en_us")){
            speechRecognizer.setParameter("language", "en_us");
        }else{
            speechRecognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            speechRecognizer.setParameter("accent", "mandarin");
        }
        // 设置语音前端点静音超时时间(毫秒)
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点静音检测时间(毫秒)
        speechRecognizer.setParameter("vad_eos", "1000");
        // 设置标点符号：0为无标点
        speechRecognizer.setParameter("asr_ptt","0");
        //设置音频保存路径
        speechRecognizer.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
    }
    @Override
    public final void onMessage(String thisResult) 
    {
        // Recognized text replaces what is in the end field when that field has focus; in every
        // other case it goes into the start field.
        if (endEditText.isFocused()) 
        {
        	endEditText.setText(thisResult);
        }
        else
        {
        	startEditText.setText(thisResult);
        }
    }
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
        .setTitle(getResources().getString(R.string.dialog_exit_title))
        .setMessage(getResources().getString(R.string.dialog_exit_order))
        .setPositiveButton(getResources().getString(R.string.dialog_OK), new ExitConfirmListener(this))
        .setNegativeButton(getResources().getString(R.string.dialog_Cancel), new ExitCancelListener(this))
        .show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
    	
        AppContext.getInstance().addActivity(this);
        
        SharedPreferences sharedPreferences = getSharedPreferences("Location", MODE_PRIVATE);
        // Null when no city has been stored yet.
        cityName = sharedPreferences.getString("CityName", null);
        
        locationReceiver = new LocationFoundReceiver(this);
        IntentFilter iFilter = new IntentFilter();
        // The receiver only hears broadcasts sent with exactly this action string.
        iFilter.addAction("com.zenlanex.activity.GPSApplication.LOCATION_FOUNT_ACTION");
        registerReceiver(locationReceiver, iFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so each registration is matched by one
        // removal.
        unregisterReceiver(locationReceiver);
    }
        
    @Override
    protected void onPause() {
    	MobclickAgent.onPause(this);
    	super.onPause();  
 
    }
    
    @Override
    protected void onResume() {
        super.onResume();  
        
        GPSApplication app = (GPSApplication)getApplication();
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(this);
            app.mapManager.init(new MapInitListener());
        }
        
        // Each resume makes a new search bound to the shared manager and the same search listener.
        mapSearch = new MKSearch();
        mapSearch.init(app.mapManager, searchListener);

        // 线路规划
        searchButton = (Button) findViewById(R.id.route_search);

        startClearButton = (ImageView) findViewById(R.id.route_start_clear_button);
        startVoiceButton = (ImageView) findViewById(R.id.route_start_voice_button);
        endClearButton = (ImageView) findViewById(R.id.route_end_clear_button);
        endVoiceButton = (ImageView) findViewById(R.id.route_end_voice_button);
        
        swapIcon = (ImageView)findViewById(R.id.swap_icon);
        locateIcon = (ImageView)findViewById(R.id.source_icon);
        favoriteIcon = (ImageView)findViewById(R.id.favorite_icon);
        historyIcon = (ImageView)findViewById(R.id.history_icon);
        
        resultCountView = (TextView) findViewById(R.id.result_count);
        resultTitleView = (TextView) findViewById(R.id.result_title);
        
        startClearButton.setOnClickListener(clickListener);
        startVoiceButton.setOnClickListener(clickListener);
        endClearButton.setOnClickListener(clickListener);
        endVoiceButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        
        swapIcon.setOnClickListener(clickListener);
        locateIcon.setOnClickListener(clickListener);
        favoriteIcon.setOnClickListener(clickListener);
        historyIcon.setOnClickListener(clickListener);
        
        startEditText = (EditText) findViewById(R.id.route_start_edittext);
        startEditText.setOnFocusChangeListener(new StartFocusListener(this));
        
        endEditText = (EditText) findViewById(R.id.route_end_edittext);
        endEditText.setOnFocusChangeListener(new EndFocusListener(this));

        // Every resume attaches the same two watchers, each taken off first so it runs once.
        startEditText.removeTextChangedListener(startWatcher);
        startEditText.addTextChangedListener (startWatcher);
        endEditText.removeTextChangedListener(endWatcher);
        endEditText.addTextChangedListener (endWatcher);
        // The recognizer and its dialog are created again on each resume, and both report start-up
        // through initListener.
        speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
        recognizerDialog = new RecognizerDialog(this, initListener);
       
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        
        MobclickAgent.onResume(this);
    }
    
	
    
}
