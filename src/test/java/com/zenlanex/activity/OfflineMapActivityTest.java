/*
 * Drives OfflineMapActivity against offline-map data read from the file named by the
 * bus.offlinemap property. The helpers flatten list rows and bottom badges into "|"-joined strings
 * so each state is compared as one string. Worker threads change engine state, and settle() polls
 * them in real time while draining the main looper. advance() moves only the looper clock, and in
 * these tests each second adds 10 % to every running download. open() must run before any helper
 * that reads activity, and close() tears the screen down and clears the property after each test.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.util.ProgressDialogUtil;
import com.zenlanex.AppTest;
import com.zenlanex.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The offline map manager over the engine stand-in with src/test/resources/offlinemap.json: province
 * 江苏省 (南京市 11, 苏州市 12), 北京市 20 (hot, finished, update), 上海市 30 (paused at 20 %), 广州市 40
 * (downloading at 40 %), 深圳市 50 (hot, free). The engine's clock moves only where a test says so.
 */
@Config(qualifiers = "h1000dp")
public class OfflineMapActivityTest extends AppTest {
    /**
     * Expected city tab: a group header line, then one line per city as name|id|size|status|. The
     * hot group comes first and the full list second, so 深圳市 and 北京市 appear twice.
     */
    private static final String CITIES = "热门城市|\n深圳市|50|1.0M||\n北京市|20|4.0M|(已完成)|\n全部城市|\n"
            + "深圳市|50|1.0M||\n广州市|40|2.0M|(等待中)|\n上海市|30|500K|(等待中)|\n北京市|20|4.0M|(已完成)|\n"
            + "江苏省|10|6.0M||\n";
    /**
     * Kept so close() can take the same activity through pause, stop and destroy.
     */
    private ActivityController<OfflineMapActivity> controller;
    private OfflineMapActivity activity;

    @Before
    public void data() {
        // Set before each test so open() loads the default data file. A test may overwrite it
        // before calling open().
        System.setProperty("bus.offlinemap", "src/test/resources/offlinemap.json");
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        // Ends any progress dialog still showing, so it does not carry into the next test.
        ProgressDialogUtil.endProgress();
        System.clearProperty("bus.offlinemap");
    }

    /** Opens the manager as MainActivity's menu row 离线地图 does, and lets the city list load. */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(OfflineMapActivity.class,
                new Intent(app(), OfflineMapActivity.class)).setup();
        activity = controller.get();
        // The city list loads on a worker thread, so the test waits for the activity's initialized
        // flag.
        settle(() -> !activity.initialized);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(int seconds) {
        // idleFor moves the looper's clock; the tests use this clock to move downloads forward,
        // one tenth per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Idles the main looper, its clock standing, until the worker threads have made the condition true. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        // Wall-clock limit of ten seconds for the worker threads, separate from the looper clock,
        // which idle() leaves standing.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The first idle runs callbacks already posted by workers, so the condition sees their
            // effect.
            idle();
            if (condition.call()) {
                // Idling once more after success drains the UI updates posted by what made the
                // condition true.
                idle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Sleeping gives the worker threads real time to run between polls.
            Thread.sleep(10);
        }
    }

    private MKOLUpdateElement state(int cityId) {
        // Returns null once the engine holds no record of the city, as the delete tests assert.
        return activity.offlineMap.getUpdateInfo(cityId);
    }

    private ExpandableListView cities() {
        return activity.findViewById(R.id.cityoffline_list);
    }

    private ExpandableListView downloads() {
        return activity.findViewById(R.id.download_list);
    }

    /** The texts a row shows, each followed by "|". */
    private static String text(View v) {
        // Hidden views add nothing, so a collapsed panel's buttons and a hidden badge count leave
        // no text.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        // The instanceof test in the loop condition makes a view that is neither a TextView nor a
        // group yield "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Every row a list shows, one a line. */
    private static String rows(ExpandableListView list) {
        StringBuilder b = new StringBuilder();
        // Only laid-out rows are child views. The tall h1000dp screen in @Config keeps every row
        // of these data sets on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(text(list.getChildAt(i))).append('\n');
        }
        return b.toString();
    }

