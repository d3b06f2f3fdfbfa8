/*
 * Serializable record of three public strings, time, data and md5, without methods.
 */
package com.zenlanex.entity;

import java.io.Serializable;

public class RouteAndStationInfo implements Serializable {
	/**
	 * 缓存路线和站点信息的类
	 */

	public String time;
	public String data;
	public String md5;

}
