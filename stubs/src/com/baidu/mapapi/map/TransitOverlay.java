// Stand-in for the Baidu map SDK (2.x) transit plan overlay: one item per line of the plan, titled
// by the line's tip, at the stop where that line is boarded.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKTransitRoutePlan;

import java.util.ArrayList;
import java.util.List;

public class TransitOverlay extends Overlay {
    private final List<OverlayItem> items = new ArrayList<OverlayItem>();

    public TransitOverlay(Activity activity, MapView mapView) {
        super(null);
    }

    public void setData(MKTransitRoutePlan plan) {
        items.clear();
        for (int i = 0; i < plan.getNumLines(); i++) {
            MKLine line = plan.getLine(i);
            items.add(new OverlayItem(line.board, line.getTip()));
        }
    }

    public int size() {
        return items.size();
    }

    public OverlayItem getItem(int i) {
        return items.get(i);
    }
}
