/*
 * Robolectric tests of the station detail screen, opened either through the station tab's name
 * search (reusing StationActivityTest's helpers) or with a hand-built Intent carrying a
 * SearchStation. Each open waits until no dialog is showing, then checks the bus rows, the route a
 * row opens, and the result handed back to the tab on back. The last test covers what the screen
 * reports for a station with no routes, an unreachable server and no network.
 */
package com.zenlanex.activity;

import static com.zenlanex.activity.RouteActivityTest.setOnline;
import static com.zenlanex.activity.StationActivityTest.search;
import static com.zenlanex.activity.StationActivityTest.stationTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanex.AppTest;
import com.zenlanex.R;
import com.zenlanex.entity.SearchBusStation;
import com.zenlanex.entity.SearchRoute;
import com.zenlanex.entity.SearchRouteWithStations;
import com.zenlanex.entity.SearchStation;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StationDetailActivityTest extends AppTest {

    /**
     * Throws if the id is absent under view or is not a TextView, which fails the test at that row
     * rather than returning a default.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the transfer test's version, any shown dialog that is still up counts here, not only
     * a ProgressDialog, so an alert left open also reads as busy.
     */
    private static boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Starts the detail screen with the Intent given and waits for the bus search to end. */
    private static StationDetailActivity detail(Intent intent) throws Exception {
        StationDetailActivity detail = start(StationDetailActivity.class, intent);
        // Waiting for no showing dialog covers the end of the bus search; any dialog that stays up
        // keeps this condition false.
        waitFor(() -> !progressShowing());
        return detail;
    }

    /** The detail screen as the station tab opens it for a station found by name. */
    private static StationDetailActivity open(String name) throws Exception {
        // The Intent the station tab started for a result is reused as this screen's launch
        // Intent, so the extras match what the tab sends.
        return detail(search(stationTab(), name).intent);
    }

    /**
     * The SearchStation goes under "station" with null third and fourth fields, and "class" is set
     * to "stationActivity".
     */
    private static Intent stationIntent(String id, String name) {
        return new Intent(app(), StationDetailActivity.class)
                .putExtra("station", new SearchStation(id, name, null, null)).putExtra("class", "stationActivity");
    }

    @Test
    public void busesAtTheStationAndBackStoresIt() throws Exception {
        StationActivity tab = stationTab();
        IntentForResult opened = search(tab, "中山");
        StationDetailActivity detail = detail(opened.intent);
        View screen = detail.getWindow().getDecorView();
        assertEquals(app().getString(R.string.station_info), text(screen, R.id.titleLeftText));
        assertEquals("中山路", text(screen, R.id.nearestStationText));
        ListView buses = (ListView) detail.findViewById(R.id.listViewBus);
        // Six bus rows; for example the fourth is a down-direction row whose distance text is
        // empty.
        assertEquals(6, buses.getAdapter().getCount());
        View first = buses.getChildAt(0);
        assertEquals("1路", text(first, R.id.search_itemRouteNameTV));
        assertEquals("上行：北站--南湖公园", text(first, R.id.search_itemRouteDirTV));
        assertEquals("最近车辆距此1站", text(first, R.id.search_itemRouteDistanceTV));
        assertEquals("下行：体育中心--东门", text(buses.getChildAt(3), R.id.search_itemRouteDirTV));
        assertEquals("", text(buses.getChildAt(3), R.id.search_itemRouteDistanceTV));

        // Back hands the station with its routes to the tab, which lists and stores it.
        detail.onBackPressed();
        // Robolectric does not pass a finished activity's result to its caller, so receiveResult
        // below hands it over with the same request Intent and code 113.
        assertEquals(113, shadowOf(detail).getResultCode());
        shadowOf(tab).receiveResult(opened.intent, 113, shadowOf(detail).getResultIntent());
        // Lets the tab's posted list update run before its first row is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((ListView) tab.findViewById(R.id.listViewStation)).getChildAt(0);
        assertEquals("中山路", text(row, R.id.info));
        // Route names are joined with a ";" after each one, so three routes give "1路;2路;3路;".
        assertEquals("1路;2路;3路;", text(row, R.id.route));
        assertTrue(prefs("his").getString("stationhis", "").length() > 0);
    }

    @Test
    public void busRowOpensItsRoute() throws Exception {
        StationDetailActivity detail = open("中山");
        ListView buses = (ListView) detail.findViewById(R.id.listViewBus);
        // Route not stored: the bus's own route fields, the last bus down its own time.
        buses.performItemClick(buses.getChildAt(1), 1, 0);
        Intent intent = started(detail);
        assertEquals(RouteDetailActivity.class.getName(), intent.getComponent().getClassName());
        SearchRoute route = (SearchRoute) intent.getSerializableExtra("route");
        assertEquals("101", route.routeId);
        assertEquals("1", route.dir);
        assertEquals("06:30", route.startTimeDown);
        assertEquals("22:30", route.endTimeDown);

        // Stored: the stored route with both station lists, in the bus's direction.
        importRoutes();
        buses.performItemClick(buses.getChildAt(1), 1, 0);
        SearchRouteWithStations stored = (SearchRouteWithStations) started(detail).getSerializableExtra("routeDB");
        assertEquals("101", stored.routeId);
        assertEquals("1", stored.dir);
        assertEquals(5, stored.stationUps.size());
        // The down list opens at 南湖公园, the end of the up direction shown in the first row as
        // "北站--南湖公园".
        assertEquals("南湖公园", stored.stationDowns.get(0).stationName);
    }

    @Test
    public void detailErrorsAndRouteSummary() throws Exception {
        // A station the server has no routes for.
        StationDetailActivity detail = detail(stationIntent("9999", "无名站"));
        // Station id 9999 yields the search_info_empty2 toast.
        assertEquals(app().getString(R.string.search_info_empty2), ShadowToast.getTextOfLatestToast());

        // Route names are kept whole: "1" after "12" is not lost.
        ArrayList<SearchBusStation> buses = new ArrayList<SearchBusStation>();
        for (String name : new String[] {"12", "1", "12"}) {
            SearchBusStation bus = new SearchBusStation();
            bus.routeName = name;
            bus.distance = "-1";
            buses.add(bus);
        }
        // Posting message 0 with the list straight to the screen's handler skips the network; the
        // duplicate "12" adds nothing, giving "12;1;".
        detail.handler.obtainMessage(0, buses).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12;1;", detail.station.allroute);

        // Server gone: the task's error, then the notice.
        prefs("ServerAddress").edit().putString("ServerAddress", "http://127.0.0.1:1").commit();
        detail(stationIntent("1003", "中山路"));
        // showedToast searches every toast shown, so the io error may come first while the
        // unreachable notice must be the latest.
        assertTrue(ShadowToast.showedToast(app().getString(R.string.error_io_error)));
        assertEquals(app().getString(R.string.error_server_unreachable), ShadowToast.getTextOfLatestToast());

        // Offline: told at once, no progress left up.
        setOnline(false);
        // Started without detail() because no progress is expected; the check that none is showing
        // runs right after start.
        start(StationDetailActivity.class, stationIntent("1003", "中山路"));
        assertEquals(app().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());
    }
}
