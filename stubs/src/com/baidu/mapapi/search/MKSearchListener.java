// Stand-in for the Baidu map SDK (2.x) search listener: the four answers the app's searches get.
package com.baidu.mapapi.search;

public interface MKSearchListener {
    void onGetPoiResult(MKPoiResult result, int type, int error);

    void onGetTransitRouteResult(MKTransitRouteResult result, int error);

    void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

    void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);
}
