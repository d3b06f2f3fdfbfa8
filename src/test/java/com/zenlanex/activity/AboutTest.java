/*
 * Robolectric tests of the About screen under the zh-rCN locale, run against the stub server the
 * base test class provides. Each test writes the update URL and build type into the app's package
 * metadata, starts the activity, taps the check button and then follows the dialogs it raises. The
 * dialogs are found by searching their whole view tree for text, so the tests do not depend on
 * view ids inside them. A failing case points the check at an unreachable address, switches the
 * network off, or stops the server and restarts it afterwards.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dialog.DownLoadProgressDialog;
import com.dialog.UpdateMessageDialog;
import com.zenlanex.AppTest;
import com.zenlanex.R;

import java.io.File;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TransitServer;

/**
 * The Chinese locale makes the activity show the same strings that the toasts, dialog texts and
 * buttons are matched against below.
 */
@Config(qualifiers = "zh-rCN")
public class AboutTest extends AppTest {

    /** Opens About as the menu does, its update URL on the given server address and build type. */
    private AboutActivity about(String base, String type) {
        // Both values are edited in place on the shadow package info before start, so the activity
        // finds them when it opens.
        Bundle meta = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo("com.zenlanex")
                .applicationInfo.metaData;
        meta.putString("xw.busclient.update_url", base + "/repository/CheckVersion?Name=bus.apk");
        meta.putString("xw.busclient.type", type);
        return start(AboutActivity.class, new Intent(app(), AboutActivity.class));
    }

    /** Taps 检查更新; returns the progress dialog it shows. */
    private static Dialog check(AboutActivity about) {
        ((ViewGroup) about.findViewById(R.id.tv_version).getParent()).getChildAt(1).performClick();
        // Picks the last ProgressDialog shown; get() throws if the tap showed none.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.ProgressDialog)
                .reduce((a, b) -> b).get();
    }

    /**
     * Walks the tree depth first and adds each TextView's text followed by "|". A group that is
     * not a TextView adds only what its children add. For example, three TextViews holding
     * "完整更新:", "" and "12 B" give "完整更新:||12 B|", which is the shape the size pattern in the
     * full-update test expects.
     */
    private static String texts(View v) {
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static String texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the given text exactly, or
     * null if there is none.
     */
    private static View button(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * If no view carries the text, button returns null and this throws NullPointerException, which
     * fails the test.
     */
    private static void tap(Dialog d, String text) {
        button(d.getWindow().getDecorView(), text).performClick();
    }

    /** Waits for a showing dialog whose texts hold the given text. */
    private static Dialog dialogWith(String text) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clearing both mobile and Wi-Fi network info leaves the activity seeing no connection.
     */
    private static void networkOff() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    @Test
    public void showsVersionAndCloses() {
        AboutActivity about = about(server.baseUrl(), "offical");
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.about_button_close).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void testBuildHasNoUpdate() throws Exception {
        AboutActivity about = about(server.baseUrl(), "test");
        // The "test" build type shows the version with "Beta" appended and finds no update.
        assertEquals("1.0.0Beta", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        Dialog progress = check(about);
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Runs the posted main-thread work so the progress dialog has closed before it is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
        // The stored version stays at the installed one.
        assertEquals("1.0.0", prefs("version_pro").getString("version", null));
    }

    @Test
    public void fullUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        AboutActivity about = about(server.baseUrl(), "offical");
        check(about);
        Dialog offer = dialogWith("2.1.0版本更新了!");
        assertTrue(offer instanceof UpdateMessageDialog);
        // Captures the byte count shown after the "完整更新:" label. The test later compares it with
        // the length of the downloaded file.
        Matcher size = Pattern.compile("\\|完整更新:\\|\\|(\\d+) B\\|").matcher(texts(offer));
        assertTrue(texts(offer), size.find());
        tap(offer, "升级");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownLoadProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Waits until the download has finished and the installer intent has been started.
        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = started(about);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Long.parseLong(size.group(1)), new File(install.getData().getPath()).length());
        assertTrue(about.isFinishing());
    }

    @Test
    public void noNetworkShowsTheWarningOnly() throws Exception {
        networkOff();
        AboutActivity about = about(server.baseUrl(), "offical");
        Dialog progress = check(about);
        Dialog warning = dialogWith("暂无可用网络连接，请先设置好网络后再试");
        // After the 3 s have passed, the warning is still the latest dialog, so no other dialog
        // has replaced it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(warning, ShadowDialog.getLatestDialog());
        tap(warning, "确定");
        assertFalse(warning.isShowing());
        // The progress stays until Back, which it takes after 3 s.
        assertTrue(progress.isShowing());
        progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(progress.isShowing());
    }

    @Test
    public void failedCheckOffersRetry() throws Exception {
        // Port 1 on the loopback address gets no answer here, so every check fails.
        AboutActivity about = about("http://127.0.0.1:1", "offical");
        Dialog progress = check(about);
        tap(dialogWith("获取更新信息失败，是否重新尝试？"), "关闭");
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());

        progress = check(about);
        Dialog error = dialogWith("获取更新信息失败，是否重新尝试？");
        // The network is cut only after the error dialog appears, so "重新尝试" runs into the
        // no-network case.
        networkOff();
        tap(error, "重新尝试");
        Dialog noNetwork = dialogWith("暂无可用网络连接，请先设置好网络后再试");
        tap(noNetwork, "设置");
        // "设置" opens the wireless settings, and the same dialog can still be tapped afterwards.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(about).getAction());
        tap(noNetwork, "取消");
        ShadowLooper.idleMainLooper();
        assertFalse(noNetwork.isShowing());
        assertFalse(progress.isShowing());
    }

    @Test
    public void cancelledUpdateDownloadsNothing() throws Exception {
        AboutActivity about = about(server.baseUrl(), "offical");
        check(about);
        Dialog offer = dialogWith("版本更新了!");
        tap(offer, "取消");
        ShadowLooper.idleMainLooper();
        assertFalse(offer.isShowing());
        // The offer is still the latest dialog, so cancelling opened no download dialog.
        assertEquals(offer, ShadowDialog.getLatestDialog());
        assertEquals("1.0.0", prefs("version_pro").getString("version", null));
        assertFalse(new File(app().getCacheDir(), "update.apk").exists());
    }

    @Test
    public void failedDownloadOffersTheUpdateAgain() throws Exception {
        AboutActivity about = about(server.baseUrl(), "offical");
        check(about);
        Dialog offer = dialogWith("版本更新了!");
        // With the server stopped, the download started by "升级" fails.
        server.stop();
        try {
            tap(offer, "升级");
            tap(dialogWith("下载出错，是否重新下载？"), "重新下载");
            assertTrue(dialogWith("2.1.0版本更新了!") instanceof UpdateMessageDialog);
            // No installer intent is started after a failed download.
            assertNull(started(about));
        } finally {
            // Starts a fresh server on any free port so the inherited field is usable again after
            // this test.
            server = TransitServer.start(0);
        }
    }
}
