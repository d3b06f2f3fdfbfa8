// Stand-in for the Baidu search SDK's POI search. There is no search server: it answers from the
// POI data file (see PoiData), on the main looper. A nearby search finds the POIs whose name
// contains the keyword within the radius of the centre, nearest first, in pages of PAGE_SIZE; with
// none near but matches elsewhere the answer is AMBIGUOUS_KEYWORD with those matches' cities, else
// RESULT_NOT_FOUND. A detail search finds the POI by its uid.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PoiSearch {
    static final int PAGE_SIZE = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> near = new ArrayList<PoiInfo>();
        Set<String> cities = new LinkedHashSet<String>();
        for (PoiInfo poi : PoiData.all()) {
            if (poi.name.contains(option.keyword)) {
                if (PoiData.distance(option.location, poi.location) <= option.radius) {
                    near.add(poi);
                } else {
                    cities.add(poi.city);
                }
            }
        }
        if (!near.isEmpty()) {
            near.sort(Comparator.comparingDouble(p -> PoiData.distance(option.location, p.location)));
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.totalPoiNum = near.size();
            result.totalPageNum = (near.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            int from = Math.min(option.pageNum * PAGE_SIZE, near.size());
            result.pois = new ArrayList<PoiInfo>(near.subList(from, Math.min(from + PAGE_SIZE, near.size())));
        } else if (!cities.isEmpty()) {
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            result.cities = new ArrayList<CityInfo>();
            for (String city : cities) {
                CityInfo info = new CityInfo();
                info.city = city;
                result.cities.add(info);
            }
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        main.post(() -> listener.onGetPoiResult(result));
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final PoiDetailResult result = new PoiDetailResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (PoiInfo poi : PoiData.all()) {
            if (poi.uid.equals(option.uid)) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.name = poi.name;
                result.address = poi.address;
            }
        }
        main.post(() -> listener.onGetPoiDetailResult(result));
        return true;
    }

    /** Drops the answers not yet delivered. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
