/*
 * Holds one bus's live report as strings: vehicle and device identifiers, route, GPS time,
 * direction, speed, current and next stop, distance, coordinates, and ignition and station status.
 * Values are set through the constructor, through the setters or directly on the public fields.
 * toString turns the record into a multi-line Chinese summary for display.
 */
package com.zenlanex.entity;

import java.io.Serializable;

public class BusInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Leaves every field null, so toString fails until acc_status and status are set.
	 */
	public BusInfo() {
		super();
	}

	/**
	 * All seventeen arguments are Strings assigned by position, so swapped arguments still
	 * compile; curStationNo is not among them and stays null until setCurStationNo is called.
	 */
	public BusInfo(String carId, String carNum, String devID,
			String acc_status, String routeName, String routeId,
			String gpsTime, String dir, String curSpeed, String curStation,
			String curStationId, String nextStation, String nextStationId,
			String next_distance, String longitude, String latitude,
			String status) {
		super();
		this.carId = carId;
		this.carNum = carNum;
		this.devID = devID;
		this.acc_status = acc_status;
		this.routeName = routeName;
		this.routeId = routeId;
		this.gpsTime = gpsTime;
		this.dir = dir;
		this.curSpeed = curSpeed;
		this.curStation = curStation;
		this.curStationId = curStationId;
		this.nextStation = nextStation;
		this.nextStationId = nextStationId;
		this.next_distance = next_distance;
		this.longitude = longitude;
		this.latitude = latitude;
		this.status = status;
	}

	/**
	 * Static accessor for the serialization version, always 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAcc_status() {
		return acc_status;
	}

	public String getCarId() {
		return carId;
	}

	public String getCarNum() {
		return carNum;
	}

	public String getCurSpeed() {
		return curSpeed;
	}

	public String getCurStation() {
		return curStation;
	}

	public String getCurStationId() {
		return curStationId;
	}

	public String getCurStationNo() {
		return curStationNo;
	}

	public String getDevID() {
		return devID;
	}

	public String getDir() {
		return dir;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getNextStation() {
		return nextStation;
	}

	public String getNextStationId() {
		return nextStationId;
	}

	public String getNext_distance() {
		return next_distance;
	}

	public String getRouteId() {
		return routeId;
	}

	public String getRouteName() {
		return routeName;
	}

	public String getStatus() {
		return status;
	}

	public void setAcc_status(String accStatus) {
		acc_status = accStatus;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public void setCurSpeed(String curSpeed) {
		this.curSpeed = curSpeed;
	}

	public void setCurStation(String curStation) {
		this.curStation = curStation;
	}

	public void setCurStationId(String curStationId) {
		this.curStationId = curStationId;
	}

	public void setCurStationNo(String curStationNo) {
		this.curStationNo = curStationNo;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNextStation(String nextStation) {
		this.nextStation = nextStation;
	}

	public void setNextStationId(String nextStationId) {
		this.nextStationId = nextStationId;
	}

	public void setNext_distance(String nextDistance) {
		next_distance = nextDistance;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Calls toLowerCase on acc_status and status, so both must be non-null; "true" in any letter
	 * case shows 开 or 站内, anything else shows 关 or 离开. Example: acc_status "TRUE" and status
	 * "false" give 开 and 离开. Other unset fields print as "null", and carId, devID, routeId, dir,
	 * curStationId, curStationNo, nextStationId, next_distance, longitude and latitude are not
	 * printed.
	 */
	public String toString() {
		return "车牌号:" + carNum + "\n发动机状态:"
				+ ("true".equals(acc_status.toLowerCase()) ? "开" : "关") + "\n路线名称:"
				+ routeName + "\n更新时间:" + gpsTime + "\n当前速度:" + curSpeed
				+ "\n当前站:" + curStation + "\n下一站:" + nextStation + "\n进站状态:"
				+ ("true".equals(status.toLowerCase()) ? "站内" : "离开");
	}

	/**
	 * Public and mutable, so writes need not go through the setters; speed, distance and
	 * coordinates stay text for callers to parse.
	 */
	public String carId;
	public String carNum;
	public String devID;
	public String acc_status;
	public String routeName;
	public String routeId;
	public String gpsTime;
	public String dir;
	public String curSpeed;
	public String curStation;
	public String curStationId;
	public String curStationNo;
	public String nextStation;
	public String nextStationId;
	public String next_distance;
	public String longitude;
	public String latitude;
	public String status;

}
