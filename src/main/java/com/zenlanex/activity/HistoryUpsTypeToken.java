/*
 * Gson type token for a List of StationInfo, used to parse a saved route's up-direction stations.
 */
package com.zenlanex.activity;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.StationInfo;

import java.util.List;

final class HistoryUpsTypeToken extends TypeToken<List<StationInfo>> {

	HistoryUpsTypeToken(RouteHistoryItemClickListener routeHistoryItemClickListener) {
	}
}