    private static View row(ExpandableListView list, int group, int child) {
        // Converts group and child to a flat list position, then subtracts the first visible
        // position to get the child view index. The row must be on screen.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private static void tap(ExpandableListView list, int group, int child) {
        View v = row(list, group, child);
        // The real adapter position and id are passed so the list's click listener sees the same
        // values as a user tap.
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Opens a download row's panel if it is closed, then taps one of its buttons. */
    private void press(int group, int child, int button) {
        // The buttons sit in a hidden panel. Tapping an open row would close it again, so the row
        // is tapped only when the panel is not visible.
        if (row(downloads(), group, child).findViewById(R.id.expanded_panel).getVisibility() != View.VISIBLE) {
            tap(downloads(), group, child);
        }
        row(downloads(), group, child).findViewById(button).performClick();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The three bottom badges (全部更新, 全部开始, 全部暂停): the count shown, "x" for a disabled layout. */
    private String badges() {
        StringBuilder b = new StringBuilder();
        for (int id : new int[] {R.id.tab_update, R.id.tab_paused, R.id.tab_downloading}) {
            LinearLayout layout = activity.findViewById(id);
            // Child 1 of each badge layout is a FrameLayout whose child 1 shows the count. For
            // example "1|2|x" reads as update 1, paused 2, and downloading disabled with its count
            // hidden.
            b.append(layout.isEnabled() ? "" : "x").append(text(((FrameLayout) layout.getChildAt(1)).getChildAt(1)));
        }
        return b.toString();
    }

    private ListView results() {
        return activity.searchPopup.getContentView().findViewById(R.id.searchListView);
    }

    private void search(String text) {
        ((EditText) activity.searchPopup.getContentView().findViewById(R.id.searchEdit)).setText(text);
        activity.searchPopup.getContentView().findViewById(R.id.searchButton).performClick();
        idle();
    }

    private String resultRows() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < results().getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter with no convert view, so results are
            // read even when the list itself is hidden.
            b.append(text(results().getAdapter().getView(i, null, results())));
        }
        return b.toString();
    }

    @Test
    public void openShowsCitiesDownloadsAndBadges() throws Exception {
        open();
        // Once the list has loaded, the loading dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(CITIES, rows(cities()));
        click(R.id.downloadtab);
        // The download tab is grouped as 正在下载 then 已下载. Sizes show as done/total, so 广州市 at 40 %
        // of 2.0M is 819K.
        assertEquals("正在下载|\n广州市|40|(819K/2.0M)|40%|\n上海市|30|(100K/500K)|暂停|\n已下载|\n"
                + "北京市|20|(4.0M)|有新版本|\n", rows(downloads()));
        // One city each can be updated, started and paused.
        assertEquals("1|1|1|", badges());
    }

    @Test
    public void tabsSwitchTheLists() throws Exception {
        open();
        click(R.id.downloadtab);
        assertEquals(View.GONE, cities().getVisibility());
        assertEquals(View.VISIBLE, downloads().getVisibility());
        click(R.id.citytab);
        assertEquals(View.VISIBLE, cities().getVisibility());
        assertEquals(View.GONE, downloads().getVisibility());
    }

    /** Taps 深圳市 in 全部城市 and lets its download start. */
    private void startShenzhen() throws Exception {
        tap(cities(), 1, 0);
        // The row shows (下载中) as soon as it is tapped, before the engine has answered.
        assertTrue(rows(cities()).contains("全部城市|\n深圳市|50|1.0M|(下载中)|\n"));
        // Waits until the engine has a record for 深圳市 and the activity's stopTasks is empty.
        settle(() -> state(50) != null && activity.stopTasks.isEmpty());
    }

    @Test
    public void tappingACityStartsItsDownload() throws Exception {
        open();
        startShenzhen();
        assertEquals(MKOLUpdateElement.DOWNLOADING, state(50).status);
        click(R.id.downloadtab);
        assertTrue(rows(downloads()), rows(downloads()).startsWith("正在下载|\n深圳市|50|(0K/1.0M)|0%|\n"));
        // A second running download raises the 全部暂停 count from 1 to 2.
        assertEquals("1|1|2|", badges());
    }

