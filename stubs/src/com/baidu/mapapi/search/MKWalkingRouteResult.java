// Stand-in for the Baidu map SDK (2.x) walking search answer: one plan and the found start.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
    private final MKPlanNode start;
    private final MKRoutePlan plan;

    MKWalkingRouteResult(MKPlanNode start, MKRoutePlan plan) {
        this.start = start;
        this.plan = plan;
    }

    public int getNumPlan() {
        return 1;
    }

    public MKRoutePlan getPlan(int i) {
        return plan;
    }

    public MKPlanNode getStart() {
        return start;
    }
}
