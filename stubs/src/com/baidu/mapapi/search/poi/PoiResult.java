// Stand-in for the Baidu search SDK's POI search answer: one page of the POIs found, the number
// found and the page count, or the cities where an ambiguous keyword was found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> pois;
    int totalPoiNum;
    int totalPageNum;
    List<CityInfo> cities;

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public List<CityInfo> getSuggestCityList() {
        return cities;
    }
}
