// Stand-in for the Baidu location SDK's options: only the scan span is used, by LocationClient; the
// older POI and priority options are kept for their callers and have no effect.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Battery_Saving }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String type) {
    }

    public void setAddrType(String type) {
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    /**
     * Ignored here; the Baidu SDK fills address fields only when this is true.
     */
    public void setIsNeedAddress(boolean need) {
    }

    public void setPoiNumber(int number) {
    }

    public void setPoiDistance(float metres) {
    }

    public void setPoiExtraInfo(boolean extra) {
    }

    public void setPriority(int priority) {
    }
}
