/*
 * Gson type token that reads the route and station response saved in preferences.
 */
package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.RouteAndStationInfo;

final class RouteInfoCacheType extends TypeToken<RouteAndStationInfo>{
	
	
}
