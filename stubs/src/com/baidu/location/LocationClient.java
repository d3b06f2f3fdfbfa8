// Stand-in for the Baidu location SDK's client. There is no positioning device: the fix comes from
// the system property "bus.location" ("latitude,longitude,province,city,district[,address]"),
// set by the run or the test. Without it every attempt fails with locType 62. start() delivers at
// once on the main looper, then every scan span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            String setting = System.getProperty("bus.location");
            BDLocation location = setting == null ? new BDLocation(62, time) : BDLocation.parse(setting, time);
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                if (started) {
                    l.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }
}
