// Stand-in for the Baidu map SDK (2.x) search. There is no search server: every search is answered
// from RoutePlanData (stubs/routeplan.json) for the city given, on the main looper. An unknown city
// or place, or no plan, answers a null result with error NOT_FOUND. POI searches find the places
// whose name contains the key, PAGE_SIZE to a page; goToPoiPage turns the last POI search's pages.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

public class MKSearch {
    static final int PAGE_SIZE = 10;
    static final int NOT_FOUND = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;
    private String poiCity;
    private String poiKey;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int poiSearchInCity(String city, String key) {
        poiCity = city;
        poiKey = key;
        return goToPoiPage(0);
    }

    public int goToPoiPage(int pageIndex) {
        RoutePlanData data = RoutePlanData.city(poiCity);
        List<RoutePlanData.Place> found = data == null ? new ArrayList<RoutePlanData.Place>() : data.find(poiKey);
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        MKPoiResult result = null;
        if (pageIndex < pages) {
            ArrayList<MKPoiInfo> page = new ArrayList<MKPoiInfo>();
            for (RoutePlanData.Place p : found.subList(pageIndex * PAGE_SIZE, Math.min(found.size(), (pageIndex + 1) * PAGE_SIZE))) {
                MKPoiInfo info = new MKPoiInfo();
                info.name = p.name;
                page.add(info);
            }
            result = new MKPoiResult(page, found.size(), pages, pageIndex);
        }
        final MKPoiResult answer = result;
        main.post(() -> listener.onGetPoiResult(answer, 0, answer == null ? NOT_FOUND : 0));
        return 0;
    }

    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        RoutePlanData data = RoutePlanData.city(city);
        List<MKTransitRoutePlan> plans = found(data, start, end) ? data.transitPlans(start.name, end.name) : null;
        final MKTransitRouteResult answer = plans == null || plans.isEmpty() ? null : new MKTransitRouteResult(start, plans);
        main.post(() -> listener.onGetTransitRouteResult(answer, answer == null ? NOT_FOUND : 0));
        return 0;
    }

    /**
     * A start and end in different cities give NOT_FOUND here, while the SDK plans drives between
     * cities.
     */
    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        RoutePlanData data = RoutePlanData.city(startCity);
        final MKDrivingRouteResult answer = found(data, start, end) && startCity.equals(endCity)
                ? new MKDrivingRouteResult(start, new MKRoutePlan(data.straight(data.place(start.name), data.place(end.name), "驾车"))) : null;
        main.post(() -> listener.onGetDrivingRouteResult(answer, answer == null ? NOT_FOUND : 0));
        return 0;
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        RoutePlanData data = RoutePlanData.city(startCity);
        final MKWalkingRouteResult answer = found(data, start, end) && startCity.equals(endCity)
                ? new MKWalkingRouteResult(start, new MKRoutePlan(data.straight(data.place(start.name), data.place(end.name), "步行"))) : null;
        main.post(() -> listener.onGetWalkingRouteResult(answer, answer == null ? NOT_FOUND : 0));
        return 0;
    }

    /** Whether both places are in the city; sets the start's point. */
    private static boolean found(RoutePlanData data, MKPlanNode start, MKPlanNode end) {
        if (data == null || data.place(start.name) == null || data.place(end.name) == null || start.name.equals(end.name)) {
            return false;
        }
        start.pt = data.place(start.name).point();
        return true;
    }
}
