package com.zenlanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.zenlanex.task.RouteInfoTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.TransitServer;

/** Base of the app's tests: the transit server stand-in in-process, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static TransitServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // 0 asks for any free port, so the address must come from baseUrl(), never a fixed port.
        server = TransitServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // This runs before every test, so screens read the stub's address. commit writes the value
        // before the test goes on.
        prefs("ServerAddress").edit().putString("ServerAddress", server.baseUrl()).commit();
    }

    /** The local route store is a process-wide singleton: each test gets one on its own database. */
    @After
    public void resetStore() throws Exception {
        // Properties and static state are cleared so none of it carries into the next test in the
        // same process.
        System.clearProperty("bus.location");
        System.clearProperty("bus.speech");
        com.zenlanex.activity.GPSApplication.serverAddress = "";
        // The private static field is looked up by name, so renaming it fails here at run time
        // rather than at compile time.
        Field instance = com.zenlanex.database.RouteDataStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs the main looper, its clock following real time, until the condition holds (20 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock. Each pass advances the looper clock 50 ms and sleeps 20 ms,
        // so background threads get real time to answer.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Builds, creates and shows the Activity an Intent names, as the system would start it. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in that order.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next Activity the given one started, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Imports the server's route data as the loading screen does. */
    protected static void importRoutes() throws Exception {
        // An array lets the handler set a flag that the lambda below reads.
        final boolean[] done = new boolean[1];
        new RouteInfoTask(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only 10002 counts as done. Any later message with another code sets the flag
                // back to false.
                done[0] = msg.what == 10002;
            }
        }, app()).start();
        waitFor(() -> done[0]);
    }

    /** Starts a screen shown and focused, so that an input's suggestion drop-down can open. */
    protected static <T extends Activity> T startShown(Class<T> cls) {
        // Window focus and app visibility are set so the window counts as shown; idle then runs
        // whatever they posted.
        T activity = Robolectric.buildActivity(cls, new Intent(app(), cls)).setup().windowFocusChanged(true).get();
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types into the input; returns the suggestion drop-down once it shows that many rows. */
    protected static ListView suggestions(AutoCompleteTextView input, String text, int rows) throws Exception {
        input.requestFocus();
        input.setText(text);
        // The adapter must reach the count first, then the popup must lay out as many rows. A list
        // longer than the screen never has that many children.
        waitFor(() -> input.getAdapter().getCount() == rows);
        // The latest popup window is taken as the input's drop-down.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /** Holds a finger on the row past the long-press time, then lifts it. */
    protected static void longPress(ListView list, int position) {
        View row = list.getChildAt(position);
        long down = SystemClock.uptimeMillis();
        // The touch lands 10 px in, at the row's vertical middle, in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        // One second of clock passes the long-press timeout, so the long click fires before the
        // finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The same downTime ties this up event to the down above.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back asks first (title, and message unless null); "no" closes the dialog and the screen stays. */
    protected static void backAnsweredNo(Activity activity, String title, String message) {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        if (message != null) {
            assertEquals(message, shadowOf(dialog).getMessage().toString());
        }
        // The negative button is the "no" answer.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
