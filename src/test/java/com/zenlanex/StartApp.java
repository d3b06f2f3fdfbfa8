package com.zenlanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import com.zenlanex.activity.FirstestActivity;
import com.zenlanex.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host's part under Robolectric. Starts the launcher screen, follows each
 * screen it starts until the main screen and its current tab show, prints them and draws the last
 * one to target/start.png. Run with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Set only when absent, so a value given with -Dbus.location on the command line wins.
        if (System.getProperty("bus.location") == null) {
            System.setProperty("bus.location", "23.16,113.26,广东省,广州市,北区");
        }
        Activity screen = Robolectric.buildActivity(FirstestActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        while (!(screen instanceof MainActivity)) {
            final Activity current = screen;
            final Intent[] next = new Intent[1];
            // Waits until the screen starts another one or finishes. A lambda cannot assign a
            // local, so it stores the started Intent in next[0].
            waitFor(() -> (next[0] = started(current)) != null || current.isFinishing());
            // A screen that finished without starting another ends the walk, and nothing is drawn.
            if (next[0] == null) {
                System.out.println("closed: " + current.getClass().getSimpleName());
                return;
            }
            screen = open(next[0]);
        }
        // Robolectric's TabHost starts no tab: play the host's part for the current one.
        TabHost host = ((TabActivity) screen).getTabHost();
        // getCurrentTab is -1 when the host has no tab, and then the main screen itself is drawn.
        if (host.getCurrentTab() >= 0) {
            screen = open(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent());
        }
        draw(screen, new File("target/start.png"));
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The Intent must name its component; the class is loaded by that name.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = start(cls, intent);
        System.out.println("screen: " + cls.getSimpleName());
        return activity;
    }

    private static void draw(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view can be 0 by 0 when it has not been laid out. createBitmap rejects a zero
        // size, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + file.getPath());
    }
}
