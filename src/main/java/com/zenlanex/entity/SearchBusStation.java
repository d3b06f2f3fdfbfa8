/*
 * A SearchRoute that also carries a start station, an end station and a distance, all strings, set
 * through setters or the public fields.
 */
package com.zenlanex.entity;

public class SearchBusStation extends SearchRoute{

	public String startStation;
	public String endStation;
	public String distance;  //公交站距离
	
	public SearchBusStation(){}
	
	/**
	 * Passes all thirteen route values to SearchRoute; startStation, endStation and distance stay
	 * null until they are set.
	 */
	public SearchBusStation(String routeId, String companyId,
			String companyName, String routeName, String routeNum,
			String startTimeUp, String endTimeUp, String startTimeDown,
			String endTimeDown, String dir, String price, String intervalUp,
			String intervalDown) {
		super(routeId, companyId, companyName, routeName, routeNum, startTimeUp,
				endTimeUp, startTimeDown, endTimeDown, dir, price, intervalUp,
				intervalDown);
	}

	public String getDistance() {
		return distance;
	}
	
	public String getEndStation() {
		return endStation;
	}
	
	public String getStartStation() {
		return startStation;
	}
	
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}
	
	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}
	
	/**
	 * The output nests SearchRoute's toString, so route fields appear twice. It ends with the
	 * class and Object's identity hashCode, which differs between instances with equal fields.
	 */
	@Override
	public String toString() {
		return "SearchBusStation [startStation=" + startStation
				+ ", endStation=" + endStation + ", distance=" + distance
				+ ", toString()=" + super.toString() + ", getRouteId()="
				+ getRouteId() + ", getCompanyId()=" + getCompanyId()
				+ ", getCompanyName()=" + getCompanyName() + ", getRouteName()="
				+ getRouteName() + ", getRouteNum()=" + getRouteNum()
				+ ", getStartTimeUp()=" + getStartTimeUp() + ", getEndTimeUp()="
				+ getEndTimeUp() + ", getStartTimeDown()=" + getStartTimeDown()
				+ ", getEndTimeDown()=" + getEndTimeDown() + ", getDir()="
				+ getDir() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + "]";
	}

}
