/*
 * Captures ArrayList of SearchRoute as a TypeToken so Gson can build a typed route list from JSON.
 */
package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.SearchRoute;

import java.util.ArrayList;

final class RouteListTypeToken extends TypeToken<ArrayList<SearchRoute>> {
}
