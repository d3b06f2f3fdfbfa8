// Data of the stand-in for the app's transit server (see TransitServer): loads stubs/server/transit.json,
// builds the route-data zip and the update packages, and answers the lookups and transfer plans the calls need.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class TransitData {
    static final class Station { int id; String name, lat, lon, province, city, district, type; }
    static final class Times { String start, end, interval; }
    static final class Route {
        int id, companyId; String name, num, price; List<Integer> stations; Times up, down;
        /** Station ids of a direction in travel order: 0 = the data's list, 1 = its reverse. */
        List<Integer> ids(int dir) {
            List<Integer> ids = new ArrayList<>(stations);
            if (dir == 1) Collections.reverse(ids);
            return ids;
        }
        Times times(int dir) { return dir == 0 ? up : down; }
    }
    static final class Bus {
        String carId, carNum, devID, speed, sCount, crowded, breakStatus, door, lights, watertemp, oilPressure;
        int routeId, dir, stationNum; boolean inStation, acc;
    }
    static final class Day { String weather, wind, temperature, icon; }
    static final class City { String city, pm25, now; List<Day> days; JsonArray index; }
    static final class Update { String type, versionName, updateContent; int versionCode; }

    // Fields read from transit.json by Gson.
    List<JsonObject> companies, lostArticles, news;
    List<Station> stations;
    List<Route> routes;
    List<Bus> buses;
    List<City> weather;
    List<Update> updates;

    // Computed at load.
    transient String loadTime, md5;
    transient byte[] routeZip;
    transient Map<String, byte[]> packages;
    private transient Map<Integer, Station> stationById;

    static TransitData load(Path file) throws IOException {
        TransitData d;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(in, TransitData.class);
        }
        d.stations.sort(Comparator.comparingInt(s -> s.id));
        d.routes.sort(Comparator.comparingInt(r -> r.id));
        d.stationById = new HashMap<>();
        for (Station s : d.stations) d.stationById.put(s.id, s);
        d.loadTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        StringBuilder admin = new StringBuilder();
        for (Route r : d.routes) {
            JsonObject line = d.routeJson(r, 0);
            line.add("stationUps", d.stationList(r, 0));
            line.add("stationDowns", d.stationList(r, 1));
            admin.append(TransitServer.GSON.toJson(line)).append('\n');
        }
        byte[] adminTxt = admin.toString().getBytes(StandardCharsets.UTF_8);
        d.md5 = md5(adminTxt);
        d.routeZip = zip("admin.txt", adminTxt);
        d.packages = new HashMap<>();
        for (Update u : d.updates) d.packages.put(u.type, zip("version.txt", u.versionName.getBytes(StandardCharsets.UTF_8)));
        return d;
    }

    private static byte[] zip(String name, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A decimal id or number from a request; -1 when missing or not a number. */
    static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    Station station(String id) { return station(number(id)); }

    Station station(int id) { return stationById.get(id); }

    Route route(String id) { return route(number(id)); }

    Route route(int id) {
        for (Route r : routes) if (r.id == id) return r;
        return null;
    }

    Bus bus(String carId) {
        for (Bus b : buses) if (b.carId.equals(carId)) return b;
        return null;
    }

    JsonObject company(int id) {
        for (JsonObject c : companies) if (c.get("id").getAsInt() == id) return c;
        return null;
    }

    List<Bus> buses(Route r, int dir) {
        List<Bus> list = new ArrayList<>();
        for (Bus b : buses) if (b.routeId == r.id && b.dir == dir) list.add(b);
        return list;
    }

    /** The nearest bus approaching station number n (1-based) of a route direction, or null. */
    Bus approaching(Route r, int dir, int n) {
        Bus best = null;
        for (Bus b : buses(r, dir))
            if ((b.stationNum < n || b.stationNum == n && b.inStation) && (best == null || b.stationNum > best.stationNum)) best = b;
        return best;
    }

    /** The SearchRoute keys of a route, opening on direction dir. */
    JsonObject routeJson(Route r, int dir) {
        JsonObject o = new JsonObject();
        o.addProperty("routeId", String.valueOf(r.id));
        o.addProperty("companyId", String.valueOf(r.companyId));
        JsonObject company = company(r.companyId);
        o.addProperty("companyName", company == null ? "" : company.get("enptName").getAsString());
        o.addProperty("routeName", r.name);
        o.addProperty("routeNum", r.num);
        o.addProperty("startTimeUp", r.up.start);
        o.addProperty("endTimeUp", r.up.end);
        o.addProperty("startTimeDown", r.down.start);
        o.addProperty("endTimeDown", r.down.end);
        o.addProperty("dir", String.valueOf(dir));
        o.addProperty("price", r.price);
        o.addProperty("intervalUp", r.up.interval);
        o.addProperty("intervalDown", r.down.interval);
        return o;
    }

    /** The StationInfo keys of a station, without its place on a route. */
    JsonObject stationJson(Station s) {
        JsonObject o = new JsonObject();
        o.addProperty("stationId", String.valueOf(s.id));
        o.addProperty("stationName", s.name);
        o.addProperty("latitude", s.lat);
        o.addProperty("longitude", s.lon);
        o.addProperty("province", s.province);
        o.addProperty("city", s.city);
        o.addProperty("district", s.district);
        o.addProperty("type", s.type);
        return o;
    }

    /** A route direction's stations in travel order, as GetRouteInfoById answers and admin.txt holds them. */
    JsonArray stationList(Route r, int dir) {
        JsonArray list = new JsonArray();
        List<Integer> ids = r.ids(dir);
        for (int i = 0; i < ids.size(); i++) {
            JsonObject o = stationJson(station(ids.get(i)));
            o.addProperty("stationNum", String.valueOf(i + 1));
            o.addProperty("routeDir", String.valueOf(dir));
            o.addProperty("routeId", String.valueOf(r.id));
            list.add(o);
        }
        return list;
    }

    /** Routes (routeId order) that reach b after a in some direction, each with its smallest stop count. */
    private Map<Route, Integer> leg(int a, int b) {
        Map<Route, Integer> leg = new LinkedHashMap<>();
        for (Route r : routes)
            for (int dir = 0; dir < 2; dir++) {
                List<Integer> ids = r.ids(dir);
                int from = ids.indexOf(a), to = ids.indexOf(b);
                if (from >= 0 && to > from) leg.merge(r, to - from, Math::min);
            }
        return leg;
    }

    /** The routes two legs share. */
    private static Set<Route> shared(Map<Route, Integer> x, Map<Route, Integer> y) {
        Set<Route> shared = new HashSet<>(x.keySet());
        shared.retainAll(y.keySet());
        return shared;
    }

    /** The GetTransferResult for stations s and e: plans with 0, 1 and 2 changes; a route shared by two consecutive legs
     *  is dropped from both. */
    JsonObject transfer(String startId, String endId) {
        Station s = station(startId), e = station(endId);
        List<List<JsonObject>> tables = new ArrayList<>();
        for (int i = 0; i < 3; i++) tables.add(new ArrayList<>());
        String status = s == null || e == null ? "0" : s == e ? "2" : null;
        if (status == null) {
            Map<Route, Integer> direct = leg(s.id, e.id);
            if (!direct.isEmpty()) tables.get(0).add(plan(s, e, Collections.emptyList(), Collections.singletonList(direct)));
            for (Station t : stations) {
                if (t == s || t == e) continue;
                Map<Route, Integer> l1 = leg(s.id, t.id), l2 = leg(t.id, e.id);
                Set<Route> s12 = shared(l1, l2);
                l1.keySet().removeAll(s12);
                l2.keySet().removeAll(s12);
                if (!l1.isEmpty() && !l2.isEmpty()) tables.get(1).add(plan(s, e, Collections.singletonList(t), Arrays.asList(l1, l2)));
                for (Station t2 : stations) {
                    if (t2 == s || t2 == e || t2 == t) continue;
                    Map<Route, Integer> m1 = leg(s.id, t.id), m2 = leg(t.id, t2.id), m3 = leg(t2.id, e.id);
                    Set<Route> first = shared(m1, m2), second = shared(m2, m3);
                    m1.keySet().removeAll(first);
                    m2.keySet().removeAll(first);
                    m2.keySet().removeAll(second);
                    m3.keySet().removeAll(second);
                    if (!m1.isEmpty() && !m2.isEmpty() && !m3.isEmpty())
                        tables.get(2).add(plan(s, e, Arrays.asList(t, t2), Arrays.asList(m1, m2, m3)));
                }
            }
            Comparator<JsonObject> order = Comparator.comparingInt((JsonObject p) -> p.get("TotalStopCount").getAsInt())
                    .thenComparingInt(p -> p.get("TransStopId1").getAsInt())
                    .thenComparingInt(p -> p.has("TransStopId2") ? p.get("TransStopId2").getAsInt() : 0);
            for (int i = 1; i < 3; i++) {
                tables.get(i).sort(order);
                if (tables.get(i).size() > 5) tables.set(i, tables.get(i).subList(0, 5));
            }
        }
        String minTranTrip = "";
        for (int i = 2; i >= 0; i--) if (!tables.get(i).isEmpty()) minTranTrip = String.valueOf(i);
        JsonObject result = new JsonObject();
        result.addProperty("status", status != null ? status : minTranTrip.isEmpty() ? "0" : "1");
        result.addProperty("minTranTrip", minTranTrip);
        for (int i = 0; i < 3; i++) result.add("table" + i, TransitServer.GSON.toJsonTree(tables.get(i)));
        return result;
    }

    /** One TransferResult row: start, end, the change stations and per leg its routes and stop count. */
    private static JsonObject plan(Station s, Station e, List<Station> changes, List<Map<Route, Integer>> legs) {
        JsonObject p = new JsonObject();
        p.addProperty("startStopId", String.valueOf(s.id));
        p.addProperty("startStopName", s.name);
        p.addProperty("endStopId", String.valueOf(e.id));
        p.addProperty("endStopName", e.name);
        for (int i = 0; i < changes.size(); i++) {
            p.addProperty("TransStopId" + (i + 1), String.valueOf(changes.get(i).id));
            p.addProperty("TransStopName" + (i + 1), changes.get(i).name);
        }
        int total = 0;
        for (int i = 0; i < legs.size(); i++) {
            StringBuilder names = new StringBuilder(), ids = new StringBuilder();
            for (Route r : legs.get(i).keySet()) {
                names.append(names.length() == 0 ? "" : ",").append(r.name);
                ids.append(ids.length() == 0 ? "" : ",").append(r.id);
            }
            int stops = Collections.min(legs.get(i).values());
            total += stops;
            p.addProperty("lineNames" + (i + 1), names.toString());
            p.addProperty("lineIds" + (i + 1), ids.toString());
            p.addProperty("stopCount" + (i + 1), String.valueOf(stops));
        }
        p.addProperty("TotalStopCount", String.valueOf(total));
        return p;
    }
}
