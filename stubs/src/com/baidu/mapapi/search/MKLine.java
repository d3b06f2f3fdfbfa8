// Stand-in for the Baidu map SDK (2.x) transit plan leg: one bus line ridden between two stops.
// "board" (the boarding stop's point) is the stand-in's own, for TransitOverlay.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKLine {
    private final String tip;
    public final GeoPoint board;

    MKLine(String tip, GeoPoint board) {
        this.tip = tip;
        this.board = board;
    }

    public String getTip() {
        return tip;
    }
}
