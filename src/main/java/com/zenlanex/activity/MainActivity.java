/*
 * Builds the main tab screen: the title bar's city and company labels, refresh and reset buttons,
 * a popup menu and five tabs tagged by their Activity class name. City names and server addresses
 * come from array resources, and the company list is read from the route table for the saved
 * server address. Location broadcasts are forwarded to MainHandler as messages.
 */
package com.zenlanex.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.util.ProgressDialogUtil;
import com.zenlanex.R;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.entity.SearchRouteWithStations;
import com.zenlanex.task.RouteInfoTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面：标题栏（城市、公司、刷新、重置、菜单）和各功能标签页。
 */
public class MainActivity extends TabActivity {
	static String[] cityNames;
	static String[] cityAddresses;
	/**
	 * Starts empty, so code reading companies before loadCompanies sees zero entries, not null.
	 */
	static String[] companyIds = new String[0];
	static String[] companyNames = new String[0];
	/**
	 * Pairs built in onCreate: cities[i][0] is cityNames[i] and cities[i][1] is cityAddresses[i].
	 */
	String[][] cities;
	TextView cityText;
	TextView companyView;
	Handler handler;
	Handler searchHandler;
	/**
	 * Starts true; refresh sets it true again before starting location, and setLocationEnabled
	 * changes it.
	 */
	boolean locationEnabled = true;
	PopupWindow menuWindow;
	private String[] tabTitles;

