/*
 * Shows bus route search results, one route per row, in the search result row layout. Each row
 * shows the route name, a service-time line and an optional price; rows are recycled through
 * RouteViewHolder.
 */
package com.zenlanex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlanex.R;
import com.zenlanex.entity.SearchRoute;
import com.zenlanex.entity.SearchRouteWithStations;

import java.util.ArrayList;

public final class RouteSearchAdapter extends BaseAdapter {
	 
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<SearchRouteWithStations> routes;
	
	public RouteSearchAdapter(Context context, ArrayList<SearchRouteWithStations> routes) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.routes = routes;
	}
	
	@Override
	public int getCount() {
		return this.routes.size();
	}

	@Override
	public Object getItem(int position) {
		return this.routes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		RouteViewHolder holder;
		if (convertView == null) {
			
			holder = new RouteViewHolder();
			
			view = inflater.inflate(R.layout.search_result_item, null);
			holder.nameText = (TextView)view.findViewById(R.id.title_text);
			holder.timeText = (TextView)view.findViewById(R.id.info_text);
			holder.priceText = (TextView) view.findViewById(R.id.item_price);
			view.findViewById(R.id.item_gotondate);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (RouteViewHolder)view.getTag();
		}
		
		// Read through the SearchRoute type, which SearchRouteWithStations must extend for this
		// assignment to compile; only route-level fields are shown.
		SearchRoute route = routes.get(position);
		holder.nameText.setText(route.getRouteName());
		// The time line is the bus_time text followed by the start and end times joined by "/",
		// such as "06:00/22:00" after the prefix.
		holder.timeText.setText(context.getString(R.string.bus_time) + route.getStartTimeUp() + "/" + route.getEndTimeUp() );
		// A price is shown only when it parses as a float above 0. Empty, zero, negative or
		// unparsable values such as "free" blank the field, which also clears any price left on a
		// recycled row.
		if (!TextUtils.isEmpty(route.getPrice())) {
			try {				
				if (Float.parseFloat(route.getPrice()) > 0.0f) {
					holder.priceText.setText(context.getString(R.string.bus_price) + route.getPrice());
				} else
					holder.priceText.setText("");
			} catch (Exception e) {
				e.printStackTrace();
				holder.priceText.setText("");
			}
		} else {
			holder.priceText.setText("");
		}
		
		view.setTag(holder);
		return view;
	}

}
