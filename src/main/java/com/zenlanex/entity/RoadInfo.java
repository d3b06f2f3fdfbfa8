/*
 * Pairs one StationInfo with two BusInfo lists, onList and entryList, filled through addOnBus and
 * addEntryBus. The station name, id and number are read from, and the id written through to, the
 * wrapped StationInfo.
 */
package com.zenlanex.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RoadInfo implements Serializable{
	private ArrayList<BusInfo> onList;
	private ArrayList<BusInfo> entryList;
	private StationInfo stationInfo;
	
	public RoadInfo(StationInfo stationInfo){
		this.stationInfo = stationInfo;
		// Both lists start empty, so the add and count methods work before any setter is called;
		// clearBuses empties them without replacing them.
		this.onList = new ArrayList<>();
		this.entryList = new ArrayList<>();
	}
	
	public void addEntryBus(BusInfo entryBus){
		this.entryList.add(entryBus);
	}
	
	public void addOnBus(BusInfo onBus){
		this.onList.add(onBus);
	}
	
	public void clearBuses(){
		this.entryList.clear();
		this.onList.clear();
	}
	
	/**
	 * Getters return the list object itself, so changes a caller makes alter this RoadInfo.
	 */
	public ArrayList<BusInfo> getEntryList() {
		return entryList;
	}
	
	public int getEntryListNum(){
		return this.entryList.size();
	}
	
	public ArrayList<BusInfo> getOnList() {
		return onList;
	}
	
	public int getOnListNum(){
		return this.onList.size();
	}
	
	/**
	 * A null stationInfo makes these station accessors throw NullPointerException.
	 */
	public String getStationId() {
		return this.stationInfo.getStationId();
	}
	
	public StationInfo getStationInfo() {
		return stationInfo;
	}
	
	public String getStationName() {
		return this.stationInfo.getStationName();
	}
	
	public String getStationNum() {
		return this.stationInfo.getStationNum();
	}
	
	/**
	 * Setters keep the caller's list object; after a null, later add, count and clear calls throw.
	 */
	public void setEntryList(ArrayList<BusInfo> entryList) {
		this.entryList = entryList;
	}
	
	public void setOnList(ArrayList<BusInfo> onList) {
		this.onList = onList;
	}
	
	public void setStationId(String stationId) {
		this.stationInfo.setStationId(stationId);
	}
	
	public void setStationInfo(StationInfo stationInfo){
		this.stationInfo = stationInfo;
	}
	
	
}
