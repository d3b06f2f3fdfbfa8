/*
 * Tests PoiSearchActivity, the nearby-search tab. nearbyTab() can supply a first location fix
 * through the bus.location property, as latitude, longitude, province, city and district, and then
 * waits until the activity holds it. Searches fill searchInput and click the matching button in
 * its parent bar, then idle the main looper so the answer is shown. The asserts then read toasts
 * and the overlays, location data and map center recorded on the activity's BaiduMap. Typing tests
 * sleep for real time so the drop-down's filter finishes before its adapter is read.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.zenlanex.AppTest;
import com.zenlanex.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PoiSearchActivityTest extends AppTest {

    /** The nearby tab as MainActivity's tab host starts it, after the first fix if one is given. */
    private static PoiSearchActivity nearbyTab(boolean located) throws Exception {
        if (located) {
            // Set before start so the fix can arrive while the activity starts.
            System.setProperty("bus.location", "23.16,113.26,广东省,广州市,北区");
        }
        PoiSearchActivity activity = start(PoiSearchActivity.class, new Intent(app(), PoiSearchActivity.class));
        if (located) {
            // The fix arrives asynchronously; the activity's location field is set once it has
            // been received.
            waitFor(() -> activity.location != null);
        }
        return activity;
    }

    /** Taps the button with this text in the search bar and lets the answer arrive. */
    private static void tap(PoiSearchActivity activity, String text) {
        ViewGroup bar = (ViewGroup) activity.searchInput.getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View view = bar.getChildAt(i);
            // Every button in the bar whose text matches is clicked, and nothing is clicked when
            // none matches.
            if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(PoiSearchActivity activity, String keyword) {
        activity.searchInput.setText(keyword);
        tap(activity, "搜索");
    }

    /** Types the texts one after another, each time letting the drop-down's filter and the answer finish. */
    private static ListAdapter type(PoiSearchActivity activity, String... texts) throws InterruptedException {
        for (String text : texts) {
            activity.searchInput.setText(text);
            // The filter runs off the main thread; the sleep gives it time before the looper posts
            // its result to the adapter.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.searchInput.getAdapter();
    }

    @Test
    public void theFixIsShownOnTheMap() throws Exception {
        BaiduMap map = nearbyTab(true).baiduMap;
        // The map follows the fix: my-location on, normal map type and FOLLOWING mode.
        assertTrue(map.myLocationEnabled);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.mapType);
        assertEquals(MyLocationConfiguration.LocationMode.FOLLOWING, map.myLocationConfiguration.locationMode);
        assertEquals(23.16, map.myLocationData.latitude, 1e-9);
        assertEquals(113.26, map.myLocationData.longitude, 1e-9);
        // The accuracy and direction come with the fix the activity receives, as do the
        // coordinates.
        assertEquals(30f, map.myLocationData.accuracy, 0);
        assertEquals(100f, map.myLocationData.direction, 0);
        // The map center is the fix itself.
        assertEquals(23.16, map.center.latitude, 1e-9);
        assertEquals(113.26, map.center.longitude, 1e-9);
    }

    @Test
    public void searchCountsTheHitsAndMarksThem() throws Exception {
        PoiSearchActivity activity = nearbyTab(true);
        search(activity, "医院");
        // Three hospitals lie within 3000 m (a fourth is farther): the count is the hits, not the page size.
        assertTrue(ShadowToast.showedToast("搜索开始"));
        assertEquals("找到3个结果", ShadowToast.getTextOfLatestToast());
        // One marker per hit, so three overlays.
        assertEquals(3, activity.baiduMap.overlays.size());
    }

    @Test
    public void nextPageShowsTheRestUntilTheLast() throws Exception {
        PoiSearchActivity activity = nearbyTab(true);
        tap(activity, "下一页");
        // Before any search, 下一页 adds no markers.
        assertEquals(0, activity.baiduMap.overlays.size());
        search(activity, "银行");
        assertEquals("找到12个结果", ShadowToast.getTextOfLatestToast());
        // Twelve hits fill a first page of ten markers.
        assertEquals(10, activity.baiduMap.overlays.size());
        tap(activity, "下一页");
        // The second page holds the remaining two.
        assertEquals(2, activity.baiduMap.overlays.size());
        tap(activity, "下一页");
        // At the last page 下一页 keeps the same two markers.
        assertEquals(2, activity.baiduMap.overlays.size());
        // A new search starts again at the first page.
        tap(activity, "搜索");
        assertEquals(10, activity.baiduMap.overlays.size());
    }

    @Test
    public void tappingAMarkerShowsThePoi() throws Exception {
        PoiSearchActivity activity = nearbyTab(true);
        search(activity, "医院");
        BaiduMap map = activity.baiduMap;
        // The second marker is tapped; the listener returns true, and the toast it posts appears
        // after idling.
        assertTrue(map.markerClickListener.onMarkerClick((Marker) map.overlays.get(1)));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast reads name: address of the tapped place.
        assertEquals("越秀中医医院: 越秀区解放北路200号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingSuggestsPlacesOfTheCity() throws Exception {
        // 中山陵 is in another city.
        ListAdapter adapter = type(nearbyTab(true), "中", "中山");
        // Only the two matches in the fix's city are suggested.
        assertEquals(2, adapter.getCount());
        assertEquals("中山纪念堂", adapter.getItem(0));
        assertEquals("中山图书馆", adapter.getItem(1));
    }

    @Test
    public void voiceFillsTheInput() throws Exception {
        PoiSearchActivity activity = nearbyTab(false);
        View voice = activity.findViewById(R.id.title_search_btn);
        assertTrue(voice.isEnabled());
        // The property supplies the recognized text, which replaces what was typed.
        System.setProperty("bus.speech", "银行");
        activity.searchInput.setText("医院");
        voice.performClick();
        // The start toast is shown at the click, before the result arrives.
        assertEquals(app().getString(R.string.text_begin), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("银行", activity.searchInput.getText().toString());

        // Without the property nothing is heard: a toast is shown and the input is cleared.
        System.clearProperty("bus.speech");
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有听到声音", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.searchInput.getText().toString());
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        PoiSearchActivity activity = nearbyTab(false);
        // 确定 would end the process (System.exit), so only 取消 is pressed.
        backAnsweredNo(activity, app().getString(R.string.dialog_title), app().getString(R.string.dialog_back_message));
    }

    @Test
    public void keywordsNotNearby() throws Exception {
        PoiSearchActivity activity = nearbyTab(true);
        search(activity, "医院");
        search(activity, "机场");
        // A keyword with no hits keeps the markers of the previous search.
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.baiduMap.overlays.size());
        search(activity, "夫子庙");
        // Hits only in another city produce a toast naming that city and do not replace the
        // markers.
        assertEquals("在南京市,找到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.baiduMap.overlays.size());
    }

    @Test
    public void withoutAFixNothingIsAsked() throws Exception {
        PoiSearchActivity activity = nearbyTab(false);
        search(activity, "医院");
        // Without a fix, a search only shows a toast and adds no markers.
        assertEquals("尚未获取到当前位置,无法进行搜索", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.baiduMap.overlays.size());
        // Suggestions also need the fix, so the drop-down stays empty.
        assertEquals(0, type(activity, "中", "中山").getCount());
    }
}
