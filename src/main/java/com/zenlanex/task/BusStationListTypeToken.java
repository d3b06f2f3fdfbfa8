/*
 * Gives Gson the generic type ArrayList<SearchBusStation> for parsing bus lists.
 */
package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.SearchBusStation;

import java.util.ArrayList;

final class BusStationListTypeToken extends
		TypeToken<ArrayList<SearchBusStation>> {
}
