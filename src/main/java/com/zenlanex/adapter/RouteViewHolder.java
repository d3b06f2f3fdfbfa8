/*
 * Caches a route row's name, time and price text views for RouteSearchAdapter.
 */
package com.zenlanex.adapter;

import android.widget.TextView;

final class RouteViewHolder {
	
	TextView nameText;	
	TextView timeText, priceText;
	
}
