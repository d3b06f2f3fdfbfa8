/*
 * Drives the route search tab under Robolectric and checks the toasts, dialogs, list rows and
 * history that each search outcome leaves behind. A search fills the box, clicks the search button
 * and returns whatever detail-screen Intent gets started. Matches come from the test server, and
 * suggestions and history come from the local route store, whose log table the tests count.
 * routeTab, search and setOnline are also imported by the detail-screen tests, which reach the
 * detail screen through the same search. Tests set GPSApplication.serverAddress as a company
 * filter and the ServerAddress preference as the address requests go to.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanex.AppTest;
import com.zenlanex.R;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.entity.SearchRoute;
import com.zenlanex.entity.SearchRouteWithStations;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class RouteActivityTest extends AppTest {

    /** The route tab as MainActivity's tab host starts it. */
    static RouteActivity routeTab() {
        // The Intent carries no extras, so the tab starts with no route passed in.
        return start(RouteActivity.class, new Intent(app(), RouteActivity.class));
    }

    /** Types the text and taps the search button; returns the detail screen's Intent, if one starts. */
    static Intent search(RouteActivity activity, String text) throws Exception {
        activity.searchInput.setText(text);
        activity.findViewById(R.id.btnSearch).performClick();
        // The one-slot array lets the lambda keep the started Intent, since a lambda may only
        // capture effectively final locals; if nothing started, null is returned.
        final Intent[] next = new Intent[1];
        // The latest dialog right after the click is taken as the search's progress dialog. The
        // wait therefore also ends for the outcomes that start nothing, such as no match, a
        // chooser or an error, once that dialog has closed.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> (next[0] = started(activity)) != null || !progress.isShowing());
        return next[0];
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is modelled by putting null for the mobile network entry and online by a
        // connected mobile NetworkInfo; the offline test expects the activities to read this entry
        // and refuse.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * The tests expect this count to follow the history entries saved for an address: one after a
     * single opened search, and one left after deleting one of two saved entries.
     */
    private static long logRows(String type, String serverAddr) {
        return DatabaseUtils.longForQuery(RouteDataStore.getInstance(app()).getDbHelper().getReadableDatabase(),
                "select count(*) from log where type=? and serverAddr=?", new String[] {type, serverAddr});
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchWithOneMatchOpensTheRoute() throws Exception {
        // K5 has exactly one match, so the search skips the chooser and passes route 202 as the
        // "route" extra.
        Intent intent = search(routeTab(), "K5");
        assertEquals(RouteDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("202", ((SearchRoute) intent.getSerializableExtra("route")).routeId);
        assertEquals(1, logRows("RS", server.baseUrl()));
    }

    @Test
    public void searchOutcomes() throws Exception {
        RouteActivity activity = routeTab();
        // None: the box is cleared.
        assertNull(search(activity, "99"));
        assertEquals(app().getString(R.string.error_route_search_none), ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.searchInput.getText().toString());

        // Several: a chooser; the second item opens the second route.
        assertNull(search(activity, "1路"));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 reads 11路 and opens routeId 201, so the chooser's item order must follow the
        // search result order.
        assertEquals("11路", shadowOf(chooser).getItems()[1].toString());
        shadowOf(chooser).clickOnItem(1);
        assertEquals("201", ((SearchRoute) started(activity).getSerializableExtra("route")).routeId);

        // A company set: only its routes come back.
        GPSApplication.serverAddress = "1";
        // With company "1" the same text has a single match, route 101, so search() gets its
        // Intent directly instead of a chooser.
        assertEquals("101", ((SearchRoute) search(activity, "1路").getSerializableExtra("route")).routeId);
    }

    @Test
    public void searchWithoutNetworkOrServerIsRefused() throws Exception {
        RouteActivity activity = routeTab();
        setOnline(false);
        activity.searchInput.setText("1路");
        activity.findViewById(R.id.btnSearch).performClick();
        // Offline the click is refused before any request: only the network toast appears and no
        // dialog was ever shown.
        assertEquals(app().getString(R.string.error_none_network), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        setOnline(true);
        // No server is expected to listen at this address, so the search fails with the
        // http_error_6 toast. The error_route_regiditit_hint toast follows later, and by then
        // every dialog shown, the progress dialog included, must be closed.
        prefs("ServerAddress").edit().putString("ServerAddress", "http://127.0.0.1:1").commit();
        assertNull(search(activity, "1路"));
        assertTrue(ShadowToast.showedToast(app().getString(R.string.http_error_6)));
        waitFor(() -> app().getString(R.string.error_route_regiditit_hint).equals(ShadowToast.getTextOfLatestToast()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void suggestionsFromTheRouteTableOpenTheStoredRoute() throws Exception {
        // importRoutes fills the local route table; typing "1" is expected to give three
        // suggestions, with 1路 first.
        importRoutes();
        RouteActivity activity = startShown(RouteActivity.class);
        ListView list = suggestions(activity.searchInput, "1", 3);
        assertEquals("1路", text(list.getChildAt(0), R.id.search_itemTV));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A suggestion opens the stored route under "routeDB" with both station lists (five each),
        // not a server result under "route".
        SearchRouteWithStations route = (SearchRouteWithStations) started(activity).getSerializableExtra("routeDB");
        assertEquals("101", route.routeId);
        assertEquals(5, route.stationUps.size());
        assertEquals(5, route.stationDowns.size());
        assertEquals(1, logRows("RS", server.baseUrl()));

        // With a company set only its routes are suggested.
        GPSApplication.serverAddress = "2";
        activity.searchInput.setText("1");
        // The company filter applies as the suggestions update, narrowing the same prefix from
        // three to two entries.
        waitFor(() -> activity.searchInput.getAdapter().getCount() == 2);
    }

    @Test
    public void voiceInputFillsTheBox() throws Exception {
        RouteActivity activity = routeTab();
        View voice = activity.findViewById(R.id.btnVoice);
        assertTrue(voice.isEnabled());
        // The voice button is expected to take its recognised text from this system property;
        // idling the main looper lets the posted result reach the box.
        System.setProperty("bus.speech", "11路");
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11路", activity.searchInput.getText().toString());

        // With the property cleared nothing is recognised and a toast says so; clearing it also
        // keeps it from reaching other tests in the same JVM.
        System.clearProperty("bus.speech");
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有听到声音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsThisServersRoutesByCount() throws Exception {
        importRoutes();
        RouteDataStore store = RouteDataStore.getInstance(app());
        // Three entries go to the test server, with 201 saved twice, and one goes to another
        // address. The list must show only this server's two routes, with 201 first because it has
        // the higher count.
        store.saveRouteSearch(server.baseUrl(), "101");
        store.saveRouteSearch(server.baseUrl(), "201");
        store.saveRouteSearch(server.baseUrl(), "201");
        store.saveRouteSearch("http://127.0.0.1:1", "202");
        RouteActivity activity = routeTab();
        ListView list = (ListView) activity.findViewById(R.id.routeList);
        // Idling lets the history load and its rows be laid out before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("11路", text(row, R.id.title_text));
        assertEquals("首末班:06:00/23:00", text(row, R.id.info_text));
        assertEquals("票价:2", text(row, R.id.item_price));
        assertEquals("1路", text(list.getChildAt(1), R.id.title_text));

        list.performItemClick(row, 0, 0);
        assertEquals("201", ((SearchRouteWithStations) started(activity).getSerializableExtra("routeDB")).routeId);
    }

    @Test
    public void longPressDeletesAHistoryEntry() throws Exception {
        importRoutes();
        RouteDataStore.getInstance(app()).saveRouteSearch(server.baseUrl(), "101");
        RouteDataStore.getInstance(app()).saveRouteSearch(server.baseUrl(), "202");
        RouteActivity activity = routeTab();
        ListView list = (ListView) activity.findViewById(R.id.routeList);
        shadowOf(Looper.getMainLooper()).idle();

        // A long press must not open the route; it only asks whether to delete it.
        longPress(list, 0);
        assertNull(started(activity));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.string_delete_route_title), shadowOf(dialog).getTitle());
        assertEquals(app().getString(R.string.string_delete_route_hint), shadowOf(dialog).getMessage());
        // Confirming removes row 0 (1路, route 101) and leaves K5路. The log count drops from two to
        // one, so deleting a history entry removes its log row too.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("K5路", text(list.getChildAt(0), R.id.title_text));
        assertEquals(1, logRows("RS", server.baseUrl()));
    }

    @Test
    public void aboutAndBackShowTheirDialogs() {
        RouteActivity activity = routeTab();
        activity.findViewById(R.id.btnAbout).performClick();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.dialog_about_title), shadowOf(about).getTitle());
        assertEquals(app().getString(R.string.dialog_about_message), shadowOf(about).getMessage());
        // The about dialog is closed through its negative button.
        about.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());

        // Back is expected to ask with the dialog_title and dialog_back_message texts, and
        // answering no is checked.
        backAnsweredNo(activity, app().getString(R.string.dialog_title), app().getString(R.string.dialog_back_message));
    }
}
