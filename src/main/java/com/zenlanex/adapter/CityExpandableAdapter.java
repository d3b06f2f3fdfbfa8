/*
 * Backs an expandable list of downloadable city packages. Group names and City children come from
 * one ExpandableDownloadItem, and the adapter's counts and lookups all delegate to it by position.
 * Child rows show a city's id, name, size, status text and status icon. Group rows show one of two
 * string resources, chosen by whether the group is the hot-city group. Row views are recycled
 * through CityViewHolder and GroupViewHolder stored as view tags.
 */
package com.zenlanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanex.R;
import com.zenlanex.entity.ExpandableDownloadItem;

public final class CityExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ExpandableDownloadItem downloadItems;

    public CityExpandableAdapter(Context con, ExpandableDownloadItem downloadItems) {
        this.context = con;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null argument is replaced by an empty item, so the count methods still have an object
        // to query.
        if (downloadItems == null) {
            this.downloadItems = new ExpandableDownloadItem();
        } else {
            this.downloadItems = downloadItems;
        }
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Returns the object from getChildNameByID; getChildView casts the same lookup to City.
        return downloadItems.getChildNameByID(groupPosition, childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are simply positions: child position here and group position in getGroupId.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        CityViewHolder viewHolder = null;
        // Inflates and caches the child views only when no recycled row is supplied.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.download_child_row, null);
            viewHolder = new CityViewHolder(this);
            viewHolder.cityIdView = (TextView) convertView.findViewById(R.id.downloadChildIdTV);
            viewHolder.cityNameView = (TextView) convertView.findViewById(R.id.downloadChildTV);
            viewHolder.statusView = (TextView) convertView
                    .findViewById(R.id.downloadChildStatusTV);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.downloadChildSizeTV);
            viewHolder.statusImageView = (ImageView) convertView
                    .findViewById(R.id.downloadChildstatusIV);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) convertView.getTag();
        }
        // The child object must be an ExpandableDownloadItem.City, or the cast throws
        // ClassCastException.
        ExpandableDownloadItem.City city = (ExpandableDownloadItem.City) downloadItems
                .getChildNameByID(groupPosition, childPosition);
        // Colour and text are set on every bind because a recycled row still carries the previous
        // city's values.
        viewHolder.statusView.setTextColor(this.context.getResources().getColor(R.color.wheat));
        // An empty status shows as blank text; any other status is wrapped in parentheses, so "x"
        // displays as "(x)".
        if (!"".equals(city.status)) {
            viewHolder.statusView.setText("(" + city.status + ")");
        } else {
            viewHolder.statusView.setText("");
        }
        viewHolder.cityNameView.setText(city.cityName);
        // Building through StringBuilder hands setText a CharSequence whatever the field's type;
        // an int passed directly would pick the overload that treats it as a string resource id.
        viewHolder.cityIdView.setText(new StringBuilder().append(city.cityId).toString());
        viewHolder.sizeView.setText(new StringBuilder().append(city.packageSize).toString());
        // statusImg is passed to setImageResource, so it must hold a drawable resource id.
        viewHolder.statusImageView.setImageResource(city.statusImg);
        // The holder records the city currently bound to the row and is updated on each rebind.
        viewHolder.city = city;

        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return downloadItems.getChildNamesSizeByParentID(groupPosition);
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return downloadItems.getParentNameByID(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return downloadItems.getParentNamesSize();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        String groupName = downloadItems.getParentNameByID(groupPosition);
        GroupViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.download_parent_row, null);
            viewHolder = new GroupViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.downloadParentTV);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Only a group name equal to ExpandableDownloadItem.HOTCITY gets the hot-city title. Every
        // other group name shows the all-cities title. The name must be non-null, since equals is
        // called on it.
        if (groupName.equals(ExpandableDownloadItem.HOTCITY)) {
            viewHolder.titleView.setText(this.context.getResources().getString(
                    R.string.text_city_hot));
        } else {
            viewHolder.titleView.setText(this.context.getResources().getString(
                    R.string.text_city_all));
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
