/*
 * Holds the weather answer for one city: the city name, a pm25 string, an array of daily weather
 * entries and an array of index entries, with plain getters and setters. The constructor fills
 * only the city and daily data, so pm25 and index stay null until their setters run.
 */
package com.zenlanex.entity.baiduweather;

import java.io.Serializable;
import java.util.Arrays;

public class WeatherResult implements Serializable{
	String currentCity;
	String pm25;
	WeatherData[] weather_data;
	WeatherIndex[] index;
	
	public WeatherResult(String currentCity, WeatherData[] weather_data) {
		super();
		this.currentCity = currentCity;
		this.weather_data = weather_data;
	}
	public String getCurrentCity() {
		return currentCity;
	}
	public WeatherIndex[] getIndex() {
		return index;
	}
	public String getPm25() {
		return pm25;
	}
	public WeatherData[] getWeather_data() {
		return weather_data;
	}
	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}
	public void setIndex(WeatherIndex[] index) {
		this.index = index;
	}
	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}
	/**
	 * Arrays are stored by reference, so later changes to the caller's array show through here.
	 */
	public void setWeather_data(WeatherData[] weather_data) {
		this.weather_data = weather_data;
	}
	/**
	 * Leaves out pm25 and index; Arrays.toString prints "null" for a null weather_data.
	 */
	@Override
	public String toString() {
		return "WeatherResult [currentCity=" + currentCity + ", weather_data="
				+ Arrays.toString(weather_data) + "]";
	}
	
	

}
