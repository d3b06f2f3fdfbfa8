// Stands in for the app's transit server, an ASMX-style web service (.../AndroidGreen/BusService.asmx/<Method>) with its
// route-data, bus-photo, weather-icon and update downloads: answers every call of PROTOCOL.md from stubs/server/transit.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import stubserver.TransitData.Bus;
import stubserver.TransitData.City;
import stubserver.TransitData.Day;
import stubserver.TransitData.Route;
import stubserver.TransitData.Station;
import stubserver.TransitData.Update;

public final class TransitServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String ASMX = "/AndroidGreen/BusService.asmx/";
    private static final Pattern CAR_IMAGE = Pattern.compile(".*/AndroidGreen/CarImage/(\\w+)_[12]\\.png");
    private static final Pattern WEATHER_ICON = Pattern.compile(".*/AndroidGreen/weather/(day|night)/\\w+\\.png");
    private static final Pattern LEADING_NUMBER = Pattern.compile("^\\d+");
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final HttpServer server;
    private final TransitData data;

    private TransitServer(HttpServer server, TransitData data) {
        this.server = server;
        this.data = data;
    }

    /** Binds 127.0.0.1:port (0 = a free port), loads stubs/server/transit.json from the working directory and starts. */
    public static TransitServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        TransitData data = TransitData.load(Paths.get("stubs/server/transit.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        TransitServer transit = new TransitServer(server, data);
        server.createContext("/", transit::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "transit-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return transit;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws Exception {
        System.out.println("Transit server stand-in at " + start(Integer.parseInt(args[0])).baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String file = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = params(ex);
            Matcher car = CAR_IMAGE.matcher(path);
            if (path.contains(ASMX)) call(ex, path.substring(path.lastIndexOf(ASMX) + ASMX.length()), p);
            else if (path.endsWith("/AndroidGreen/data/routedata.zip")) send(ex, 200, "application/zip", data.routeZip);
            else if (car.matches() && data.bus(car.group(1)) != null) send(ex, 200, "image/png", png(file, 120, 90, 64, 128));
            else if (WEATHER_ICON.matcher(path).matches())
                send(ex, 200, "image/png", png(file, 48, 48, path.contains("/weather/day/") ? 160 : 0, 96));
            else if (path.endsWith("/repository/CheckVersion")) checkVersion(ex, p);
            else if (path.endsWith("/repository/Download") && data.packages.containsKey(p.get("Type")))
                send(ex, 200, "application/vnd.android.package-archive", data.packages.get(p.get("Type")));
            else send(ex, 404, null, null);
        } finally {
            ex.close();
        }
    }

    private void call(HttpExchange ex, String method, Map<String, String> p) throws IOException {
        JsonElement answer;
        switch (method) {
            case "GetRouteAndStationInfo": answer = routeAndStationInfo(); break;
            case "SearchRoute": answer = searchRoute(p); break;
            case "SearchStationByName": answer = searchStation(p); break;
            case "SearchCarByStationId": answer = routesAtStation(p); break;
            case "GetRouteInfoById": answer = routeStations(p); break;
            case "GetBusRealInfoByIdEx": answer = busesOnRoute(p); break;
            case "SearchTimeBysNo": answer = nearestBus(p); break;
            case "SearchDistanceBysNo": answer = arrivalReminder(p); break;
            case "GetCarInfoExById": answer = carInfo(p); break;
            case "GetCompany": answer = company(p); break;
            case "GetLostArticle": answer = newestFirst(data.lostArticles, "CTime"); break;
            case "GetTrafficNews": answer = newestFirst(data.news, "releaseTime"); break;
            case "GetWeather": answer = weather(p, ex.getRequestHeaders().getFirst("Host")); break;
            case "SearchTransferMethod": answer = data.transfer(p.get("sIdstart"), p.get("sIdend")); break;
            default: send(ex, 404, null, null); return;
        }
        reply(ex, answer);
    }

    // ---- the calls (PROTOCOL.md §2) ----

    private JsonElement routeAndStationInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("time", data.loadTime);
        o.addProperty("data", "/AndroidGreen/data/routedata.zip");
        o.addProperty("md5", data.md5);
        return o;
    }

    private JsonElement searchRoute(Map<String, String> p) {
        String name = p.getOrDefault("routeName", "");
        int company = companyFilter(p);
        JsonArray routes = new JsonArray();
        for (Route r : data.routes)
            if (!name.isEmpty() && r.name.contains(name) && passes(r, company)) routes.add(data.routeJson(r, 0));
        return routes;
    }

    private JsonElement searchStation(Map<String, String> p) {
        String name = p.getOrDefault("stationName", "");
        int company = companyFilter(p);
        JsonArray stations = new JsonArray();
        for (Station s : data.stations) {
            if (name.isEmpty() || !s.name.contains(name)) continue;
            StringBuilder allroute = new StringBuilder();
            for (Route r : data.routes) if (passes(r, company) && r.stations.contains(s.id)) allroute.append(r.name).append(';');
            if (allroute.length() == 0) continue;
            JsonObject o = data.stationJson(s);
            o.addProperty("allroute", allroute.toString());
            o.addProperty("alltime", "");
            stations.add(o);
        }
        return stations;
    }

    private JsonElement routesAtStation(Map<String, String> p) {
        Station s = data.station(p.get("stationId"));
        int company = companyFilter(p);
        JsonArray routes = new JsonArray();
        for (Route r : data.routes) {
            if (s == null || !passes(r, company)) continue;
            for (int dir = 0; dir < 2; dir++) {
                List<Integer> ids = r.ids(dir);
                int n = ids.indexOf(s.id) + 1;
                if (n == 0) continue;
                Bus bus = data.approaching(r, dir, n);
                JsonObject o = data.routeJson(r, dir);
                o.addProperty("startStation", data.station(ids.get(0)).name);
                o.addProperty("endStation", data.station(ids.get(ids.size() - 1)).name);
                o.addProperty("distance", bus == null ? "-1" : String.valueOf(n - bus.stationNum));
                routes.add(o);
            }
        }
        return routes;
    }

    private JsonElement routeStations(Map<String, String> p) {
        Route r = data.route(p.get("routeId"));
        int dir = dir(p.get("dir"));
        return r == null || dir < 0 ? new JsonArray() : data.stationList(r, dir);
    }

    private JsonElement busesOnRoute(Map<String, String> p) {
        Route r = data.route(p.get("routeId"));
        int dir = dir(p.get("dir"));
        JsonArray buses = new JsonArray();
        if (r == null || dir < 0) return buses;
        List<Integer> ids = r.ids(dir);
        for (Bus b : data.buses(r, dir)) {
            Station cur = data.station(ids.get(b.stationNum - 1));
            Station next = b.stationNum < ids.size() ? data.station(ids.get(b.stationNum)) : null;
            double lat = Double.parseDouble(cur.lat), lon = Double.parseDouble(cur.lon);
            if (!b.inStation && next != null) {
                lat = (lat + Double.parseDouble(next.lat)) / 2;
                lon = (lon + Double.parseDouble(next.lon)) / 2;
            }
            JsonObject o = new JsonObject();
            o.addProperty("carId", b.carId);
            o.addProperty("carNum", b.carNum);
            o.addProperty("devID", b.devID);
            o.addProperty("acc_status", String.valueOf(b.acc));
            o.addProperty("routeName", r.name);
            o.addProperty("routeId", String.valueOf(r.id));
            o.addProperty("dir", String.valueOf(dir));
            o.addProperty("gpsTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            o.addProperty("curSpeed", b.speed);
            o.addProperty("curStation", cur.name);
            o.addProperty("curStationId", String.valueOf(cur.id));
            o.addProperty("curStationNo", String.valueOf(b.stationNum));
            o.addProperty("nextStation", next == null ? "" : next.name);
            o.addProperty("nextStationId", next == null ? "" : String.valueOf(next.id));
            o.addProperty("status", String.valueOf(b.inStation));
            o.addProperty("latitude", b.inStation || next == null ? cur.lat : String.format(Locale.ROOT, "%.6f", lat));
            o.addProperty("longitude", b.inStation || next == null ? cur.lon : String.format(Locale.ROOT, "%.6f", lon));
            o.addProperty("next_distance", next == null ? "0" : String.valueOf(metres(lat, lon, next)));
            buses.add(o);
        }
        return buses;
    }

    private JsonElement nearestBus(Map<String, String> p) {
        Route r = data.route(p.get("rId"));
        int dir = dir(p.get("dir")), n = TransitData.number(p.get("stationNo"));
        JsonObject o = new JsonObject();
        if (r == null || dir < 0 || n < 1 || n > r.stations.size()) {
            o.addProperty("status", "0");
            return o;
        }
        Bus bus = data.approaching(r, dir, n);
        o.addProperty("status", bus == null ? "1" : "2");
        o.addProperty("carNo", bus == null ? "" : bus.carNum);
        o.addProperty("distince", bus == null ? "" : String.valueOf(n - bus.stationNum));
        o.addProperty("planTime", bus == null ? nextDeparture(r.times(dir)) : "");
        return o;
    }

    /** The first departure start, start+interval, ... not before now and not after the end; else the next day's start. */
    private static String nextDeparture(TransitData.Times times) {
        Matcher interval = LEADING_NUMBER.matcher(times.interval);
        int step = (interval.find() ? Integer.parseInt(interval.group()) : 10) * 60;
        int start = LocalTime.parse(times.start).toSecondOfDay(), end = LocalTime.parse(times.end).toSecondOfDay();
        int now = LocalTime.now().toSecondOfDay(), departure = start;
        for (int t = start; t <= end; t += step)
            if (t >= now) {
                departure = t;
                break;
            }
        return LocalTime.ofSecondOfDay(departure).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    private JsonElement arrivalReminder(Map<String, String> p) {
        Route r = data.route(p.get("rId"));
        int dir = dir(p.get("dir")), n = TransitData.number(p.get("stationNo"));
        JsonObject o = new JsonObject();
        if (r == null || dir < 0 || n < 1 || n > r.stations.size() || !passes(r, companyFilter(p))) {
            o.addProperty("status", "0");
            return o;
        }
        Bus bus = data.approaching(r, dir, n);
        o.addProperty("status", bus == null ? "2" : "1");
        if (bus != null) {
            o.addProperty("distince", String.valueOf(n - bus.stationNum));
            o.addProperty("cId", bus.carId);
            o.addProperty("carNo", bus.carNum);
        }
        return o;
    }

    private JsonElement carInfo(Map<String, String> p) {
        Bus b = data.bus(p.get("carId"));
        if (b == null) return null;
        Route r = data.route(b.routeId);
        Station cur = data.station(r.ids(b.dir).get(b.stationNum - 1));
        JsonObject o = new JsonObject();
        o.addProperty("cId", b.carId);
        o.addProperty("sCount", b.sCount);
        o.addProperty("location", cur.name + (b.inStation ? " 站内" : " 离开"));
        o.addProperty("crowded", b.crowded);
        o.addProperty("accStatus", String.valueOf(b.acc));
        o.addProperty("breakStatus", b.breakStatus);
        o.addProperty("door", b.door);
        o.addProperty("lights", b.lights);
        o.addProperty("watertemp", b.watertemp);
        o.addProperty("oilPressure", b.oilPressure);
        o.addProperty("sImg1", "/AndroidGreen/CarImage/" + b.carId + "_1.png");
        o.addProperty("sImg2", "/AndroidGreen/CarImage/" + b.carId + "_2.png");
        return o;
    }

    private JsonElement company(Map<String, String> p) {
        int id = TransitData.number(p.get("companyId"));
        JsonObject c = data.company(id);
        if (c == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("eId", String.valueOf(id));
        for (Map.Entry<String, JsonElement> e : c.entrySet()) if (!e.getKey().equals("id")) o.add(e.getKey(), e.getValue());
        int routes = 0;
        for (Route r : data.routes) if (r.companyId == id) routes++;
        o.addProperty("enptRouteNum", String.valueOf(routes));
        return o;
    }

    private static JsonElement newestFirst(List<JsonObject> entries, String timeKey) {
        List<JsonObject> sorted = new ArrayList<>(entries);
        sorted.sort(Comparator.comparing((JsonObject e) -> e.get(timeKey).getAsString()).reversed());
        return GSON.toJsonTree(sorted);
    }

    private JsonElement weather(Map<String, String> p, String host) {
        String location = p.getOrDefault("location", "").replaceFirst("市$", "");
        JsonObject o = new JsonObject();
        City city = null;
        for (City c : data.weather) if (c.city.equals(location)) city = c;
        if (city == null) {
            o.addProperty("error", -3);
            o.addProperty("status", "No result available");
            return o;
        }
        LocalDate today = LocalDate.now();
        JsonArray days = new JsonArray();
        for (int i = 0; i < city.days.size(); i++) {
            Day d = city.days.get(i);
            LocalDate date = today.plusDays(i);
            String label = WEEKDAYS[date.getDayOfWeek().getValue() - 1];
            if (i == 0) label += " " + date.format(DateTimeFormatter.ofPattern("MM月dd日")) + " (实时：" + city.now + "℃)";
            JsonObject day = new JsonObject();
            day.addProperty("date", label);
            day.addProperty("dayPictureUrl", "http://" + host + "/AndroidGreen/weather/day/" + d.icon + ".png");
            day.addProperty("nightPictureUrl", "http://" + host + "/AndroidGreen/weather/night/" + d.icon + ".png");
            day.addProperty("weather", d.weather);
            day.addProperty("wind", d.wind);
            day.addProperty("temperature", d.temperature);
            days.add(day);
        }
        JsonObject result = new JsonObject();
        result.addProperty("currentCity", city.city);
        result.addProperty("pm25", city.pm25);
        result.add("weather_data", days);
        result.add("index", city.index);
        JsonArray results = new JsonArray();
        results.add(result);
        o.addProperty("error", 0);
        o.addProperty("status", "success");
        o.addProperty("date", today.toString());
        o.add("results", results);
        return o;
    }

    /** Update check (PROTOCOL.md §5): the entry of Type (else "offical") when newer than VersionCode, else empty. */
    private void checkVersion(HttpExchange ex, Map<String, String> p) throws IOException {
        int versionCode;
        try {
            versionCode = Integer.parseInt(p.getOrDefault("VersionCode", ""));
        } catch (NumberFormatException e) {
            send(ex, 400, null, null);
            return;
        }
        Update update = null;
        for (Update u : data.updates) if (u.type.equals(p.get("Type"))) update = u;
        if (update == null) for (Update u : data.updates) if (u.type.equals("offical")) update = u;
        JsonObject o = null;
        if (update.versionCode > versionCode) {
            long size = data.packages.get(update.type).length;
            o = new JsonObject();
            o.addProperty("versionName", update.versionName);
            o.addProperty("updateType", "完整更新");
            o.addProperty("size", size);
            o.addProperty("sizeOriginal", size);
            o.addProperty("updateContent", update.updateContent);
            o.addProperty("downloadUrl", "/repository/Download?Name="
                    + URLEncoder.encode(p.getOrDefault("Name", ""), "UTF-8") + "&Type=" + update.type);
        }
        reply(ex, o);
    }

    // ---- helpers ----

    /** The numeric companyId of the tag {"companyId":X}, or -1 (no filter) when the tag is empty, not JSON or not a number. */
    private static int companyFilter(Map<String, String> p) {
        try {
            return TransitData.number(JsonParser.parseString(p.getOrDefault("tag", "")).getAsJsonObject().get("companyId").getAsString());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean passes(Route r, int company) { return company < 0 || r.companyId == company; }

    private static int dir(String dir) { return "0".equals(dir) ? 0 : "1".equals(dir) ? 1 : -1; }

    /** Great-circle distance in whole metres from (lat, lon) to a station. */
    private static long metres(double lat, double lon, Station to) {
        double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(Double.parseDouble(to.lat));
        double dLat = lat2 - lat1, dLon = Math.toRadians(Double.parseDouble(to.lon) - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** A solid-colour PNG whose colour comes from the file name: each channel in base .. base+range-1. */
    private static byte[] png(String name, int width, int height, int base, int range) throws IOException {
        int rgb = 0;
        for (int shift = 16; shift >= 0; shift -= 8) rgb |= (base + Math.floorMod(name.hashCode() >> shift, range)) << shift;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Query and form body as application/x-www-form-urlencoded, always UTF-8; a bare name is an empty value. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        Map<String, String> p = new HashMap<>();
        for (String form : new String[] {ex.getRequestURI().getRawQuery(), new String(body.toByteArray(), StandardCharsets.UTF_8)}) {
            if (form == null) continue;
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    /** The web-service string wrapper (PROTOCOL.md §1.3); null gives the empty element. */
    private static void reply(HttpExchange ex, JsonElement answer) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + (answer == null ? "<string xmlns=\"http://tempuri.org/\" />"
                : "<string xmlns=\"http://tempuri.org/\">"
                + GSON.toJson(answer).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>");
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** Status, type and exact length; no body when bytes is null. */
    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        if (bytes != null) ex.getResponseBody().write(bytes);
    }
}
