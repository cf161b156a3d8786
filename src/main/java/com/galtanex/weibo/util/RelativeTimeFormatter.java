/*
 * Turns a timestamp string into a short Chinese relative-time label by parsing its fields into one
 * shared static Calendar and comparing them, field by field, with the current time.
 */
package com.galtanex.weibo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RelativeTimeFormatter {

	/**
	 * monthIndex maps an English abbreviation to the string at the same index in MONTH_NUMBERS,
	 * which matches the zero-based Calendar.MONTH numbering; no match gives an empty string.
	 */
	private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	private static final String[] MONTH_NUMBERS = { "0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "10", "11" };

	/**
	 * Shared by every call; each call overwrites the year, month, date and time-of-day fields.
	 */
	private static Calendar calendar = Calendar.getInstance();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	/**
	 * Expects space-separated fields with the month name second, the day third, the H:m:s time
	 * fourth and the year sixth.
	 */
	public static String formatRelativeTime(String createdAt) {

		String[] parts = createdAt.split(" ");
		String month = monthIndex(parts[1]);

		calendar.set(Calendar.YEAR, Integer.valueOf(parts[5]));
		if (month.equals(""))
			month = "1";
		calendar.set(Calendar.MONTH, Integer.valueOf(month));

		calendar.set(Calendar.DATE, Integer.valueOf(parts[2]));

		String[] subParts = parts[3].split(":");
		calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(subParts[0]));
		calendar.set(Calendar.MINUTE, Integer.valueOf(subParts[1]));
		calendar.set(Calendar.SECOND, Integer.valueOf(subParts[2]));

		String relativeTime = "";
		Calendar nowCalendar = Calendar.getInstance();

		// Fields are compared from year down to second, and the first positive difference picks
		// the label, e.g. now 12:01 against a post at 10:59 the same day gives 2小时前.
		if (calendar.get(Calendar.YEAR) < nowCalendar.get(Calendar.YEAR)) {
			relativeTime = (nowCalendar.get(Calendar.YEAR) - calendar
					.get(Calendar.YEAR))
					+ "年前";
		} else {
			// A later month or day within the same year shows the month-day and hour:minute
			// instead of a count.
			if ((nowCalendar.get(Calendar.MONTH) - calendar.get(Calendar.MONTH)) > 0) {
				relativeTime = dateFormat.format(calendar.getTimeInMillis());
			} else {
				if ((nowCalendar.get(Calendar.DATE) - calendar
						.get(Calendar.DATE)) > 0) {
					relativeTime = dateFormat.format(calendar.getTimeInMillis());
				} else {
					if ((nowCalendar.get(Calendar.HOUR_OF_DAY) - calendar
							.get(Calendar.HOUR_OF_DAY)) > 0) {
						relativeTime = (nowCalendar.get(Calendar.HOUR_OF_DAY) - calendar
								.get(Calendar.HOUR_OF_DAY))
								+ "小时前";
					} else {
						if ((nowCalendar.get(Calendar.MINUTE) - calendar
								.get(Calendar.MINUTE)) > 0) {
							relativeTime = (nowCalendar.get(Calendar.MINUTE) - calendar
									.get(Calendar.MINUTE))
									+ "分钟前";
						} else {
							// When no field difference is positive, the result stays an empty
							// string.
							if ((nowCalendar.get(Calendar.SECOND) - calendar
									.get(Calendar.SECOND)) > 0) {
								relativeTime = (nowCalendar
										.get(Calendar.SECOND) - calendar
										.get(Calendar.SECOND))
										+ "秒前";
							}
						}
					}
				}
			}
		}
		return relativeTime;
	}

	private static String monthIndex(String month) {
		for (int ix = 0; ix < MONTHS.length; ++ix) {
			if (MONTHS[ix].equalsIgnoreCase(month))
				return MONTH_NUMBERS[ix];
		}

		return "";
	}
}
