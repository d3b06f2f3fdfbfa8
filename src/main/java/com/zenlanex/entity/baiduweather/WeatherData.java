/*
 * Serializable holder for one day's forecast. Every field is a string, temperature included, and
 * the two picture fields hold image URLs for day and night.
 */
package com.zenlanex.entity.baiduweather;

import java.io.Serializable;

/**
 * 一天的天气
 */
public class WeatherData implements Serializable {
	String date;
	String weather;
	String wind;
	String temperature;
	String dayPictureUrl;
	String nightPictureUrl;

	public String getDate() {
		return date;
	}

	public String getWeather() {
		return weather;
	}

	public String getWind() {
		return wind;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getDayPictureUrl() {
		return dayPictureUrl;
	}

	public String getNightPictureUrl() {
		return nightPictureUrl;
	}
}
