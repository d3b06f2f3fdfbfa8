package com.zenlanex.entity.baiduweather;

import java.io.Serializable;

/**
 * 天气查询结果：error 为 0 且 status 为 "success" 时 results 有效
 */
public class Weather implements Serializable {
	int error;
	String status;
	WeatherResult[] results;

	public int getError() {
		return error;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Check that error is 0 and status is "success" before reading these.
	 */
	public WeatherResult[] getResults() {
		return results;
	}
}
