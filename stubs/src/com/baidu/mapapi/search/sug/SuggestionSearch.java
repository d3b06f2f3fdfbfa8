// Stand-in for the Baidu search SDK's suggestion search. There is no search server: it answers on
// the main looper with the names of the POI data file's POIs (see PoiData) in the given city that
// contain the keyword (none without a city); a city is named with or without its closing 市.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;

public class SuggestionSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        String city = option.city == null ? null : option.city.replace("市", "");
        for (PoiInfo poi : PoiData.all()) {
            if (poi.city.replace("市", "").equals(city) && poi.name.contains(option.keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = poi.name;
                result.suggestions.add(info);
            }
        }
        main.post(() -> listener.onGetSuggestionResult(result));
        return true;
    }

    /** Drops the answers not yet delivered. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
