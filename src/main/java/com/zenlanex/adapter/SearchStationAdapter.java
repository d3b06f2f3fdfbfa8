/*
 * Lists routes found for a station search, reusing the route search item layout. Each row shows
 * the route name, a direction line "start：A--B" prefixed with an up or down label, and a distance.
 * Rows are recycled through StationViewHolder stored as the row's tag.
 */
package com.zenlanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlanex.R;
import com.zenlanex.entity.SearchBusStation;

import java.util.ArrayList;

/**
 * 搜索站点adapter
 * 
 */
public final class SearchStationAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<SearchBusStation> stations;

    public SearchStationAdapter(Context con, ArrayList<SearchBusStation> stations) {
        context = con;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stations = stations;
    }

    @Override
    public final int getCount() {
        // stations must be non-null; it is held by reference, not copied.
        return stations.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows expose no item object or id.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        StationViewHolder viewHolder = null;
        // Inflates the layout and caches its views only when no recycled row is supplied.
        if (null == convertView) {
            viewHolder = new StationViewHolder(this);
            convertView = inflater.inflate(R.layout.search_route_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.search_itemRouteNameTV);
            viewHolder.directionView = (TextView) convertView.findViewById(R.id.search_itemRouteDirTV);
            viewHolder.distanceView = (TextView) convertView
                    .findViewById(R.id.search_itemRouteDistanceTV);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StationViewHolder) convertView.getTag();
        }

        // 车次名
        SearchBusStation searchStation = stations.get(position);
        viewHolder.nameView.setText(searchStation.getRouteName());
        // dir must be non-null. "0" selects text_station_up, and any other value selects
        // text_station_down. The distance view below is empty when getDistance is "-1". Otherwise
        // every character '1' in text_route_site_dis is replaced by the distance text, so with
        // "350" each '1' becomes "350".
        String startDir = searchStation.dir.equals("0") ? context
                .getString(R.string.text_station_up) : context
                .getString(R.string.text_station_down);
        // 方向
        viewHolder.directionView.setText(new StringBuilder(startDir).append("：")
                .append(searchStation.startStation).append("--")
                .append(searchStation.endStation).toString());
        // 距离
        viewHolder.distanceView
                .setText("-1".equals(searchStation.getDistance()) ? "" : context.getString(
                        R.string.text_route_site_dis).replace("1", searchStation.getDistance()));

        convertView.setTag(viewHolder);
        return convertView;
    }

}
