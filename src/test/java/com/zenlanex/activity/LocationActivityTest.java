/*
 * A Robolectric test of the location map screen. The map first centres on the place saved in the
 * Location preference. Once the activity is visible, it follows each fix read from the
 * bus.location system property. The controller drives the lifecycle step by step, so the test can
 * check the centre before start, while the screen is showing and after it is destroyed.
 */
package com.zenlanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zenlanex.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My location (LocationActivity), as the grid menu's tile opens it. */
public class LocationActivityTest extends AppTest {

    /**
     * Compares in microdegrees, truncated by the int cast. For example, 23.17 becomes 23170000.
     */
    private static void assertCentre(double lat, double lng, LocationActivity activity) {
        GeoPoint centre = activity.mapView.getController().center;
        assertEquals((int) (lat * 1e6), centre.getLatitudeE6());
        assertEquals((int) (lng * 1e6), centre.getLongitudeE6());
    }

    @Test
    public void mapOpensOnTheSavedPlaceAndFollowsTheFixes() {
        prefs("Location").edit().putString("CityName", "广州").putFloat("latitude", 23.16f)
                .putFloat("longitude", 113.26f).commit();
        // The fix given as latitude, longitude, province, city and district. The map should take
        // it up only once started.
        System.setProperty("bus.location", "23.17,113.27,广东省,广州市,北区");
        ActivityController<LocationActivity> controller =
                Robolectric.buildActivity(LocationActivity.class, new Intent(app(), LocationActivity.class)).create();
        LocationActivity activity = controller.get();
        // The expected centre is given as float literals, the same type as the values stored in
        // preferences, so both sides carry the same rounding.
        assertCentre(23.16f, 113.26f, activity);
        // Creating the activity leaves the saved city as it was.
        assertEquals("广州", prefs("Location").getString("CityName", null));

        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mapView.getOverlays().contains(activity.locationOverlay));
        assertEquals(23.17, activity.locationOverlay.data.latitude, 0);
        assertCentre(23.17, 113.27, activity);

        System.setProperty("bus.location", "23.18,113.28,广东省,广州市,北区");
        // Five seconds later the changed fix has moved the centre.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertCentre(23.18, 113.28, activity);

        controller.pause().stop().destroy();
        System.setProperty("bus.location", "23.19,113.29,广东省,广州市,北区");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After destroy, a new fix no longer moves the map.
        assertCentre(23.18, 113.28, activity);
    }
}
