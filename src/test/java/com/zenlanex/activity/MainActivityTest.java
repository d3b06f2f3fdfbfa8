/*
 * Robolectric tests of the main screen. They cover its menu, the screens that open from it, the
 * city chooser, sorting of the route tab, and how a location fix picks the bus company. menu()
 * opens the popup and taps a row by its title. opened() waits for the screen started after a
 * network load and checks that the progress dialog closed first. Several tests import routes and
 * set the bus.location property, then wait for background work to finish. Some tests set fields
 * such as cities and GPSApplication.serverAddress directly.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanex.AppTest;
import com.zenlanex.R;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.entity.SearchRouteWithStations;
import com.zenlanex.entity.baiduweather.Weather;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private static MainActivity main() {
        return start(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    /**
     * Opens the popup and reads each row's "titleName" entry, in row order.
     */
    private static List<String> menuTitles(MainActivity main) {
        main.findViewById(R.id.menu_button).performClick();
        assertTrue(main.menuWindow.isShowing());
        ListView list = (ListView) main.menuWindow.getContentView().findViewById(R.id.menuList);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add((String) ((Map<?, ?>) list.getItemAtPosition(i)).get("titleName"));
        }
        return titles;
    }

    /** Opens the menu and taps the row with the given title. */
    private static void menu(MainActivity main, int title) {
        int row = menuTitles(main).indexOf(main.getString(title));
        ListView list = (ListView) main.menuWindow.getContentView().findViewById(R.id.menuList);
        list.performItemClick(null, row, row);
        assertFalse(main.menuWindow.isShowing());
    }

    /**
     * The latest dialog must be the progress dialog, showing when this is called. The one-element
     * array lets the polling lambda keep the intent it found.
     */
    private static Intent opened(MainActivity main) throws Exception {
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(main)) != null);
        assertFalse(progress.isShowing());
        return next[0];
    }

    @Test
    public void menuListsItsEightRowsAndOpensTheScreens() {
        MainActivity main = main();
        // The eight rows in display order.
        assertEquals(Arrays.asList("线路排序", "切换城市", "离线地图", "关于我们", "意见反馈", "失物招领", "交通资讯", "天气预报"),
                menuTitles(main));
        // Closes the popup that menuTitles left open, before menu() opens it again.
        main.menuWindow.dismiss();
        menu(main, R.string.main_menu_map);
        assertEquals(OfflineMapActivity.class.getName(), started(main).getComponent().getClassName());
        menu(main, R.string.abourt_name);
        assertEquals(AboutActivity.class.getName(), started(main).getComponent().getClassName());
        menu(main, R.string.suggest_name);
        assertEquals(FeedbackActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void articlesNewsAndWeatherOpenTheirScreens() throws Exception {
        prefs("Location").edit().putString("CityName", "深圳").commit();
        MainActivity main = main();
        menu(main, R.string.lost_articles);
        // Each extra holds the three items the stub server returns.
        assertEquals(3, ((List<?>) opened(main).getSerializableExtra("LostArticle")).size());
        menu(main, R.string.latest_news);
        assertEquals(3, ((List<?>) opened(main).getSerializableExtra("Article")).size());
        menu(main, R.string.weather_info);
        Intent weather = opened(main);
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("深圳", ((Weather) weather.getSerializableExtra("Weather")).getResults()[0].getCurrentCity());

        // With the saved city gone, the weather falls back to 广州.
        prefs("Location").edit().clear().commit();
        menu(main, R.string.weather_info);
        assertEquals("广州", ((Weather) opened(main).getSerializableExtra("Weather")).getResults()[0].getCurrentCity());
    }

    @Test
    public void unreachableServerShowsTheErrorThenTheFailure() throws Exception {
        prefs("ServerAddress").edit().putString("ServerAddress", "http://127.0.0.1:1").commit();
        MainActivity main = main();
        // Clears the toasts each round, so showedToast only sees the toasts from the current item.
        for (int title : new int[] {R.string.lost_articles, R.string.latest_news, R.string.weather_info}) {
            ShadowToast.reset();
            menu(main, title);
            final Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
            assertTrue(ShadowToast.showedToast(main.getString(R.string.error_io_error)));
            // The I/O error toast comes first and the failure toast last, and nothing is started.
            assertEquals(main.getString(R.string.search_route_wrong), ShadowToast.getTextOfLatestToast());
            assertNull(started(main));
        }
    }

    @Test
    public void changingCityReloadsItsDataOrSaysWhyNot() throws Exception {
        MainActivity main = main();
        // City row 1 is pointed at the stub server. serverAddress is set to "1" so the test can
        // see that the switch clears it.
        main.cities[1][1] = server.baseUrl();
        GPSApplication.serverAddress = "1";
        main.cityText.performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists three cities.
        assertEquals(3, chooser.getListView().getCount());
        shadowOf(chooser).clickOnItem(1);
        assertEquals("深圳", main.cityText.getText().toString());
        assertEquals("广东(深圳)", prefs("ServerAddress").getString("CityName", null));
        assertEquals(server.baseUrl(), prefs("ServerAddress").getString("ServerAddress", null));
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        // The switch loads the new city's company ids and clears the chosen company.
        assertArrayEquals(new String[] {"1", "2"}, MainActivity.companyIds);
        assertEquals("", GPSApplication.serverAddress);

        // A city whose server cannot be reached: the error is shown and the progress closes.
        main.cities[2][1] = "http://127.0.0.1:1";
        menu(main, R.string.main_menu_toggle);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("北京", main.cityText.getText().toString());
        final Dialog failing = ShadowDialog.getLatestDialog();
        waitFor(() -> !failing.isShowing());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.httpIOError)));
    }

    @Test
    public void sortOrdersTheRouteTabByName() throws Exception {
        importRoutes();
        RouteDataStore store = RouteDataStore.getInstance(app());
        // Route 203 is searched twice. After sorting by name, it still appears only once among the
        // three routes.
        for (String id : new String[] {"203", "101", "202", "203"}) {
            store.saveRouteSearch(server.baseUrl(), id);
        }
        MainActivity main = main();
        RouteActivity routes = RouteActivityTest.routeTab();
        // Makes the route tab the group's current activity, so the sort row acts on it.
        shadowOf((ActivityGroup) main).setCurrentActivity(routes);
        menu(main, R.string.main_menu_sort);
        List<String> names = new ArrayList<String>();
        for (SearchRouteWithStations route : routes.stationRoutes) {
            names.add(route.routeName);
        }
        assertEquals(Arrays.asList("1路", "K5路", "旅游1线"), names);
        shadowOf(Looper.getMainLooper()).idle();
        ListView shown = (ListView) routes.findViewById(R.id.routeList);
        assertEquals("1路", ((TextView) shown.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void locationPicksTheCompanyAndResetClearsIt() throws Exception {
        importRoutes();
        // A fix near a stored station picks that station's company.
        System.setProperty("bus.location", "23.16,113.26,广东省,广州市,北区");
        MainActivity main = main();
        main.findViewById(R.id.refresh_button).performClick();
        waitFor(() -> main.companyView.getText().length() > 0);
        assertEquals("第一公交公司", main.companyView.getText().toString());
        assertEquals("1", GPSApplication.serverAddress);
        // Reset clears both the company name and serverAddress.
        main.findViewById(R.id.reset_button).performClick();
        assertEquals("", GPSApplication.serverAddress);
        assertEquals("", main.companyView.getText().toString());
    }

    @Test
    public void aTabsFixAlsoPicksTheCompanyAndLeavesNoProgressUp() throws Exception {
        importRoutes();
        System.setProperty("bus.location", "23.16,113.26,广东省,广州市,北区");
        MainActivity main = main();
        StationActivity station = start(StationActivity.class, new Intent(app(), StationActivity.class));
        station.findViewById(R.id.autolocate).performClick();
        // Waits for both the company and an alert dialog, then checks that no progress dialog is
        // left open.
        waitFor(() -> main.companyView.getText().length() > 0 && ShadowAlertDialog.getLatestAlertDialog() != null);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void noStationNearbyIsSaidAndADisabledFixIsIgnored() throws Exception {
        importRoutes();
        // No stored station is near this fix, so a toast says so and the progress dialog closes.
        System.setProperty("bus.location", "23.2,113.2,广东省,广州市,北区");
        MainActivity main = main();
        main.findViewById(R.id.refresh_button).performClick();
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.tip_no_station_nearby)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        System.setProperty("bus.location", "23.16,113.26,广东省,广州市,北区");
        // While location is disabled, a fix near a station changes neither the company nor
        // serverAddress.
        main.setLocationEnabled(false);
        GPSApplication.getInstance().startLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // The pause gives background work time to post its result, which the second idle then
        // runs.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", main.companyView.getText().toString());
        assertEquals("", GPSApplication.serverAddress);
    }
}
