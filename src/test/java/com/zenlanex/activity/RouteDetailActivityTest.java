/*
 * Drives the route detail screen, reached through the route tab's search against the test server,
 * and the screens it opens: map, company page, station page with its radius setting, and car-load
 * page. open() searches with an optional company filter, clears the filter, starts the detail
 * screen from the returned Intent and waits for its buses field to be set. Checks read the station
 * rows, the badges laid over each row's bus icons, toasts and dialogs. Reminders are driven
 * through the station popup and checked through the handler's pending messages and the shadowed
 * media player and vibrator. The static selectedStation and defaultRadius are reset after every
 * test.
 */
package com.zenlanex.activity;

import static com.zenlanex.activity.RouteActivityTest.routeTab;
import static com.zenlanex.activity.RouteActivityTest.search;
import static com.zenlanex.activity.RouteActivityTest.setOnline;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.zenlanex.AppTest;
import com.zenlanex.R;
import com.zenlanex.entity.Enterprise;
import com.zenlanex.entity.SearchRouteWithStations;
import com.zenlanex.entity.SearchStation;
import com.zenlanex.entity.StationInfo;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A phone tall enough to show a whole route's stations without scrolling. */
@Config(qualifiers = "h800dp")
public class RouteDetailActivityTest extends AppTest {

    /**
     * selectedStation and defaultRadius are static, so they outlive each activity. Resetting them
     * stops one test's reminder, or the 500 radius set in the station test, from carrying into the
     * next; 100 is the starting radius.
     */
    @After
    public void clearReminder() {
        RouteDetailActivity.selectedStation = null;
        GPSApplication.defaultRadius = 100;
    }

