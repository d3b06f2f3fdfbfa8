/*
 * Gson type token for SearchStation, used by the recent list click to parse stored JSON.
 */
package com.zenlanex.activity;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.SearchStation;

final class RecentStationTypeToken extends TypeToken<SearchStation> {
    RecentStationTypeToken(final RecentItemClickListener listener) {
    }
}
