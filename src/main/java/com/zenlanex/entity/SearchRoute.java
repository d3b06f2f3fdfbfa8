/*
 * Serializable route record from a bus query. It holds ids, company, route name and number, first
 * and last times for each direction, a direction flag, price and intervals, all as strings. Each
 * field is public and also has a getter and setter. Times, price and intervals are kept as text,
 * with no parsing or checks.
 */
package com.zenlanex.entity;

import java.io.Serializable;

/**
 * 查询回来的路线公交车信息
 * 
 */
public class SearchRoute implements Serializable {

	public String routeId;
	public String companyId;
	public String companyName; // 所属公司名
	public String routeName; // 起始站和终点站
	public String routeNum; // 公交车号
	public String startTimeUp; // 始发时间 上行
	public String endTimeUp; // 末班时间 上行
	public String startTimeDown; // 始发时间 下行
	public String endTimeDown; // 末班时间 下行
	/**
	 * The no-argument constructor leaves dir at "0"; the full constructor overwrites it with
	 * whatever is passed, null included.
	 */
	public String dir = "0"; // 方向

	public String price; // 票价
	public String intervalUp; // 发车间隔 上行
	public String intervalDown; // 发车间隔 下行

	public SearchRoute() {
	}

	/**
	 * Arguments are stored as given, with no checks. Every parameter is a String, so swapping the
	 * up and down time slots still compiles; callers must keep the order.
	 */
	public SearchRoute(String routeId, String companyId, String companyName,
			String routeName, String routeNum, String startTimeUp,
			String endTimeUp, String startTimeDown, String endTimeDown,
			String dir, String price, String intervalUp, String intervalDown) {
		super();
		this.routeId = routeId;
		this.companyId = companyId;
		this.companyName = companyName;
		this.routeName = routeName;
		this.routeNum = routeNum;
		this.startTimeUp = startTimeUp;
		this.endTimeUp = endTimeUp;
		this.startTimeDown = startTimeDown;
		this.endTimeDown = endTimeDown;
		this.dir = dir;
		this.price = price;
		this.intervalUp = intervalUp;
		this.intervalDown = intervalDown;
	}

	/**
	 * The getters and setters below map one to one onto the public fields, so direct field access
	 * and the accessors always see the same values.
	 */
	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getDir() {
		return dir;
	}

	public String getEndTimeDown() {
		return endTimeDown;
	}

	public String getEndTimeUp() {
		return endTimeUp;
	}

	public String getIntervalDown() {
		return intervalDown;
	}

	public String getIntervalUp() {
		return intervalUp;
	}

	public String getPrice() {
		return price;
	}

	public String getRouteId() {
		return routeId;
	}

	public String getRouteName() {
		return routeName;
	}

	public String getRouteNum() {
		return routeNum;
	}

	public String getStartTimeDown() {
		return startTimeDown;
	}

	public String getStartTimeUp() {
		return startTimeUp;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setEndTimeDown(String endTimeDown) {
		this.endTimeDown = endTimeDown;
	}

	public void setEndTimeUp(String endTimeUp) {
		this.endTimeUp = endTimeUp;
	}

	public void setIntervalDown(String intervalDown) {
		this.intervalDown = intervalDown;
	}

	public void setIntervalUp(String intervalUp) {
		this.intervalUp = intervalUp;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public void setRouteNum(String routeNum) {
		this.routeNum = routeNum;
	}

	public void setStartTimeDown(String startTimeDown) {
		this.startTimeDown = startTimeDown;
	}

	public void setStartTimeUp(String startTimeUp) {
		this.startTimeUp = startTimeUp;
	}

	/**
	 * Lists all thirteen fields in declaration order; SearchBusStation embeds this text in its own
	 * toString.
	 */
	@Override
	public String toString() {
		return "SearchRoute [routeId=" + routeId + ", companyId=" + companyId
				+ ", companyName=" + companyName + ", routeName=" + routeName
				+ ", routeNum=" + routeNum + ", startTimeUp=" + startTimeUp
				+ ", endTimeUp=" + endTimeUp + ", startTimeDown="
				+ startTimeDown + ", endTimeDown=" + endTimeDown + ", dir="
				+ dir + ", price=" + price + ", intervalUp=" + intervalUp
				+ ", intervalDown=" + intervalDown + "]";
	}

}
