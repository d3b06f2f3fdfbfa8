/*
 * Fills a ListView with one row per BusInfo: each row shows the car number and a multi-line status
 * block, and both of those views carry the car id as their tag. A click on either view goes to
 * BusCarClickListener, which reports through the Handler given to the constructor. Rows are
 * recycled through BusInfoViewHolder stored as the row's tag.
 */
package com.zenlanex.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlanex.R;
import com.zenlanex.entity.BusInfo;

import java.util.ArrayList;

/**
 * 车辆实时信息,自定义Adapter类,为车辆信息设置ListView/
 */
public final class BusInfoAdapter extends BaseAdapter {

    /**
     * Package-private so BusCarClickListener can post messages through it.
     */
    Handler handler;
    private LayoutInflater inflater;

    /**
     * Held by reference, not copied; it must be non-null before the list asks for getCount.
     */
    private ArrayList<BusInfo> busList;

    private boolean clickable = false;

    /**
     * Attached to each row's car number and status views, which carry the car id as their tag.
     */
    private View.OnClickListener clickListener = new BusCarClickListener(this);

    public BusInfoAdapter(Context con, Handler handler, ArrayList<BusInfo> busList) {
        this.handler = handler;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.busList = busList;
    }

    /**
     * 设置车辆数据
     */
    public final void setBusList(ArrayList<BusInfo> busList) {
        // Only replaces the reference; the list redraws once the caller calls
        // notifyDataSetChanged.
        this.busList = busList;
    }

    @Override
    public final int getCount() {
        return busList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows expose no item object or id; click handling relies on the car id tags instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * A null convertView means no recycled row is available, so the layout is inflated and its
     * views cached once; otherwise the cached holder is read back from the tag.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BusInfoViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new BusInfoViewHolder(this);
            convertView = inflater.inflate(R.layout.bus_item, null);
            viewHolder.carNumView = (TextView) convertView.findViewById(R.id.bus_carNumTV);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.bus_statusTVTV);
            convertView.findViewById(R.id.PaddingLeftViewTV);
            viewHolder.extraView = (TextView) convertView.findViewById(R.id.bus_statusExtraTV);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BusInfoViewHolder) convertView.getTag();
        }

        BusInfo bus = busList.get(position);

        // The extra view is hidden on every bind, so a recycled row never shows it.
        viewHolder.extraView.setVisibility(View.GONE);
        // 更新车辆Gps信息值
        viewHolder.carNumView.setText(bus.getCarNum());
        // Builds the status block from the accessors below; getAcc_status and getStatus must be
        // non-null. Either value is compared case-insensitively with "true": "TRUE" gives 开 or 站内,
        // while any other text gives 关 or 离开.
        String gpsTimeString = bus.getGpsTime();

        viewHolder.statusView.setText(new StringBuilder("发动机状态：").append(
                "true".equals(bus.getAcc_status().toLowerCase()) ? "开" : "关")
                .append("\n更新时间：\n").append(gpsTimeString).append("\n当前速度：")
                .append(bus.getCurSpeed()).append("\n当前站点：").append(bus.getCurStation())
                .append("\n下一站点：").append(bus.getNextStation()).append("\n进站状态：")
                .append("true".equals(bus.getStatus().toLowerCase()) ? "站内" : "离开").toString());

        // Both views get the same car id tag, and BusCarClickListener reads the tag back, so a
        // click on either view reports the same car.
        viewHolder.carNumView.setTag(bus.getCarId());
        viewHolder.carNumView.setOnClickListener(clickListener);
        viewHolder.statusView.setTag(bus.getCarId());
        viewHolder.statusView.setOnClickListener(clickListener);
        convertView.setTag(viewHolder);
        return convertView;
    }

}