    @Test
    public void progressIsShownUntilTheCityIsDone() throws Exception {
        open();
        startShenzhen();
        click(R.id.downloadtab);
        advance(1);
        // One second adds 10 %: 深圳市 goes 0 to 10 % (102K of 1.0M) and 广州市 goes 40 to 50 %.
        assertTrue(rows(downloads()).startsWith("正在下载|\n深圳市|50|(102K/1.0M)|10%|\n广州市|40|(1.0M/2.0M)|50%|\n"));
        // Five more seconds bring 广州市 from 50 to 100 %, while 深圳市 reaches 60 %.
        advance(5); // 广州市 done
        settle(() -> rows(downloads()).contains("北京市|20|(4.0M)|有新版本|\n广州市|40|(2.0M)|已下载|\n"));
        // Four more seconds bring 深圳市 to 100 %. Only the paused 上海市 is left under 正在下载.
        advance(4); // 深圳市 done
        settle(() -> rows(downloads()).equals("正在下载|\n上海市|30|(100K/500K)|暂停|\n已下载|\n"
                + "北京市|20|(4.0M)|有新版本|\n广州市|40|(2.0M)|已下载|\n深圳市|50|(1.0M)|已下载|\n"));
        click(R.id.citytab);
        // The city tab updates too: both of 深圳市's rows, hot and full list, now end in (已完成).
        settle(() -> rows(cities()).startsWith("热门城市|\n深圳市|50|1.0M|(已完成)|"));
        assertTrue(rows(cities()).contains("全部城市|\n深圳市|50|1.0M|(已完成)|\n广州市|40|2.0M|(已完成)|\n"));
    }

    private void tapResult(int position) {
        results().performItemClick(results().getChildAt(position), position, position);
        idle();
    }

    @Test
    public void searchStartsTheCityFound() throws Exception {
        open();
        click(R.id.actionbar_right_button);
        assertTrue(activity.searchPopup.isShowing());
        // The search matches city names inside provinces: 南京市 is found under 江苏省.
        search("南京");
        assertEquals("南京市|11|", resultRows());
        tapResult(0);
        assertFalse(activity.searchPopup.isShowing());
        // Tapping the result closes the popup and starts the download; the wait is for the engine
        // record of city 11.
        settle(() -> state(11) != null && activity.stopTasks.isEmpty());
        click(R.id.downloadtab);
        assertTrue(rows(downloads()).startsWith("正在下载|\n南京市|11|(0K/3.0M)|0%|\n"));
    }

    @Test
    public void pauseAndResumeOneDownload() throws Exception {
        open();
        click(R.id.downloadtab);
        // On a downloading row, btn_download pauses it.
        press(0, 0, R.id.btn_download);
        settle(() -> state(40).status == MKOLUpdateElement.SUSPENDED && activity.startTasks.isEmpty());
        // With the panel open, the row shows its status 暂停 followed by the panel buttons, now
        // offering 开始.
        assertEquals("广州市|40|(819K/2.0M)|暂停|暂停|开始|删除|", text(row(downloads(), 0, 0)));
        // The paused count rises to 2, and 全部暂停 is disabled with no count since nothing is
        // running.
        assertEquals("1|2|x", badges());
        // The same button now resumes the city.
        press(0, 0, R.id.btn_download);
        settle(() -> state(40).status == MKOLUpdateElement.DOWNLOADING && activity.stopTasks.isEmpty());
        assertEquals("广州市|40|(819K/2.0M)|40%|暂停|暂停|删除|", text(row(downloads(), 0, 0)));
        assertEquals("1|1|1|", badges());
        // Both tasks have left their lists, so destroying the screen does not wait on them.
    }

    @Test
    public void deletingDownloadsDropsRowsAndStates() throws Exception {
        open();
        click(R.id.downloadtab);
        press(0, 1, R.id.btn_delete); // 上海市, still downloading
        // Each delete is idled before the next press, so the second press reads the rows after the
        // first delete.
        idle();
        press(1, 0, R.id.btn_delete); // 北京市, done
        idle();
        assertEquals("正在下载|\n广州市|40|(819K/2.0M)|40%|\n", rows(downloads()));
        assertNull(state(30));
        assertNull(state(20));
        // Nothing is left to update or start, so the first two badges are disabled and only the
        // running 广州市 is counted.
        assertEquals("xx1|", badges());
        click(R.id.citytab);
        // Deleted cities lose their status text on the city tab, in both the hot and full lists.
        settle(() -> rows(cities()).equals("热门城市|\n深圳市|50|1.0M||\n北京市|20|4.0M||\n全部城市|\n"
                + "深圳市|50|1.0M||\n广州市|40|2.0M|(等待中)|\n上海市|30|500K||\n北京市|20|4.0M||\n江苏省|10|6.0M||\n"));
    }

