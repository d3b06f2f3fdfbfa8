/*
 * Serializable holder for one living-index entry; its four string fields are read through getters
 * and have no setters.
 */
package com.zenlanex.entity.baiduweather;

import java.io.Serializable;

/**
 * 生活指数
 */
public class WeatherIndex implements Serializable {
	String title;
	String zs;
	String tipt;
	String des;

	public String getTitle() {
		return title;
	}

	public String getZs() {
		return zs;
	}

	public String getTipt() {
		return tipt;
	}

	public String getDes() {
		return des;
	}
}
