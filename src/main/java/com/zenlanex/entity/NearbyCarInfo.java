/*
 * Read-only holder: callers check getStatus to know whether carNo and distince or planTime carry
 * data.
 */
package com.zenlanex.entity;

/**
 * 站点最近车辆信息（SearchTimeBysNo 的结果）：status "2" 有车驶来（carNo、distince），"1" 无车驶来（planTime）。
 */
public class NearbyCarInfo {

	private String status;		//状态
	private String planTime;	//计划发车时间
	private String carNo;		//车牌号
	private String distince;	//距离站数

	public String getStatus() {
		return status;
	}
	public String getPlanTime() {
		return planTime;
	}
	public String getCarNo() {
		return carNo;
	}
	public String getDistince() {
		return distince;
	}
}
