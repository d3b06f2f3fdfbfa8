// Stand-in for the Baidu map SDK (2.x) popup overlay: keeps the view and point it shows, until hidden.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    public final PopupClickListener listener;
    public View view;
    public GeoPoint point;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        super(null);
        this.listener = listener;
    }

    /**
     * The y offset is ignored here.
     */
    public void showPopup(View view, GeoPoint point, int yOffset) {
        this.view = view;
        this.point = point;
    }

    public void hidePop() {
        view = null;
        point = null;
    }
}
