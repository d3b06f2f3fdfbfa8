/*
 * Gson type token for SearchRouteWithStations, used to parse a route saved in search history.
 */
package com.zenlanex.activity;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.SearchRouteWithStations;

final class HistoryRouteTypeToken extends TypeToken<SearchRouteWithStations> {

	HistoryRouteTypeToken(RouteHistoryItemClickListener routeHistoryItemClickListener) {
	}
}
