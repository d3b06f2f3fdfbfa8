// Stand-in for the Baidu map SDK (3.x) overlay options: the description of an overlay to add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
