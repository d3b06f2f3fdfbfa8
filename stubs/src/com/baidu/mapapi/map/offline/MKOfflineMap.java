// Stand-in for the Baidu map SDK's offline map engine. There is no map server: the city list comes
// from a JSON data file, the system property "bus.offlinemap" (default stubs/offlinemap.json), an
// array of records {cityID, cityName, cityType (0 country, 1 province, 2 city), size (bytes),
// hot, children (a province's cities)}; a city may carry a download state {status, ratio, update}.
// Every started city downloads at once: a timer on the main looper adds STEP percent to each
// downloading city every PERIOD_MS (10 % a second) and reports each change to the listener on the
// main looper. At 100 % a city's status becomes FINISHED. State belongs to the instance.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;
    static final int STEP = 10;
    static final long PERIOD_MS = 1000;
    /** The SDK's status value of a finished download. */
    static final int FINISHED = 4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayList<MKOLSearchRecord> topLevel = new ArrayList<MKOLSearchRecord>();
    private final ArrayList<MKOLSearchRecord> hot = new ArrayList<MKOLSearchRecord>();
    private final Map<Integer, MKOLSearchRecord> records = new LinkedHashMap<Integer, MKOLSearchRecord>();
    private final Map<Integer, MKOLUpdateElement> states = new LinkedHashMap<Integer, MKOLUpdateElement>();
    private volatile MKOfflineMapListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (MKOfflineMap.this) {
                for (MKOLUpdateElement e : states.values()) {
                    if (e.status == MKOLUpdateElement.DOWNLOADING) {
                        e.ratio = Math.min(100, e.ratio + STEP);
                        e.size = (int) ((long) e.serversize * e.ratio / 100);
                        if (e.ratio == 100) {
                            e.status = FINISHED;
                            e.update = false;
                        }
                        report(e.cityID);
                    }
                }
            }
            main.postDelayed(this, PERIOD_MS);
        }
    };

    /** One record of the data file. */
    private static class Entry {
        int cityID;
        String cityName;
        int cityType;
        int size;
        boolean hot;
        List<Entry> children;
        int status;
        int ratio;
        boolean update;
    }

    public boolean init(MKOfflineMapListener listener) {
        String file = System.getProperty("bus.offlinemap", "stubs/offlinemap.json");
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            synchronized (this) {
                for (Entry e : new Gson().fromJson(json, Entry[].class)) {
                    topLevel.add(add(e));
                }
            }
        } catch (IOException ex) {
            throw new IllegalStateException("offline map data " + file, ex);
        }
        this.listener = listener;
        main.postDelayed(tick, PERIOD_MS);
        return true;
    }

    private MKOLSearchRecord add(Entry e) {
        MKOLSearchRecord r = new MKOLSearchRecord();
        r.cityID = e.cityID;
        r.cityName = e.cityName;
        r.cityType = e.cityType;
        r.size = e.size;
        records.put(r.cityID, r);
        if (e.hot) {
            hot.add(r);
        }
        if (e.children != null) {
            r.childCities = new ArrayList<MKOLSearchRecord>();
            for (Entry c : e.children) {
                r.childCities.add(add(c));
            }
        }
        if (e.status != 0) {
            states.put(r.cityID, element(r, e.status, e.ratio, e.update));
        }
        return r;
    }

    private static MKOLUpdateElement element(MKOLSearchRecord r, int status, int ratio, boolean update) {
        MKOLUpdateElement e = new MKOLUpdateElement();
        e.cityID = r.cityID;
        e.cityName = r.cityName;
        e.serversize = r.size;
        e.ratio = ratio;
        e.size = (int) ((long) r.size * ratio / 100);
        e.status = status;
        e.update = update;
        return e;
    }

    private static MKOLUpdateElement copy(MKOLUpdateElement e) {
        MKOLUpdateElement c = new MKOLUpdateElement();
        c.cityID = e.cityID;
        c.cityName = e.cityName;
        c.geoPt = e.geoPt;
        c.level = e.level;
        c.ratio = e.ratio;
        c.serversize = e.serversize;
        c.size = e.size;
        c.status = e.status;
        c.update = e.update;
        return c;
    }

    private void report(final int cityID) {
        main.post(new Runnable() {
            @Override
            public void run() {
                MKOfflineMapListener l = listener;
                if (l != null) {
                    l.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        main.removeCallbacks(tick);
    }

    /** Copies of every city that has a download state, or null when none has. */
    public synchronized ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        if (states.isEmpty()) {
            return null;
        }
        ArrayList<MKOLUpdateElement> all = new ArrayList<MKOLUpdateElement>();
        for (MKOLUpdateElement e : states.values()) {
            all.add(copy(e));
        }
        return all;
    }

    public synchronized MKOLUpdateElement getUpdateInfo(int cityID) {
        MKOLUpdateElement e = states.get(cityID);
        return e == null ? null : copy(e);
    }

    public synchronized ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return new ArrayList<MKOLSearchRecord>(topLevel);
    }

    public synchronized ArrayList<MKOLSearchRecord> getHotCityList() {
        return new ArrayList<MKOLSearchRecord>(hot);
    }

    /** Every record, at any level, whose name contains the text. */
    public synchronized ArrayList<MKOLSearchRecord> searchCity(String text) {
        ArrayList<MKOLSearchRecord> found = new ArrayList<MKOLSearchRecord>();
        for (MKOLSearchRecord r : records.values()) {
            if (r.cityName.contains(text)) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * Starts a city (a province: each of its cities): a new download at 0 %, or a paused or waiting
     * one goes on; a finished one stays. False for an unknown id.
     */
    public synchronized boolean start(int cityID) {
        MKOLSearchRecord r = records.get(cityID);
        if (r == null) {
            return false;
        }
        if (r.cityType == 1) {
            for (MKOLSearchRecord c : r.childCities) {
                start(c.cityID);
            }
            return true;
        }
        MKOLUpdateElement e = states.get(cityID);
        if (e == null) {
            states.put(cityID, element(r, MKOLUpdateElement.DOWNLOADING, 0, false));
        } else if (e.status == MKOLUpdateElement.SUSPENDED || e.status == MKOLUpdateElement.WAITING) {
            e.status = MKOLUpdateElement.DOWNLOADING;
        } else {
            return true;
        }
        report(cityID);
        return true;
    }

    public synchronized boolean pause(int cityID) {
        MKOLUpdateElement e = states.get(cityID);
        if (e == null) {
            return false;
        }
        if (e.status == MKOLUpdateElement.DOWNLOADING || e.status == MKOLUpdateElement.WAITING) {
            e.status = MKOLUpdateElement.SUSPENDED;
            report(cityID);
        }
        return true;
    }

    public synchronized boolean remove(int cityID) {
        return states.remove(cityID) != null;
    }
}
