/*
 * Builds the app's home menu as a grid of six entries, each with a title and an icon, and hands
 * item taps to MenuItemClickListener. menuTitles, menuIcons and menuScreens line up by index, so
 * entry 2 is route planning with the change icon and RoutePlanActivity. Pressing back asks for
 * confirmation before exiting.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.zenlanex.database.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainViewActivity extends Activity {

	private String[] menuTitles = {"实时公交", "周边搜索", "路线规划", "我的收藏", "我的位置", "关于我们"};
	private int[] menuIcons = {R.drawable.menu_icon_realtime, R.drawable.menu_icon_poisearch, R.drawable.menu_icon_change, R.drawable.menu_icon_favorite, R.drawable.menu_icon_location, R.drawable.menu_icon_aboutme};
	/**
	 * The position in this array matches the position of the title and icon at the same index, so
	 * adding a menu entry means adding to all three arrays.
	 */
	static final Class<?>[] menuScreens = {MainActivity.class, PoiSearchActivity.class, RoutePlanActivity.class, FavouriteActivity.class, LocationActivity.class, AboutActivity.class};
	
	private GridView gridView;

	@Override
	public void onBackPressed() {
	    // Back does not close the screen directly. The positive button goes to ExitConfirmListener
	    // and the negative one to ExitCancelListener.
	    new AlertDialog.Builder(this)
	    .setTitle("确认退出吗？")
	    .setIcon(R.drawable.ic_launcher)
	    .setPositiveButton("确定", new ExitConfirmListener(this))
	    .setNegativeButton("返回",new ExitCancelListener(this))
	    .show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		AppContext.getInstance().addActivity(this);

		gridView = (GridView)findViewById(R.id.gridView);  
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();        
	    Map<String, Object> item_map;    
		// One map per entry, keyed by the same names the adapter reads below.
		for (int i = 0, size=menuTitles.length; i < size; i++) {
		     item_map = new HashMap<String, Object>();    
			 item_map.put("ItemTextView", menuTitles[i]);  
			 item_map.put("ItemImageView", menuIcons[i]);  
			 data_list.add(item_map);  
		}
		// Keys and view ids pair by position: "ItemImageView" puts the drawable id into the image
		// view and "ItemTextView" puts the title into the text view.
		SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list,  
                                                R.layout.menu_item,           
                                                new String[] {"ItemImageView", "ItemTextView"},  
                                                new int[] {R.id.ItemImageView, R.id.ItemTextView});  
		gridView.setAdapter(sim_adapter);  
		gridView.setAdapter(sim_adapter);		
		gridView.setOnItemClickListener(new MenuItemClickListener(this));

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
