package com.zenlanex.activity;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.SearchStation;

/**
 * Gson type token for a SearchStation; the listener argument is unused.
 */
final class SearchStationTypeToken2 extends TypeToken<SearchStation> {
    SearchStationTypeToken2(final HistoryItemClickListener listener) {
    }
}
