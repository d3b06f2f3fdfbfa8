package com.adapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClanderAdapter$DateUtil {
    /**
     * Days in month n, counted from 1; any unlisted value, including 0, gives 31.
     */
    public static int getDaysOfMonth(boolean b, int n) {
        switch (n) {
            case 4:
            case 6:
            case 9:
            case 11: {
                return 30;
            }
            case 2: {
                if (b) {
                    return 29;
                }
                return 28;
            }
            default: {
                return 31;
            }
        }
    }

    /**
     * ClanderAdapter reads this as year and 1-based month; the middle value has 1 added for that
     * reason.
     */
    public static int[] getDateInt() {
        final Calendar instance = Calendar.getInstance();
        return new int[]{instance.get(1), instance.get(2) + 1, instance.get(5)};
    }

    public static boolean isLeapYear(int n) {
        // Gregorian rule: 2000 is a leap year, 1900 is not, and 1996 is.
        return (n % 100 == 0 && n % 400 == 0) || (n % 100 != 0 && n % 4 == 0);
    }

    // Builds the grid of days shown for a month: trailing days of the previous month,
    // the days of the month itself, then leading days of the next month
    public static List<Map<String, Object>> getShowDaysByMonth(int day, int n) {
        final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Here day is the year; years outside 1900 to 2030 give an empty list.
        if (day < 1900 || day > 2030) {
            return list;
        }
        final boolean leapYear = isLeapYear(day);
        final int daysOfMonth = getDaysOfMonth(leapYear, n);
        // For January n - 1 is 0, which getDaysOfMonth counts as 31, the length of December.
        final int daysOfMonth2 = getDaysOfMonth(leapYear, n - 1);
        // A month starting on weekday w (0 for Sunday) is preceded by the last w days of the
        // previous month; a Wednesday start after a 30-day month begins at 28.
        final int n2 = daysOfMonth2 - getWeekdayOfMonth(day, n) + 1;
        int i = n2;
        // Ends as the index of the last cell of the shown month.
        int n3 = -1;
        // A month that starts on Sunday gets a full leading week instead of none.
        if (getWeekdayOfMonth(day, n) == 0) {
            i = n2 - 7;
        }
        while (i < daysOfMonth2 + 1) {
            ++n3;
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            if (n == 1) {
                hashMap.put("Year", day - 1);
                hashMap.put("Month", 12);
            } else {
                hashMap.put("Year", day);
                hashMap.put("Month", n - 1);
            }
            hashMap.put("Day", i);
            hashMap.put("StatusColor", -1);
            hashMap.put("Enable", true);
            list.add(hashMap);
            ++i;
        }
        for (int j = 1; j <= daysOfMonth; ++j) {
            ++n3;
            final HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
            hashMap2.put("Year", day);
            hashMap2.put("Month", n);
            hashMap2.put("Day", j);
            hashMap2.put("StatusColor", -1);
            hashMap2.put("Enable", true);
            list.add(hashMap2);
        }
        // Pads to 42 cells, six weeks: with 3 leading days and 30 days, n3 is 32 and 9 trailing
        // days are added.
        for (int k = 1; k < 43 - n3 - 1; ++k) {
            final HashMap<String, Object> hashMap3 = new HashMap<String, Object>();
            if (n == 12) {
                hashMap3.put("Year", day + 1);
                hashMap3.put("Month", 1);
            } else {
                hashMap3.put("Year", day);
                hashMap3.put("Month", n + 1);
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
        // Calendar months count from 0, hence month - 1; the result runs from 0 for Sunday to 6
        // for Saturday.
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
    /**
     * Week of year of the month's first day, shifted to count from 0.
     */
    public static int getWeekdayOfYear(int year, int month) {
        Calendar instance = Calendar.getInstance();
        instance.set(year, month-1, 1);
        return instance.get(Calendar.WEEK_OF_YEAR) - 1;
    }
}
