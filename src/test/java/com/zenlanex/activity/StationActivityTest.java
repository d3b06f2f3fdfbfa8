/*
 * Tests the station tab. A typed name is sent to the server: a single match opens the detail
 * screen with request code 112, and several matches open a chooser. Suggestions come from the
 * imported station table, for the current server only. Search history is kept under stationhis in
 * the his preferences, as the string ObjectUtil.getBASE64String makes from a SearchStation list.
 * The history is rewritten when the detail screen returns, when a row is deleted and when all rows
 * are cleared. Voice input and locate-me are fed through the bus.speech and bus.location system
 * properties.
 */
package com.zenlanex.activity;

import static com.zenlanex.activity.RouteActivityTest.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.util.ObjectUtil;
import com.zenlanex.AppTest;
import com.zenlanex.R;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.entity.SearchStation;
import com.zenlanex.entity.StationInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StationActivityTest extends AppTest {

    /** The station tab as MainActivity's tab host starts it. */
    static StationActivity stationTab() {
        return start(StationActivity.class, new Intent(app(), StationActivity.class));
    }

    /** Types the name, taps search and waits for the answer; returns the detail screen it opened, if any. */
    static IntentForResult search(StationActivity activity, String name) throws Exception {
        // Waits for the progress dialog shown by the click to close, then returns the activity
        // started for a result, or null when none was started.
        activity.searchInput.setText(name);
        activity.findViewById(R.id.getStation).performClick();
        // Read right after the click, so this is the search's progress dialog.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Reads the station id from the SearchStation passed in the station extra.
     */
    static String stationId(Intent intent) {
        return ((SearchStation) intent.getSerializableExtra("station")).stationId;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<SearchStation> stored() {
        // Decodes the saved history string back into a list so tests can check what was written.
        return (ArrayList<SearchStation>) ObjectUtil.getObject(prefs("his").getString("stationhis", ""));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles the main looper after the press so the list and the preferences are updated before the
     * caller asserts.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchOpensTheStationOrAChooser() throws Exception {
        StationActivity activity = stationTab();
        // 中山 matches one station, 1003, which opens at once. The class extra names the caller and
        // the box is cleared.
        IntentForResult opened = search(activity, "中山");
        assertEquals(StationDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(112, opened.requestCode);
        assertEquals("1003", stationId(opened.intent));
        assertEquals("stationActivity", opened.intent.getStringExtra("class"));
        assertEquals("", activity.searchInput.getText().toString());

        // Several: a chooser by name; the picked one opens.
        assertNull(search(activity, "科技"));
        AlertDialog chooser = latestDialog();
        assertEquals(app().getString(R.string.station_choice), shadowOf(chooser).getTitle());
        assertEquals("科技园南", shadowOf(chooser).getItems()[1].toString());
        shadowOf(chooser).clickOnItem(1);
        assertEquals("1012", stationId(shadowOf(activity).getNextStartedActivityForResult().intent));

        // An empty box is sent as it is and finds nothing.
        assertNull(search(activity, ""));
        assertEquals(app().getString(R.string.search_info_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchWithoutNetworkOrServerIsRefused() throws Exception {
        StationActivity activity = stationTab();
        // Offline, the click shows the network error and no progress dialog, so no request is
        // made.
        setOnline(false);
        activity.searchInput.setText("中山");
        activity.findViewById(R.id.getStation).performClick();
        assertEquals(app().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        setOnline(true);
        // Online but pointed at a refusing port: the HTTP error toast appears, and the
        // unreachable-server toast comes last.
        prefs("ServerAddress").edit().putString("ServerAddress", "http://127.0.0.1:1").commit();
        assertNull(search(activity, "中山"));
        assertTrue(ShadowToast.showedToast(app().getString(R.string.http_error_6)));
        assertEquals(app().getString(R.string.error_server_unreachable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestionsFromTheStationTableOpenTheStation() throws Exception {
        importRoutes();
        // A station stored for another server is not suggested.
        ArrayList<StationInfo> other = new ArrayList<StationInfo>();
        other.add(new StationInfo("23.14", "113.25", "0", "2001", "科技城", "1"));
        // Stores a station whose name also contains 科技 under another server's address, with the
        // same route id 101.
        RouteDataStore.getInstance(app()).saveStations("http://other.example", 101, other);
        StationActivity activity = startShown(StationActivity.class);
        activity.searchInput.setText("科技");
        // Waits for at least two suggestions, then checks there are exactly two, so the other
        // server's station was left out.
        waitFor(() -> activity.searchInput.getAdapter().getCount() >= 2);
        assertEquals(2, activity.searchInput.getAdapter().getCount());
        ListView list = suggestions(activity.searchInput, "科技", 2);
        assertEquals("科技园", text(list.getChildAt(0), R.id.search_itemTV));
        // Picking the first suggestion, 科技园, opens station 1010 with request code 112.
        list.performItemClick(list.getChildAt(0), 0, 0);
        IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(112, opened.requestCode);
        assertEquals("1010", stationId(opened.intent));
    }

    @Test
    public void historyRowsOpenAreReplacedRemovedAndCleared() throws Exception {
        // Garbage stored: an empty list, written back.
        prefs("his").edit().putString("stationhis", "garbage").commit();
        // An unreadable history gives an empty list, and that empty list is written back over the
        // stored string.
        assertEquals(0, ((ListView) stationTab().findViewById(R.id.listViewStation)).getCount());
        assertEquals(new ArrayList<SearchStation>(), stored());

        ArrayList<SearchStation> history = new ArrayList<SearchStation>();
        history.add(new SearchStation("1001", "北站", "1路;", ""));
        history.add(new SearchStation("1003", "中山路", "2路;", ""));
        prefs("his").edit().putString("stationhis", ObjectUtil.getBASE64String(history)).commit();
        StationActivity activity = stationTab();
        ListView list = (ListView) activity.findViewById(R.id.listViewStation);
        shadowOf(Looper.getMainLooper()).idle();
        // Rows follow the stored order: 北站 first, 中山路 second.
        assertEquals("中山路", text(list.getChildAt(1), R.id.info));

        // Open a row; the detail screen returns it with more routes: replaced in place.
        list.performItemClick(list.getChildAt(0), 0, 0);
        IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(112, opened.requestCode);
        assertEquals("1001", stationId(opened.intent));
        // The detail screen returns result code 113 with the same station carrying one more route.
        // That station replaces row 0 in place, both in the list and in the stored history.
        shadowOf(activity).receiveResult(opened.intent, 113,
                new Intent().putExtra("station", new SearchStation("1001", "北站", "1路;3路;", "")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("1路;3路;", text(list.getChildAt(0), R.id.route));
        assertEquals("1路;3路;", stored().get(0).allroute);

        // Long press: only the delete question, no detail screen.
        longPress(list, 0);
        // A long press starts no activity; confirming the delete question removes the row from the
        // list and from the stored history.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AlertDialog delete = latestDialog();
        assertEquals(app().getString(R.string.confirm), shadowOf(delete).getTitle());
        assertEquals(app().getString(R.string.delete_message), shadowOf(delete).getMessage());
        press(delete, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, list.getChildCount());
        assertEquals("中山路", text(list.getChildAt(0), R.id.info));
        assertEquals("1003", stored().get(0).stationId);

        // Clear all.
        activity.findViewById(R.id.reset).performClick();
        AlertDialog reset = latestDialog();
        assertEquals(app().getString(R.string.clear_history), shadowOf(reset).getMessage());
        press(reset, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list.getCount());
        assertEquals(new ArrayList<SearchStation>(), stored());
    }

    @Test
    public void voiceFillsTheBox() throws Exception {
        StationActivity activity = stationTab();
        System.setProperty("bus.speech", "中山路");
        activity.findViewById(R.id.speechStationInput).performClick();
        // The start toast appears at the click, but the recognized text arrives only after the
        // looper is idled.
        assertEquals(app().getString(R.string.text_begin), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("中山路", activity.searchInput.getText().toString());

        // Nothing heard: the recognizer's error is shown.
        System.clearProperty("bus.speech");
        activity.findViewById(R.id.speechStationInput).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有听到声音", ShadowToast.getTextOfLatestToast());
        // The box held 中山路 before and is empty afterwards.
        assertEquals("", activity.searchInput.getText().toString());
    }

    @Test
    public void locateMeOffersTheNearbyStations() throws Exception {
        // Stations must be imported for the nearby lookup to find any.
        importRoutes();
        StationActivity activity = stationTab();
        // No station within the radius.
        System.setProperty("bus.location", "23.2000,113.2000,广东省,广州市,北区,城北");
        activity.findViewById(R.id.autolocate).performClick();
        // While locating, the label shows the locating text; after the fix it shows the last field
        // of the location string, here 城北.
        assertEquals(app().getString(R.string.locating), activity.locationText.getText().toString());
        waitFor(() -> app().getString(R.string.error_gps_locating).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("城北", activity.locationText.getText().toString());
        // With no station near this fix, the locating error toast shows and no chooser is left
        // open.
        assertFalse(latestDialog().isShowing());

        // Locate again next to 北站: it is offered, and the pick opens it.
        System.setProperty("bus.location", "23.1600,113.2600,广东省,广州市,北区,北站附近");
        activity.findViewById(R.id.autolocate).performClick();
        String title = app().getString(R.string.station_choice);
        waitFor(() -> title.equals(shadowOf(latestDialog()).getTitle()));
        assertEquals("北站附近", activity.locationText.getText().toString());
        // The label shows the distance to the station found, here 30m, and the chooser lists only
        // 北站, station 1001.
        assertEquals("30m", activity.distanceText.getText().toString());
        AlertDialog chooser = latestDialog();
        assertEquals(1, shadowOf(chooser).getItems().length);
        shadowOf(chooser).clickOnItem(0);
        assertEquals("1001", stationId(shadowOf(activity).getNextStartedActivityForResult().intent));
    }

    @Test
    public void backAsksBeforeExiting() {
        StationActivity activity = stationTab();
        backAnsweredNo(activity, app().getString(R.string.exitapp), app().getString(R.string.exit_message));
    }
}
