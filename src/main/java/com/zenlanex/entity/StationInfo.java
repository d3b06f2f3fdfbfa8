/*
 * Serializable station record of eleven public strings: coordinates, route direction, id, name,
 * number, city, district, province, route id and type. city, district, province and routeId have
 * no accessors and are reached only through the fields.
 */
package com.zenlanex.entity;

import java.io.Serializable;

public class StationInfo implements Serializable {

	/**
	 * 站点信息
	 */
	public String latitude;
	public String longitude;
	public String routeDir;
	public String stationId;
	public String stationName;
	public String stationNum;
	public String city;
	public String district;
	public String province;
	public String routeId;
	public String type;

	public StationInfo() {
	}

	/**
	 * Sets the first six fields; city, district, province, routeId and type stay null.
	 */
	public StationInfo(String latitude, String longitude, String routeDir,
			String stationId, String stationName, String stationNum) {
		super();
		this.latitude = latitude;
		this.longitude = longitude;
		this.routeDir = routeDir;
		this.stationId = stationId;
		this.stationName = stationName;
		this.stationNum = stationNum;
	}

	/**
	 * Coordinates are returned exactly as stored, as strings with no parsing.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getRouteDir() {
		return routeDir;
	}

	public String getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public String getStationNum() {
		return stationNum;
	}

	public String getType() {
		return type;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setRouteDir(String routeDir) {
		this.routeDir = routeDir;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public void setStationNum(String stationNum) {
		this.stationNum = stationNum;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Prints only the six constructor fields; city, district, province, routeId and type are left
	 * out.
	 */
	@Override
	public String toString() {
		return "StationInfo [latitude=" + latitude + ", longitude="
				+ longitude + ", routeDir=" + routeDir + ", stationId="
				+ stationId + ", stationName=" + stationName + ", stationNum="
				+ stationNum + "]";
	}

}
