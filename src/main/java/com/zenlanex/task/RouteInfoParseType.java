/*
 * Gson type token that parses route and station JSON from the server response.
 */
package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.RouteAndStationInfo;

final class RouteInfoParseType extends TypeToken<RouteAndStationInfo>{
	
	
}
