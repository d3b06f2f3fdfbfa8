/*
 * Captures ArrayList of SearchStation as a TypeToken so Gson can build a typed station list from
 * JSON.
 */
package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.SearchStation;

import java.util.ArrayList;

final class StationListTypeToken extends TypeToken<ArrayList<SearchStation>> {
}
