// Stand-in for the Baidu map SDK (2.x) driving or walking plan: one route.
package com.baidu.mapapi.search;

public class MKRoutePlan {
    private final MKRoute route;

    MKRoutePlan(MKRoute route) {
        this.route = route;
    }

    /**
     * The index is ignored and the one route is always returned; the SDK returns the route at that
     * index.
     */
    public MKRoute getRoute(int i) {
        return route;
    }
}
