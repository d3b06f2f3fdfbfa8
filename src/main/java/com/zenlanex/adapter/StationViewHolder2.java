/*
 * Caches a station row's views for StationListAdapter; the two BadgeViews are created once per
 * inflated row and reused on every later bind.
 */
package com.zenlanex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvirio.BadgeView;

final class StationViewHolder2 {
    public View upRow;
    public View downRow;
    TextView nameText;
    TextView numberText;
    ImageView stateIcon;
	
    ImageView upIcon;
    ImageView downIcon;
    
    BadgeView upCountBadge;
    BadgeView downCountBadge;
}