    @Test
    public void updatingAFinishedCityDownloadsItAgain() throws Exception {
        open();
        click(R.id.downloadtab);
        // On a finished city with a new version, btn_download restarts it from zero.
        press(1, 0, R.id.btn_download); // 北京市 有新版本
        settle(() -> state(20).ratio == 0 && activity.stopTasks.isEmpty());
        assertEquals(MKOLUpdateElement.DOWNLOADING, state(20).status);
        // The update flag is cleared once the new download starts.
        assertFalse(state(20).update);
        // 北京市 moves under 正在下载, and 已下载 disappears because it is now empty.
        assertEquals("正在下载|\n广州市|40|(819K/2.0M)|40%|\n上海市|30|(100K/500K)|暂停|\n北京市|20|(0K/4.0M)|0%|\n",
                rows(downloads()));
        // With no update left, 全部更新 is disabled; two cities run and one is paused.
        assertEquals("x1|2|", badges());
    }

    @Test
    public void bottomButtonsActOnEveryMatchingDownload() throws Exception {
        open();
        // 全部暂停 suspends every running city, here only 广州市.
        click(R.id.tab_downloading); // 全部暂停
        settle(() -> state(40).status == MKOLUpdateElement.SUSPENDED && activity.startTasks.isEmpty());
        assertEquals("1|2|x", badges());
        // 全部开始 resumes both paused cities, 广州市 and 上海市.
        click(R.id.tab_paused); // 全部开始
        settle(() -> state(40).status == MKOLUpdateElement.DOWNLOADING
                && state(30).status == MKOLUpdateElement.DOWNLOADING && activity.stopTasks.isEmpty());
        assertEquals("1|x2|", badges());
        // 全部更新 restarts 北京市, so three cities are running and both other badges are disabled.
        click(R.id.tab_update); // 全部更新
        settle(() -> state(20).ratio == 0 && activity.stopTasks.isEmpty());
        assertEquals("xx3|", badges());
    }

    @Test
    public void tappingADownloadRowOpensAndClosesItsPanel() throws Exception {
        open();
        click(R.id.downloadtab);
        tap(downloads(), 0, 0);
        // An opened panel adds its three buttons after the row's status.
        assertEquals("广州市|40|(819K/2.0M)|40%|暂停|暂停|删除|", text(row(downloads(), 0, 0)));
        tap(downloads(), 0, 0);
        assertEquals("广州市|40|(819K/2.0M)|40%|", text(row(downloads(), 0, 0)));
    }

