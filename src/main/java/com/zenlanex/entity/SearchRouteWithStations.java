/*
 * A SearchRoute plus public station lists for each direction, each also held as a string.
 */
package com.zenlanex.entity;

import java.util.ArrayList;

public class SearchRouteWithStations extends SearchRoute {
	public ArrayList<StationInfo> stationUps;
	public ArrayList<StationInfo> stationDowns;

	public String stationUpsString;
	public String stationDownsString;
}
