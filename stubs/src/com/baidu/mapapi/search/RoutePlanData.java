// Part of the Baidu map SDK (2.x) search stand-ins (no SDK class): the places and bus lines of each
// city that MKSearch answers from, read from the data file stubs/routeplan.json (records {city,
// places [{name, lat, lng}], lines [{name, stops [place names in order]}]}), and the plans worked
// out from them: transit plans ride one line, or two lines that share a stop, between the places;
// driving and walking go straight from one place to the other.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class RoutePlanData {
    static final int MAX_PLANS = 5;

    static class Place {
        String name;
        double lat;
        double lng;

        GeoPoint point() {
            return new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
        }
    }

    static class Line {
        String name;
        List<String> stops;
    }

    String city;
    List<Place> places;
    List<Line> lines;

    /** The city's data, or null for an unknown city ("广州" and "广州市" are one city). */
    static RoutePlanData city(String name) {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs/routeplan.json")), StandardCharsets.UTF_8);
            for (RoutePlanData c : new Gson().fromJson(json, RoutePlanData[].class)) {
                if (name != null && c.city.equals(name.replace("市", ""))) {
                    return c;
                }
            }
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Place place(String name) {
        for (Place p : places) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** The places whose name contains the key. */
    List<Place> find(String key) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : places) {
            if (key != null && p.name.contains(key)) {
                found.add(p);
            }
        }
        return found;
    }

    /** Direct plans first, then plans with one change, at most MAX_PLANS. */
    List<MKTransitRoutePlan> transitPlans(String from, String to) {
        List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
        for (Line l : lines) {
            if (l.stops.contains(from) && l.stops.contains(to)) {
                plans.add(new MKTransitRoutePlan(l.name, Arrays.asList(ride(l, from, to))));
            }
        }
        for (Line a : lines) {
            for (Line b : lines) {
                String change = a == b || a.stops.contains(to) || b.stops.contains(from) ? null : shared(a, b);
                if (a.stops.contains(from) && b.stops.contains(to) && change != null) {
                    plans.add(new MKTransitRoutePlan(a.name + "→" + b.name,
                            Arrays.asList(ride(a, from, change), ride(b, change, to))));
                }
            }
        }
        return plans.subList(0, Math.min(MAX_PLANS, plans.size()));
    }

    private static String shared(Line a, Line b) {
        for (String s : a.stops) {
            if (b.stops.contains(s)) {
                return s;
            }
        }
        return null;
    }

    private MKLine ride(Line l, String from, String to) {
        int n = Math.abs(l.stops.indexOf(to) - l.stops.indexOf(from));
        return new MKLine("在" + from + "乘坐" + l.name + "，经过" + n + "站，到" + to + "下车", place(from).point());
    }

    /** Two steps: leave the start heading towards the end, arrive at the end. */
    MKRoute straight(Place from, Place to, String how) {
        double dy = (to.lat - from.lat) * 111000;
        double dx = (to.lng - from.lng) * 111000 * Math.cos(Math.toRadians(from.lat));
        String[] names = {"东", "东北", "北", "西北", "西", "西南", "南", "东南"};
        String heading = names[(int) Math.round(Math.toDegrees(Math.atan2(dy, dx)) / 45 + 8) % 8];
        String first = "从" + from.name + "出发，向" + heading + how + "约" + Math.round(Math.hypot(dx, dy)) + "米";
        return new MKRoute(Arrays.asList(new MKStep(first, from.point()), new MKStep("到达" + to.name, to.point())));
    }
}