    @Test
    public void backLeavesTheScreen() throws Exception {
        open();
        click(R.id.actionbar_left_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchAnswersEmptyMissingDoneAndRunningCities() throws Exception {
        open();
        click(R.id.actionbar_right_button);
        // An empty name shows a toast rather than searching.
        search("");
        assertEquals("请输入城市名称", ShadowToast.getTextOfLatestToast());
        // Any city whose name contains the text matches, so 京 finds both 南京市 and 北京市.
        search("京");
        assertEquals("南京市|11|北京市|20|", resultRows());
        search("西安");
        // A miss hides the results list but leaves the earlier results in the adapter.
        assertEquals("未找到该城市", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, results().getVisibility());
        assertEquals("南京市|11|北京市|20|", resultRows());
        search("北京");
        // For a finished city, the tap closes the popup, shows a toast, queues no task and stays
        // on the city tab.
        tapResult(0);
        assertEquals("该城市已下载\n北京市", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.searchPopup.isShowing());
        assertTrue(activity.stopTasks.isEmpty());
        assertEquals(View.VISIBLE, cities().getVisibility());
        click(R.id.actionbar_right_button);
        search("广州");
        // For a running city, the tap switches to the download tab instead.
        tapResult(0);
        assertEquals("该城市正在下载\n广州市", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, downloads().getVisibility());
    }

    @Test
    public void runningOrDoneCitiesSwitchTabsAndAProvinceStartsItsCities() throws Exception {
        open();
        // Children 1 and 3 of 全部城市 are already running or done, so tapping them switches tabs
        // without queuing a task.
        for (int child : new int[] {1, 3}) { // 广州市 downloading, 北京市 done
            tap(cities(), 1, child);
            assertEquals(View.VISIBLE, downloads().getVisibility());
            assertTrue(activity.stopTasks.isEmpty());
            click(R.id.citytab);
        }
        // A province row starts all of its cities, 南京市 (11) and 苏州市 (12).
        tap(cities(), 1, 4); // 江苏省
        assertTrue(rows(cities()).endsWith("江苏省|10|6.0M|(下载中)|\n"));
        settle(() -> state(11) != null && state(12) != null && activity.stopTasks.isEmpty());
        // Tapping the province again, with its cities now running, only switches to the download
        // tab.
        tap(cities(), 1, 4);
        assertEquals(View.VISIBLE, downloads().getVisibility());
        assertTrue(activity.stopTasks.isEmpty());
        // Deletes the first row under 正在下载, the first downloads row, which the test labels 苏州市.
        press(0, 0, R.id.btn_delete); // 苏州市
        click(R.id.citytab);
        // With 南京市 still running, the province shows (等待中).
        settle(() -> rows(cities()).endsWith("江苏省|10|6.0M|(等待中)|\n"));
        // 广州市 goes from 40 % to 100 %, while 南京市, which started at 0, reaches 60 %.
        advance(6); // 广州市 done
        settle(() -> rows(cities()).contains("广州市|40|2.0M|(已完成)|"));
        advance(4); // 南京市 done, 苏州市 not started
        // Once 南京市 is done and 苏州市 has no download, the province shows no status.
        settle(() -> rows(cities()).endsWith("江苏省|10|6.0M||\n"));
        tap(cities(), 1, 4);
        // This tap starts only the missing 苏州市, since 南京市 is already done.
        settle(() -> state(12) != null && activity.stopTasks.isEmpty());
        // Ten seconds take 苏州市 from 0 to 100 %, and with both cities done the province shows
        // (已完成).
        advance(10);
        settle(() -> rows(cities()).endsWith("江苏省|10|6.0M|(已完成)|\n"));
    }

    @Test
    public void withoutDownloadsOrHotCitiesListsAndBottomBarAreEmpty() throws Exception {
        // One city with no download state, and cityType 2 so it is not listed among the hot
        // cities.
        File data = File.createTempFile("offlinemap", ".json");
        Files.write(data.toPath(), "[{\"cityID\": 50, \"cityName\": \"深圳市\", \"cityType\": 2, \"size\": 1048576}]"
                .getBytes("UTF-8"));
        System.setProperty("bus.offlinemap", data.getPath());
        open();
        assertEquals("全部城市|\n深圳市|50|1.0M||\n", rows(cities()));
        // With no download state there are no groups on the download tab.
        assertEquals(0, downloads().getExpandableListAdapter().getGroupCount());
        // All three badges are disabled with their counts hidden.
        assertEquals("xxx", badges());
    }

    @Test
    public void repeatedFinishReportKeepsTheRowUnderDownloaded() throws Exception {
        open();
        click(R.id.downloadtab);
        // A finish report for 北京市, which is already finished, must leave the rows unchanged.
        activity.onGetOfflineMapState(MKOfflineMap.TYPE_DOWNLOAD_UPDATE, 20);
        idle();
        assertEquals("正在下载|\n广州市|40|(819K/2.0M)|40%|\n上海市|30|(100K/500K)|暂停|\n已下载|\n"
                + "北京市|20|(4.0M)|有新版本|\n", rows(downloads()));
    }

    @Test
    public void loadingDialogTakesBackOnlyAfterThreeSeconds() throws Exception {
        open();
        ProgressDialogUtil.showProgressIFCancel(activity, activity.getString(R.string.loading));
        Dialog dialog = ShadowDialog.getLatestDialog();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is ignored while the dialog is new.
        dialog.dispatchKeyEvent(back);
        assertTrue(dialog.isShowing());
        // After three seconds on the looper clock, back closes the dialog.
        advance(3);
        dialog.dispatchKeyEvent(back);
        assertFalse(dialog.isShowing());
    }
}
