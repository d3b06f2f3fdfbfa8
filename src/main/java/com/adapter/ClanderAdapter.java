package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.util.DateConvertor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Month grid adapter: days holds one map per cell with Year, Month, Day, StatusColor and Enable,
 * and subclasses style each cell in setView.
 */
public abstract class ClanderAdapter extends BaseAdapter {
    private static final String TAG = ClanderAdapter.class.getSimpleName();
    protected Context context;
    private ClanderAdapter$ViewHolder viewHolder;
    private List<Map<String, Object>> days;
    /**
     * Month is 1-based, like getDateInt and the Month values in the cell maps.
     */
    private int positionMonth;;
    private int positionYear;
    private List<Map<String, Object>> dayOfYear;

    public ClanderAdapter(Context context) {
        this.context = context;
        days = new ArrayList();
        int[] dateInt = ClanderAdapter$DateUtil.getDateInt();
        // Starts on the current year and month.
        setMonth(dateInt[0], dateInt[1]);
    }

    public int getCount() {
        return days.size();
    }
    public List<Map<String, Object>> getDatas() {
        return days;
    }
    public Object getItem(int position) {
        return days.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ClanderAdapter$ViewHolder(this);
            convertView = new ClanderAdapter$ClanderItem(this, context);
            // Id 3 is the id ClanderItem sets on its TextView.
            viewHolder.tvNumber = (TextView) convertView.findViewById(3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClanderAdapter$ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = days.get(position);
        boolean boolValue = ((Boolean) map.get("Enable")).booleanValue();
        // Cells from the shown month are black and days from neighbouring months grey; values are
        // compared as strings because the maps hold boxed Integers.
        boolean z = String.valueOf(positionYear).equals(map.get("Year").toString())
                && String.valueOf(positionMonth).equals(map.get("Month").toString());
        Integer num = (Integer) map.get("StatusColor");
        if (z){
            viewHolder.tvNumber.setTextColor(Color.BLACK);
        }else
        {
            viewHolder.tvNumber.setTextColor(Color.GRAY);
        }
        // Enable decides whether the GREEN state drawable is added; the LTGRAY state and the
        // StatusColor default are always present.
        viewHolder.tvNumber.setBackgroundDrawable(newItemSelector(context, num.intValue(), Color.LTGRAY, Color.GREEN, boolValue));
        String obj = map.get("Day").toString();
        viewHolder.tvNumber.setText(obj);
        // Year, month and day are joined with hyphens, without zero padding, and passed through
        // DateConvertor before setView.
        setView(DateConvertor.getSqlDateString(DateConvertor.getSqlDate(new StringBuilder(String.valueOf(map.get("Year").toString())).append("-").append(map.get("Month").toString()).append("-").append(obj).toString())), map, viewHolder.tvNumber);
        return convertView;
    }
    public StateListDrawable newItemSelector(Context context, int bg, int select, int pressed, boolean hide) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        ClanderAdapter$ItemDrawable bgColor = new ClanderAdapter$ItemDrawable(this, bg);
        ClanderAdapter$ItemDrawable selectColor = new ClanderAdapter$ItemDrawable(this, select);
        ClanderAdapter$ItemDrawable pressedColor = new ClanderAdapter$ItemDrawable(this, pressed);
        // A state list uses the first entry that matches, so the empty default must stay last.
        if (hide)
            stateListDrawable.addState(new int[]{16842913}, pressedColor);
        stateListDrawable.addState(new int[]{16842919}, selectColor);
        stateListDrawable.addState(new int[0], bgColor);
        return stateListDrawable;
    }
    public void setDatas(List<Map<String, Object>> list) {
        // Keeps the caller's list itself; a later setMonth clears and refills that same list.
        days = list;
    }
    protected abstract void setView(String str, Map<String, Object> map, TextView textView);

    public void setMonth(int positionYear, int positionMonth) {
        this.positionYear = positionYear;
        this.positionMonth = positionMonth;
        dayOfYear = ClanderAdapter$DateUtil.getShowDaysByMonth(positionYear, positionMonth);
        // Years outside 1900 to 2030 give an empty grid, and the previous days are then kept.
        if (dayOfYear != null && dayOfYear.size() > 0) {
            days.clear();
            days.addAll(dayOfYear);
        }
        notifyDataSetChanged();
    }
}
