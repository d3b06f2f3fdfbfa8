// Stand-in for the Baidu map SDK (2.x) POI search answer: one page of the places found.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {
    private final ArrayList<MKPoiInfo> pois;
    private final int numPois;
    private final int numPages;
    private final int pageIndex;

    MKPoiResult(ArrayList<MKPoiInfo> pois, int numPois, int numPages, int pageIndex) {
        this.pois = pois;
        this.numPois = numPois;
        this.numPages = numPages;
        this.pageIndex = pageIndex;
    }

    public ArrayList<MKPoiInfo> getAllPoi() {
        return pois;
    }

    public int getNumPois() {
        return numPois;
    }

    public int getNumPages() {
        return numPages;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