	// 定位结果以消息5交给handler
	private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Message m = handler.obtainMessage(5);
			m.setData(intent.getExtras());
			handler.sendMessage(m);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		cityText = (TextView) findViewById(R.id.city_text);
		companyView = (TextView) findViewById(R.id.company_text);
		SharedPreferences preference = getSharedPreferences("ServerAddress", MODE_PRIVATE);
		String cityName = preference.getString("CityName", "");
		// A city saved as "A(B)" shows only "B", the text between the parentheses.
		if (cityName.contains("(")) {
			cityName = cityName.substring(cityName.indexOf("(") + 1, cityName.indexOf(")"));
		}
		if (cityName.length() > 0) {
			cityText.setText(cityName);
		}
		// handler must exist before the receiver is registered below, since the receiver posts to
		// it; searchHandler is the same object.
		handler = new MainHandler(this);
		searchHandler = handler;
		cityNames = getResources().getStringArray(R.array.city_name_all);
		cityAddresses = getResources().getStringArray(R.array.city_serveraddress_all);
		// cityAddresses needs at least as many entries as cityNames, or this loop throws
		// ArrayIndexOutOfBoundsException.
		cities = new String[cityNames.length][];
		for (int i = 0; i < cityNames.length; i++) {
			cities[i] = new String[] {cityNames[i], cityAddresses[i]};
		}
		loadCompanies();
		findViewById(R.id.refresh_button).setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.reset_button).setOnClickListener(new ResetClickListener(this));
		menuWindow = createMenu();
		registerReceiver(locationReceiver, new IntentFilter("com.zenlanex.activity.GPSApplication.LOCATION_FOUNT_ACTION"));
		// tab_title needs at least five entries because addTab indexes it from 0 to 4.
		tabTitles = getResources().getStringArray(R.array.tab_title);
		addTab(0, RouteActivity.class);
		addTab(1, StationActivity.class);
		addTab(2, StationTransferActivity.class);
		addTab(3, PoiSearchActivity.class);
		addTab(4, FavouriteActivity.class);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(locationReceiver);
		super.onDestroy();
	}

	private PopupWindow createMenu() {
		View view = getLayoutInflater().inflate(R.layout.menu_list, null);
		ListView menuList = (ListView) view.findViewById(R.id.menuList);
		// A click's position is its index in this array, so reordering titles changes what each
		// position means to MenuItemClickListener.
		int[] titles = {R.string.main_menu_sort, R.string.main_menu_toggle, R.string.main_menu_map, R.string.abourt_name,
				R.string.suggest_name, R.string.lost_articles, R.string.latest_news, R.string.weather_info};
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int title : titles) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("titleName", getString(title));
			rows.add(row);
		}
		menuList.setAdapter(new SimpleAdapter(this, rows, R.layout.menu_list_item, new String[] {"titleName"},
				new int[] {R.id.titleName}));
		menuList.setOnItemClickListener(new MenuItemClickListener(this));
		return new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	/** 菜单按钮 */
	public void showMenu(View view) {
		menuWindow.showAsDropDown(view);
	}

	/** 点击城市名 */
	public void onCityClick(View view) {
		toggleCity();
	}

	void toggleCity() {
		// The listener gets the tapped index into cityNames, which also indexes cities and
		// cityAddresses.
		new AlertDialog.Builder(this).setTitle(R.string.tip_select_city)
				.setItems(cityNames, new CitySelectDialogListener(this)).show();
	}

	void sortRoutes() {
		// This tag matches the one addTab gives RouteActivity, its simple class name.
		getTabHost().setCurrentTabByTag(RouteActivity.class.getSimpleName());
		refreshRoutes(this, true);
	}

	/** 重新定位，按附近站点选择公司 */
	void refresh() {
		// Turned back on before starting location, undoing any earlier setLocationEnabled(false).
		locationEnabled = true;
		GPSApplication.getInstance().startLocation();
	}

	/** 取消公司过滤 */
	void reset() {
		// Clears the static GPSApplication.serverAddress; the route reload below reads the
		// "ServerAddress" preference, not this field.
		GPSApplication.serverAddress = "";
		companyView.setText("");
		refreshRoutes(this, false);
	}

	void onNoStationFound() {
		VolleyUiHelper.showToast(this, getString(R.string.tip_no_station_nearby));
	}

	void setLocationEnabled(boolean enabled) {
		locationEnabled = enabled;
	}

	void reloadData() {
		ProgressDialogUtil.showProgress(this, getString(R.string.data_loading), false);
		// The task is given the same handler that location messages go to.
		new RouteInfoTask(handler, this).start();
	}

	/** 当前服务器线路数据中的公司 */
	void loadCompanies() {
		String server = getSharedPreferences("ServerAddress", MODE_PRIVATE).getString("ServerAddress", "");
		// Distinct companyId/companyName pairs for the saved server, ordered by companyId, with
		// the server bound as a query parameter.
		Cursor cursor = RouteDataStore.getInstance(this).getDbHelper().getReadableDatabase().rawQuery(
				"select distinct companyId,companyName from route where serverAddr=? order by companyId", new String[] {server});
		// Both arrays are sized from the cursor count, so the loop fills every slot once and index
		// i matches between them.
		companyIds = new String[cursor.getCount()];
		companyNames = new String[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			companyIds[i] = cursor.getString(0);
			companyNames[i] = cursor.getString(1);
		}
		cursor.close();
	}

	/** 重新加载线路标签页的列表，sort 时按线路名排序 */
	static void refreshRoutes(MainActivity activity, boolean sort) {
		// Does nothing unless the current tab is RouteActivity.
		if (activity.getCurrentActivity() instanceof RouteActivity) {
			RouteActivity routes = (RouteActivity) activity.getCurrentActivity();
			// Copies the saved server address into RouteActivity's static field before
			// refreshRouteList runs.
			RouteActivity.serverAddress = activity.getSharedPreferences("ServerAddress", MODE_PRIVATE).getString("ServerAddress", "");
			routes.refreshRouteList();
			if (sort) {
				// Sorting comes after refreshRouteList and uses String.compareTo, so "10" sorts
				// before "9".
				Collections.sort(routes.stationRoutes, new Comparator<SearchRouteWithStations>() {
					@Override
					public int compare(SearchRouteWithStations a, SearchRouteWithStations b) {
						return a.routeName.compareTo(b.routeName);
					}
				});
			}
		}
	}

	private void addTab(int index, Class<?> cls) {
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(cls.getSimpleName()).setIndicator(tabTitles[index])
				.setContent(new Intent(this, cls)));
	}
}
