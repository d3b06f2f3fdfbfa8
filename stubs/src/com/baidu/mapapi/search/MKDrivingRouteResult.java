// Stand-in for the Baidu map SDK (2.x) driving search answer: one plan and the found start.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
    private final MKPlanNode start;
    private final MKRoutePlan plan;

    MKDrivingRouteResult(MKPlanNode start, MKRoutePlan plan) {
        this.start = start;
        this.plan = plan;
    }

    /**
     * Fixed at one plan, and getPlan ignores its index; the SDK counts and indexes several plans.
     */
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
