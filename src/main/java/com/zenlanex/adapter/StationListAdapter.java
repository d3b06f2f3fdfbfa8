/*
 * Renders the stations of a bus route as a list, one RoadInfo per row. Each row gets a route-line
 * icon chosen from its place in the list and the station's type string, plus two bus icons badged
 * with the sizes of the row's entry and on-road bus lists. Rows are recycled through
 * StationViewHolder2. A single StationClickListener handles every click: it reads a SearchStation
 * from the name and row views, or the row position from the bus icons, and posts handler messages
 * 10 and 5 from them.
 */
package com.zenlanex.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvirio.BadgeView;
import com.zenlanex.R;
import com.zenlanex.database.DebugLog;
import com.zenlanex.entity.RoadInfo;
import com.zenlanex.entity.SearchStation;

import java.util.ArrayList;

public final class StationListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-private because StationClickListener reads it, using the position tagged on a bus
	 * icon to pick that row's bus lists.
	 */
	ArrayList<RoadInfo> roads;
	private View.OnClickListener clickListener;
	
	public StationListAdapter(Context context, Handler handler, ArrayList<RoadInfo> roads) {
		// One listener instance serves every clickable view in every row; it tells views apart by
		// id and reads its data from their tags.
		this.clickListener = new StationClickListener(this);
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.roads = roads;
		this.handler = handler;
	}
	
	/**
	 * Picks the route-line drawable for a row. Index 0, 1 or 2 means first, middle or last
	 * station, and mainRoute "0" selects the up variants. With an empty type, the plain first,
	 * standard or last icon is used. A digits-only type is appended to the index digit and parsed:
	 * index 1 with type "2" gives "12", so 12 and the up subway icon, while index 0 with type "1"
	 * gives 1. A non-digit type, or a combination with no case (such as index 1 with type "5", or
	 * any two-digit type), leaves the result 0.
	 */
	private static int getStationIconRes(int index, String mainRoute, String stationTypeNumber) {
		int res = 0;

		
		if (TextUtils.isEmpty(stationTypeNumber)) {
			switch (index) {
			case 0:
				res = "0".equals(mainRoute) ? R.drawable.global_route_first_station_up
						: R.drawable.global_route_first_station_down;
				break;
			case 1:
				res = mainRoute.equals("0") ? R.drawable.global_route_standard_station_up
						: R.drawable.global_route_standard_station_down;
				break;
			case 2:
				res = mainRoute.equals("0") ? R.drawable.global_route_last_station_up
						: R.drawable.global_route_last_station_down;
				break;
			}
		} else if (TextUtils.isDigitsOnly(stationTypeNumber)) {
			// position type digit followed by the station type digits
			int type = Integer.parseInt(index + stationTypeNumber);

			if ("0".equals(mainRoute)) {
				switch (type) {
				case 0:
					res = R.drawable.global_route_standard_rside_up_subway;
					break;
				case 1:
					res = R.drawable.global_route_standard_rside_up_center;
					break;
				case 2:
					res = R.drawable.global_route_standard_rside_up_roadside;
					break;
				case 10:
					res = R.drawable.global_route_standard_rside_up;
					break;
				case 11:
					res = R.drawable.global_route_lside_up_bus;
					break;
				case 12:
					res = R.drawable.global_route_rside_up_subway;
					break;
				case 20:
					res = R.drawable.global_route_last_station_up;
					break;
				case 21:
					res = R.drawable.global_route_last_station_up;
					break;
				case 22:
					res = R.drawable.global_route_last_station_up;
					break;
				}
			} else {
				switch (type) {
				case 0:
					res = R.drawable.global_route_first_station_down;
					break;
				case 1:
					res = R.drawable.global_route_first_station_down;
					break;
				case 2:
					res = R.drawable.global_route_first_station_down;
					break;
				case 10:
					res = R.drawable.global_route_standard_rside_down;
					break;
				case 11:
					res = R.drawable.global_route_lside_down_bus;
					break;
				case 12:
					res = R.drawable.global_route_rside_down_subway;
					break;
				case 20:
					res = R.drawable.global_route_standard_rside_down_roadside;
					break;
				case 21:
					res = R.drawable.global_route_standard_rside_down_center;
					break;
				case 22:
					res = R.drawable.global_route_standard_rside_down_subway;
					break;
				}
			}
		}
		return res;
	}

	@Override
	public int getCount() {
		return this.roads.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		StationViewHolder2 holder;
		if (view == null) {
			holder = new StationViewHolder2();
			
        	view = inflater.inflate(R.layout.list_item_station, null);

        	holder.upRow = view.findViewById(R.id.station_up_row);
        	holder.downRow = view.findViewById(R.id.station_down_row);
    		holder.nameText = (TextView) view.findViewById(R.id.station_name_text);
    		holder.numberText = (TextView) view.findViewById(R.id.station_no_text);
    		holder.stateIcon = (ImageView) view.findViewById(R.id.station_icon);
			
			holder.upIcon = (ImageView) view.findViewById(R.id.bus_icon_entry_icon);
			holder.downIcon = (ImageView) view.findViewById(R.id.bus_icon_on_icon);
			
			holder.upCountBadge = new BadgeView(context, holder.upIcon);
			holder.downCountBadge = new BadgeView(context, holder.downIcon);
			
        	view.setTag(holder);
		} else {
			holder = (StationViewHolder2)view.getTag();
		}
		
		RoadInfo roadInfo = roads.get(position);
		String stationName = roadInfo.getStationName();
		
        holder.nameText.setText(stationName);
        
        // A new SearchStation copied from the station info is built on every bind and tagged on
        // the name and both row views, so a click posts message 10 with this row's station.
        SearchStation searchStation = new SearchStation();
        searchStation.stationId = roadInfo.getStationInfo().getStationId();
        searchStation.stationNum = roadInfo.getStationInfo().getStationNum();
        searchStation.stationName = roadInfo.getStationInfo().getStationName();
        
        holder.nameText.setTag(searchStation);
        holder.nameText.setOnClickListener(clickListener);

        holder.upRow.setTag(searchStation);
        holder.upRow.setOnClickListener(clickListener);

        holder.downRow.setTag(searchStation);
        holder.downRow.setOnClickListener(clickListener);

        String stationTypeNumber = roadInfo.getStationInfo().getType(); 
        
		// Every call passes mainRoute "0", so only up icons are used here. The first row is drawn
		// as the first station and the last row as the last; with five rows, positions 1 to 3 get
		// numbers "2" to "4" and both ends show no number. A one-row list takes the first-station
		// branch.
		if (position == 0) {
			holder.numberText.setText("");
			holder.stateIcon.setImageResource(getStationIconRes(0, "0",
					stationTypeNumber));
		} else if (position == this.roads.size() - 1) {
			holder.numberText.setText("");
			holder.stateIcon.setImageResource(getStationIconRes(2, "0",
					stationTypeNumber));
		} else {
			holder.numberText.setText((position + 1) + "");
			holder.stateIcon.setImageResource(getStationIconRes(1, "0",
					stationTypeNumber));
		}
		
		// Default icons and listeners are restored on every bind before the counts are checked,
		// because a recycled row may have had them swapped out or cleared for an empty list.
		holder.upIcon.setImageResource(R.drawable.global_route_bus_entry_bus);
        holder.downIcon.setImageResource(R.drawable.global_route_bus_on_button);
        
        // The icons carry the position as their tag; StationClickListener sends that row's buses.
        holder.upIcon.setTag(Integer.valueOf(position));
        holder.downIcon.setTag(Integer.valueOf(position));
        holder.upIcon.setOnClickListener(clickListener);
        holder.downIcon.setOnClickListener(clickListener);
        
        // countEntry drives the up icon and countOn the down icon, matching which list
        // StationClickListener sends for each icon id.
        int countOn = this.roads.get(position).getOnListNum();
        int countEntry = this.roads.get(position).getEntryListNum();
        
        // A count of 0 hides the badge, shows the no-bus icon and removes the click listener.
        // Counts from 99 upward read "99+", so 150 shows "99+" while 7 shows "7".
        holder.upCountBadge.setTextSize(12);
        holder.upCountBadge.setPosition(2);
        holder.upCountBadge.setBackgroundResource(R.drawable.badge_ifaux);
        if(countEntry == 0) {
        	holder. upCountBadge.hide();
        	holder.upIcon.setImageResource(R.drawable.global_route_bus_entry);
        	holder.upIcon.setOnClickListener(null);
        	
        }else if(countEntry>=99){
        	holder.upCountBadge.setText("99+");
        	holder.upCountBadge.show();
        }else {
        	DebugLog.log("Adapter", stationName+"countEntry有车");
        	holder.upCountBadge.setText(countEntry + "");
        	holder.upCountBadge.show();
        }
        
        holder.downCountBadge.setTextSize(12);
        holder.downCountBadge.setPosition(2);
        holder.downCountBadge.setBackgroundResource(R.drawable.badge_ifaux);
        if(countOn == 0) {
        	holder.downCountBadge.hide();
        	holder.downIcon.setImageResource(R.drawable.global_route_bus_on_button_notarrive);
        	holder.downIcon.setOnClickListener(null);
        }else if(countOn >=99) {
        	holder.downCountBadge.setText("99+");
        	holder.downCountBadge.show();
        	
        }
        else {
        	DebugLog.log("Adapter", stationName+"countOn有车");
        	holder.downCountBadge.setText(countOn + "");
        	holder.downCountBadge.show();
        	
        }
        view.setTag(holder);
		return view;
	}
	
	/**
	 * Package-private so StationClickListener can post messages 10 and 5 on it; it is set once in
	 * the constructor.
	 */
	Handler handler;
}
