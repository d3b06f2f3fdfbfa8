/*
 * Gson type token for a List of StationInfo, used to parse a stored route's up-direction stations.
 */
package com.zenlanex.activity;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.StationInfo;

import java.util.List;

final class StationUpsTypeToken extends TypeToken<List<StationInfo>> {

	StationUpsTypeToken(StationRouteClickListener stationRouteClickListener) {
	}
}
