/*
 * Gson type token for SearchRouteWithStations, used by StationRouteClickListener to parse a stored
 * route.
 */
package com.zenlanex.activity;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.SearchRouteWithStations;

final class RouteWithStationsTypeToken extends
		TypeToken<SearchRouteWithStations> {

	RouteWithStationsTypeToken(StationRouteClickListener stationRouteClickListener) {
	}
}
