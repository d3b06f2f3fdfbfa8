// Stand-in for the Baidu map SDK (3.x) overlay: something added to the map, with the options it
// was made from.
package com.baidu.mapapi.map;

public class Overlay {
    public final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
