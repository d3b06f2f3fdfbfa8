/*
 * Robolectric tests of the favourites tab, opened with the same intent that the main screen's tab
 * host holds for it. Favourites are saved through RouteDataStore after the route data is imported.
 * The tests then check the list rows, the tap that opens a route, deletion by long press and by
 * the clear button, and the empty-list toast. Each favourite or search is counted as a row of the
 * store's log table, keyed by type and server address. The last test saves a favourite from the
 * route detail screen and finds it in this tab.
 */
package com.zenlanex.activity;

import static com.zenlanex.activity.RouteActivityTest.routeTab;
import static com.zenlanex.activity.RouteActivityTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanex.AppTest;
import com.zenlanex.R;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.entity.SearchRouteWithStations;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FavouriteActivityTest extends AppTest {

    /** The favourites tab, started with the Intent MainActivity's tab host holds for it. */
    private static FavouriteActivity favouriteTab() {
        // The main activity must be running for its tab host to hold the favourites spec.
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("FavouriteActivity")).getContentAsIntent();
        FavouriteActivity activity = start(FavouriteActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Imports the route data and saves these favourites under this server. */
    private static void favourites(String... routeIds) throws Exception {
        importRoutes();
        for (String routeId : routeIds) {
            RouteDataStore.getInstance(app()).saveRouteFavorite(server.baseUrl(), routeId);
        }
    }

    private static ListView list(FavouriteActivity activity) {
        return (ListView) activity.findViewById(R.id.listview_favorites);
    }

    private static String name(ListView list, int position) {
        return text(list.getChildAt(position), R.id.title_text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts log rows of the given type for the stub server only. The tests use RF for favourites
     * and RS for searches.
     */
    private static long logRows(String type) {
        return DatabaseUtils.longForQuery(RouteDataStore.getInstance(app()).getDbHelper().getReadableDatabase(),
                "select count(*) from log where type=? and serverAddr=?", new String[] {type, server.baseUrl()});
    }

    @Test
    public void listsThisServersFavouritesByCount() throws Exception {
        // Route 201 is saved twice and leads the list. Route 202 is saved under another server
        // address and is left out.
        favourites("101", "201", "201");
        RouteDataStore.getInstance(app()).saveRouteFavorite("http://127.0.0.1:1", "202");
        ListView list = list(favouriteTab());
        assertEquals(2, list.getChildCount());
        assertEquals("11路", name(list, 0));
        assertEquals("首末班:06:00/23:00", text(list.getChildAt(0), R.id.info_text));
        assertEquals("票价:2", text(list.getChildAt(0), R.id.item_price));
        assertEquals("1路", name(list, 1));
    }

    @Test
    public void tapOpensTheStoredRoute() throws Exception {
        favourites("101");
        FavouriteActivity activity = favouriteTab();
        list(activity).performItemClick(list(activity).getChildAt(0), 0, 0);
        Intent next = started(activity);
        assertEquals(RouteDetailActivity.class.getName(), next.getComponent().getClassName());
        SearchRouteWithStations route = (SearchRouteWithStations) next.getSerializableExtra("routeDB");
        assertEquals("101", route.routeId);
        // The extra carries the full stored route, including its five upward stations.
        assertEquals(5, route.stationUps.size());
    }

    @Test
    public void longPressDeletesOneFavourite() throws Exception {
        favourites("101", "202");
        FavouriteActivity activity = favouriteTab();
        ListView list = list(activity);

        longPress(list, 0);
        // A long press opens a dialog instead of a screen.
        assertNull(started(activity));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.delete_title), shadowOf(dialog).getTitle());
        assertEquals(app().getString(R.string.delete_route_message), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("K5路", name(list, 0));
        // One RF row, the one for the remaining favourite, is left in the log.
        assertEquals(1, logRows("RF"));
    }

    @Test
    public void clearDeletesEveryFavouriteButKeepsTheSearchHistory() throws Exception {
        favourites("101", "202");
        RouteDataStore.getInstance(app()).saveRouteSearch(server.baseUrl(), "101");
        FavouriteActivity activity = favouriteTab();
        activity.findViewById(R.id.button_close).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.favourites_button_clear), shadowOf(dialog).getTitle());
        assertEquals(app().getString(R.string.button_delete_history_tips), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(activity).getChildCount());
        assertEquals(app().getString(R.string.favourites_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, logRows("RF"));
        // Clearing removes the favourite rows but keeps the search row.
        assertEquals(1, logRows("RS"));
    }

    @Test
    public void emptyListToastsOnce() {
        favouriteTab();
        // Exactly one toast appears when the tab opens with nothing in it.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app().getString(R.string.favourites_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExiting() {
        FavouriteActivity activity = favouriteTab();
        backAnsweredNo(activity, app().getString(R.string.quit_title), app().getString(R.string.quit_confirm));
    }

    @Test
    public void routeSavedOnTheDetailScreenIsListed() throws Exception {
        importRoutes();
        // Uses the route search helper from RouteActivityTest to get the detail intent for K5.
        RouteDetailActivity detail = start(RouteDetailActivity.class, search(routeTab(), "K5"));
        // The fav button is tapped only after the detail screen has loaded its buses.
        waitFor(() -> detail.buses != null);
        detail.findViewById(R.id.fav).performClick();
        assertEquals(app().getString(R.string.save_success_routedetail), ShadowToast.getTextOfLatestToast());
        ListView list = list(favouriteTab());
        assertEquals(1, list.getChildCount());
        assertEquals("K5路", name(list, 0));
    }
}
