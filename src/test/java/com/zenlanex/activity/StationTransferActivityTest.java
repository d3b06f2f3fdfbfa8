/*
 * Robolectric tests of the transfer tab and of the TransferActivity result screen it opens. The
 * tab turns origin and destination names, typed, chosen from suggestions, located, spoken or taken
 * from history, into SearchStation tags on its two inputs; then it asks for a plan and starts
 * TransferActivity with a GetTransferResult. Helpers fill the boxes and tap the query button, wait
 * through settle, and flatten plans, stored history under "transferhis" in prefs "his", and list
 * rows to "A→B;" strings for comparison. Location and speech results are set through the system
 * properties "bus.location" and "bus.speech" before each tap. The last test builds a
 * GetTransferResult from JSON with Gson and checks the rows, the line taps and the folding.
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
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.util.ObjectUtil;
import com.zenlanex.AppTest;
import com.zenlanex.R;
import com.zenlanex.entity.GetTransferResult;
import com.zenlanex.entity.SearchRouteWithStations;
import com.zenlanex.entity.SearchStation;
import com.zenlanex.entity.TransferResult;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StationTransferActivityTest extends AppTest {

    /** The transfer tab as MainActivity's tab host starts it. */
    private static StationTransferActivity tab() {
        return start(StationTransferActivity.class, new Intent(app(), StationTransferActivity.class));
    }

    /**
     * Only a ProgressDialog counts, so alert dialogs left up (station choice, delete, reset) do
     * not hold up settle.
     */
    private static boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the screen starts another or its progress has closed; returns the started Intent, if any. */
    private static Intent settle(StationTransferActivity tab) throws Exception {
        // A one-slot array lets the lambda keep the started Intent, since a lambda cannot assign a
        // local variable.
        final Intent[] next = new Intent[1];
        // started(tab) is called on every check and its value kept, so the Intent seen when the
        // wait ends is returned; null means the progress closed with nothing started, as with a
        // toast-only outcome.
        waitFor(() -> (next[0] = started(tab)) != null || !progressShowing());
        return next[0];
    }

    /** Types the names (null keeps a box as it is) and taps the query button. */
    private static Intent plan(StationTransferActivity tab, String from, String to) throws Exception {
        // A null leaves that box's text untouched, so a test can query again with a pair it
        // already set or swapped.
        if (from != null) {
            tab.startInput.setText(from);
        }
        if (to != null) {
            tab.endInput.setText(to);
        }
        tab.findViewById(R.id.getStation).performClick();
        return settle(tab);
    }

    private static GetTransferResult result(Intent intent) {
        // A null Intent, meaning no plan screen was started, throws here, so callers expecting no
        // plan assert null on plan() instead.
        assertEquals(TransferActivity.class.getName(), intent.getComponent().getClassName());
        return (GetTransferResult) intent.getSerializableExtra("GetTransferResult");
    }

    /** Start and end of the first plan. */
    private static String pair(GetTransferResult r) {
        // Takes the first non-empty table, direct, then one change, then two; when all three are
        // empty, table2.get(0) throws.
        TransferResult plan = (r.table0.isEmpty() ? r.table1.isEmpty() ? r.table2 : r.table1 : r.table0).get(0);
        return plan.startStopName + "→" + plan.endStopName;
    }

    private static void storePairs(SearchStation[]... pairs) {
        // The pairs are written as an ArrayList<SearchStation[]> Base64 string, the same form
        // storedPairs reads back.
        prefs("his").edit().putString("transferhis", ObjectUtil.getBASE64String(new ArrayList<>(Arrays.asList(pairs)))).commit();
    }

    @SuppressWarnings("unchecked")
    private static String storedPairs() {
        StringBuilder text = new StringBuilder();
        for (SearchStation[] p : (ArrayList<SearchStation[]>) ObjectUtil.getObject(prefs("his").getString("transferhis", ""))) {
            text.append(p[0].stationName).append("→").append(p[1].stationName).append(";");
        }
        return text.toString();
    }

    private static String rows(StationTransferActivity tab) {
        ListView list = (ListView) tab.findViewById(R.id.listViewStation);
        // Idling first lets posted adapter changes lay out; only laid-out children are read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(text(list.getChildAt(i), R.id.info)).append("→").append(text(list.getChildAt(i), R.id.route)).append(";");
        }
        return text.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static SearchStation[] northToEastGate() {
        // Both stations have empty strings for the third and fourth fields.
        return new SearchStation[] {new SearchStation("1001", "北站", "", ""), new SearchStation("1006", "东门", "", "")};
    }

    private static void pick(int item) {
        // Clicks item number item of the newest alert dialog, such as a station choice list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void twoNamesPlanATransfer() throws Exception {
        StationTransferActivity tab = tab();
        GetTransferResult result = result(plan(tab, "北站", "东门"));
        assertEquals("1", result.status);
        assertEquals("北站→东门", pair(result));
        // The destination typed as 东门 was looked up and tagged with station 1006.
        assertEquals("1006", ((SearchStation) tab.endInput.getTag()).stationId);
        assertEquals(app().getString(R.string.transfer_succeed), ShadowToast.getTextOfLatestToast());
        // A successful plan stores its pair in history and lists it.
        assertEquals("北站→东门;", storedPairs());
        assertEquals("北站→东门;", rows(tab));
        assertFalse(progressShowing());
    }

    @Test
    public void aSuggestionResolvesTheOrigin() throws Exception {
        importRoutes();
        StationTransferActivity tab = startShown(StationTransferActivity.class);
        ListView list = suggestions(tab.startInput, "科技", 2);
        assertEquals("科技园南", text(list.getChildAt(1), R.id.search_itemTV));
        // Position 1 picks the second suggestion, 科技园南, which fills both the text and the tag
        // (1012) without leaving a progress open.
        list.performItemClick(list.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("科技园南", tab.startInput.getText().toString());
        assertEquals("1012", ((SearchStation) tab.startInput.getTag()).stationId);
        assertFalse(progressShowing());
    }

    @Test
    public void swapExchangesTextsAndTags() throws Exception {
        storePairs(northToEastGate());
        StationTransferActivity tab = tab();
        ListView list = (ListView) tab.findViewById(R.id.listViewStation);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a history row fills both boxes and asks for that pair's plan; settle waits for
        // it to finish.
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle(tab);
        // Swap exchanges both texts and tags, so the swapped pair can be planned without another
        // lookup.
        tab.findViewById(R.id.swapStation).performClick();
        assertEquals("东门", tab.startInput.getText().toString());
        assertEquals("1006", ((SearchStation) tab.startInput.getTag()).stationId);
        assertEquals("北站", tab.endInput.getText().toString());
        assertEquals("1001", ((SearchStation) tab.endInput.getTag()).stationId);

        // The same pair again stays one row; the reverse pair is a row of its own.
        assertEquals("东门→北站", pair(result(plan(tab, null, null))));
        assertEquals("北站→东门;东门→北站;", storedPairs());
        assertEquals("北站→东门;东门→北站;", rows(tab));
    }

    @Test
    public void locateFillsOriginAndDestination() throws Exception {
        importRoutes();
        StationTransferActivity tab = tab();
        // Six comma-separated fields; the last one is what locationText shows.
        System.setProperty("bus.location", "23.1600,113.2600,广东省,广州市,北区,北站附近");
        tab.findViewById(R.id.locateOrigin).performClick();
        // Locating ends with a station choice dialog once its progress closes.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !progressShowing());
        assertEquals("北站附近", tab.locationText.getText().toString());
        assertEquals("30m", tab.distanceText.getText().toString());
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.station_choice), shadowOf(choice).getTitle());
        assertEquals("北站", shadowOf(choice).getItems()[0].toString());
        pick(0);
        assertEquals("1001", ((SearchStation) tab.startInput.getTag()).stationId);

        System.setProperty("bus.location", "23.1250,113.2500,广东省,广州市,新区,机场附近");
        tab.findViewById(R.id.locateTransfer).performClick();
        // The new choice dialog is told apart from the first by identity.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != choice && !progressShowing());
        pick(0);
        // Picking a station for the second box fills the destination, here 机场.
        assertEquals("机场", tab.endInput.getText().toString());
        // Both boxes are resolved now, so the plan is asked for at once.
        assertEquals("北站→机场", pair(result(settle(tab))));

        // No station within the radius.
        System.setProperty("bus.location", "23.0000,113.0000,广东省,广州市,北区");
        tab.findViewById(R.id.locateOrigin).performClick();
        // Only a toast is expected, so the wait is on its text.
        waitFor(() -> app().getString(R.string.empty_transfer_result).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progressShowing());
    }

    @Test
    public void historyOpensRemovesAndClears() throws Exception {
        storePairs(northToEastGate(), new SearchStation[] {new SearchStation("1014", "古城", "", ""),
                new SearchStation("1015", "湖滨", "", "")});
        StationTransferActivity tab = tab();
        ListView list = (ListView) tab.findViewById(R.id.listViewStation);
        assertEquals("北站→东门;古城→湖滨;", rows(tab));
        // The second row holds 古城→湖滨, and tapping it plans that pair at once.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("古城→湖滨", pair(result(settle(tab))));
        assertEquals("古城", tab.startInput.getText().toString());

        // A long press asks before deleting and starts nothing; confirming removes the row from
        // both the list and the stored history.
        longPress(list, 0);
        assertNull(started(tab));
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.delete_message), shadowOf(delete).getMessage());
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("古城→湖滨;", rows(tab));
        assertEquals("古城→湖滨;", storedPairs());

        // Reset asks first, then empties the rows and the stored list alike.
        tab.findViewById(R.id.reset).performClick();
        AlertDialog reset = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.clear_history), shadowOf(reset).getMessage());
        reset.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("", rows(tab));
        assertEquals("", storedPairs());
    }

    @Test
    public void voiceFillsTheOriginAndReportsSilence() throws Exception {
        StationTransferActivity tab = tab();
        // The text spoken into the origin box ends up in it once the main looper idles.
        System.setProperty("bus.speech", "北站");
        tab.findViewById(R.id.speechOriginInput).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北站", tab.startInput.getText().toString());

        // With no speech value set, the tap shows "没有听到声音" and leaves the destination box empty.
        System.clearProperty("bus.speech");
        tab.findViewById(R.id.speechTransferInput).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有听到声音", ShadowToast.getTextOfLatestToast());
        assertEquals("", tab.endInput.getText().toString());
    }

    @Test
    public void backAsksBeforeExit() {
        StationTransferActivity tab = tab();
        // The expected exit title and message are passed in, and backAnsweredNo checks the dialog
        // against them.
        backAnsweredNo(tab, app().getString(R.string.exitapp), app().getString(R.string.exit_message));
    }

    @Test
    public void namesAreLookedUpAgainWhenChanged() throws Exception {
        StationTransferActivity tab = tab();
        // An unknown origin starts nothing and shows result_no_nearby_station; the destination 机场
        // stays in its box.
        assertNull(plan(tab, "无此站", "机场"));
        assertEquals(app().getString(R.string.result_no_nearby_station), ShadowToast.getTextOfLatestToast());

        // Two stations match: the pick goes on to the plan.
        assertNull(plan(tab, "科技园", null));
        assertEquals("科技园南", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1].toString());
        pick(1);
        assertEquals("科技园南→机场", pair(result(settle(tab))));

        // The origin edited after the pick is searched again and the new pair's plan is shown.
        assertEquals("北站→机场", pair(result(plan(tab, "北站", null))));
    }

    @Test
    public void repliesWithoutAPlan() throws Exception {
        StationTransferActivity tab = tab();
        // 古城 to 北站 gives transfer_noline_toast; keeping 古城 as origin and setting it as destination
        // gives transfer_samestation_toast.
        assertNull(plan(tab, "古城", "北站"));
        assertEquals(app().getString(R.string.transfer_noline_toast), ShadowToast.getTextOfLatestToast());
        assertNull(plan(tab, null, "古城"));
        assertEquals(app().getString(R.string.transfer_samestation_toast), ShadowToast.getTextOfLatestToast());

        // A server that answers 404: the error is toasted and the progress closes.
        prefs("ServerAddress").edit().putString("ServerAddress", server.baseUrl() + "/none?").commit();
        // The error toast ends with "error" and settle returns null once the progress closes.
        assertNull(plan(tab, null, null));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("error"));

        setOnline(false);
        // The dialog count is taken first so that an offline tap can be shown to open no progress
        // at all.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tab.findViewById(R.id.getStation).performClick();
        assertEquals(app().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Tall enough to show all three plans. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void resultsListPlansAndOpenTheirLines() throws Exception {
        importRoutes();
        // Gson reads the single-quoted JSON leniently. It builds one direct plan on 3路, one single
        // change via 中山路 from 1路 to 9路 (id 999), and one double change whose first leg offers two
        // lines, "1路,3路".
        GetTransferResult plans = new Gson().fromJson("{status:'1',"
                + "table0:[{startStopName:'北站',endStopName:'东门',lineNames1:'3路',lineIds1:'103',stopCount1:'3',TotalStopCount:'3'}],"
                + "table1:[{startStopName:'北站',endStopName:'东门',TransStopName1:'中山路',lineNames1:'1路',lineIds1:'101',"
                + "stopCount1:'2',lineNames2:'9路',lineIds2:'999',stopCount2:'1',TotalStopCount:'3'}],"
                + "table2:[{startStopName:'北站',endStopName:'科技园',TransStopName1:'中山路',TransStopName2:'体育中心',"
                + "lineNames1:'1路,3路',lineIds1:'101,103',stopCount1:'2',lineNames2:'2路',lineIds2:'102',stopCount2:'2',"
                + "lineNames3:'11路',lineIds3:'201',stopCount3:'3',TotalStopCount:'7'}]}", GetTransferResult.class);
        TransferActivity screen = start(TransferActivity.class,
                new Intent(app(), TransferActivity.class).putExtra("GetTransferResult", plans));
        assertEquals(app().getString(R.string.transfer_result), text(screen.getWindow().getDecorView(), R.id.titleLeftText));
        ListView list = (ListView) screen.findViewById(R.id.result);
        shadowOf(Looper.getMainLooper()).idle();
        // One row per table, titled by its table: 直达, 一次换乘, 两次换乘.
        assertEquals(3, list.getChildCount());
        assertEquals("直达", text(list.getChildAt(0), R.id.TransferTitleType));
        assertEquals("一次换乘", text(list.getChildAt(1), R.id.TransferTitleType));
        assertEquals("两次换乘", text(list.getChildAt(2), R.id.TransferTitleType));
        // The count comes from TotalStopCount, so 7 gives "共7站".
        assertEquals("共7站", text(list.getChildAt(2), R.id.TransferTotalStopCount));
        assertEquals("体育中心", text(list.getChildAt(2), R.id.TransferTransStop2));

        list.getChildAt(0).findViewById(R.id.TransferStartLineName).performClick();
        // The direct row's line opens route 103 under "routeDB".
        assertEquals("103", ((SearchRouteWithStations) started(screen).getSerializableExtra("routeDB")).routeId);
        // The second leg's 9路, id 999, starts no screen.
        list.getChildAt(1).findViewById(R.id.TransferTransLine2).performClick();
        assertNull(started(screen));
        // A leg with two lines asks which one to open; item 0 is 1路, which opens route 101 with
        // its five up stations.
        list.getChildAt(2).findViewById(R.id.TransferStartLineName).performClick();
        assertEquals("1路", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        pick(0);
        SearchRouteWithStations route = (SearchRouteWithStations) started(screen).getSerializableExtra("routeDB");
        assertEquals("101", route.routeId);
        assertEquals(5, route.stationUps.size());

        // The row's header folds and unfolds its legs.
        list.getChildAt(0).findViewById(R.id.TransferTransLineLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.TransferStartLayout).getVisibility());
        list.getChildAt(0).findViewById(R.id.TransferTransLineLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.TransferStartLayout).getVisibility());

        // The title's back button finishes the result screen.
        screen.findViewById(R.id.titleLeftImageButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
