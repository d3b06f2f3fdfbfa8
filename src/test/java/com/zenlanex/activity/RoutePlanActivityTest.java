/*
 * Drives the route planner and the plan map screen under Robolectric. The planner tests type into
 * the start and end fields and click its buttons, then read back the result rows, toasts and the
 * intent it starts. The plan tests open the map screen directly with the extras the planner sends,
 * then walk through the plan with the two step buttons. Speech and location results are fed in
 * through the bus.speech and bus.location system properties. The main looper is idled after clicks
 * so posted work has run before anything is asserted.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zenlanex.AppTest;
import com.zenlanex.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Route planning (RoutePlanActivity) and the plan on the map (ShowRoutePlanActivity). */
public class RoutePlanActivityTest extends AppTest {

    /**
     * Runs before every test so the planner reads 广州 as its city. The search test expects this
     * value in the cityName extra, and the locate test overwrites it first.
     */
    @Before
    public void inGuangzhou() {
        prefs("Location").edit().putString("CityName", "广州").commit();
    }

    private static RoutePlanActivity planner() {
        return start(RoutePlanActivity.class, new Intent(app(), RoutePlanActivity.class));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper after the click so anything the click posted has run before the caller
     * asserts.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Each adapter item is a map, and only its title value is collected, in list order.
     */
    private static List<String> rows(RoutePlanActivity activity) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < activity.resultList.getCount(); i++) {
            rows.add((String) ((Map<?, ?>) activity.resultList.getItemAtPosition(i)).get("title"));
        }
        return rows;
    }

    /**
     * Keeps the controller of the last plan screen opened so a test can drive its lifecycle later,
     * as the location test does with pause, stop and destroy.
     */
    private ActivityController<ShowRoutePlanActivity> planScreen;

    /**
     * Adds the transport mode to the planner's extras: the tests use 0 for transit, 1 for driving
     * and 2 for walking. It idles the looper so work posted during setup has run before returning.
     */
    private ShowRoutePlanActivity plan(String start, String end, int tool) {
        Intent intent = new Intent(app(), ShowRoutePlanActivity.class).putExtra("cityName", "广州")
                .putExtra("startNode", start).putExtra("endNode", end).putExtra("flagSwtichTool", tool);
        planScreen = Robolectric.buildActivity(ShowRoutePlanActivity.class, intent).setup();
        idle();
        return planScreen.get();
    }

    /**
     * Converts degrees to the integer microdegrees GeoPoint holds by multiplying by one million
     * and truncating toward zero; 23.125 becomes 23125000.
     */
    private static GeoPoint point(double lat, double lng) {
        return new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
    }

    /**
     * Compares the map's current centre as integers, so both coordinates must match exactly after
     * conversion.
     */
    private static void assertCentre(GeoPoint expected, ShowRoutePlanActivity activity) {
        GeoPoint centre = activity.mapView.getController().center;
        assertEquals(expected.getLatitudeE6(), centre.getLatitudeE6());
        assertEquals(expected.getLongitudeE6(), centre.getLongitudeE6());
    }

    @Test
    public void searchOpensThePlanForTheTypedPlaces() {
        RoutePlanActivity activity = planner();
        activity.startEditText.setText("北站");
        activity.endEditText.setText("东站");
        click(activity, R.id.route_search);
        Intent intent = started(activity);
        assertEquals(ShowRoutePlanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("广州", intent.getStringExtra("cityName"));
        assertEquals("北站", intent.getStringExtra("startNode"));
        assertEquals("东站", intent.getStringExtra("endNode"));

        // With the end field empty, the search only shows the prompt toast and starts nothing.
        activity.endEditText.setText("");
        click(activity, R.id.route_search);
        assertEquals("请输入起点和终点", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
    }

    @Test
    public void typedTextListsPlacesPageByPage() {
        RoutePlanActivity activity = planner();
        activity.startEditText.setText("站");
        idle();
        List<String> rows = rows(activity);
        // The first page holds ten of the twelve matches, so the load-more row sits at index 10.
        assertEquals(11, rows.size());
        assertEquals("北站", rows.get(0));
        assertEquals("查看更多...", rows.get(10));
        // The title shows 起点 because the start field was the one typed into.
        assertEquals("共12条结果", activity.resultCountView.getText().toString());
        assertEquals("起点", activity.resultTitleView.getText().toString());

        // Tapping the load-more row appends the rest: the two remaining places take indices 10 and
        // 11, and the load-more row moves to index 12.
        activity.resultList.performItemClick(null, 10, 10);
        idle();
        rows = rows(activity);
        assertEquals(13, rows.size());
        assertEquals("动物园站", rows.get(11));
        // Tapping it again with nothing left only shows the no-more toast.
        activity.resultList.performItemClick(null, 12, 12);
        idle();
        assertEquals("没有更多结果", ShadowToast.getTextOfLatestToast());

        // Picking a place row writes its title into the field being searched, here the start
        // field.
        activity.resultList.performItemClick(null, 1, 1);
        assertEquals("火车站", activity.startEditText.getText().toString());

        activity.endEditText.setText("月球");
        idle();
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterPauseAndResumeATypedPlaceIsSearchedOnce() {
        ActivityController<RoutePlanActivity> screen = Robolectric.buildActivity(RoutePlanActivity.class,
                new Intent(app(), RoutePlanActivity.class)).setup();
        // After pause and resume, one edit must still give exactly one toast; a listener
        // registered twice would show two.
        screen.pause().resume();
        screen.get().endEditText.setText("月球");
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void voiceFillsTheFieldItWasAskedFor() {
        RoutePlanActivity activity = planner();
        // The recognized text comes from this property, and the end button fills only the end
        // field.
        System.setProperty("bus.speech", "东站");
        click(activity, R.id.route_end_voice_button);
        assertEquals("东站", activity.endEditText.getText().toString());
        assertEquals("", activity.startEditText.getText().toString());

        System.clearProperty("bus.speech");
        click(activity, R.id.route_start_voice_button);
        assertEquals("没有听到声音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swapAndClear() {
        RoutePlanActivity activity = planner();
        activity.startEditText.setText("北站");
        activity.endEditText.setText("东站");
        click(activity, R.id.swap_icon);
        assertEquals("东站", activity.startEditText.getText().toString());
        assertEquals("北站", activity.endEditText.getText().toString());
        click(activity, R.id.route_start_clear_button);
        assertEquals("", activity.startEditText.getText().toString());
        click(activity, R.id.route_end_clear_button);
        assertEquals("", activity.endEditText.getText().toString());
    }

    @Test
    public void locateTakesTheCityOfTheFix() throws Exception {
        // A different city is saved first, so the assertion can pass only if the fix changes it.
        prefs("Location").edit().putString("CityName", "佛山").commit();
        RoutePlanActivity activity = planner();
        // The fix names 广州市 as its city, yet the planner's city becomes 广州, without the trailing
        // 市.
        System.setProperty("bus.location", "23.16,113.26,广东省,广州市,北区");
        click(activity, R.id.source_icon);
        // The fix arrives asynchronously after the click, so the test waits for the city to
        // change.
        waitFor(() -> "广州".equals(activity.cityName));
    }

    @Test
    public void iconsOpenFavouritesAndTransfers() {
        RoutePlanActivity activity = planner();
        click(activity, R.id.favorite_icon);
        assertEquals(FavouriteActivity.class.getName(), started(activity).getComponent().getClassName());
        click(activity, R.id.history_icon);
        assertEquals(ChangecarActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExit() {
        RoutePlanActivity activity = planner();
        backAnsweredNo(activity, "退出", "确定要退出程序吗？");
    }

    @Test
    public void transitPlanIsSteppedThrough() {
        // For transit, the map shows the transit overlay and both step buttons, and is centred on
        // the start station.
        ShowRoutePlanActivity activity = plan("北站", "东站", 0);
        assertTrue(activity.mapView.getOverlays().contains(activity.transitOverlay));
        assertEquals(View.VISIBLE, activity.firstButton.getVisibility());
        assertEquals(View.VISIBLE, activity.secondButton.getVisibility());
        assertCentre(point(23.160, 113.260), activity);

        // At the start of the plan the back button does nothing, so no popup appears.
        activity.firstButton.performClick();
        assertNull(activity.popupOverlay.view);
        // Forward moves to the first step and shows its text in a popup over the map.
        activity.secondButton.performClick();
        assertEquals("在北站乘坐1路，经过3站，到公园前站下车", ((TextView) activity.popupOverlay.view).getText().toString());
        // The second step's text also goes to the status line, and the map centres on that step's
        // boarding stop.
        activity.secondButton.performClick();
        assertEquals("在公园前站乘坐33路，经过4站，到东站下车", activity.statusText.getText().toString());
        assertCentre(point(23.125, 113.265), activity);
        // Forward at the last step stays there: the index remains 1 and the centre does not move.
        activity.secondButton.performClick();
        assertEquals(1, activity.routeIndex);
        assertCentre(point(23.125, 113.265), activity);

        // Going back to the first step centres on 北站 again, where that step boards.
        activity.firstButton.performClick();
        assertCentre(point(23.160, 113.260), activity);
        activity.mapView.touchListener.onMapClick(null);
        assertNull(activity.popupOverlay.view);
    }

    @Test
    public void drivingAndWalkingPlansAreStepsBetweenThePlaces() {
        String[] how = {"驾车", "步行"};
        // Runs once for driving (1) and once for walking (2); how[tool - 1] picks the verb that
        // mode's first step uses.
        for (int tool = 1; tool <= 2; tool++) {
            ShowRoutePlanActivity activity = plan("北站", "东站", tool);
            assertTrue(activity.mapView.getOverlays().contains(activity.routeOverlay));
            assertEquals(2, activity.route.getNumSteps());
            activity.secondButton.performClick();
            assertTrue(activity.statusText.getText().toString().startsWith("从北站出发，向东" + how[tool - 1] + "约"));
            activity.secondButton.performClick();
            assertEquals("到达东站", activity.statusText.getText().toString());
        }
    }

    @Test
    public void unknownPlaceFindsNoPlan() {
        // An end place with no match gives the sorry toast and no plan.
        ShowRoutePlanActivity activity = plan("北站", "月球", 0);
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
        // The step buttons are hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.firstButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.secondButton.getVisibility());
    }

    @Test
    public void myLocationButtonGoesToTheFix() {
        // Set before the screen opens so its location overlay receives this fix.
        System.setProperty("bus.location", "23.17,113.27,广东省,广州市,北区");
        ShowRoutePlanActivity activity = plan("北站", "东站", 0);
        boolean shown = false;
        for (Overlay o : activity.mapView.getOverlays()) {
            shown |= o instanceof MyLocationOverlay && ((MyLocationOverlay) o).data.latitude == 23.17;
        }
        assertTrue(shown);
        // Showing the fix does not move the map; it stays on the plan start until the location
        // button is pressed.
        assertCentre(point(23.160, 113.260), activity);
        activity.findViewById(R.id.my_location_button).performClick();
        assertCentre(point(23.17, 113.27), activity);

        // Closed: the fixes stop.
        planScreen.pause().stop().destroy();
        // A new fix is offered after the screen is destroyed, and six seconds of simulated time
        // then pass.
        System.setProperty("bus.location", "23.18,113.28,广东省,广州市,北区");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The saved location still holds the old latitude, so no fix reached the destroyed screen.
        assertEquals(23.17, activity.locationData.latitude, 0);
    }

    @Test
    public void closeFinishes() {
        ShowRoutePlanActivity activity = plan("北站", "东站", 0);
        // The top bar's left button reads 关闭 and finishes the screen.
        TextView close = (TextView) activity.findViewById(R.id.window_topbar_left_btn);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
