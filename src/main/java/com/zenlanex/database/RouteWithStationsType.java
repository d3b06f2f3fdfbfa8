package com.zenlanex.database;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.SearchRouteWithStations;

/**
 * {@link SearchRouteWithStations} 路线结果
 */
final class RouteWithStationsType extends TypeToken<SearchRouteWithStations>{
}
