/*
 * A StationInfo plus two strings, allroute and alltime, set by the four-argument constructor.
 */
package com.zenlanex.entity;

import java.io.Serializable;

public class SearchStation extends StationInfo implements Serializable{

	/**
	 * 搜索站点返回信息类:功能与StationInfo类相似，添加其中的allroute和alltime
	 */
	
	public String allroute;		//所有公交路数
	public String alltime; 			//所有等待时间
	
	public SearchStation(){}
	
	public SearchStation(String stationId, String stationName,
			String allroute, String alltime) {
		// Of the inherited fields, only stationId and stationName are set; the rest stay null.
		super();
		this.stationId = stationId;
		this.stationName = stationName;
		this.allroute = allroute;
		this.alltime = alltime;
	}
	
}
