package app.common.location.city;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The current city and its position, kept in the "Location" preferences that LocationReceiver2
 * writes.
 */
public final class CityLocationHelper {

    /**
     * commit() writes synchronously, so a read right after this call already sees the new city.
     */
    public static void setCity(Context context, String cityName) {
        context.getSharedPreferences("Location", Context.MODE_PRIVATE).edit().putString("CityName", cityName).commit();
    }

    /** The stored position of the current city, under "latitude" and "longtitude" (defaults 23/113). */
    public static Map<String, Float> getCityLocation(Context context, String cityName) {
        // The defaults apply until a latitude or longitude has been stored.
        SharedPreferences prefs = context.getSharedPreferences("Location", Context.MODE_PRIVATE);
        Map<String, Float> location = new HashMap<String, Float>();
        location.put("latitude", prefs.getFloat("latitude", 23));
        location.put("longtitude", prefs.getFloat("longitude", 113));
        return location;
    }
}
