// Stand-in for the Baidu map SDK (2.x) walking search answer: one plan and the found start, held
// as the driving answer holds them.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult extends MKDrivingRouteResult {
    MKWalkingRouteResult(MKPlanNode start, MKRoutePlan plan) {
        super(start, plan);
    }
}
