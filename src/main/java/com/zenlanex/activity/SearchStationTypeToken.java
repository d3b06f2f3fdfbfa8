/*
 * Supplies the SearchStation type to Gson; the constructor ignores its listener argument.
 */
package com.zenlanex.activity;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.SearchStation;

final class SearchStationTypeToken extends TypeToken<SearchStation> {
	SearchStationTypeToken(SearchHistoryClickListener listener) { }
}
