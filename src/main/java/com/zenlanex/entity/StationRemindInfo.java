/*
 * Four private strings for one vehicle on a station reminder, reached only through getters and
 * setters. Unlike the other records here, it is not Serializable and has only the default
 * constructor.
 */
package com.zenlanex.entity;

public class StationRemindInfo {

	/**
	 * 站点提醒信息类，即在公交站点上站提醒界面的信息
	 */
	
	private String cId;		//车辆cid
	private String status;	//状态
	private String distince;	//公交站距离
	private String carNo;		//车牌号
	
	
	public String getCarNo() {
		return carNo;
	}
	public String getDistince() {
		return distince;
	}
	public String getStatus() {
		return status;
	}
	public String getcId() {
		return cId;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public void setDistince(String distince) {
		this.distince = distince;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setcId(String cId) {
		this.cId = cId;
	}
	
	
}
