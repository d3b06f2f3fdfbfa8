/*
 * Caches the route name, direction and distance views of one station search row.
 */
package com.zenlanex.adapter;

import android.widget.TextView;

final class StationViewHolder {
    /**
     * 显示车次名
     */
    TextView nameView;
    /**
     * 显示方向
     */
    TextView directionView;
    /**
     * 显示距离
     */
    TextView distanceView;

    StationViewHolder(SearchStationAdapter adapter) {
    }
}
