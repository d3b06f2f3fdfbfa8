/*
 * Caches the title view of a group row in the city list.
 */
package com.zenlanex.adapter;

import android.widget.TextView;

final class GroupViewHolder {
    TextView titleView;

    GroupViewHolder(CityExpandableAdapter adapter) {
    }
}
