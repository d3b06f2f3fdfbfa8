// Part of the Baidu search SDK stand-ins (no SDK class): the POIs the POI and suggestion searches
// answer from, read from the data file stubs/poi.json (records {uid, name, address, city,
// location {latitude, longitude}}), and the distance between two points.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class PoiData {
    public static List<PoiInfo> all() {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs/poi.json")), StandardCharsets.UTF_8);
            return Arrays.asList(new Gson().fromJson(json, PoiInfo[].class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Metres between two points on the earth's surface. */
    public static double distance(LatLng a, LatLng b) {
        double la = Math.toRadians(a.latitude), lb = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((lb - la) / 2), 2)
                + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
