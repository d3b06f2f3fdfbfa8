// Stand-in for the Baidu location SDK's location fix: plain values behind getters (it travels as
// Gson JSON in the app's broadcasts).
package com.baidu.location;

/**
 * Nothing here sets speed, direction, satellite count, operators or street, so their getters give
 * zero or null unless Gson fills them, and parse fixes radius at 30, unlike the Baidu SDK, which
 * reports these from the fix.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private String time;
    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private float speed;
    private int satelliteNumber;
    private String addrStr;
    private String operators;
    private String province;
    private String city;
    private String district;
    private String street;
    private float direction;

    public BDLocation() {
    }

    BDLocation(int locType, String time) {
        this.locType = locType;
        this.time = time;
    }

    /** A network fix from "latitude,longitude,province,city,district[,address]". */
    static BDLocation parse(String setting, String time) {
        String[] v = setting.split(",");
        BDLocation l = new BDLocation(TypeNetWorkLocation, time);
        l.latitude = Double.parseDouble(v[0].trim());
        l.longitude = Double.parseDouble(v[1].trim());
        l.province = v.length > 2 ? v[2] : null;
        l.city = v.length > 3 ? v[3] : null;
        l.district = v.length > 4 ? v[4] : null;
        l.addrStr = v.length > 5 ? v[5] : null;
        l.radius = 30;
        return l;
    }

    public String getTime() { return time; }
    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public float getSpeed() { return speed; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public String getAddrStr() { return addrStr; }
    public String getOperators() { return operators; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public float getDirection() { return direction; }
}
