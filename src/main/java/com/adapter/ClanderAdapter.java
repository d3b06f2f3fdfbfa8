/*
 * Feeds a month calendar grid. DateUtil builds a list of day maps with the keys Year, Month, Day,
 * StatusColor and Enable, covering six weeks around the chosen month, and the adapter shows each
 * map as a centered TextView inside a ClanderItem. setMonth rebuilds that list and refreshes the
 * grid. getView colours days of the shown month black and the rest grey, gives each cell a
 * state-dependent background from newItemSelector, and hands the cell's date text to the
 * subclass's setView. The constructor starts on the current month.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.DateConvertor;
import com.widget.clander.ClanderView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ClanderAdapter extends BaseAdapter {
    private static final String TAG = ClanderAdapter.class.getSimpleName();
    protected Context context;
    private ViewHolder viewHolder;
    /**
     * Day maps backing the grid; setMonth clears and refills this same list object, including a
     * list passed to setDatas.
     */
    private List<Map<String, Object>> days;
    /**
     * Shown month, 1 to 12, paired with positionYear to tell days of the month from padding days.
     */
    private int positionMonth;;
    private int positionYear;
    private List<Map<String, Object>> dayOfYear;

    public ClanderAdapter(Context context) {
        this.context = context;
        days = new ArrayList();
        // Year and 1-based month of today.
        int[] dateInt = DateUtil.getDateInt();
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
            viewHolder = new ViewHolder(this);
            convertView = new ClanderItem(this, context);
            viewHolder.tvNumber = (TextView) convertView.findViewById(ClanderView.ID_ITEM_TEXTVIEW);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = days.get(position);
        boolean enable = ((Boolean) map.get("Enable")).booleanValue();
        // Compared as text, since the map values are boxed Integers and the fields are ints.
        boolean inShownMonth = String.valueOf(positionYear).equals(map.get("Year").toString())
                && String.valueOf(positionMonth).equals(map.get("Month").toString());
        // A StatusColor of -1, the DateUtil default, is white as an ARGB int.
        Integer statusColor = (Integer) map.get("StatusColor");
        if (inShownMonth){
            viewHolder.tvNumber.setTextColor(Color.BLACK);
        }else
        {
            viewHolder.tvNumber.setTextColor(Color.GRAY);
        }
        // The cell's Enable flag is passed as the hide argument, so only enabled cells get the
        // selected-state colour.
        viewHolder.tvNumber.setBackgroundDrawable(newItemSelector(context, statusColor.intValue(), Color.LTGRAY, Color.GREEN, enable));
        String day = map.get("Day").toString();
        viewHolder.tvNumber.setText(day);
        // Date text is built as year-month-day without zero padding, sent through DateConvertor,
        // and passed to setView with the cell's map and TextView.
        setView(DateConvertor.getSqlDateString(DateConvertor.getSqlDate(new StringBuilder(String.valueOf(map.get("Year").toString())).append("-").append(map.get("Month").toString()).append("-").append(day).toString())), map, viewHolder.tvNumber);
        return convertView;
    }
    /**
     * StateListDrawable uses the first state set that matches, so selected comes before pressed,
     * and the empty default set, which matches any state, comes last.
     */
    public StateListDrawable newItemSelector(Context context, int bg, int select, int pressed, boolean hide) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        ItemDrawable bgColor = new ItemDrawable(this, bg);
        ItemDrawable selectColor = new ItemDrawable(this, select);
        ItemDrawable pressedColor = new ItemDrawable(this, pressed);
        if (hide)
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedColor);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectColor);
        stateListDrawable.addState(new int[0], bgColor);
        return stateListDrawable;
    }
    /**
     * Swaps the list reference without notifying the view.
     */
    public void setDatas(List<Map<String, Object>> list) {
        days = list;
    }
    protected abstract void setView(String str, Map<String, Object> map, TextView textView);

    public void setMonth(int positionYear, int positionMonth) {
        this.positionYear = positionYear;
        this.positionMonth = positionMonth;
        dayOfYear = DateUtil.getShowDaysByMonth(positionYear, positionMonth);
        // An empty result, as for years outside 1900 to 2030, keeps the previous days, but the
        // grid is still notified.
        if (dayOfYear != null && dayOfYear.size() > 0) {
            days.clear();
            days.addAll(dayOfYear);
        }
        notifyDataSetChanged();
    }

    public static class ClanderItem extends LinearLayout {
        public TextView tvItem;
        final ClanderAdapter adapter;

        public ClanderItem(ClanderAdapter adapter, Context context) {
            super(context);
            this.adapter = adapter;
            initClanderItem(context);
        }

        private void initClanderItem(Context context) {
            // -1 is MATCH_PARENT for both width and height.
            android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(-1, -1);
            setLayoutParams(layoutParams);
            setOrientation(LinearLayout.VERTICAL);
            tvItem = new TextView(context);
            tvItem.setLayoutParams(layoutParams);
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            // The same id getView looks up to find the text view.
            tvItem.setId(ClanderView.ID_ITEM_TEXTVIEW);
            tvItem.setGravity(Gravity.CENTER);
            // Padding is in pixels, unlike the text size, which is in dip.
            tvItem.setPadding(0, 15, 0, 15);
            setBackgroundColor(Color.WHITE);
            addView(tvItem);
        }
    }

    public static class DateUtil {
        /**
         * Days in the month, counted from 1; any unlisted value, including 0, gives 31.
         */
        public static int getDaysOfMonth(boolean leapYear, int month) {
            switch (month) {
                case 4:
                case 6:
                case 9:
                case 11: {
                    return 30;
                }
                case 2: {
                    if (leapYear) {
                        return 29;
                    }
                    return 28;
                }
                default: {
                    return 31;
                }
            }
        }

        public static int[] getDateInt() {
            final Calendar instance = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
            return new int[]{instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH)};
        }

        public static boolean isLeapYear(int year) {
            // Leap when divisible by 400, or by 4 but not by 100: 2000 is leap, 1900 is not.
            return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
        }

        // Builds the grid of days shown for a month: trailing days of the previous month,
        // the days of the month itself, then leading days of the next month
        public static List<Map<String, Object>> getShowDaysByMonth(int year, int month) {
            final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            // Years outside 1900 to 2030 give an empty list.
            if (year < 1900 || year > 2030) {
                return list;
            }
            final boolean leapYear = isLeapYear(year);
            final int daysOfMonth = getDaysOfMonth(leapYear, month);
            // For January month - 1 is 0, which getDaysOfMonth counts as 31, the length of December.
            final int daysOfLastMonth = getDaysOfMonth(leapYear, month - 1);
            // The weekday is 0 for Sunday up to 6 for Saturday. A month starting on Wednesday (3)
            // after a 30-day month gives firstDay 28, so days 28, 29 and 30 lead the grid.
            final int firstDay = daysOfLastMonth - getWeekdayOfMonth(year, month) + 1;
            int i = firstDay;
            // Index of the last cell added so far, -1 while the list is empty; it sizes the
            // trailing padding.
            int lastIndex = -1;
            // A month starting on Sunday would get no leading days, since firstDay is
            // daysOfLastMonth + 1. Stepping back 7 shows a full week instead: after a 31-day
            // month, 32 becomes 25, giving days 25 to 31.
            if (getWeekdayOfMonth(year, month) == 0) {
                i = firstDay - 7;
            }
            while (i < daysOfLastMonth + 1) {
                ++lastIndex;
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // Leading days of January belong to December of the year before.
                if (month == 1) {
                    hashMap.put("Year", year - 1);
                    hashMap.put("Month", 12);
                } else {
                    hashMap.put("Year", year);
                    hashMap.put("Month", month - 1);
                }
                hashMap.put("Day", i);
                hashMap.put("StatusColor", -1);
                hashMap.put("Enable", true);
                list.add(hashMap);
                ++i;
            }
            for (int j = 1; j <= daysOfMonth; ++j) {
                ++lastIndex;
                final HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                hashMap2.put("Year", year);
                hashMap2.put("Month", month);
                hashMap2.put("Day", j);
                hashMap2.put("StatusColor", -1);
                hashMap2.put("Enable", true);
                list.add(hashMap2);
            }
            // Pads to 42 cells, six weeks: with 3 leading days and 30 days, lastIndex is 32 and 9 trailing
            // days are added.
            for (int k = 1; k < 43 - lastIndex - 1; ++k) {
                final HashMap<String, Object> hashMap3 = new HashMap<String, Object>();
                // Trailing days of December belong to January of the next year.
                if (month == 12) {
                    hashMap3.put("Year", year + 1);
                    hashMap3.put("Month", 1);
                } else {
                    hashMap3.put("Year", year);
                    hashMap3.put("Month", month + 1);
                }
                hashMap3.put("Day", k);
                hashMap3.put("StatusColor", -1);
                hashMap3.put("Enable", true);
                list.add(hashMap3);
            }
            return list;
        }

        public static int getWeekdayOfMonth(int year, int month) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, 1);
            // DAY_OF_WEEK runs from 1 for Sunday, so the result is 0 for Sunday up to 6 for
            // Saturday.
            return calendar.get(Calendar.DAY_OF_WEEK) - 1;
        }
        public static int getWeekdayOfYear(int year, int month) {
            Calendar instance = Calendar.getInstance();
            instance.set(year, month-1, 1);
            // Week number of the 1st of the month, minus 1; which week counts as the first follows
            // the default locale's Calendar rules.
            return instance.get(Calendar.WEEK_OF_YEAR) - 1;
        }
    }

    public static class ItemDrawable extends Drawable {
        private int color;
        final ClanderAdapter adapter;

        public ItemDrawable(ClanderAdapter adapter, int color) {
            super();
            this.adapter = adapter;
            this.color = color;
        }

        public void draw(Canvas canvas) {
            // Fills the whole clip area with the one colour.
            canvas.drawColor(color);
        }

        public int getOpacity() {
            // 0 is PixelFormat.UNKNOWN.
            return 0;
        }

        public void setAlpha(int alpha) {
        }

        public void setColorFilter(ColorFilter colorFilter) {
        }
    }

    /**
     * Holds the day's TextView as the recycled cell's tag.
     */
    static final class ViewHolder {
        public TextView tvNumber;

        final ClanderAdapter adapter;
        ViewHolder(ClanderAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
