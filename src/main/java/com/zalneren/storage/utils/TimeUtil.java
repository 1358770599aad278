package com.zalneren.storage.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date strings for the date filters and timestamps of the lists. Day dates are written
 * "yyyy-MM-dd"; dateToStamp also reads them without zero padding ("2021-3-5").
 */
public class TimeUtil {
    private static final String DATE_SHORT = "yyyy-MM-dd";
    private static final String DATE_LONG = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern HOUR_MINUTE = Pattern.compile("(\\d{1,2})(?:[:：](\\d{1,2}))?");

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringDate() {
        return format(DATE_LONG, new Date());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getStringDateShort() {
        return format(DATE_SHORT, new Date());
    }

    /**
     * Today at 00:00.
     */
    public static Date getNowDateShort1() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The day distance days from today ("yyyy-MM-dd"); a negative distance goes back.
     */
    public static String getOldDate(int distance) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, distance);
        return format(DATE_SHORT, calendar.getTime());
    }

    /**
     * The day one unit before today ("yyyy-MM-dd"); type 1 is a day, 2 a month, 3 a year.
     */
    public static String getBeforeDayStr(int type) {
        return getBeforeDayStr(type, 1);
    }

    /**
     * The day count units before today ("yyyy-MM-dd"); type 1 is days, 2 months, 3 years.
     */
    public static String getBeforeDayStr(int type, int count) {
        Calendar calendar = Calendar.getInstance();
        int field;
        switch (type) {
            case 2:
                field = Calendar.MONTH;
                break;
            case 3:
                field = Calendar.YEAR;
                break;
            default:
                field = Calendar.DAY_OF_MONTH;
                break;
        }
        calendar.add(field, -count);
        return format(DATE_SHORT, calendar.getTime());
    }

    /**
     * Milliseconds of 00:00 on a "yyyy-MM-dd" day. A text that is no such date gives the current
     * time.
     */
    public static long dateToStamp(String date) {
        try {
            Date parsed = new SimpleDateFormat(DATE_SHORT, Locale.CHINA).parse(date);
            if (parsed != null) {
                return parsed.getTime();
            }
        } catch (ParseException | NullPointerException e) {
            LogUtil.e("TimeUtil", "dateToStamp: " + date);
        }
        return System.currentTimeMillis();
    }

    /**
     * The current time of day as "HH:mm".
     */
    public static String getHour() {
        return format("HH:mm", new Date());
    }

    /**
     * True when the time of day now ("HH:mm") has reached the start of a time slot whose name
     * begins with its hour, e.g. "10:00" or "10点场". A name without a time gives false.
     */
    public static boolean compareHour(String now, String slot) {
        int nowMinutes = minutesOfDay(now);
        int slotMinutes = minutesOfDay(slot);
        if (nowMinutes < 0 || slotMinutes < 0) {
            return false;
        }
        return nowMinutes >= slotMinutes;
    }

    private static int minutesOfDay(String time) {
        if (time == null) {
            return -1;
        }
        Matcher matcher = HOUR_MINUTE.matcher(time);
        if (!matcher.find()) {
            return -1;
        }
        int hour = Integer.parseInt(matcher.group(1));
        int minute = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
        return hour * 60 + minute;
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm:ss"; null gives "".
     */
    public static String longToDateStr(Long time) {
        return time == null ? "" : format(DATE_LONG, new Date(time));
    }

    /**
     * Milliseconds as "MM月dd日 HH:mm", e.g. a sale start "03月05日 10:00".
     */
    public static String longToDateStr1(long time) {
        return format("MM月dd日 HH:mm", new Date(time));
    }

    /**
     * Milliseconds as "yyyy-MM-dd"; null gives "".
     */
    public static String longToDateStrShort(Long time) {
        return time == null ? "" : format(DATE_SHORT, new Date(time));
    }

    /**
     * Milliseconds as "yyyy.MM.dd"; null gives "".
     */
    public static String longToDateStrShort1(Long time) {
        return time == null ? "" : format("yyyy.MM.dd", new Date(time));
    }
}
