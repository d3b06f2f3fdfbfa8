/*
 * Robolectric tests for the grid menu, each opened through AppTest's start helper with a plain
 * Intent. The first test walks the six tiles in order. For each tile it checks the title held
 * under the "ItemTextView" key of the tile's map, then clicks it and reads the next started Intent
 * to confirm which screen it launches. The second test checks that back raises a confirmation
 * dialog, and that its negative button closes the dialog and leaves the menu running.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.zenlanex.AppTest;
import com.zenlanex.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The grid menu (MainViewActivity), started as its manifest entry allows. */
public class MainViewActivityTest extends AppTest {

    private static MainViewActivity grid() {
        return start(MainViewActivity.class, new Intent(app(), MainViewActivity.class));
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainViewActivity activity = grid();
        GridView tiles = (GridView) activity.findViewById(R.id.gridView);
        // The two arrays are parallel by index: titles[i] is the tile at position i and screens[i]
        // is the Activity it must launch.
        String[] titles = {"实时公交", "周边搜索", "路线规划", "我的收藏", "我的位置", "关于我们"};
        Class<?>[] screens = {MainActivity.class, PoiSearchActivity.class, RoutePlanActivity.class,
                FavouriteActivity.class, LocationActivity.class, AboutActivity.class};
        // The count is checked first, so a shorter grid fails here rather than with an index error
        // inside the loop.
        assertEquals(6, tiles.getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], ((Map<?, ?>) tiles.getItemAtPosition(i)).get("ItemTextView"));
            // The view argument is null; only the position and id reach the grid's item click
            // listener.
            tiles.performItemClick(null, i, i);
            // started(activity) reads the Intent this click launched, so each pass checks only the
            // screen of the tile just clicked.
            assertEquals(screens[i].getName(), started(activity).getComponent().getClassName());
        }
    }

    @Test
    public void backAsksBeforeExit() {
        MainViewActivity activity = grid();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出吗？", shadowOf(dialog).getTitle().toString());
        assertEquals("返回", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal posted by the button click run before the
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Answering 返回 only closes the dialog, so the activity must not have begun finishing.
        assertFalse(activity.isFinishing());
    }
}
