// Stand-in for the Baidu map SDK (2.x) transit search answer: the plans and the found start.
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRouteResult {
    private final MKPlanNode start;
    private final List<MKTransitRoutePlan> plans;

    MKTransitRouteResult(MKPlanNode start, List<MKTransitRoutePlan> plans) {
        this.start = start;
        this.plans = plans;
    }

    public int getNumPlan() {
        return plans.size();
    }

    public MKTransitRoutePlan getPlan(int i) {
        return plans.get(i);
    }

    public MKPlanNode getStart() {
        return start;
    }
}
