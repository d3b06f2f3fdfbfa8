package com.zenlanex.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenlanex.R;

/**
 * 主界面：标题栏（城市、公司、刷新、重置、菜单）和各功能标签页。
 */
public class MainActivity extends TabActivity {
	TextView cityText;
	TextView companyView;
	private String[] tabTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		cityText = (TextView) findViewById(R.id.city_text);
		companyView = (TextView) findViewById(R.id.company_text);
		SharedPreferences preference = getSharedPreferences("ServerAddress", 0);
		String cityName = preference.getString("CityName", "");
		if (cityName.contains("(")) {
			cityName = cityName.substring(cityName.indexOf("(") + 1, cityName.indexOf(")"));
		}
		if (cityName.length() > 0) {
			cityText.setText(cityName);
		}
		tabTitles = getResources().getStringArray(R.array.tab_title);
		addTab(0, RouteActivity.class);
		addTab(1, StationActivity.class);
	}

	private void addTab(int index, Class<?> cls) {
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(cls.getSimpleName()).setIndicator(tabTitles[index])
				.setContent(new Intent(this, cls)));
	}
}
