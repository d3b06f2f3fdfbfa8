/*
 * Drives the offline map screen: a city list with hot-city and all-city groups, a download list
 * split into downloading and finished items, a search popup, and three bottom buttons that carry
 * badge counts. SDK callbacks, background runnables and button handlers post numbered messages to
 * handler. handleMessage runs on the main thread; it changes downloadItems and cityItems,
 * refreshes the adapters and schedules start, pause and restart tasks on one Timer. loadAllCities
 * fills cityParentIds and cityChildCounts, and getGroupStatus then reads them. Status codes are 0
 * for no record, 1 for below 100 percent and 2 for finished.
 */
package com.zenlanex.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalvirio.BadgeView;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.zenlanex.R;
import com.zenlanex.adapter.CityExpandableAdapter;
import com.zenlanex.adapter.ExpandableDownloadAdapter;
import com.zenlanex.entity.ExpandableDownloadItem;
import com.zenlanex.entity.UpdateElement;
import com.umeng.analytics.MobclickAgent;
import com.util.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class OfflineMapActivity extends Activity implements Handler.Callback, View.OnClickListener, MKOfflineMapListener {
	private Button leftButton;
	private Button rightButton;
	RelativeLayout searchAnchor;
	private ExpandableListView downloadList;
	ExpandableDownloadItem downloadItems;
	private ExpandableDownloadAdapter downloadAdapter;
	private LinearLayout pausedLayout;
	private BadgeView pausedBadge;
	private LinearLayout updateLayout;
	private BadgeView updateBadge;
	private LinearLayout downloadingLayout;
	private BadgeView downloadingBadge;
	private RadioGroup tabGroup;
	private RadioButton cityTab;
	private RadioButton downloadTab;
	private ExpandableListView cityList;
	CityExpandableAdapter cityAdapter;
	ExpandableDownloadItem cityItems;
	PopupWindow searchPopup;
	List<Map<String, Object>> searchResults;
	SimpleAdapter searchAdapter;
	MKOfflineMap offlineMap = null;
	/**
	 * Rebuilt by loadUpdateItems: one single-entry map per SDK update record, keyed DOWNLOADING
	 * when the ratio is below 100 and FINISH otherwise.
	 */
	private List<Map<String, MKOLUpdateElement>> updateElements = new ArrayList<Map<String, MKOLUpdateElement>>();
	/**
	 * One timer thread runs every task the handler schedules, each with zero delay; onDestroy
	 * cancels it, and after that scheduling on it throws.
	 */
	private Timer timer = new Timer();
	/**
	 * Tasks scheduled by messages 2, 4 and 11 are kept here so that cancelStopTasks can cancel
	 * them before they run.
	 */
	Vector<TimerTask> stopTasks = new Vector<TimerTask>();
	/**
	 * Tasks scheduled by message 1; cancelStartTasks drains it for the paused button and in
	 * onDestroy.
	 */
	Vector<TimerTask> startTasks = new Vector<TimerTask>();
	/**
	 * Maps a city id to a group id: each child of a province maps to the province id, and any
	 * other city maps to itself. An id that was never put reads as 0.
	 */
	SparseIntArray cityParentIds = new SparseIntArray(); 
	/**
	 * Maps a group id to its member count, e.g. a province with 3 children stores 3 and a
	 * standalone city stores 1; getGroupStatus compares the finished records against this count.
	 */
	SparseIntArray cityChildCounts = new SparseIntArray(); 
	/**
	 * Handler(Callback) binds to the looper of the thread that constructs the activity, the main
	 * thread, so handleMessage may touch views.
	 */
	Handler handler = new Handler(this);
	Boolean initialized = true;
	private View.OnClickListener clickListener = new BottomButtonListener(this);

	/**
	 * Asks the SDK for all update records on every call and returns the status of the first record
	 * with this id: 1 below 100 percent, 2 at exactly 100. A matching record with a ratio above
	 * 100 is passed over. A null or empty list, or no match, gives 0.
	 */
	final int getCityStatus(int cityId) {
		List<MKOLUpdateElement> updateInfo = offlineMap.getAllUpdateInfo();
		if (updateInfo != null && updateInfo.size() > 0) {
			for (MKOLUpdateElement element : updateInfo) {
				if (element.cityID == cityId) {
					if (element.ratio < 100) {
						return 1;
					} else if (element.ratio == 100) {
						return 2;
					}
				}
			}
		}
		return 0;
	}
	
	private void expandDownloadGroups() {
		for (int ni = 0; ni < downloadAdapter.getGroupCount(); ni++) {
			downloadList.expandGroup(ni);
		}
	}

	/**
	 * Inflates a new popup on each call and replaces the activity's searchResults list and the
	 * searchAdapter bound to it, so data from earlier popups is dropped. The popup is full size,
	 * anchored below searchAnchor and focusable so the EditText receives the keyboard, and it
	 * closes on outside touches; message 5 dismisses it.
	 */
	static void showSearchPopup(OfflineMapActivity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.offline_pop_map_search, null);
		EditText searchText = (EditText) view.findViewById(R.id.searchEdit);
		Button searchButton = (Button) view.findViewById(R.id.searchButton);
		ListView resultList = (ListView) view.findViewById(R.id.searchListView);
		activity.searchResults = new ArrayList<Map<String, Object>>();
		activity.searchAdapter = new SimpleAdapter(activity, activity.searchResults, R.layout.offline_list_item_search_list,
				new String[] { "cityName", "cityId" }, new int[] { R.id.cityName, R.id.cityId });
		resultList.setAdapter(activity.searchAdapter);
		activity.searchPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		activity.searchPopup.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), ""));
		activity.searchPopup.setOutsideTouchable(true);
		activity.searchPopup.setFocusable(true);
		// 软键盘弹出时调整布局大小
		activity.searchPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		activity.searchPopup.showAsDropDown(activity.searchAnchor);
		resultList.setOnItemClickListener(new CityListItemClickListener(activity));
		searchButton.setOnClickListener(new CitySearchClickListener(activity, searchText, resultList));
	}

	/**
	 * Looks up the group of the element's city (0 if the city was never mapped) and computes that
	 * group's status. It rewrites only the first ALLCITY row whose id equals the group id and
	 * leaves hot-city rows untouched. Message 9 then refreshes the city adapter on the handler
	 * thread.
	 */
	static void refreshCityGroupStatus(OfflineMapActivity activity, UpdateElement element) {
		int groupId = activity.cityParentIds.get(element.cityID);
		int status = activity.getGroupStatus(groupId);
		for (Iterator iterator = activity.cityItems.childNames.get(ExpandableDownloadItem.ALLCITY).iterator(); iterator.hasNext();) {
			ExpandableDownloadItem.City city = (ExpandableDownloadItem.City) iterator.next();
			if (Integer.valueOf(city.cityId).intValue() != groupId) {
				continue;
			}
			if (status == 2) {
				city.status = activity.getResources().getString(R.string.finish);
				city.statusImg = R.drawable.stop;
			} else if (status == 1) {
				city.status = activity.getResources().getString(R.string.waiting);
				city.statusImg = R.drawable.stop;
			} else {
				city.status = "";
				city.statusImg = R.drawable.start;
			}
			break;
		}
		activity.handler.sendEmptyMessage(9);
	}
	
	/**
	 * Returns 1 as soon as any record in the group is below 100 percent. Otherwise it counts the
	 * records at exactly 100 and returns 2 when that count equals the group's member count.
	 * Example: province 10 with 3 children and records at 100 and 100 gives 0; a third record at
	 * 100 gives 2. A group missing from cityChildCounts has count 0, so it reads as 2 when it has
	 * no records at all.
	 */
	final int getGroupStatus(int groupId) {
		int finished = 0;
		List<MKOLUpdateElement> updateInfo = offlineMap.getAllUpdateInfo();
		if (updateInfo != null && updateInfo.size() > 0) {
			for (MKOLUpdateElement element : updateInfo) {
				if (cityParentIds.get(element.cityID) == groupId) {
					if (element.ratio < 100) {
						return 1;
					} else if (element.ratio == 100) {
						finished++;
					}
				}
			}
		}
		if (finished == cityChildCounts.get(groupId)) return 2;
		return 0;
	}
	
	private void expandCityGroups() {
		for (int ni = 0; ni < cityAdapter.getGroupCount(); ni++) {
			cityList.expandGroup(ni);
		}
	}

	/**
	 * Sizes below 1 MiB show whole KiB rounded down (524288 gives 512K, 1000 gives 0K); larger
	 * sizes show MiB with one decimal (1572864 gives 1.5M). The decimal separator follows the
	 * default locale.
	 */
	static String formatSize(int size) {
		if (size < 1024 * 1024) {
			return String.format("%dK", size / 1024);
		} else {
			return String.format("%.1fM", (double)size / (1024 * 1024));
		}
	}
	
	/**
	 * Rebuilds downloadItems from the SDK's update records. When records exist, updateElements is
	 * cleared and refilled before the model is built from it; when there are none, an empty model
	 * is created and updateElements is left as it was. Callers then bind a new adapter, as message
	 * 13 and onCreate do, because downloadItems is now a new object.
	 */
	private void loadUpdateItems() {
		Map<String, MKOLUpdateElement> updateInfo;
		List items = offlineMap.getAllUpdateInfo();
		if (items != null && items.size() > 0) {
			updateElements.clear();
			for (Object item : items) {
				MKOLUpdateElement element = (MKOLUpdateElement)item;
				updateInfo = new HashMap<String, MKOLUpdateElement>();
				if (element.ratio < 100) updateInfo.put(ExpandableDownloadItem.DOWNLOADING, element);
				else updateInfo.put(ExpandableDownloadItem.FINISH, element);
				updateElements.add(updateInfo);
			}
			downloadItems = new ExpandableDownloadItem(updateElements);
		} else {
			downloadItems = new ExpandableDownloadItem();
		}
	}

	/**
	 * Handles the three bottom buttons against the current download model. Statuses are changed on
	 * the SDK records before the messages are posted, so the badge counts computed while handling
	 * them already reflect the change. With no model yet, nothing happens.
	 */
	static void handleBottomButton(OfflineMapActivity activity, int viewId) {
		if (activity.downloadItems != null) {
			Map<String, ArrayList<Object>> childNames = activity.downloadItems.getChildNames();
			switch (viewId) {
			// Each finished item flagged for update is reset to ratio 0 and DOWNLOADING and sent
			// as message 4, which restarts it and moves it to the downloading group.
			case R.id.tab_update:
				for (Map.Entry<String, ArrayList<Object>> entry : childNames.entrySet()) {
					if (ExpandableDownloadItem.FINISH.equals(entry.getKey())) {
						// The children of downloadItems are Data entries; the raw double cast only
						// changes the static type.
						for (ExpandableDownloadItem.Data item : (ArrayList<ExpandableDownloadItem.Data>)(ArrayList)entry.getValue()) {
							if (item.updateElement.update) {
								MKOLUpdateElement updateItem = item.updateElement;
								updateItem.ratio = 0;
								updateItem.status = MKOLUpdateElement.DOWNLOADING;
								activity.handler.sendMessage(activity.handler.obtainMessage(4, new UpdateElement(updateItem)));
							}
						}
					}
				}
				break;
			// Drops queued message 1 and cancels all pending timer tasks first, then marks each
			// suspended downloading item DOWNLOADING and posts message 2 for it.
			case R.id.tab_paused:
				activity.handler.removeMessages(1);
				activity.cancelStopTasks();
				activity.cancelStartTasks();
				for (Map.Entry<String, ArrayList<Object>> entry : childNames.entrySet()) {
					if (ExpandableDownloadItem.DOWNLOADING.equals(entry.getKey())) {
						for (ExpandableDownloadItem.Data item : (ArrayList<ExpandableDownloadItem.Data>)(ArrayList)entry.getValue()) {
							MKOLUpdateElement updateItem = item.updateElement;
							if (updateItem.status == MKOLUpdateElement.SUSPENDED) {
								updateItem.status = MKOLUpdateElement.DOWNLOADING;
								activity.handler.sendMessage(activity.handler.obtainMessage(2, new UpdateElement(updateItem)));
							}
						}
					}
				}
				break;
			// Drops queued message 2 and cancels stop tasks, then marks each downloading item that
			// is not already suspended as SUSPENDED and posts message 1 for it.
			case R.id.tab_downloading:
				activity.handler.removeMessages(2);
				activity.cancelStopTasks();
				for (Map.Entry<String, ArrayList<Object>> entry : childNames.entrySet()) {
					if (ExpandableDownloadItem.DOWNLOADING.equals(entry.getKey())) {
						for (ExpandableDownloadItem.Data item : (ArrayList<ExpandableDownloadItem.Data>)(ArrayList)entry.getValue()) {
							MKOLUpdateElement updateItem = item.updateElement;
							if (updateItem.status != MKOLUpdateElement.SUSPENDED) {
								updateItem.status = MKOLUpdateElement.SUSPENDED;
								activity.handler.sendMessage(activity.handler.obtainMessage(1, new UpdateElement(updateItem)));
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void showDownloadTab() {
		downloadTab.setChecked(true);
		cityList.setVisibility(View.GONE);
		downloadList.setVisibility(View.VISIBLE);
		expandDownloadGroups();
	}
	
	/**
	 * Removes each task whose cancel() returns true and repeats whole passes until the vector is
	 * empty. An exception during a pass, such as a concurrent modification of the vector, is
	 * logged, and the next pass starts with a fresh iterator.
	 */
	final void cancelStopTasks() {
		while (stopTasks.size() > 0) {
			Iterator<TimerTask> iterator = stopTasks.iterator();
			try {
				while (iterator.hasNext()) {
					if (iterator.next().cancel()) {
						iterator.remove();
					}
				}
			} catch (Exception ex) {
				Log.e("OfflineMapAnotherActivity", String.valueOf(ex.getLocalizedMessage()));
			}
		}
	}

	/**
	 * Builds the ALLCITY rows from the SDK's offline city list, replaces the old rows in cityItems
	 * and posts message 9; a null list changes nothing. For provinces (cityType 1), the member
	 * count and child links are recorded before getGroupStatus runs, so that call sees this
	 * province's mapping. Every other city maps to itself with a count of 1 and uses its own
	 * status.
	 */
	static void loadAllCities(OfflineMapActivity activity) {
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		ArrayList<MKOLSearchRecord> offlineCities = activity.offlineMap.getOfflineCityList();
		if (offlineCities != null) {
			for (MKOLSearchRecord city : offlineCities) {
				Map<String, Object> map = new HashMap<String, Object>();
				int status = activity.getCityStatus(city.cityID);
				map.put("groupName", ExpandableDownloadItem.ALLCITY);
				map.put("cityName", city.cityName);
				map.put("cityId", city.cityID);
				map.put("cityType", city.cityType);
				map.put("packageSize", formatSize(city.size));
				if (city.cityType == 1) {
					// 省份：记录子城市数量及其所属分组
					ArrayList<MKOLSearchRecord> childCities = city.childCities;
					int size = childCities.size();
					activity.cityChildCounts.put(city.cityID, size);
					for (int ni = 0; ni < size; ni++) {
						MKOLSearchRecord childCity = childCities.get(ni);
						activity.cityParentIds.put(childCity.cityID, city.cityID);
					}
					// Group mapping: 2 shows finish, 0 shows start, and any other value shows
					// waiting.
					int groupStatus = activity.getGroupStatus(city.cityID);
					if (groupStatus == 2) {
						map.put("status", activity.getResources().getString(R.string.finish));
						map.put("statusImg", R.drawable.stop);
					} else if (groupStatus == 0) {
						map.put("status", "");
						map.put("statusImg", R.drawable.start);
					} else {
						map.put("status", activity.getResources().getString(R.string.waiting));
						map.put("statusImg", R.drawable.stop);
					}
				} else {
					// A standalone city is its own group of one, so getGroupStatus and
					// refreshCityGroupStatus handle it the same way as a province.
					activity.cityParentIds.put(city.cityID, city.cityID);
					activity.cityChildCounts.put(city.cityID, 1);
					if (status == 0) {
						map.put("statusImg", R.drawable.start);
						map.put("status", "");
					} else if (status == 1) {
						map.put("status", activity.getResources().getString(R.string.waiting));
						map.put("statusImg", R.drawable.stop);
					} else {
						map.put("status", activity.getResources().getString(R.string.finish));
						map.put("statusImg", R.drawable.stop);
					}
				}
				data.add(map);
			}
			activity.cityItems.removeChildByParent(ExpandableDownloadItem.ALLCITY);
			activity.cityItems.buildCityList(data);
			activity.handler.sendEmptyMessage(9);
		}
	}
	
	void reloadAllCities() {
		loadAllCities(this);
	}

	void reloadHotCities() {
		// Runs the loader on the calling thread, so the hot-city rows are rebuilt before this
		// returns; message 14 then refreshes the adapter on the handler thread.
		new HotCityLoader(this).run();
	}

	void refreshDownloadList() {
		new HotCityLoader(this).run();
	}

	void updateView(UpdateElement element) {
		refreshCityGroupStatus(this, element);
	}

	/**
	 * Drains the same way as cancelStopTasks, for the tasks scheduled by message 1.
	 */
	final void cancelStartTasks() {
		while (startTasks.size() > 0) {
			Iterator<TimerTask> iterator = startTasks.iterator();
			try {
				while (iterator.hasNext()) {
					if (iterator.next().cancel()) {
						iterator.remove();
					}
				}
			} catch (Exception ex) {
				Log.e("OfflineMapAnotherActivity", String.valueOf(ex.getLocalizedMessage()));
			}
		}
	}
	/**
	 * Index 0 counts items outside the DOWNLOADING group whose update flag is set, index 1 counts
	 * downloading or waiting items and index 2 counts suspended items. Example: two downloading
	 * items, one suspended item and one finished item with an update give {1, 2, 1}. The array is
	 * posted at the front of the queue as message 12, and case 12 removes older queued 12s, so
	 * only the newest counts are drawn.
	 */
	private void sendBadgeCounts() {
		int[] buttonBadgeCounts = new int[3];

		if (downloadItems != null) {
			for (Map.Entry<String, ArrayList<Object>> group : downloadItems.getChildNames().entrySet()) {
				ArrayList<Object> groupChildren = group.getValue();
				if (ExpandableDownloadItem.DOWNLOADING.equals(group.getKey())) {
					for (ExpandableDownloadItem.Data item : (ArrayList<ExpandableDownloadItem.Data>)(ArrayList)groupChildren) {
						MKOLUpdateElement updateItem = item.updateElement;
						if (updateItem.status == MKOLUpdateElement.DOWNLOADING
								|| updateItem.status == MKOLUpdateElement.WAITING) {
							++buttonBadgeCounts[1];
						} else if (updateItem.status == MKOLUpdateElement.SUSPENDED) {
							++buttonBadgeCounts[2];
						}
					}
				} else {
					for (ExpandableDownloadItem.Data item : (ArrayList<ExpandableDownloadItem.Data>)(ArrayList)groupChildren) {
						MKOLUpdateElement updateItem = item.updateElement;
						if (updateItem.update) {
							++buttonBadgeCounts[0];
						}
					}
				}
			}
		}
		handler.sendMessageAtFrontOfQueue(handler.obtainMessage(12, buttonBadgeCounts));
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Posted by onGetOfflineMapState. The row is updated in place and the groups are expanded
		// again; at exactly 100, UpdateElementRunnable runs on its own thread and the badges are
		// recounted.
		case 0: // 下载情况返回
			UpdateElement updateElement = (UpdateElement) msg.obj;
			downloadItems.setChildStatus(updateElement);
			downloadAdapter.notifyDataSetChanged();
			expandDownloadGroups();
			if (updateElement.ratio == 100) {
				new Thread(new UpdateElementRunnable(this, updateElement))
						.start();
				sendBadgeCounts();
			}
			break;
		// Posted by the downloading button for each item it marked SUSPENDED. A ResumeUpdateTask
		// runs at once on the timer thread and is tracked in startTasks, purge drops cancelled
		// tasks from the timer queue, and the row and badges are refreshed.
		case 1: 
			UpdateElement updateItem = (UpdateElement) msg.obj;
			TimerTask task = new ResumeUpdateTask(this, updateItem);
			startTasks.add(task);
			timer.schedule(task, 0);
			timer.purge();
			downloadItems.setChildStatus(updateItem);
			downloadAdapter.notifyDataSetChanged();
			sendBadgeCounts();
			break;
		// Posted by the paused button for each item it marked DOWNLOADING; this follows the same
		// flow with a PauseUpdateTask tracked in stopTasks.
		case 2: 
			updateItem = (UpdateElement) msg.obj;
			PauseUpdateTask pauseTask = new PauseUpdateTask(this,
					updateItem);
			stopTasks.add(pauseTask);
			timer.schedule(pauseTask, 0);
			timer.purge();
			downloadItems.setChildStatus(updateItem);
			downloadAdapter.notifyDataSetChanged();
			sendBadgeCounts();
			break;
		// Deletes the city from the SDK and from the download model, then rebuilds the hot-city
		// rows and runs ElementUpdateRunnable, each on a new thread.
		case 3: 
			updateItem = (UpdateElement) msg.obj;
			offlineMap.remove(updateItem.cityID);
			downloadItems.removeChild(updateItem);
			downloadAdapter.notifyDataSetChanged();
			sendBadgeCounts();
			new Thread(new HotCityLoader(this)).start();
			new Thread(new ElementUpdateRunnable(this, updateItem)).start();
			break;
		// Posted by the update button. A RestartDownloadTask is scheduled and tracked in
		// stopTasks, and the item is moved from its current group into the downloading group.
		case 4: 
			updateItem = (UpdateElement)msg.obj;
			RestartDownloadTask restartTask = new RestartDownloadTask(this, updateItem);
			stopTasks.add(restartTask);
			timer.schedule(restartTask, 0);
			timer.purge();
			downloadItems.removeChild(updateItem);
			downloadItems.addDownloading(updateItem);
			downloadAdapter.notifyDataSetChanged();
			sendBadgeCounts();
			break;
		// Needs searchPopup, which exists only after showSearchPopup has run.
		case 5:
			searchPopup.dismiss();
			break;
		case 7: // 显示下载
			showDownloadTab();
			break;
		// Mirrors message 7: checks the city tab and shows the city list instead of the download
		// list.
		case 6:
			cityTab.setChecked(true);
			cityList.setVisibility(View.VISIBLE);
			downloadList.setVisibility(View.GONE);
			break;
		case 8:
			cityAdapter.notifyDataSetChanged();
			break;
		case 9: 
			cityAdapter.notifyDataSetChanged();
			break;
		// Ends the initial load: expands the city groups, recounts the badges and closes the
		// progress dialog shown in onCreate.
		case 10:
			expandCityGroups();
			sendBadgeCounts();
			ProgressDialogUtil.endProgress();
			break;
		case 11:
			// 下载
			int cityid = msg.arg1;
			int status = msg.arg2 == 1 ? getGroupStatus(cityid) : getCityStatus(cityid);
			int groupId = msg.arg1;
			if (groupId == -1) {
				break;
			}
			if (status == 1) {
				showDownloadTab();
				break;
			}
			if (status == 2) {
				showDownloadTab();
				break;
			}

			if (status == 0) {
				TimerTask download = new DelayedStartTask(this, groupId);
				stopTasks.add(download);
				timer.schedule(download, 0);
				timer.purge();
				cityAdapter.notifyDataSetChanged();
			}
			break;
		case 14:
			cityAdapter.notifyDataSetChanged();
			break;
		case 12:
			// Removing queued 12s first keeps only this newest set of counts. A count above 0
			// enables the button layout, its first child and the first child of the FrameLayout at
			// index 1, and shows a badge capped at "99+". A count of 0 disables them and hides the
			// badge.
			handler.removeMessages(12);
			int[] buttonBadgeCounts = (int[])msg.obj;
			
			if (buttonBadgeCounts[0] > 0) {
				updateLayout.setEnabled(true);
				updateLayout.getChildAt(0).setEnabled(true);
				((FrameLayout)updateLayout.getChildAt(1)).getChildAt(0).setEnabled(true);
				updateBadge.setTextSize(12);
				if (buttonBadgeCounts[0] > 99) {
					updateBadge.setText("99+");
				} else {
					updateBadge.setText(String.valueOf(buttonBadgeCounts[0]));
				}
				updateBadge.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.point));
				updateBadge.show();
			} else {
				updateLayout.setEnabled(false);
				updateLayout.getChildAt(0).setEnabled(false);
				((FrameLayout)updateLayout.getChildAt(1)).getChildAt(0).setEnabled(false);
				updateBadge.hide();
			}
			if (buttonBadgeCounts[2] > 0) {
				pausedLayout.setEnabled(true);
				pausedLayout.getChildAt(0).setEnabled(true);
				((FrameLayout)pausedLayout.getChildAt(1)).getChildAt(0).setEnabled(true);
				pausedBadge.setTextSize(12);
				if (buttonBadgeCounts[2] > 99) {
					pausedBadge.setText("99+");
				} else {
					pausedBadge.setText(String.valueOf(buttonBadgeCounts[2]));
				}
				pausedBadge.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.point));
				pausedBadge.show();
			} else {
				pausedLayout.setEnabled(false);
				pausedLayout.getChildAt(0).setEnabled(false);
				((FrameLayout)pausedLayout.getChildAt(1)).getChildAt(0).setEnabled(false);
				pausedBadge.hide();
			}
			if (buttonBadgeCounts[1] > 0) {
				downloadingLayout.setEnabled(true);
				((FrameLayout)downloadingLayout.getChildAt(1)).getChildAt(0).setEnabled(true);
				downloadingLayout.getChildAt(0).setEnabled(true);
				downloadingBadge.setTextSize(12);
				if (buttonBadgeCounts[1] > 99) {
					downloadingBadge.setText("99+");
				} else {
					downloadingBadge.setText(String.valueOf(buttonBadgeCounts[1]));
				}
				downloadingBadge.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.point));
				downloadingBadge.show();
			} else {
				downloadingLayout.setEnabled(false);
				downloadingLayout.getChildAt(0).setEnabled(false);
				((FrameLayout)downloadingLayout.getChildAt(1)).getChildAt(0).setEnabled(false);
				downloadingBadge.hide();
			}
			break;
        case 13:
        	// Queued 13s are dropped first because one rebuild covers them; the download model is
        	// reloaded and a new adapter is bound to it before the recount.
        	handler.removeMessages(13);
        	loadUpdateItems();
    		downloadAdapter = new ExpandableDownloadAdapter(this, downloadItems, handler);
    		downloadList.setAdapter(downloadAdapter);
    		sendBadgeCounts();
    		break;
		}
		
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}

	@Override
	public void onClick(View view) {
		// Click handling runs on a new ViewClickThread, off the main thread.
		new ViewClickThread(this, view).start();
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_offline_map);

		// 顶部Nav
		String lBtnText = getString(R.string.back);
		String titleText = getString(R.string.offline_map);
		String rBtnText = getString(R.string.search);
		Button.OnClickListener lBtnAction = clickListener;
		Button.OnClickListener rBtnAction = clickListener;
		this.leftButton = (Button) findViewById(R.id.actionbar_left_button);
		this.rightButton = (Button) findViewById(R.id.actionbar_right_button);
		TextView title = (TextView) findViewById(R.id.actionbar_title);
		this.searchAnchor = (RelativeLayout)findViewById(R.id.actionbar_layout);
		// 初始化NavBar
		if (this.leftButton != null && this.rightButton != null) {
			if (lBtnText.length() > 0) {
				this.leftButton.setText(lBtnText);
				this.leftButton.setVisibility(View.VISIBLE);
			} else {
				this.leftButton.setVisibility(View.GONE);
			}
			if (titleText.length() > 0) {
				title.setText(titleText);
				title.setVisibility(View.VISIBLE);
			} else {
				title.setVisibility(View.GONE);
			}
			if (rBtnText.length() > 0) {
				this.rightButton.setText(rBtnText);
				this.rightButton.setVisibility(View.VISIBLE);
			} else {
				this.rightButton.setVisibility(View.GONE);
			}
		}
		if (this.leftButton != null && this.rightButton != null) {
			this.leftButton.setOnClickListener(lBtnAction);
			this.rightButton.setOnClickListener(rBtnAction);
		}

		// init takes this activity as the listener, so onGetOfflineMapState starts receiving
		// download callbacks.
		this.offlineMap = new MKOfflineMap();
		this.offlineMap.init(this);

		this.tabGroup = (RadioGroup) findViewById(R.id.citytabs);
		this.tabGroup.setOnCheckedChangeListener(new OfflineMapTypeListener(
				this));

		this.pausedLayout = (LinearLayout) findViewById(R.id.tab_paused);
		this.updateLayout = (LinearLayout) findViewById(R.id.tab_update);
		this.downloadingLayout = (LinearLayout) findViewById(R.id.tab_downloading);
		// Each badge attaches to child 1 of its button layout, the FrameLayout whose first child
		// message 12 enables and disables.
		View pausedCount = this.pausedLayout.getChildAt(1);
		this.pausedBadge = new BadgeView(this, pausedCount);
		View updateCount = this.updateLayout.getChildAt(1);
		this.updateBadge = new BadgeView(this, updateCount);
		View downloadingCount = this.downloadingLayout.getChildAt(1);
		this.downloadingBadge = new BadgeView(this, downloadingCount);
		this.pausedBadge.setPosition(2);
		this.downloadingBadge.setPosition(2);
		this.updateBadge.setPosition(2);
		// cityItems must exist before the city adapter is built on it and before the loaders fill
		// it.
		this.cityItems = new ExpandableDownloadItem();

		this.cityTab = (RadioButton) this.findViewById(R.id.citytab);
		this.downloadTab = (RadioButton) this.findViewById(R.id.downloadtab);

		this.downloadList = (ExpandableListView) findViewById(R.id.download_list);
		this.cityList = (ExpandableListView) findViewById(R.id.cityoffline_list);
		this.cityList.setOnChildClickListener(new CityChildClickListener(this));
		// The progress dialog stays up until message 10 arrives, after OfflineMapRefreshTask
		// finishes.
		ProgressDialogUtil.showProgressIFCancel(this, getString(R.string.loading));
		// The download model and its adapter are set up before the badge recount and before the
		// refresh thread starts, because the handler messages that follow use both.
		loadUpdateItems();
		this.downloadAdapter = new ExpandableDownloadAdapter(this,
				this.downloadItems, handler);
		this.downloadList.setAdapter(this.downloadAdapter);
		sendBadgeCounts();
		this.cityAdapter = new CityExpandableAdapter(getBaseContext(),
				this.cityItems);
		this.cityList.setAdapter(this.cityAdapter);
		expandDownloadGroups();

		this.downloadList.setOnGroupClickListener(new GroupClickConsumer(this));
		this.downloadList
				.setOnChildClickListener(new ExpandableChildClickListener(this));
		// Started last, once both adapters are bound, because the messages that follow it refresh
		// them.
		new Thread(new OfflineMapRefreshTask(this)).start();
	}
	
	@Override
	protected void onDestroy() {
		// 删除定时器列表
		cancelStopTasks();
		cancelStartTasks();
		// 框架销毁
		this.handler.removeCallbacksAndMessages(null);
		this.offlineMap.destroy();
		this.timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		
		// For TYPE_DOWNLOAD_UPDATE, the state argument is the city id. Its record is wrapped and
		// posted as message 0, so the model changes only on the handler thread. A null record is
		// ignored, and new-offline events are only logged.
		switch (type) {
		case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
			MKOLUpdateElement updateItem = offlineMap.getUpdateInfo(state);
			if (updateItem != null) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = new UpdateElement(updateItem);
				handler.sendMessage(msg);
			}
			break;
		}
		case MKOfflineMap.TYPE_NEW_OFFLINE:
			// 有新离线地图安装
			Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
			break;
		}
	}
	
	/**
	 * Reports pause and resume to the analytics agent so it can track sessions.
	 */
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
