/*
 * Formats dates with a fresh SimpleDateFormat on each call, in the default time zone with
 * Locale.CHINA, and parses year-month-day text into java.sql.Date.
 */
package com.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期、时间的文本形式。
 */
public class DateConvertor {

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getTimestampString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 年-月-日（可不补零）对应的日期 */
	public static java.sql.Date getSqlDate(String date) {
		// Text not in year-month-day form makes valueOf throw IllegalArgumentException.
		return java.sql.Date.valueOf(date);
	}

	/** 日期 yyyy-MM-dd */
	public static String getSqlDateString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** 当前日期 yyyy-MM-dd */
	public static String getDateString() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}
}
