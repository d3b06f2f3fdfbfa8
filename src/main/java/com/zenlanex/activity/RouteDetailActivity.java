/*
 * Shows one bus route's stations for a chosen direction together with the live positions of its
 * buses. It also lets the user refresh, switch direction, open a map, save a favorite and set an
 * arrival reminder for a station. onCreate reads the route from the intent extras and calls
 * loadStations. The station list arrives as handler message 1, which builds the RoadInfo rows and
 * calls loadBuses; that result arrives as message 2, and assignBuses spreads it over those rows.
 * Every background task and both list adapters report back through the single handler by message
 * code, so UI changes run on the main thread, while a 31-second countdown repeats the fetch cycle
 * and a reminder polls every 30 seconds through messages 13 and 12.
 */
package com.zenlanex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.utils.CommonUtils;
import com.zenlanex.R;
import com.zenlanex.adapter.BusInfoAdapter;
import com.zenlanex.adapter.StationListAdapter;
import com.zenlanex.database.AppContext;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.entity.BusInfo;
import com.zenlanex.entity.CarInfoEx;
import com.zenlanex.entity.Enterprise;
import com.zenlanex.entity.NearbyCarInfo;
import com.zenlanex.entity.RoadInfo;
import com.zenlanex.entity.SearchRoute;
import com.zenlanex.entity.SearchRouteWithStations;
import com.zenlanex.entity.SearchStation;
import com.zenlanex.entity.StationInfo;
import com.zenlanex.entity.StationInfoEx;
import com.zenlanex.entity.StationRemindInfo;
import com.zenlanex.task.BusRealInfoTask;
import com.zenlanex.task.CarInfoTask;
import com.zenlanex.task.CompanyTask;
import com.zenlanex.task.NearbyCarTask;
import com.zenlanex.task.RouteStationsTask;
import com.zenlanex.task.StationRemindTask;
import com.umeng.analytics.MobclickAgent;
import com.util.DateConvertor;
import com.util.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RouteDetailActivity extends Activity {

	TextView titleText;
	TextView routeInfoText;
	/**
	 * Station list of the current direction, set by message 1; refreshData checks whether it is
	 * non-empty to choose between refetching buses only and reloading stations.
	 */
	ArrayList<StationInfo> stations;
	ListView stationListView;
	TextView updateTimeText;
	private TextView routeNameText;
	private Button favoriteButton;
	private Button directionButton;
	private Button mapButton;
	private Button refreshButton;
	private RouteDataStore favoriteStore;
	private String serverAddress;
	/**
	 * Direction code, "0" or "1" when read from the route; it selects the up or down timetable
	 * fields and is sent with every station, bus, nearby-car and reminder query.
	 */
	String direction;
	/**
	 * One RoadInfo per station, in station order. It is rebuilt on each message 1 and shared with
	 * the list adapter, so assignBuses and case 9 change the shown rows in place before
	 * notifyDataSetChanged.
	 */
	ArrayList<RoadInfo> roadInfos;
	/**
	 * Latest bus list from message 2; assignBuses reads it.
	 */
	ArrayList<BusInfo> buses;
	/**
	 * Set only when the intent carries "routeDB". It then also replaces route, and loadStations
	 * serves its stored up or down station lists instead of querying.
	 */
	private SearchRouteWithStations routeWithStations;
	SearchRoute route;
	/**
	 * HTML fragments built in message 1; their Chinese labels have fixed lengths that the
	 * description code cuts off with substring.
	 */
	String timeRangeText;
	String intervalText;
	StationListAdapter stationAdapter;

	// 车辆信息
	View busPopupView;

	/**
	 * Bus list popup, built on the first message 5 and reused afterwards.
	 */
	PopupWindow busPopup;
	BusInfoAdapter busAdapter;
	ListView busListView;
	Button busPopupCloseButton;

	// 站点信息
	View stationPopupView;

	/**
	 * Station popup and its views, inflated once by showStationInfoPopup; message 11 fills them.
	 */
	PopupWindow stationPopup;
	LinearLayout stationInfoLayout;
	FrameLayout stationProgressFrame;
	TextView stationStatusText;
	TextView stationNameText;
	LinearLayout carInfoLayout;
	TextView carNoText;
	TextView distanceText;
	LinearLayout planTimeLayout;
	TextView planTimeText;

	// 自动刷新
	private LinearLayout autoRefreshLayout;
	TextView refreshBar;
	TextView countdownText;
	/**
	 * Auto-refresh countdown. The text "0s" in countdownText marks that it ran out and should
	 * restart once a fetch answers, while "30s" marks it stopped.
	 */
	TimeCount countTimer;

	TextView remindText;
	ProgressBar progressBar;
	ImageView remindIcon;
	/**
	 * Reminder bar; its visibility doubles as the flag that a reminder is active, checked in case
	 * 12.
	 */
	View remindLayout;

	// 提醒选择
	PopupWindow remindPopup;
	/**
	 * Views of the most recently built reminder popup; btnOnClick reads them.
	 */
	RadioGroup remindRadioGroup;
	TextView remindCountText;
	Dialog alarmDialog;
	TextView dialogCountText;

	/**
	 * Dispatches on msg.what: 1 stations, 2 buses, 3 error text, 4 enterprise, 5 show bus list, 6
	 * query a car, 7 car details, 8 route, 9 congestion, 10 show a station, 11 nearest car, 12
	 * reminder result, 13 reminder poll. The handler is handed to the adapters and every task so
	 * they can post these codes.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 线路站点
				// A null list means the query returned nothing, so the progress opened by
				// loadStations is closed here.
				if (msg.obj == null) {
					VolleyUiHelper.dismissProgress();
					VolleyUiHelper.showToast(getApplicationContext(), getResources()
							.getString(R.string.no_data));
				} else {
					
					try {
						stations = (ArrayList<StationInfo>) msg.obj;
					} catch (Exception e) {
						XLog.e("RouteDetailActivity", msg.obj.toString());
						e.printStackTrace();
					}

					// An empty list ends the cycle with a toast. Buses are fetched only after
					// stations exist, because assignBuses needs the rows to place them on.
					if (stations != null && stations.size() != 0) {
						// Example: for direction "0" with up times 06:00 and 22:00, the text
						// becomes the up-direction label followed by 06:00/22:00 inside a red font
						// tag.
						if (direction.equals("0")) {
							timeRangeText = "上行首末班时间:<font color='#ff0000'>"
									+ route.startTimeUp + "/" + route.endTimeUp
									+ "</font>";
							if (TextUtils.isEmpty(route.intervalUp)) {
								intervalText = "上行发车间隔大约:<font color='#ff0000'>暂无</font>";
							} else {
								intervalText = "上行发车间隔大约:<font color='#ff0000'>"
										+ route.intervalUp + "</font>";
							}
						} else if (direction.equals("1")) {
							timeRangeText = "下行首末班时间:<font color='#ff0000'>"
									+ route.startTimeDown + "/"
									+ route.endTimeDown + "</font>";
							if (TextUtils.isEmpty(route.intervalDown)) {
								intervalText = "下行发车间隔大约:<font color='#ff0000'>暂无</font>";
							} else {
								intervalText = "下行发车间隔大约:<font color='#ff0000'>"
										+ route.intervalDown + "</font>";
							}
						} else {
							timeRangeText = "dir=" + direction;
						}

						String desc = getString(R.string.route_desc, stations.get(0).stationName,
								stations.get(stations.size() - 1).stationName);
						// The description resource holds either a "Time:3" placeholder or the
						// Chinese label with 3. In the first case substring(8) drops the
						// eight-character Chinese label and colon, leaving only the red font part;
						// in the second the whole label and value replace the placeholder.
						if (desc.contains("Time:3")) {
							desc = desc.replace("3",
									timeRangeText.substring(8));
						} else {
							desc = desc.replace("首末班车时间:3", timeRangeText);
						}

						// Same scheme for the interval; its Chinese label plus colon is nine
						// characters, hence substring(9).
						if (desc.contains("Interval:4")) {
							desc = desc.replace("4",
									intervalText.substring(9));
						} else {
							desc = desc.replace("发车间隔大约:4", intervalText);
						}

						// Html.fromHtml ignores plain newlines, so they become <br> tags.
						desc = desc.replaceAll("\n", "<br>");
						routeInfoText.setText(Html.fromHtml(desc));
						buildRoadInfos();
						// A new adapter is made because roadInfos is a fresh list; the handler
						// lets the rows post back to this activity.
						stationAdapter = new StationListAdapter(
								RouteDetailActivity.this, handler, roadInfos);
						stationListView.setAdapter(stationAdapter);
						stationListView.invalidate();
						updateTimeText.setText(getString(R.string.last_update)
								+ DateConvertor.getTimestampString());
						// The progress stays open here; message 2 or 3 closes it.
						loadBuses();
						
						// Restart the countdown only if it had finished; when auto-refresh is
						// stopped the text reads 30s and it stays stopped.
						if ("0s".equals(countdownText.getText().toString())) {
							countTimer.start();
						}
					} else {
						VolleyUiHelper.showToast(getApplicationContext(), getResources()
								.getString(R.string.no_station));
						VolleyUiHelper.dismissProgress();
					}
				}
				break;
			case 2: // 线路车辆
				if (msg.obj == null) {
					VolleyUiHelper.dismissProgress();
					VolleyUiHelper.showToast(getApplicationContext(), getResources()
							.getString(R.string.no_data));
					updateTimeText.setText("");
				} else {

					buses = (ArrayList<BusInfo>) msg.obj;
					// An empty list still runs assignBuses so buses left from the last refresh are
					// cleared from the rows; the toast names the first and last stations of the
					// route.
					if (buses.size() == 0) {

						VolleyUiHelper.dismissProgress();
						VolleyUiHelper.showToast(
								getApplicationContext(),
								stations.get(0).stationName
										+ "-->"
										+ stations.get(stations.size() - 1).stationName
										+ "\n"
										+ getString(R.string.client_startup));
						assignBuses();
						stationAdapter.notifyDataSetChanged();
						updateTimeText.setText(getString(R.string.last_update)
								+ DateConvertor.getTimestampString());
					} else {
						assignBuses();
						stationAdapter.notifyDataSetChanged();
						updateTimeText.setText(getString(R.string.last_update)
								+ DateConvertor.getTimestampString());
						try {
							VolleyUiHelper.dismissProgress();
						} catch (Exception e) {

						}
					}

					handler.sendMessage(this.obtainMessage(8, route));
					
					if ("0s".equals(countdownText.getText().toString())) {
						countTimer.start();
					}
				}
				break;
			case 3: // 出错
				VolleyUiHelper.dismissProgress();
				// msg.obj is the error text; concatenating an empty string prints "null" rather
				// than failing on a null object.
				Toast.makeText(RouteDetailActivity.this, msg.obj + "",
						Toast.LENGTH_SHORT).show();
				
				// An error also restarts a finished countdown, so auto-refresh keeps retrying.
				if ("0s".equals(countdownText.getText().toString())) {
					countTimer.start();
				}
				break;
			case 4: // 企业信息
				VolleyUiHelper.dismissProgress();
				if (msg.obj == null) {
					VolleyUiHelper.showToast(getApplicationContext(), getResources()
							.getString(R.string.no_data));
				} else {
					Enterprise enterprise = (Enterprise) msg.obj;
					Intent companyIntent = new Intent(
							RouteDetailActivity.this,
							EnterpriseInfoActivity.class);
					companyIntent.putExtra("ENTERPRISE", enterprise);
					RouteDetailActivity.this.startActivity(companyIntent);
				}
				break;
			case 5: // 显示车辆列表
				// The list comes from the message; the popup and adapter are created once, and
				// later shows swap the new data into the same adapter.
				ArrayList<BusInfo> currentRouteBuses = (ArrayList<BusInfo>) msg.obj;
				if (busPopupView == null) {
					busPopupView = getLayoutInflater().inflate(
							R.layout.stat_bus_info, null);

					busPopup = new PopupWindow(busPopupView);
					busPopup.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.MATCH_PARENT);
					// Semi-transparent backdrop; a background drawable lets touches outside the
					// content dismiss the popup.
					busPopup.setBackgroundDrawable(new ColorDrawable(0x40000000));
					busPopup.setOutsideTouchable(true);
					busPopup.setFocusable(true);

					busListView = (ListView) busPopupView
							.findViewById(R.id.buspopuplist);
					busAdapter = new BusInfoAdapter(RouteDetailActivity.this,
							handler, currentRouteBuses);

					busListView.setAdapter(busAdapter);
					busListView.invalidate();

					LinearLayout busPopupLayout = (LinearLayout) busPopupView
							.findViewById(R.id.stationbuspopup);
					// The full-screen layout acts as a backdrop, so tapping it closes the popup as
					// the back button does.
					busPopupLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							busPopup.dismiss();
						}
					});
					busPopupCloseButton = (Button) busPopupView
							.findViewById(R.id.btnBack);
					busPopupCloseButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							busPopup.dismiss();
						}
					});
				} else {

					busAdapter.setBusList(currentRouteBuses);
					busAdapter.notifyDataSetChanged();
				}
				busPopup.showAtLocation(stationListView, Gravity.CENTER, 0, 0);
				break;
			case 6: // 查询车辆信息
				// msg.obj is the car identifier string handed to CarInfoTask, which answers with
				// message 7.
				if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {

					VolleyUiHelper.showToast(getApplicationContext(), getResources()
							.getString(R.string.net_err));

				} else {
					VolleyUiHelper.showProgress(RouteDetailActivity.this);

					new CarInfoTask(handler,
							RouteDetailActivity.this, (String) msg.obj).start();
				}
				break;
			case 7: // 车辆信息返回
				VolleyUiHelper.dismissProgress();
				if (msg.obj == null) {
					VolleyUiHelper.showToast(getApplicationContext(), getResources()
							.getString(R.string.no_data));
				} else {
					CarInfoEx carinfo = (CarInfoEx) msg.obj;
					XLog.d("RouteDetailActivity", carinfo.toString());
					Intent intent = new Intent(RouteDetailActivity.this,
							CongestionInfoActivity.class);
					intent.putExtra("CarInfoEx", carinfo);
					RouteDetailActivity.this.startActivity(intent);
				}

				break;
			case 8:
				Object routeObj = msg.obj;
				break;
			case 9: // 道路拥挤信息
				if (msg.obj == null) {
					VolleyUiHelper.showToast(getApplicationContext(),"GET_ROAD_CONGESTION " + getString(R.string.no_data));
					// A null result hides the congestion view.
					findViewById(R.id.congestion).setVisibility(View.GONE);//道路拥挤信息不可用
				} else {
					try {
						findViewById(R.id.congestion).setVisibility(View.VISIBLE);//道路拥挤信息可用
						ArrayList<StationInfoEx> stations = (ArrayList<StationInfoEx>) msg.obj;
						// Rows are indexed by station id so each returned station finds its row in
						// one lookup. Entries with an empty type, or ids not on the route, leave
						// the row's type unchanged.
						Map<String, RoadInfo> dict = new HashMap<String, RoadInfo>();
						for(int i = 0; i < roadInfos.size(); i++){
							RoadInfo road = roadInfos.get(i);
							dict.put(road.getStationId(), road);
						}
						
						for (int i = 0; i < stations.size(); i++) {
							StationInfoEx station = stations.get(i);
							if(!TextUtils.isEmpty(station.getType())){
								RoadInfo road = dict.get(station.getStationId());
								if(road != null){
									road.getStationInfo().setType(station.getType());
								}
							}
						}
						
						stationAdapter.notifyDataSetChanged();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				break;
				
			case 10: // 显示站点信息
				// A null station is ignored.
				SearchStation station = (SearchStation) msg.obj;
				if (station != null) {
					showStationInfoPopup(station);
				}
				break;

			case 11: // 最近车辆返回
				try {
					// Swap the spinner for the info block; the catch covers the popup views not
					// having been inflated yet.
					stationProgressFrame.setVisibility(View.INVISIBLE);
					stationInfoLayout.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}

				NearbyCarInfo car = (NearbyCarInfo) msg.obj;
				if (car != null) {
					try {
						// Status "1" shows the arriving text with the planned time; "2" shows the
						// car number and distance; any other value shows the planned-time row with
						// a not-entered message. A null car leaves the previous texts in place.
						if ("1".equals(car.getStatus())) {
							stationStatusText.setText(getResources()
									.getString(
											R.string.station_status_arriving));
							carInfoLayout.setVisibility(View.GONE);
							planTimeLayout.setVisibility(View.VISIBLE);
							planTimeText.setText(car.getPlanTime());
						} else if ("2".equals(car.getStatus())) {
							stationStatusText.setText(getResources()
									.getString(
											R.string.station_status_near_arriving));
							carInfoLayout.setVisibility(View.VISIBLE);
							carNoText.setText(car.getCarNo());
							distanceText.setText(car.getDistince());
							planTimeLayout.setVisibility(View.GONE);
						} else {
							stationStatusText.setText(getResources()
									.getString(
											R.string.station_status_arriving));
							carInfoLayout.setVisibility(View.GONE);
							planTimeLayout.setVisibility(View.VISIBLE);
							planTimeText.setText(getResources().getString(
									R.string.nearby_car_not_enter));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case 12: // 到站提醒结果
				// A result that arrives after the reminder was cancelled (its bar hidden) is dropped.
				if (remindLayout.getVisibility() == View.VISIBLE)
					handleRemindStatus(msg);
				break;
			case 13: // 查询到站提醒
				// Uses the static selectedStation set by btnOnClick. The bar shows a loading text
				// with the spinner in place of the icon until message 12 arrives.
				new StationRemindTask(handler,
						RouteDetailActivity.this, route.routeId, direction,
						selectedStation.stationNum).start();
				remindLayout.setVisibility(View.VISIBLE);
				remindText.setText(getString(R.string.remind_loading));
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
					remindIcon.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Acts on one reminder answer. Status "0" (query failed) and "2" (no bus heading to the
	 * station) hide the bar and end the reminder. Status "1" carries the number of stations
	 * between the nearest bus and the chosen station: within the saved threshold it raises the
	 * alarm, otherwise it schedules the next poll. A null answer or any other status does nothing,
	 * leaving the bar in its loading state.
	 */
	protected final void handleRemindStatus(Message msg) {
		StationRemindInfo info = (StationRemindInfo) msg.obj;
		if (info != null) {
			String status = info.getStatus();
			if (status.equals("0")) {

				if (remindIcon.getVisibility() == View.GONE) {
					remindIcon.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
				remindLayout.setVisibility(View.GONE);
				Toast.makeText(RouteDetailActivity.this, "查询最近车辆失败",
						Toast.LENGTH_SHORT).show();
			} else if (status.equals("1")) {

				// Threshold saved by btnOnClick, 1 to 5; getDistince must be a decimal integer or
				// parseInt throws.
				int preferenceStationIndex = getPreferences(MODE_PRIVATE).getInt(
						"stationIndex", 1);
				int distince = Integer.parseInt(info.getDistince());
				String selectedRB = "";
				// Used only for the bar label; with nothing saved, the default rb_both yields the
				// sound-and-vibrate label.
				int selectedReminderId = getPreferences(MODE_PRIVATE).getInt(
						"rbSelectedId", R.id.rb_both);

				switch (selectedReminderId) {
				case R.id.rb_sound:
					selectedRB = "响铃";
					break;
				case R.id.rb_vibrator:
					selectedRB = "震动";
					break;
				case R.id.rb_both:
					selectedRB = "响铃+震动";
					break;
				case R.id.rb_mute:
					selectedRB = "静音";
					break;
				}
				// Example: threshold 2 and distance 4 show both numbers in the bar, and no alarm
				// fires.
				remindText.setText(selectedStation.stationName + "\n"
						+ selectedRB + " / " + "距离" + preferenceStationIndex
						+ "站提醒,现在车辆距此" + distince + "站");
				if (remindIcon.getVisibility() == View.GONE) {
					remindIcon.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}

				// Worked example with threshold 2: distance 3 polls again in 30 s, while 2, 1 or 0
				// raises the alarm. A negative distance is handled like a distant bus and keeps
				// polling.
				if (distince >= 0 && distince <= preferenceStationIndex) {

					// Read with default -1, unlike the label above; -1, meaning no saved choice,
					// sounds and vibrates like rb_both. Each branch also stops the other channel
					// if an earlier alarm left it running.
					switch (getPreferences(MODE_PRIVATE).getInt("rbSelectedId", -1)) {
					case -1:
						vibrator.vibrate(vibratePattern, 2);
						playAlarmSound();
						break;
					case R.id.rb_sound:
						playAlarmSound();
						vibrator.cancel();
						break;
					case R.id.rb_vibrator:
						if (mediaPlayer.isPlaying())
							mediaPlayer.stop();
						vibrator.vibrate(vibratePattern, 2);
						break;
					case R.id.rb_both:
						vibrator.vibrate(vibratePattern, 2);
						playAlarmSound();
						break;
					case R.id.rb_mute:
						if (mediaPlayer.isPlaying())
							mediaPlayer.stop();
						vibrator.cancel();
						break;
					}

					// A new dialog each time. It cannot be cancelled with back, so only OK or the
					// 60-second timer closes it; both stop sound and vibration and hide the bar,
					// which ends the reminder.
					alarmDialog = new Dialog(RouteDetailActivity.this);
					String title = "车辆距此站还有" + distince + "站,请留意!";
					if (distince == 0) {
						title = "车辆已经达到此站,请注意!";
					}
					alarmDialog.setTitle(title);
					alarmDialog.setContentView(R.layout.dialog_alarm);
					dialogCountText = (TextView) alarmDialog
							.findViewById(R.id.dialog_CancelTextView);
					final TimeCountSecond secondTimer = new TimeCountSecond(
							60000, 1000);
					secondTimer.start();

					alarmDialog.setCancelable(false);
					alarmDialog.findViewById(R.id.btn_Ok).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							secondTimer.cancel();
							alarmDialog.cancel();
							if (mediaPlayer.isPlaying())
								mediaPlayer.stop();
							vibrator.cancel();
							remindLayout.setVisibility(View.GONE);
						}
					});

					if (!alarmDialog.isShowing()) {
						alarmDialog.show();
					}
				} else {
					// Removing first keeps at most one poll pending; 30000 ms is the poll
					// interval.
					handler.removeMessages(13);
					handler.sendEmptyMessageDelayed(13, 30000);
				}
			} else if (status.equals("2")) {

				if (remindIcon.getVisibility() == View.GONE) {
					remindIcon.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
				remindLayout.setVisibility(View.GONE);
				Toast.makeText(RouteDetailActivity.this, "没有车辆驶向该站点",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Obtained from the system service in onCreate.
	 */
	Vibrator vibrator;
	/**
	 * A single player reused for every alarm; playAlarmSound resets it before loading.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Alternating off/on durations in ms, starting with a pause; with repeat index 2 the last
	 * off/on pair loops until cancel().
	 */
	private long[] vibratePattern = { 1000, 1000, 1000, 1000 };
	OnItemClickListener listener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			RoadInfo roadInfo = roadInfos.get(position);
			String station = roadInfo.getStationName();

			Intent intent = new Intent(RouteDetailActivity.this,
					StationDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("class", "routeDetailActivity");
			bundle.putString("station", station);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	/**
	 * Loads the bundled aa.mp3 asset by its offset and length inside the package file and starts
	 * it after a blocking prepare. The completion listener reloads and restarts the same asset, so
	 * the sound loops until stop() is called; a load failure is only printed and leaves the player
	 * silent.
	 */
	private void playAlarmSound() {
		mediaPlayer.reset();
		try {
			AssetFileDescriptor fileDescriptor = this.getAssets().openFd("aa.mp3");
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mediaPlayer.reset();
				try {
					AssetFileDescriptor fileDescriptor = RouteDetailActivity.this
							.getAssets().openFd("aa.mp3");
					mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
							fileDescriptor.getStartOffset(), fileDescriptor.getLength());
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_detail);
		// Registers this screen with the shared AppContext instance.
		AppContext.getInstance().addActivity(this);

		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText(getResources().getString(R.string.route_detail_title));

		findViewById(R.id.btnTitleBack).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView btnCompany = (TextView) findViewById(R.id.btnCompany);
		btnCompany.setText(getString(R.string.enterprise));
		btnCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// CompanyTask answers with message 4, which opens the enterprise screen.
				if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
					VolleyUiHelper.showToast(getApplicationContext(), getResources()
							.getString(R.string.net_err));
				} else {
					VolleyUiHelper.showProgress(RouteDetailActivity.this);
					new CompanyTask(
							RouteDetailActivity.this.handler,
							RouteDetailActivity.this, route.getCompanyId()).start();
				}
			}
		});

		routeNameText = (TextView) findViewById(R.id.route_name);

		routeInfoText = (TextView) findViewById(R.id.routeinfo);
		stationListView = (ListView) findViewById(R.id.listview);

		findViewById(R.id.main_page);

		updateTimeText = (TextView) findViewById(R.id.updatetime);

		routeInfoText.setText("");
		updateTimeText.setText("");

		remindLayout = findViewById(R.id.remind_layout);
		// Hidden until a reminder starts; case 12 checks this visibility.
		remindLayout.setVisibility(View.GONE);
		remindText = (TextView) findViewById(R.id.remind_text);
		remindText.setOnClickListener(clickListener);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		remindIcon = (ImageView) findViewById(R.id.remind_imgview);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// The extras must hold "route"; when "routeDB" is also present, it takes its place.
		Bundle bundle = getIntent().getExtras();
		route = (SearchRoute) bundle.getSerializable("route");

		if (bundle.containsKey("routeDB")) {
			routeWithStations = (SearchRouteWithStations) bundle.getSerializable("routeDB");
			this.route = this.routeWithStations;
		}

		direction = route.getDir();

		// Provisional text; message 1 replaces it with the HTML form.
		if ("0".equals(direction)) {
			timeRangeText = "首末班时间：" + route.startTimeUp + "/" + route.endTimeUp;
		} else if ("1".equals(direction)) {
			timeRangeText = "首末班时间：" + route.startTimeDown + "/" + route.endTimeDown;
		} else {
			timeRangeText = "dir=" + direction;
		}

		routeNameText.setText(route.routeName);

		favoriteButton = (Button) findViewById(R.id.fav);
		directionButton = (Button) findViewById(R.id.direction);
		mapButton = (Button) findViewById(R.id.map);
		refreshButton = (Button) findViewById(R.id.refresh);
		favoriteButton.setOnClickListener(clickListener);
		directionButton.setOnClickListener(clickListener);
		mapButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);

		// Handler messages are processed on the main thread only after onCreate returns, so
		// countTimer and countdownText exist by the time message 1 is handled.
		loadStations(route.routeId, direction);

		autoRefreshLayout = (LinearLayout) findViewById(R.id.autoRefresh);
		refreshBar = (TextView) findViewById(R.id.refreshBar);
		countdownText = (TextView) findViewById(R.id.countdown);

		// Tag 1 means auto-refresh is off and the next click turns it on; tag 0 the reverse. 31000
		// ms with 500 ms ticks shows a countdown starting at 30s.
		autoRefreshLayout.setTag(1);
		countTimer = new TimeCount(31000, 500);

		autoRefreshLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((Integer) v.getTag()) == 1) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							countTimer.startCount();
						}
					});
					v.setTag(0);
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							countTimer.stopCount();
						}
					});
					v.setTag(1);
				}
			}
		});
	}

	/**
	 * Shared click handler for the reminder bar and the favorite, direction, refresh and map
	 * buttons.
	 */
	private View.OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.remind_text:
				cancelRemind();
				break;
			case R.id.fav:
				try {
					addFavorite(route);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case R.id.direction:
				// toggleDirection also writes the direction field before the request, so the
				// following bus query uses the new direction.
				loadStations(route.routeId, toggleDirection(direction));
				break;
			case R.id.refresh:
				refreshData();
				break;
			case R.id.map:
				try {
					openMap();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Any value other than "1", including null, maps to "1"; so "0" gives "1" and "1" gives "0".
	 */
	public final String toggleDirection(String dir) {
		String direction = dir;

		if ("1".equals(direction)) {
			direction = "0";
			this.direction = "0";
		} else {
			direction = "1";
			this.direction = "1";
		}

		return direction;
	}

	/**
	 * Static, so shared by every instance of this screen; holds the station of the active
	 * reminder.
	 */
	static SearchStation selectedStation;
	/**
	 * Threshold chosen in the reminder popup, kept within 1..5 by btnOnClick.
	 */
	int remindStationCount = 1;

	/**
	 * Starts a station query after a network check; offline it only toasts, even when stored lists
	 * exist. Stored lists are posted as message 1 rather than handled directly, so both paths run
	 * the same code, which closes the progress.
	 */
	final void loadStations(String routeId, String direction) {
		if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {

			VolleyUiHelper.showToast(getApplicationContext(), getResources().getString(
					R.string.net_err));

		} else {
			VolleyUiHelper.showProgress(RouteDetailActivity.this);

			// Direction "0" takes stationUps; any other value takes stationDowns.
			if (routeWithStations != null) {
				
				ArrayList<StationInfo> list = null;
				if ("0".equals(direction)) {

					list = routeWithStations.stationUps;
				} else {
					list = routeWithStations.stationDowns;
				}

				handler.sendMessage(handler.obtainMessage(1, list));

			} else {
				new RouteStationsTask(
						handler, this, routeId, direction).start();
			}
		}
	}

	/**
	 * Requests the live bus list; the answer comes as message 2, or 3 on error. Offline it closes
	 * the progress the caller opened.
	 */
	public final void loadBuses() {

		if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {

			VolleyUiHelper.dismissProgress();
			VolleyUiHelper.showToast(getApplicationContext(), getResources().getString(
					R.string.net_err));

		} else {

			new BusRealInfoTask(
					handler, this, route.routeId, direction).start();
		}
	}

	/*
	 * 构建成RoadInfo
	 */

	public final void buildRoadInfos() {
		
		// Copies the stations into a new list, then wraps each in a RoadInfo in the same order, so
		// row i of the list view is station i.
		ArrayList<StationInfo> lines = new ArrayList<StationInfo>();
		for (int i = 0; i <= stations.size() - 1; i++) {
			StationInfo station = stations.get(i);
			lines.add(station);
		}

		roadInfos = new ArrayList<RoadInfo>();
		for (int i = 0; i < lines.size(); i++) {
			StationInfo station = lines.get(i);
			String stationName = station.stationName;
			RoadInfo road = new RoadInfo(station);
			roadInfos.add(road);
		}
	}

	/*
	 * 查询全部车辆信息后分配车辆信息到结点上
	 */

	public final void assignBuses() {
		// Each row's buses are cleared first so a refresh replaces rather than adds. A bus goes on
		// the row whose station number matches its current station, as an entry bus when its
		// status is "true" in any letter case, otherwise as an on-road bus. Buses with an empty or
		// unmatched station number are not shown.
		if (!roadInfos.isEmpty()) {

			Map<String, RoadInfo> map = new HashMap<String, RoadInfo>();
			for (int i = 0; i < roadInfos.size(); i++) {
				RoadInfo info = roadInfos.get(i);
				info.clearBuses();
				map.put(info.getStationNum(), info);
			}

			// BusInfo from server
			for (int i = 0; i < buses.size(); i++) {
				BusInfo bus = buses.get(i);

				if (!TextUtils.isEmpty(bus.getCurStationNo())) {

					RoadInfo info = map.get(bus.getCurStationNo());
					if (info != null) {
						if ("true".equals(bus.getStatus().toLowerCase())) {
							info.addEntryBus(bus);
						} else {
							info.addOnBus(bus);
						}
					}
				}
			}
		}
	}

	/**
	 * With stations loaded only buses are refetched; otherwise the full station load runs and
	 * fetches buses afterwards.
	 */
	public final void refreshData() {
		if (stations != null && stations.size() > 0) {
			VolleyUiHelper.showProgress(RouteDetailActivity.this);
			loadBuses();
		} else {
			loadStations(route.routeId, direction);
		}
	}
	
	/*
	 * 打开地图
	 */

	public final void openMap() {
		// Hands the rows, the station list and the direction to the map screen.
		Intent intent = new Intent(this, RouteMapActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("roadList", roadInfos);
		
		bundle.putString("class", "routeDetailActivity");
		bundle.putSerializable("stations", stations);
		bundle.putString("dir", direction);
		intent.putExtras(bundle);
		this.startActivity(intent);

	}

	/**
	 * Handles the reminder popup buttons by view id.
	 */
	public void btnOnClick(View view) {

		switch (view.getId()) {
		case R.id.btn_Ok:
			remindPopup.dismiss();
			// The OK button's tag holds the station set when the popup was built; the alert type
			// and threshold are both saved before message 13 starts polling.
			selectedStation = (SearchStation) view.getTag();
			if (selectedStation != null) {
				SharedPreferences preferences = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("rbSelectedId", remindRadioGroup
						.getCheckedRadioButtonId());
				editor.commit();

				SharedPreferences.Editor indexEditor = preferences.edit();
				indexEditor.putInt("stationIndex", remindStationCount);
				indexEditor.commit();
				// Drops any pending poll of an earlier reminder so only one runs.
				handler.removeMessages(13);
				handler.sendEmptyMessage(13);
			}
			break;
		case R.id.btn_cancel:
			remindPopup.dismiss();
			break;
		case R.id.btn_lessStaButton:
			// Wraps around: 1 minus one gives 5 and 5 plus one gives 1, so the value stays in
			// 1..5.
			remindStationCount--;
			if (remindStationCount > 0) {
				remindCountText.setText(remindStationCount + "");
			} else {
				remindStationCount = 5;
				remindCountText.setText(remindStationCount + "");
			}
			break;
		case R.id.btn_moreStaButton:
			remindStationCount++;
			if (remindStationCount < 6) {
				remindCountText.setText(remindStationCount + "");
			} else {
				remindStationCount = 1;
				remindCountText.setText(remindStationCount + "");
			}
			break;
		case R.id.btn_OkButton:
			remindPopup.dismiss();
			break;
		}
	}

	/*
	 * 取消提醒
	 */

	public final void cancelRemind() {
		
		// Only pending polls are removed. A task that has already started can still post message
		// 12, which case 12 drops once the bar is hidden.
		RouteDetailActivity.this.handler.removeMessages(13);
		remindLayout.setVisibility(View.GONE);
	}

	/**
	 * 收藏
	 */
	public final void addFavorite(SearchRoute data) {

		// favoriteStore and serverAddress are set in onResume; a count above zero means the route
		// was saved, and only then is a toast shown.
		int count = this.favoriteStore.saveRouteFavorite(this.serverAddress, data.routeId);
		
		if (count > 0) {
			VolleyUiHelper.showToast(getApplicationContext(), getResources().getString(
					R.string.save_success_routedetail));
		}
	}

	@Override
	protected void onDestroy() {
		// Stops pending reminder polls and the countdown so neither fires after the screen is
		// gone.
		cancelRemind();
		countTimer.stopCount();
		super.onDestroy();
	}

	/**
	 * Auto-refresh countdown. onFinish writes "0s" and refreshes; handler cases 1, 2 and 3 restart
	 * it when they see "0s", so each new cycle begins only after a fetch has answered.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			countdownText.setText("0s");
			refreshData();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division: 12700 ms left shows 12s; the 500 ms tick keeps every second on
			// screen.
			countdownText.setText(millisUntilFinished / 1000 + "s");
		}

		/**
		 * The manual refresh button is disabled while auto-refresh runs.
		 */
		public void startCount() {
			countdownText.setBackgroundColor(getResources().getColor(R.color.routebar_bg));
			refreshBar.setBackgroundColor(Color.TRANSPARENT);
			refreshButton.setEnabled(false);
			refreshButton.setBackgroundResource(R.drawable.button_repeat);
			start();
		}

		/**
		 * Writing "30s" stops the handler's "0s" checks from restarting the timer.
		 */
		public void stopCount() {
			this.cancel();
			countdownText.setText("30s");
			refreshBar.setBackgroundColor(getResources().getColor(R.color.routebar_bg));
			countdownText.setBackgroundColor(Color.TRANSPARENT);
			refreshButton.setEnabled(true);
			refreshButton.setBackgroundResource(R.drawable.button_normal);
		}
	}

	/*
	 * 查找最近车辆状态
	 */

	private void showStationInfoPopup(SearchStation station) {
		// Views are inflated once. Each call resets the popup to its spinner, re-tags the buttons
		// with this station, shows it, and starts NearbyCarTask, whose answer arrives as message
		// 11.
		if (stationPopupView == null) {

			stationPopupView = getLayoutInflater().inflate(
					R.layout.station_detail_nearby_car_info, null);

			stationProgressFrame = (FrameLayout) stationPopupView
					.findViewById(R.id.frame_progress);
			stationInfoLayout = (LinearLayout) stationPopupView
					.findViewById(R.id.station_layout);

			stationStatusText = (TextView) stationPopupView
					.findViewById(R.id.txtTitle);
			stationNameText = (TextView) stationPopupView
					.findViewById(R.id.station_name);
			carInfoLayout = (LinearLayout) stationPopupView
					.findViewById(R.id.layout_car);
			carNoText = (TextView) stationPopupView.findViewById(R.id.txt_carNo);
			distanceText = (TextView) stationPopupView
					.findViewById(R.id.txt_distance);
			planTimeLayout = (LinearLayout) stationPopupView
					.findViewById(R.id.layout_plantime);
			planTimeText = (TextView) stationPopupView
					.findViewById(R.id.txt_plantime);

			stationPopup = new PopupWindow(stationPopupView);
			stationPopup.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			stationPopup.setBackgroundDrawable(new ColorDrawable(0x40000000));
			stationPopup.setOutsideTouchable(true);
			stationPopup.setFocusable(true);
		}

		stationProgressFrame.setVisibility(View.VISIBLE);
		stationInfoLayout.setVisibility(View.INVISIBLE);
		stationNameText.setText(station.stationName);

		Button remindButton = (Button) stationPopupView.findViewById(R.id.btn_remind);
		remindButton.setTag(station);

		remindButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a new reminder popup each time, with the station on its OK button tag and
				// the count reset to 1 for btnOnClick.
				SearchStation station = (SearchStation) v.getTag();
				View view = getLayoutInflater().inflate(
						R.layout.dialog_remindselect, null);
				remindPopup = new PopupWindow(view);
				remindPopup.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT);
				// An empty bitmap background lets touches outside the popup dismiss it.
				remindPopup.setBackgroundDrawable(new BitmapDrawable());
				remindPopup.setAnimationStyle(R.style.MyPopupWindow);
				remindPopup.setOutsideTouchable(true);
				remindPopup.setFocusable(true);

				remindRadioGroup = (RadioGroup) view
						.findViewById(R.id.radioReminder);
				remindCountText = (TextView) view
						.findViewById(R.id.btn_remindCount);

				Button okButton = (Button) view.findViewById(R.id.btn_Ok);

				okButton.setTag(station);

				remindStationCount = 1;

				RouteDetailActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						remindPopup.showAtLocation(RouteDetailActivity.this
								.getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0,
								0);
					}
				});
				stationPopup.dismiss();
			}
		});

		Button detailButton = (Button) stationPopupView
				.findViewById(R.id.btnBusStop);
		detailButton.setTag(station);
		detailButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RouteDetailActivity.this,
						StationDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("class", "routeDetailActivity");
				bundle.putSerializable("station", (SearchStation) v.getTag());
				intent.putExtras(bundle);
				RouteDetailActivity.this.startActivity(intent);
				stationPopup.dismiss();
			}
		});

		Button closeButton = (Button) stationPopupView.findViewById(R.id.btnBack);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stationPopup.dismiss();
			}
		});
		stationPopup.showAtLocation(stationListView, Gravity.CENTER, 0, 0);

		new NearbyCarTask(handler, this,
				route.routeId, direction, station.stationNum).start();
	}

	/**
	 * Closes the alarm dialog after 60 s, stopping sound and vibration and hiding the bar, which
	 * ends the reminder; onTick shows the seconds left in the dialog.
	 */
	class TimeCountSecond extends CountDownTimer {
		public TimeCountSecond(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			alarmDialog.cancel();
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			vibrator.cancel();
			remindLayout.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			dialogCountText.setText(millisUntilFinished / 1000 + " s");
		}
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
		
		// The favorite store and server address are reloaded on every resume, and addFavorite
		// relies on them.
		this.favoriteStore = RouteDataStore.getInstance(this);
		
		SharedPreferences sharedPreferences = getSharedPreferences("ServerAddress", MODE_PRIVATE);		
		this.serverAddress = sharedPreferences.getString("ServerAddress", "");
		
		// If auto-refresh is off (tag 1), the simulated click turns it on, so returning to the
		// screen always resumes the countdown.
		if (((Integer) autoRefreshLayout.getTag()) == 1) {
			autoRefreshLayout.performClick();
		}
	}
}
