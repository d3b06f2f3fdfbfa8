/*
 * Checks start-up end to end. The launcher screen hands over to the loading screen, which saves
 * the city from the location fix, fetches the route archive from the test server and imports it
 * before opening the main screen. Other tests run the route import task directly on archives built
 * here. They also check that unzipping refuses an entry outside its target folder, and that
 * constructing the route info task stores a server address. Route and station rows are kept per
 * server address, so every count query is bound to the test server's base URL.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.zenlanex.AppTest;
import com.zenlanex.R;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.task.RouteImportTask;
import com.zenlanex.task.RouteInfoTask;
import com.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    /** Follows the start from the launcher screen to the loading screen; returns the loading screen. */
    private LoadingActivity launch() {
        // The launcher screen must start the loading screen and finish itself; its intent then
        // starts the loading screen.
        Activity first = Robolectric.buildActivity(FirstestActivity.class).setup().get();
        Intent loading = started(first);
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertTrue(first.isFinishing());
        return start(LoadingActivity.class, loading);
    }

    /**
     * Waits until the loading screen starts something, checks that it is the main screen and that
     * loading has finished, then starts the main screen from that intent.
     */
    private void reachMain(final LoadingActivity loading) throws Exception {
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        waitFor(() -> (next[0] = started(loading)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(loading.isFinishing());
        start(MainActivity.class, next[0]);
    }

    /**
     * Each query must contain exactly one placeholder, which is bound to the test server's base
     * URL.
     */
    private static long count(String sql) {
        SQLiteDatabase db = RouteDataStore.getInstance(app()).getDbHelper().getReadableDatabase();
        return DatabaseUtils.longForQuery(db, sql, new String[] {server.baseUrl()});
    }

    @Test
    public void startImportsRouteDataAndOpensMainScreen() throws Exception {
        System.setProperty("bus.location", "23.16,113.26,广东省,广州市,北区");
        reachMain(launch());
        // Six routes and their stations are stored under this server's address, among them 北站 with
        // its exact coordinates, route 101 and direction 0.
        assertEquals(6, count("select count(*) from route where serverAddr=?"));
        assertTrue(count("select count(*) from station where serverAddr=?") > 20);
        assertEquals(1, count("select count(*) from station where serverAddr=? and stationName='北站'"
                + " and latitude=23.16 and longitude=113.26 and routeId=101 and routeDir=0"));
        // The server's response is cached under the base URL plus response, and it carries an md5
        // value.
        assertTrue(prefs("RouteAndStationInfo").getString(server.baseUrl() + "response", "").contains("md5"));
        // The city from the fix is saved without the trailing 市.
        assertEquals("广州", prefs("Location").getString("CityName", null));

        // A second start with the same data goes straight on: the data file is not fetched again.
        File zip = new File(app().getCacheDir(), "routedata.zip");
        // Deleting the archive proves the first start left it in the cache; its absence after the
        // second start shows it was not downloaded again.
        assertTrue(zip.delete());
        reachMain(launch());
        assertFalse(zip.exists());
        assertEquals(6, count("select count(*) from route where serverAddr=?"));
    }

    @Test
    public void unreachableServerRetriesFiveTimesThenCloses() throws Exception {
        // Port 1 on the local host refuses connections, so every fetch fails.
        prefs("ServerAddress").edit().putString("ServerAddress", "http://127.0.0.1:1").commit();
        System.setProperty("bus.location", "23.16,113.26,广东省,广州市,北区");
        final LoadingActivity loading = launch();
        waitFor(loading::isFinishing);
        // Seven toasts are shown in all, among them the IO error text, with the closing notice
        // last.
        assertEquals(7, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast(app().getString(R.string.httpIOError)));
        assertEquals("LoadingActivity close", ShadowToast.getTextOfLatestToast());
        String status = ((TextView) loading.findViewById(R.id.load_status)).getText().toString();
        // The status ends with the five numbered attempt lines, and no next screen is started.
        assertTrue(status, status.endsWith(":1\n正在更新线路数据:2\n正在更新线路数据:3\n正在更新线路数据:4\n正在更新线路数据:5"));
        assertNull(started(loading));
    }

    @Test
    public void failedDownloadIsRetried() throws Exception {
        // The download target cannot be written: a non-empty folder stands in its place.
        assertTrue(new File(app().getCacheDir(), "routedata.zip/x").mkdirs());
        System.setProperty("bus.location", "23.16,113.26,广东省,广州市,北区");
        LoadingActivity loading = launch();
        // Waits for the first toast, which reports the failed download while the status shows only
        // attempt 1.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("error"));
        assertTrue(((TextView) loading.findViewById(R.id.load_status)).getText().toString().endsWith(":1"));
    }

    @Test
    public void withoutLocationTheDataCheckStartsAfterFiveFailedFixes() throws Exception {
        // No bus.location property is set, so no fix arrives. The main screen is still reached and
        // no city is saved.
        reachMain(launch());
        assertNull(prefs("Location").getString("CityName", null));
    }

    @Test
    public void fixWithoutCitySavesAndSendsNothing() throws Exception {
        // The fix carries coordinates only, with no province, city or district.
        System.setProperty("bus.location", "23.16,113.26");
        LoadingActivity loading = launch();
        // Ten seconds of simulated time let the location attempts run, yet nothing is saved under
        // Location and the status stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertTrue(prefs("Location").getAll().isEmpty());
        assertEquals("", ((TextView) loading.findViewById(R.id.load_status)).getText().toString());
        // The static location client is stopped so it does not keep running into later tests.
        GPSApplication.locationClient.stop();
    }

    private File zipOf(String name, String text) throws Exception {
        // Every call writes to the same cache file, so each new archive replaces the previous one.
        File zip = new File(app().getCacheDir(), "data.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes("UTF-8"));
        out.close();
        return zip;
    }

    /**
     * Builds one newline-ended JSON route line with a single up station and no down stations. The
     * id goes in as a string, so a non-numeric id can be passed.
     */
    private static String route(String id, String name) {
        return "{\"routeId\":\"" + id + "\",\"companyId\":\"1\",\"companyName\":\"c\",\"routeName\":\"" + name
                + "\",\"startTimeUp\":\"06:00:00\",\"stationUps\":[{\"stationId\":\"1\",\"stationName\":\"s\","
                + "\"stationNum\":\"1\",\"routeDir\":\"0\",\"latitude\":\"23.1\",\"longitude\":\"113.2\"}],"
                + "\"stationDowns\":[]}\n";
    }

    @Test
    public void importOfLargeFileAndOfBadLine() throws Exception {
        // Over 1 MiB: read in windows, every route imported.
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 5000; i++) {
            text.append(route(String.valueOf(i), "线路" + i));
        }
        assertTrue(text.toString().getBytes("UTF-8").length > 1048576);
        final Handler[] h = new Handler[1];
        final List<Message> messages = new ArrayList<Message>();
        // Records each message the task sends. Each one is copied with Message.obtain because the
        // looper recycles a message once handleMessage returns.
        h[0] = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        // Calling run directly executes the import on the test thread; idling the looper then
        // delivers its messages.
        new RouteImportTask(h[0], app(), zipOf("admin.txt", text.toString())).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first message's code is checked: 10002 after each successful import here and
        // 10001 after each failing one.
        assertEquals(10002, messages.get(0).what);
        assertEquals(5000, count("select count(*) from route where serverAddr=?"));

        // An unreadable archive fails the import; the data file extracted before is not imported again.
        messages.clear();
        File zip = zipOf("admin.txt", route("1", "新"));
        try (java.io.RandomAccessFile cut = new java.io.RandomAccessFile(zip, "rw")) {
            // Truncating the archive to 20 bytes leaves it unreadable.
            cut.setLength(20);
        }
        new RouteImportTask(h[0], app(), zip).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10001, messages.get(0).what);
        assertEquals(5000, count("select count(*) from route where serverAddr=?"));

        // A route id that is not a number fails the import, keeps the old routes and forgets the
        // cached data version.
        messages.clear();
        // A cached response is stored first so the failed import can be seen removing it; the
        // whole preferences file ends up empty.
        prefs("RouteAndStationInfo").edit().putString(server.baseUrl() + "response", "{}").commit();
        new RouteImportTask(h[0], app(), zipOf("admin.txt", route("x1", "坏"))).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10001, messages.get(0).what);
        assertEquals(5000, count("select count(*) from route where serverAddr=?"));
        assertTrue(prefs("RouteAndStationInfo").getAll().isEmpty());

        // A malformed line is skipped and a last line without a newline is read.
        messages.clear();
        Thread task = new RouteImportTask(h[0], app(), zipOf("admin.txt", "{坏\n" + route("7", "七") + route("8", "八").trim()));
        // This import runs on its own thread, joined for at most 20 seconds before the looper is
        // idled.
        task.start();
        task.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10002, messages.get(0).what);
        // Two routes remain, so the successful import replaced the earlier 5000 rather than adding
        // to them.
        assertEquals(2, count("select count(*) from route where serverAddr=?"));
    }

    @Test
    public void zipEntryOutsideTargetWritesNothing() throws Exception {
        File dir = new File(app().getCacheDir(), "unzip");
        // The entry name would resolve outside the target folder; unZip must throw IOException and
        // write no such file.
        assertThrows(IOException.class, () -> ZipUtil.unZip(zipOf("../evil.txt", "x").getPath(), dir.getPath() + "/"));
        assertFalse(new File(app().getCacheDir(), "evil.txt").exists());
    }

    @Test
    public void freshInstallStoresDefaultServer() {
        prefs("ServerAddress").edit().clear().commit();
        // Constructing the task, without running it, is enough to store a server address after the
        // preferences were cleared.
        new RouteInfoTask(new Handler(Looper.getMainLooper()), app());
        assertNotNull(prefs("ServerAddress").getString("ServerAddress", null));
    }
}
