/*
 * Holds one vehicle's extended status as twelve strings: the ten described beside the fields, plus
 * sImg1 and sImg2. Its two constructors differ only in whether the image fields are filled, and
 * the accessors and toString cover all twelve fields.
 */
package com.zenlanex.entity;

import java.io.Serializable;

public class CarInfoEx implements Serializable {
	
	/**
	 * Leaves sImg1 and sImg2 null. There is no no-argument constructor, so every instance starts
	 * from one of these two forms.
	 */
	public CarInfoEx(String cId, String sCount, String location, String crowded,
			String accStatus, String breakStatus, String door, String lights,
			String watertemp, String oilPressure) {
		super();
		this.cId = cId;
		this.sCount = sCount;
		this.location = location;
		this.crowded = crowded;
		this.accStatus = accStatus;
		this.breakStatus = breakStatus;
		this.door = door;
		this.lights = lights;
		this.watertemp = watertemp;
		this.oilPressure = oilPressure;
	}
	
	/**
	 * Same as the ten-argument form with sImg1 and sImg2 appended; all arguments are Strings
	 * assigned by position, so an order slip still compiles.
	 */
	public CarInfoEx(String cId, String sCount, String location, String crowded,
			String accStatus, String breakStatus, String door, String lights,
			String watertemp, String oilPressure, String sImg1, String sImg2) {
		super();
		this.cId = cId;
		this.sCount = sCount;
		this.location = location;
		this.crowded = crowded;
		this.accStatus = accStatus;
		this.breakStatus = breakStatus;
		this.door = door;
		this.lights = lights;
		this.watertemp = watertemp;
		this.oilPressure = oilPressure;
		this.sImg1 = sImg1;
		this.sImg2 = sImg2;
	}

	public String getAccStatus() {
		return accStatus;
	}

	public String getBreakStatus() {
		return breakStatus;
	}

	public String getCrowded() {
		return crowded;
	}

	public String getDoor() {
		return door;
	}

	public String getLights() {
		return lights;
	}

	public String getLocation() {
		return location;
	}

	public String getOilPressure() {
		return oilPressure;
	}

	public String getWatertemp() {
		return watertemp;
	}

	/**
	 * Accessor names keep the field's casing, as in getcId and getsCount.
	 */
	public String getcId() {
		return cId;
	}

	public String getsCount() {
		return sCount;
	}

	public String getsImg1() {
		return sImg1;
	}
	public String getsImg2() {
		return sImg2;
	}

	public void setAccStatus(String accStatus) {
		this.accStatus = accStatus;
	}

	public void setBreakStatus(String breakStatus) {
		this.breakStatus = breakStatus;
	}

	public void setCrowded(String crowded) {
		this.crowded = crowded;
	}

	public void setDoor(String door) {
		this.door = door;
	}

	public void setLights(String lights) {
		this.lights = lights;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setOilPressure(String oilPressure) {
		this.oilPressure = oilPressure;
	}

	public void setWatertemp(String watertemp) {
		this.watertemp = watertemp;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public void setsCount(String sCount) {
		this.sCount = sCount;
	}

	public void setsImg1(String sImg1) {
		this.sImg1 = sImg1;
	}
	
	public void setsImg2(String sImg2) {
		this.sImg2 = sImg2;
	}

	/**
	 * Lists all twelve fields in declaration order; null fields print as "null", so nothing has to
	 * be set first.
	 */
	public String toString() {
		return "CarInfoEx [cId=" + cId + ", sCount=" + sCount + ", location=" + location
				+ ", crowded=" + crowded + ", accStatus=" + accStatus
				+ ", breakStatus=" + breakStatus + ", door=" + door
				+ ", lights=" + lights + ", watertemp=" + watertemp
				+ ", oilPressure=" + oilPressure + ", sImg1=" + sImg1 + ", sImg2=" + sImg2 + "]";
	}

	/**
	 * The fields are package-private, so other classes in com.zenlanex.entity can read and
	 * write them directly, bypassing the accessors.
	 */
	String cId;//车辆编号
	String sCount;//残障人数
	String location;//车辆是否到站
	String crowded;//拥挤度
	String accStatus;//点火状态
	String breakStatus;//刹车状态
	String door;//车门状态
	String lights;//车灯状态
	String watertemp;//水温
	String oilPressure;//小机油压	
	/**
	 * Set only by the twelve-argument constructor, by setsImg1 or by code in the same package.
	 */
	String sImg1;
	String sImg2;
}
