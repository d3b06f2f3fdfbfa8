// Stand-in for the Baidu map SDK (2.x) driving or walking route: its steps in order.
package com.baidu.mapapi.search;

import java.util.List;

public class MKRoute {
    private final List<MKStep> steps;

    MKRoute(List<MKStep> steps) {
        this.steps = steps;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int i) {
        return steps.get(i);
    }
}
