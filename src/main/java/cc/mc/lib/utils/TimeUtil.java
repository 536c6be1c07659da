package cc.mc.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the app. The server writes times as "yyyy-MM-dd HH:mm:ss"; a text that does not
 * parse is shown as it came.
 */
public class TimeUtil {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	public enum TimeType {
		/** Countdown with days: "1天02时03分04秒". */
		DAY
	}

	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	private static Date parse(String dateTime) {
		if (dateTime == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(dateTime.replace('T', ' '));
		} catch (ParseException e) {
			return null;
		}
	}

	private static String reformat(String dateTime, String pattern) {
		Date date = parse(dateTime);
		return date == null ? (dateTime == null ? "" : dateTime) : format(pattern, date.getTime());
	}

	/**
	 * Milliseconds of a server time, 0 if it does not parse.
	 */
	public static long getTimeByDateTime(String dateTime) {
		Date date = parse(dateTime);
		return date == null ? 0 : date.getTime();
	}

	public static String getDateTime(long millis) {
		return format(DATE_TIME, millis);
	}

	/** "2015-05-20" */
	public static String getDateFormater(String dateTime) {
		return reformat(dateTime, "yyyy-MM-dd");
	}

	/** "2015-05-20 10:00" */
	public static String getDateFormater2(String dateTime) {
		return reformat(dateTime, "yyyy-MM-dd HH:mm");
	}

	/** "05月20日" */
	public static String getDateFormater3(String dateTime) {
		return reformat(dateTime, "MM月dd日");
	}

	public static String getGoodsCommentTime(String dateTime) {
		return reformat(dateTime, "yyyy-MM-dd");
	}

	/**
	 * How long ago: "刚刚" under a minute, then minutes, hours and days (up to 30) ago, else the date.
	 */
	public static String replyTime(String dateTime) {
		Date date = parse(dateTime);
		if (date == null) {
			return dateTime == null ? "" : dateTime;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return format("yyyy-MM-dd", date.getTime());
	}

	/** Days between the day of millis and today: 0 today, 1 yesterday. */
	private static int daysAgo(long millis) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(millis);
		Calendar today = Calendar.getInstance();
		int days = 0;
		while (day.get(Calendar.YEAR) < today.get(Calendar.YEAR)
				|| (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR))) {
			day.add(Calendar.DAY_OF_YEAR, 1);
			if (++days > 1) {
				break;
			}
		}
		return days;
	}

	/**
	 * Time of the last message in the session list: "HH:mm" today, "昨天" yesterday, else the
	 * date; "" when there is no message (0).
	 */
	public static String getRecentContactTime(long millis) {
		if (millis <= 0) {
			return "";
		}
		switch (daysAgo(millis)) {
			case 0:
				return format("HH:mm", millis);
			case 1:
				return "昨天";
			default:
				return format("yyyy-MM-dd", millis);
		}
	}

	/**
	 * Time above a chat message: "HH:mm" today, "昨天 HH:mm" yesterday, else "MM-dd HH:mm".
	 */
	public static String getTimestampString(long millis) {
		switch (daysAgo(millis)) {
			case 0:
				return format("HH:mm", millis);
			case 1:
				return "昨天 " + format("HH:mm", millis);
			default:
				return format("MM-dd HH:mm", millis);
		}
	}

	/**
	 * Countdown text of a number of seconds.
	 */
	public static String getTimeStr(long seconds, TimeType type) {
		return String.format(Locale.CHINA, "%d天%02d时%02d分%02d秒", seconds / 86400, seconds % 86400 / 3600,
				seconds % 3600 / 60, seconds % 60);
	}

	/**
	 * Duration of a route in seconds: "1小时20分钟" or "20分钟".
	 */
	public static String getTimeStr(long seconds) {
		long minutes = (seconds + 59) / 60;
		return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
	}
}
