/*
 * Formats a byte count by dividing by 1024 until it fits a unit.
 */
package com.util;

import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public class NumberUtil {

	/**
	 * 字节数转为 B/KB/MB/GB 文本，最多两位小数，如 "1.5 KB"；负数保留符号
	 */
	public static String byteFormat(long bytes) {
		String[] units = { "B", "KB", "MB", "GB" };
		double value = bytes;
		int unit = 0;
		// 1536 stops after one division as "1.5 KB"; GB is the cap, so 2^40 gives "1024 GB".
		while (Math.abs(value) >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return new DecimalFormat("0.##").format(value) + " " + units[unit];
	}
}