    /** Searches the route on the route tab, with a company filter if given, and opens it with its buses. */
    private static RouteDetailActivity open(String company, String name) throws Exception {
        GPSApplication.serverAddress = company;
        Intent intent = search(routeTab(), name);
        // The filter is needed only for the search. Clearing it before the detail screen starts
        // means the screen's own requests go out without it unless a test sets it again.
        GPSApplication.serverAddress = "";
        RouteDetailActivity detail = start(RouteDetailActivity.class, intent);
        // Buses arrive after the screen has started; idling afterwards lets the rows be redrawn
        // with their badges.
        waitFor(() -> detail.buses != null);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static View row(RouteDetailActivity detail, int position) {
        // getChildAt counts only the rows that are on screen, so positions match station order
        // only while the whole route fits, which is why the class asks for an 800dp tall screen.
        return detail.stationListView.getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The badge laid over a row's bus icon, or null while it is hidden. */
    private static String badge(RouteDetailActivity detail, int position, int icon) {
        // The icon's parent frame holds the icon and, as its second child, the badge; a hidden
        // badge reads as null so that an empty icon can be told from a count.
        ViewGroup frame = (ViewGroup) row(detail, position).findViewById(icon).getParent();
        TextView badge = (TextView) frame.getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    private static boolean progressShowing() {
        // Any dialog still showing counts, the progress dialog included.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void stationsHeaderAndBuses() throws Exception {
        // Company "1" narrows 1路 to a single route, whose five stations run from 北站 to 南湖公园.
        RouteDetailActivity detail = open("1", "1路");
        assertEquals("1路", text(detail.getWindow().getDecorView(), R.id.route_name));
        String header = detail.routeInfoText.getText().toString();
        assertTrue(header, header.startsWith("北站 → 南湖公园\n上行首末班时间:06:00/22:00\n上行发车间隔大约:10分钟"));
        assertEquals(5, detail.stationListView.getChildCount());
        assertEquals("北站", text(row(detail, 0), R.id.station_name_text));
        // The first row shows no number, while the later rows do (row 1 shows 2).
        assertEquals("", text(row(detail, 0), R.id.station_no_text));
        assertEquals("2", text(row(detail, 1), R.id.station_no_text));
        assertTrue(detail.updateTimeText.getText().toString().startsWith(app().getString(R.string.last_update)));
        // 粤A10001 stands in 人民广场 (station 2), 粤A10002 has left 火车站 (station 4).
        assertEquals("1", badge(detail, 1, R.id.bus_icon_entry_icon));
        // Each bus is counted on one icon only: a bus standing in a station on the entry icon, a
        // bus that has left on the on icon. Row 1's on icon therefore stays hidden.
        assertEquals("1", badge(detail, 3, R.id.bus_icon_on_icon));
        assertNull(badge(detail, 1, R.id.bus_icon_on_icon));
        assertFalse(progressShowing());
    }

    @Test
    public void directionRefreshAndAutoRefresh() throws Exception {
        RouteDetailActivity detail = open("1", "1路");
        // Switching direction reloads the stations in the opposite order, starting at 南湖公园, sets
        // direction to "1", and the new buses put a badge on the first row's entry icon.
        detail.findViewById(R.id.direction).performClick();
        waitFor(() -> "南湖公园".equals(text(row(detail, 0), R.id.station_name_text)));
        assertEquals("1", detail.direction);
        waitFor(() -> "1".equals(badge(detail, 0, R.id.bus_icon_entry_icon)));

        // Auto-refresh off: the countdown stops and refresh can be tapped; it brings a new bus answer.
        View refresh = detail.findViewById(R.id.refresh);
        // While auto-refresh runs, refresh is disabled. Turning auto-refresh off shows the full
        // 30s countdown and enables the button.
        assertFalse(refresh.isEnabled());
        detail.findViewById(R.id.autoRefresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30s", detail.countdownText.getText().toString());
        assertTrue(refresh.isEnabled());
        // buses is compared by reference, so a different object proves a new answer replaced the
        // old one.
        Object buses = detail.buses;
        refresh.performClick();
        waitFor(() -> detail.buses != buses && !progressShowing());
        assertEquals("1", badge(detail, 0, R.id.bus_icon_entry_icon));

        // Auto-refresh on again: the buses are reloaded after 31 s.
        detail.findViewById(R.id.autoRefresh).performClick();
        Object before = detail.buses;
        // idleFor advances the main looper's clock past the 30 s countdown so that the timed
        // reload is posted; the answer itself is then polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(() -> detail.buses != before);
    }

    @Test
    public void companyAndBack() throws Exception {
        RouteDetailActivity detail = open("1", "1路");
        detail.findViewById(R.id.btnCompany).performClick();
        final Intent[] next = new Intent[1];
        // The company page starts only once the company lookup answers, so the Intent is polled
        // for rather than read at once.
        waitFor(() -> (next[0] = started(detail)) != null);
        Enterprise enterprise = (Enterprise) next[0].getSerializableExtra("ENTERPRISE");
        EnterpriseInfoActivity company = start(EnterpriseInfoActivity.class, next[0]);
        assertEquals(enterprise.getEnptName(), text(company.getWindow().getDecorView(), R.id.enterprise_name));
        // 3 is the route count the test server gives company 1.
        assertEquals("3", text(company.getWindow().getDecorView(), R.id.enterprise_route_num));
        assertEquals(enterprise.getEnptServiceLevel(), text(company.getWindow().getDecorView(), R.id.enterprise_service_level));
        company.findViewById(R.id.button_congestion_close).performClick();
        assertTrue(company.isFinishing());

        detail.findViewById(R.id.btnTitleBack).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void mapShowsStationsBusesAndLine() throws Exception {
        RouteDetailActivity detail = open("1", "1路");
        detail.findViewById(R.id.map).performClick();
        // The map button's Intent is started by hand because Robolectric records started
        // activities instead of launching them.
        RouteMapActivity map = start(RouteMapActivity.class, started(detail));
        BaiduMap baiduMap = map.baiduMap;
        int[] icons = new int[3];
        Marker first = null;
        int lines = 0;
        // The single polyline must hold all five stations. Markers are tallied by icon as
        // station_out, station_in or anything else, giving five, one and one, and the first marker
        // is kept for the click check.
        for (Overlay overlay : baiduMap.overlays) {
            if (overlay.options instanceof PolylineOptions) {
                lines++;
                assertEquals(5, ((PolylineOptions) overlay.options).points.size());
            } else {
                int icon = ((MarkerOptions) overlay.options).icon.resourceId;
                icons[icon == R.drawable.station_out ? 0 : icon == R.drawable.station_in ? 1 : 2]++;
                first = first == null ? (Marker) overlay : first;
            }
        }
        assertEquals(1, lines);
        assertEquals(5, icons[0]);
        assertEquals(1, icons[1]);
        assertEquals(1, icons[2]);
        // The map is expected to centre on 23.16, 113.26; the 1e-9 delta allows only rounding
        // error.
        assertEquals(23.16, baiduMap.center.latitude, 1e-9);
        assertEquals(113.26, baiduMap.center.longitude, 1e-9);

        // The listener is called directly with the first marker, 北站, whose name must be toasted.
        baiduMap.markerClickListener.onMarkerClick(first);
        assertEquals("北站", ShadowToast.getTextOfLatestToast());
        map.findViewById(R.id.txtAction).performClick();
        // txtAction turns the traffic layer on, and linLayoutLeft closes the map.
        assertTrue(baiduMap.trafficEnabled);
        map.findViewById(R.id.linLayoutLeft).performClick();
        assertTrue(map.isFinishing());
    }

    /** Taps a station's name and waits for the nearest-bus answer in the popup. */
    private static View tapStation(RouteDetailActivity detail, int position) throws Exception {
        // The popup appears with the tap, but its station section is shown only once the
        // nearest-bus lookup answers.
        row(detail, position).findViewById(R.id.station_name_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> detail.stationPopupView.findViewById(R.id.station_layout).getVisibility() == View.VISIBLE);
        return detail.stationPopupView;
    }

    @Test
    public void stationPopupShowsTheNearestBusAndOpensTheStation() throws Exception {
        RouteDetailActivity detail = open("1", "1路");
        // Position 2 is 中山路, station 3, one stop after the bus standing at 人民广场, so the status is
        // near-arriving at distance 1.
        View popup = tapStation(detail, 2);
        assertEquals("中山路", text(popup, R.id.station_name));
        assertEquals(app().getString(R.string.station_status_near_arriving), text(popup, R.id.txtTitle));
        assertEquals("粤A10001", text(popup, R.id.txt_carNo));
        assertEquals("1", text(popup, R.id.txt_distance));

        popup.findViewById(R.id.btnBusStop).performClick();
        Intent intent = started(detail);
        assertEquals(StationDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Position 2 in the list is station number 3.
        assertEquals("3", ((SearchStation) intent.getSerializableExtra("station")).stationNum);

        // The station screen's setting: the nearby radius.
        StationDetailActivity station = start(StationDetailActivity.class, intent);
        station.findViewById(R.id.titleRightText).performClick();
        StationQuerySettingActivity setting = start(StationQuerySettingActivity.class, started(station));
        ((TextView) setting.findViewById(R.id.radiusText)).setText("500");
        setting.findViewById(R.id.radiusConfirm).performClick();
        assertEquals(500, GPSApplication.defaultRadius, 0);
        assertTrue(setting.isFinishing());

        // No bus coming to the first station: the next departure.
        popup = tapStation(detail, 0);
        // The plan-time layout becomes visible and holds a non-empty next departure.
        assertEquals(app().getString(R.string.station_status_arriving), text(popup, R.id.txtTitle));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.layout_plantime).getVisibility());
        assertFalse(text(popup, R.id.txt_plantime).isEmpty());

        // A failed lookup is told; the rows keep their buses.
        prefs("ServerAddress").edit().putString("ServerAddress", "http://127.0.0.1:1").commit();
        row(detail, 2).findViewById(R.id.station_name_text).performClick();
        // After the ErrorIO toast, idling and recounting show the error did not clear the rows or
        // their bus badges.
        waitFor(() -> ShadowToast.showedToast(app().getString(R.string.ErrorIO)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, detail.stationListView.getChildCount());
        assertEquals("1", badge(detail, 1, R.id.bus_icon_entry_icon));
    }

    /** Taps the reminder on a station's popup, picks the mode and confirms. */
    private static void remind(RouteDetailActivity detail, int position, int mode) throws Exception {
        // This overload opens the station's popup first. The other takes a popup that is already
        // open, so a test can change the server address between the two steps.
        remind(detail, tapStation(detail, position), mode);
    }

    private static void remind(RouteDetailActivity detail, View popup, int mode) {
        popup.findViewById(R.id.btn_remind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View select = detail.remindPopup.getContentView();
        // mode is one of the picker's radio ids (rb_both, rb_sound, rb_vibrator); btn_Ok then
        // confirms the choice.
        select.findViewById(mode).performClick();
        select.findViewById(R.id.btn_Ok).performClick();
    }

    @Test
    public void arrivalReminderRingsAndVibrates() throws Exception {
        // The player knows the sound only where it starts inside the package, as the device's does.
        long offset = app().getAssets().openFd("aa.mp3").getStartOffset();
        // The shadow player looks media up by data source name. The transform names any descriptor
        // by asset and start offset, and the info registered under that same name gives a 1000 ms
        // sound with no preparation delay, so playing it can succeed.
        DataSource.setFileDescriptorTransform((fd, start) -> "aa.mp3@" + start);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("aa.mp3@" + offset), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RouteDetailActivity detail = open("1", "1路");
        // The nearest bus to 中山路 is one stop away, which meets the chosen distance, so the alarm
        // fires on the first answer.
        remind(detail, 2, R.id.rb_both);
        waitFor(() -> detail.alarmDialog != null);
        assertTrue(detail.mediaPlayer.isPlaying());
        assertEquals("车辆距此站还有1站,请留意!", shadowOf(detail.alarmDialog).getTitle());
        assertTrue(detail.remindText.getText().toString().startsWith("中山路\n响铃+震动 / 距离1站提醒"));
        // Four 1000 ms steps with repeat index 2 keep vibration looping over the last two steps
        // until it is cancelled.
        assertArrayEquals(new long[] {1000, 1000, 1000, 1000}, shadowOf(detail.vibrator).getPattern());
        assertEquals(2, shadowOf(detail.vibrator).getRepeat());
        assertTrue(shadowOf(detail.vibrator).isVibrating());

        // Confirming the alarm stops sound and vibration together and hides the reminder bar.
        detail.alarmDialog.findViewById(R.id.btn_Ok).performClick();
        assertFalse(detail.mediaPlayer.isPlaying());
        assertFalse(shadowOf(detail.vibrator).isVibrating());
        assertEquals(View.GONE, detail.remindLayout.getVisibility());
    }

    @Test
    public void reminderPollsAgainUntilCancelled() throws Exception {
        // 2路: the nearest bus is 3 stops from 体育中心, more than the chosen 1.
        RouteDetailActivity detail = open("", "2路");
        remind(detail, 3, R.id.rb_sound);
        waitFor(() -> detail.remindText.getText().toString().endsWith("现在车辆距此3站"));
        // The test expects message 13 to be pending while the reminder waits to ask again.
        assertTrue(detail.handler.hasMessages(13));
        // Tapping the bar cancels: nothing is asked any more.
        detail.remindText.performClick();
        assertFalse(detail.handler.hasMessages(13));
        assertEquals(View.GONE, detail.remindLayout.getVisibility());

        // Cancelled while its query is on the way: the late answer asks nothing more.
        remind(detail, 3, R.id.rb_sound);
        // Main-looper tasks are run one by one until message 13 has been taken, so the next query
        // is on its way when the bar is tapped.
        while (detail.handler.hasMessages(13)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        detail.remindText.performClick();
        // Up to 20 s of real time is allowed for message 12, which the test takes as the late
        // answer arriving. After idling, that answer must not schedule message 13 again.
        long end = System.currentTimeMillis() + 20000;
        while (!detail.handler.hasMessages(12) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(detail.handler.hasMessages(12));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.handler.hasMessages(13));
        assertEquals(View.GONE, detail.remindLayout.getVisibility());

        // Otherwise it asks again 30 s later (here the server is gone by then).
        remind(detail, 3, R.id.rb_sound);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> detail.remindText.getText().toString().endsWith("现在车辆距此3站"));
        // The address is broken before the 30 s pass, so an error_io_error toast proves a new
        // query was really made.
        prefs("ServerAddress").edit().putString("ServerAddress", "http://127.0.0.1:1").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> app().getString(R.string.error_io_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reminderAnswersWithoutAlarm() throws Exception {
        // No bus is heading to the first station: status 2.
        RouteDetailActivity detail = open("1", "1路");
        remind(detail, 0, R.id.rb_both);
        // The status text is toasted, no alarm starts and the reminder bar hides.
        waitFor(() -> "没有车辆驶向该站点".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.remindLayout.getVisibility());

        // A company that does not run the route: status 0.
        GPSApplication.serverAddress = "2";
        remind(detail, 2, R.id.rb_both);
        waitFor(() -> "查询最近车辆失败".equals(ShadowToast.getTextOfLatestToast()));

        // The server cannot be reached: the error is told, the rows keep their buses.
        View popup = tapStation(detail, 2);
        prefs("ServerAddress").edit().putString("ServerAddress", "http://127.0.0.1:1").commit();
        remind(detail, popup, R.id.rb_both);
        waitFor(() -> app().getString(R.string.error_io_error).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(detail.alarmDialog);
        assertEquals("1", badge(detail, 1, R.id.bus_icon_entry_icon));
    }

    @Test
    public void vibrateOnlyAlarmWithIdlePlayer() throws Exception {
        RouteDetailActivity detail = open("1", "1路");
        // ASSERT makes the shadow player fail on any call its state forbids, so a vibrate-only
        // alarm must not drive the idle player.
        shadowOf(detail.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        remind(detail, 2, R.id.rb_vibrator);
        waitFor(() -> detail.alarmDialog != null);
        assertTrue(shadowOf(detail.vibrator).isVibrating());
        assertFalse(detail.mediaPlayer.isPlaying());
    }

    @Test
    public void busesAtAStationOpenTheCarLoad() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RouteDetailActivity detail = open("1", "1路");
        // The entry icon of row 1 lists the buses standing at station 2, which is only 粤A10001.
        row(detail, 1).findViewById(R.id.bus_icon_entry_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView buses = (ListView) detail.busPopupView.findViewById(R.id.buspopuplist);
        assertEquals(1, buses.getChildCount());
        View bus = buses.getChildAt(0);
        assertEquals("粤A10001", text(bus, R.id.bus_carNumTV));
        // Only the start and the end of the status text are fixed; the part after the update-time
        // label is not checked.
        assertTrue(text(bus, R.id.bus_statusTVTV).startsWith("发动机状态：开\n更新时间：\n"));
        assertTrue(text(bus, R.id.bus_statusTVTV).endsWith("当前站点：人民广场\n下一站点：中山路\n进站状态：站内"));

        bus.findViewById(R.id.bus_carNumTV).performClick();
        final Intent[] next = new Intent[1];
        // The car-load page starts after a lookup, and its photo loads later still, so both are
        // polled for.
        waitFor(() -> (next[0] = started(detail)) != null);
        CongestionInfoActivity car = start(CongestionInfoActivity.class, next[0]);
        assertEquals("人民广场 站内", text(car.getWindow().getDecorView(), R.id.congestion_location));
        assertFalse(text(car.getWindow().getDecorView(), R.id.congestion_count).isEmpty());
        assertFalse(text(car.getWindow().getDecorView(), R.id.congestion_status).isEmpty());
        ImageView photo = (ImageView) car.findViewById(R.id.congestion_photo1);
        waitFor(() -> photo.getDrawable() != null);
        car.findViewById(R.id.button_congestion_close).performClick();
        assertTrue(car.isFinishing());
    }

    private static StationInfo station(String id, String num, String name) {
        // All stations share the same first three values; only id, name and number differ.
        return new StationInfo("23.15", "113.26", "0", id, name, num);
    }

    @Test
    public void storedRouteUnknownToTheServer() throws Exception {
        // A stored route (as the history passes it) the server has no buses for; unknown company.
        SearchRouteWithStations route = new SearchRouteWithStations();
        route.routeId = "999";
        route.companyId = "9";
        route.routeName = "9路";
        route.dir = "0";
        route.stationUps = new ArrayList<StationInfo>();
        route.stationUps.add(station("1", "1", "2号门"));
        route.stationUps.add(station("2", "2", "终点站"));
        Intent intent = new Intent(app(), RouteDetailActivity.class).putExtra("routeDB", route);
        // The route arrives as "routeDB", so no search is made. Although the server has no buses
        // for route 999, buses still gets set.
        RouteDetailActivity detail = start(RouteDetailActivity.class, intent);
        waitFor(() -> detail.buses != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.routeInfoText.getText().toString().startsWith("2号门 → 终点站\n"));
        assertEquals(2, detail.stationListView.getChildCount());
        // The endpoints joined by --> and the client_startup text are toasted, and no_station is
        // not shown.
        assertEquals("2号门-->终点站\n" + app().getString(R.string.client_startup), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast(app().getString(R.string.no_station)));

        // Nearest bus for a station the server does not know.
        View popup = tapStation(detail, 0);
        // For a station the server does not know, the plan-time line reads nearby_car_not_enter.
        assertEquals(app().getString(R.string.nearby_car_not_enter), text(popup, R.id.txt_plantime));

        // No such company: said so, the update time stays.
        String time = detail.updateTimeText.getText().toString();
        detail.findViewById(R.id.btnCompany).performClick();
        waitFor(() -> app().getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        // For company 9 a no_data toast appears, and the update-time text must stay as it was.
        assertEquals(time, detail.updateTimeText.getText().toString());
    }

    @Test
    public void withoutNetworkNoProgressIsLeft() throws Exception {
        Intent intent = search(routeTab(), "K5");
        // The Intent is taken while online and the network is cut before the detail screen starts,
        // so its first load fails with net_err and leaves no progress dialog.
        setOnline(false);
        RouteDetailActivity detail = start(RouteDetailActivity.class, intent);
        assertEquals(app().getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());

        // Refresh before any station has loaded.
        setOnline(true);
        // Turning auto-refresh off enables refresh, which here makes the first load of stations
        // and buses.
        detail.findViewById(R.id.autoRefresh).performClick();
        detail.findViewById(R.id.refresh).performClick();
        waitFor(() -> detail.buses != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progressShowing());

        // Refresh with the network gone.
        setOnline(false);
        detail.findViewById(R.id.refresh).performClick();
        assertEquals(app().getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());
        // An offline refresh keeps the stations already loaded and leaves no progress dialog.
        assertNotNull(detail.stations);
    }
}
