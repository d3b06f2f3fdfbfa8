/*
 * Gson type token for a List of StationInfo, used to parse a saved route's down-direction
 * stations.
 */
package com.zenlanex.activity;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.StationInfo;

import java.util.List;

final class HistoryDownsTypeToken extends TypeToken<List<StationInfo>> {

	HistoryDownsTypeToken(RouteHistoryItemClickListener routeHistoryItemClickListener) {
	}
}
