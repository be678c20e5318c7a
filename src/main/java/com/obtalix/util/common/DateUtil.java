/*
 * Formats dates as strings, either with a given pattern or as the current time in a fixed 17-digit
 * form.
 */
package com.obtalix.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 按格式输出日期字符串
	 */
	public static String getDateString(Date date, String pattern) {
		// A new SimpleDateFormat is built on each call because instances of that class are not
		// thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 当前时间，格式为yyyyMMddHHmmssSSS
	 */
	public static String getDateString() {
		// Produces 17 digits, for example 20120304050607089: four for the year, two each for
		// month, day, hour, minute and second, then three for milliseconds.
		return getDateString(new Date(), "yyyyMMddHHmmssSSS");
	}
}
