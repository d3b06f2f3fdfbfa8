/*
 * Robolectric tests of the transfer search and of its plan screen, with the city set to 广州 before
 * each test. The query helper fills both place fields, taps the search button, runs the main
 * looper and returns whatever activity was started, or null. The tests check the plans handed to
 * the detail screen in the "list" extra and the query history stored in the "change" preference.
 * The history is a string of "start,end;" pairs.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanex.AppTest;
import com.zenlanex.R;
import com.zenlanex.entity.ChangeList;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Transfers between two places (ChangecarActivity) and their plans (ChangecarDetailActivity). */
public class ChangecarActivityTest extends AppTest {

    /**
     * Runs before each test, so every query is made for the 广州 city.
     */
    @Before
    public void inGuangzhou() {
        prefs("Location").edit().putString("CityName", "广州").commit();
    }

    private static ChangecarActivity transfers() {
        return start(ChangecarActivity.class, new Intent(app(), ChangecarActivity.class));
    }

    private static Intent query(ChangecarActivity activity, String start, String end) {
        activity.startEdit.setText(start);
        activity.endEdit.setText(end);
        activity.findViewById(R.id.addChangeButton).performClick();
        // Idling lets the query finish and start the next screen before started() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return started(activity);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<ChangeList> plans(Intent intent) {
        // Any plans must go to the detail screen. A null intent fails here with a
        // NullPointerException.
        assertEquals(ChangecarDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (ArrayList<ChangeList>) intent.getSerializableExtra("list");
    }

    private static String history() {
        return prefs("change").getString("change", null);
    }

    @Test
    public void queryShowsThePlansAndSavesThePair() {
        ArrayList<ChangeList> plans = plans(query(transfers(), "北站", "东站"));
        assertEquals(2, plans.size());
        assertEquals("1路→33路", plans.get(0).roteplan);
        // A plan's steps are joined with "/", one for each ride.
        assertEquals("在北站乘坐1路，经过3站，到公园前站下车/在公园前站乘坐33路，经过4站，到东站下车", plans.get(0).plandetail);
        assertEquals("1路→55路", plans.get(1).roteplan);
        // Only a successful query adds its pair, written as "start,end;".
        assertEquals("北站,东站;", history());
    }

    @Test
    public void queryErrors() {
        ChangecarActivity activity = transfers();
        // An empty end field gets a toast and starts nothing.
        assertNull(query(activity, "北站", ""));
        assertEquals("请输入起点和终点", ShadowToast.getTextOfLatestToast());
        assertNull(query(activity, "北站", "机场"));
        assertEquals("未找到换乘方案", ShadowToast.getTextOfLatestToast());
        // Neither failed query is written to the history.
        assertNull(history());
    }

    @Test
    public void historyRowQueriesItsPairAgain() {
        // Two stored pairs become two rows, in stored order, so row 1 is 火车站 → 芳村站.
        prefs("change").edit().putString("change", "北站,海珠广场站;火车站,芳村站;").commit();
        ChangecarActivity activity = transfers();
        ListView list = (ListView) activity.findViewById(R.id.changeList);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("火车站", ((TextView) row.findViewById(R.id.titleView)).getText().toString());
        assertEquals("芳村站", ((TextView) row.findViewById(R.id.destinationView)).getText().toString());

        list.performItemClick(row, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11路→22路", plans(started(activity)).get(0).roteplan);
        // Tapping a row copies its pair back into the fields before querying.
        assertEquals("火车站", activity.startEdit.getText().toString());
        // Querying a pair that is already in the history does not add it again.
        assertEquals("北站,海珠广场站;火车站,芳村站;", history());
    }

    @Test
    public void clearEmptiesTheHistory() {
        prefs("change").edit().putString("change", "北站,海珠广场站;").commit();
        ChangecarActivity activity = transfers();
        activity.findViewById(R.id.saveButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The clear asks for confirmation first, and only the positive button empties the list and
        // the preference.
        assertEquals("确定要清空换乘记录吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) activity.findViewById(R.id.changeList)).getCount());
        assertNull(history());
    }

    @Test
    public void plansExpandToTheirSteps() {
        // Two ready-made plans are passed in directly, so this test does not depend on the server.
        ArrayList<ChangeList> list = new ArrayList<ChangeList>(Arrays.asList(
                new ChangeList("1路", "在北站乘坐1路"), new ChangeList("11路→22路", "乘坐11路/乘坐22路")));
        ChangecarDetailActivity activity = start(ChangecarDetailActivity.class,
                new Intent(app(), ChangecarDetailActivity.class).putExtra("list", list));
        ExpandableListView plans = (ExpandableListView) activity.findViewById(R.id.changecar_detail);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, plans.getCount());
        // Each group reads "方案" plus its 1-based number, a colon, a newline and the route plan.
        assertEquals("方案2:\n11路→22路", plans.getItemAtPosition(1));

        // Expanding group 1 adds its two steps after it: groups at 0 and 1, children at 2 and 3,
        // so the count becomes 4.
        plans.performItemClick(plans.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, plans.getCount());
        assertEquals("乘坐22路", plans.getItemAtPosition(3));
        // Tapping a step shows its own text as a toast.
        plans.performItemClick(plans.getChildAt(3), 3, 3);
        assertEquals("乘坐22路", ShadowToast.getTextOfLatestToast());
    }
}
