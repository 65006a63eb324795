/*
 * Static date and time helpers that convert between epoch values, formatted strings and short
 * Chinese labels. Inputs come in three units: epoch milliseconds, epoch seconds (multiplied by
 * 1000 before formatting), and strings in yyyy-MM-dd, yyyy-MM-dd HH:mm or yyyy-MM-dd HH:mm:ss
 * form. Unless a zone is set explicitly, formatting and parsing use the device's default time
 * zone, so day boundaries fall at local midnight. Each method builds its own SimpleDateFormat, so
 * no formatter instance is shared between calls or threads. Day counting in formatDaysBetween and
 * formatRelativeDay goes through parseDateToMillis, which reduces both moments to local midnight.
 */
package com.alnedor.haohao.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Counts calendar days inclusively: the same day gives "1天" and adjacent days give "2天". Null
     * input gives "未知". Strings that cannot be parsed fall back to the current moment inside
     * parseDateToMillis.
     */
    public static String formatDaysBetween(String startString, String endString) {
        if (startString == null || endString == null) {
            return "未知";
        }
        long start = DateUtils.parseDateToMillis(startString);
        long end = DateUtils.parseDateToMillis(endString);
        long between_days = (end - start) / (24 * 3600 * 1000L) + 1;
        return Integer.toString((int) between_days) + "天";
    }

    /**
     * True when the first day is the same as or later than the second. Both strings are expected
     * in yyyy-MM-dd form; a ParseException is caught and printed, not rethrown.
     */
    public static boolean isOnOrAfterDate(String startTime, String time) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(startTime);
            d2 = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (d1.getTime() >= d2.getTime());
    }

    public static long nowMillis() {
        Date d = new Date();
        return d.getTime();
    }

    /**
     * Same comparison as isOnOrAfterDate but strict, so equal days give false.
     */
    public static boolean isAfterDate(String startTime, String time) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(startTime);
            d2 = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (d1.getTime() > d2.getTime());
    }

    /**
     * Formats the current instant as a GMT wall-clock string, then parses it back in the device
     * zone. The result is therefore epoch seconds shifted by the local UTC offset: at UTC+8 it is
     * 28800 seconds less than currentUnixSeconds.
     */
    public static long getGreenwichTimeSeconds() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Etc/Greenwich"));
        String GMTime = format.format(new Date());

        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format2.parse(GMTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = date.getTime();
        return time / 1000;
    }
    /**
     * Epoch seconds of the current time, passed through an int cast and a string round trip.
     */
    public static long currentUnixSeconds() {

        String unixTimeStamp = String.valueOf((int) (System.currentTimeMillis() / 1000));
        return Long.valueOf(unixTimeStamp);
    }

    public static String currentTimeOfDay() {
        String unixTimeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Appending "000" to whole seconds drops the milliseconds. The HH:mm:ss part after the
        // space is then returned, in the device zone.
        String longStamp = unixTimeStamp + "000"; //13位的时间戳
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(Long.valueOf(longStamp));
        String[] splitWord = date.split("\\s");
        if (splitWord.length > 1) {
            return splitWord[1];
        }
        return null;
    }

    /**
     * Calendar.add carries across month and year ends, so the first of a month yields the last day
     * of the previous month.
     */
    public static String yesterdayDate() {
        Calendar ca = Calendar.getInstance();
        //得到当前日期
        ca.add(Calendar.DATE, -1);
        //是得到前一天的时间，如果需要得到后一天的日期就要把-1变为1
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String nextDay = formatter.format(ca.getTime());

        return nextDay.toString();
    }

    public static String tomorrowDate() {
        Calendar ca = Calendar.getInstance();
        //得到当前日期
        ca.add(Calendar.DATE, +1);
        //得到后一天的时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String nextDay = formatter.format(ca.getTime());
        return nextDay.toString();
    }

    public static String todayDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String dateString = formatter.format(date);
        return dateString;
    }


    /**
     * Reads its argument as epoch seconds and formats it in UTC whatever the device zone.
     */
    public static String formatGmtDateTime(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String date = format.format(seconds * 1000);
        return date;
    }

    /**
     * Computes exactly what formatGmtDateTime does: the argument is multiplied by 1000, so it is
     * read as epoch seconds.
     */
    public static String formatUtcDateTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String date = format.format(millis * 1000);
        return date;
    }

    /**
     * Epoch seconds to yyyy-MM-dd in the device zone; formatHourMinute below does the same for
     * HH:mm.
     */
    public static String formatDate(long seconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(seconds * 1000);
        return date;
    }

    public static String formatHourMinute(long seconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String date = formatter.format(seconds * 1000);
        return date;
    }

    /**
     * Parses yyyy-MM-dd HH:mm into epoch seconds. mTime starts as now, so a string that cannot be
     * parsed returns the current time instead of throwing.
     */
    public static long parseMinuteToSeconds(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date mTime = new Date();
        try {
            mTime = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = mTime.getTime();
        return time / 1000;
    }

    /**
     * Returns local midnight of the given day in epoch milliseconds; parse ignores any text after
     * the date, such as a time. Input that cannot be parsed returns the current moment rather than
     * a midnight.
     */
    public static long parseDateToMillis(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date mTime = new Date();
        try {
            mTime = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = mTime.getTime();
        return time;
    }

    /**
     * Any failure, including a null string or a wrong format, is caught and reported as not in the
     * future.
     */
    public static boolean isFutureDateTime(String strDateTime) {
        boolean future = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date convertedDate = new Date();
        try {
            convertedDate = df.parse(strDateTime);
            if ((convertedDate.getTime() - System.currentTimeMillis()) > 0) {
                future = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return future;
    }

    /**
     * Strictly later than now; a value equal to now gives false.
     */
    public static boolean isFutureMillis(long millis) {
        return (millis - System.currentTimeMillis()) > 0;
    }

    /**
     * True only when the second string is strictly later than the first at minute resolution; a
     * parse failure gives false.
     */
    public static boolean isLaterMinute(String activeTime, String oraderTime) {
        boolean future = false;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date mTime = null;
        Date mTime2 = null;
        try {
            mTime = formatter.parse(activeTime);
            mTime2 = formatter.parse(oraderTime);

            long active = mTime.getTime() / 1000;

            long order = mTime2.getTime() / 1000;
            if ((order - active) > 0) {
                future = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return future;
    }

    public static String formatShortDateTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
        String date = formatter.format(new Date(millis));
        return date;
    }

    public static String formatTimeOfDay(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String date = formatter.format(new Date(millis));
        return date;
    }

    /**
     * Formats the argument directly as epoch milliseconds, with no multiplication, unlike
     * formatDate and formatTimeOnly, which take seconds.
     */
    public static String formatDateTimeSeconds(long seconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(seconds);
        return date;
    }

    /**
     * Converts epoch seconds to the HH:mm:ss part of the local date-time.
     */
    public static String formatTimeOnly(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date1 = formatter.format(millis * 1000);
        String[] splitWord = date1.split("\\s");
        if (splitWord.length > 1) {
            return splitWord[1];
        }
        return null;
    }

    /**
     * Picks the largest unit that fits and truncates: 7200 s gives "2小时前", and 40 days (3456000 s)
     * gives 3456000 / 2592000 = 1, so "1个月前". A month counts as 30 days and a year as 360 days
     * (31104000 s). Negative intervals, where orderTime lies in the future, reach the final branch
     * and give "刚刚".
     */
    public static String timeAgo(long orderTime) {
        String timeAgo = "";
        long currentTime = System.currentTimeMillis() / 1000;
        long timeIntervelSecond = currentTime - orderTime;
        if (timeIntervelSecond < 60 && timeIntervelSecond >= 0) {
            timeAgo = "刚刚";
        } else if (timeIntervelSecond >= 60 && timeIntervelSecond < 3600) {
            timeAgo = (timeIntervelSecond / 60) + "分钟" + "前";
        } else if (timeIntervelSecond >= 3600 && timeIntervelSecond < 86400) {
            timeAgo = (timeIntervelSecond / 60 / 60) + "小时" + "前";
        } else if (timeIntervelSecond >= 86400 && timeIntervelSecond < 2592000) {
            timeAgo = (timeIntervelSecond / 60 / 60 / 24) + "天" + "前";
        } else if (timeIntervelSecond >= 2592000 && timeIntervelSecond < 31104000) {
            timeAgo = (timeIntervelSecond / 60 / 60 / 24 / 30) + "个月" + "前";
        } else if (timeIntervelSecond >= 31104000) {
            timeAgo = (timeIntervelSecond / 60 / 60 / 24 / 30 / 12) + "年" + "前";
        } else {
            timeAgo = "刚刚";
        }
        return timeAgo;
    }

    /**
     * Whole minutes since orderTime (epoch seconds), truncated toward zero; a future time gives
     * "0" or a negative number.
     */
    public static String minutesAgo(long orderTime) {
        String result = "";
        long currentTime = System.currentTimeMillis() / 1000;
        long timeIntervelSecond = currentTime - orderTime;
        result = (timeIntervelSecond / 60) + "";
        return result;
    }

    /**
     * Seconds left until futureTime (epoch seconds); negative once that time has passed.
     */
    public static int secondsUntil(long futureTime) {
        long currentTime = System.currentTimeMillis() / 1000;
        long timeIntervelSecond = futureTime - currentTime;
        return (int) timeIntervelSecond;
    }

    /**
     * Returns the current local hour (true) or minute (false) as two digits, for example "09".
     */
    public static String currentHourOrMinute(boolean hour) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String date1 = formatter.format(System.currentTimeMillis());
        String[] splitWord = date1.split(":");
        if (hour) {
            if (splitWord.length > 1) {
                return splitWord[0];
            }
        } else {
            if (splitWord.length > 1) {
                return splitWord[1];
            }
        }
        return null;
    }

    /**
     * Returns whole minutes elapsed from a yyyy-MM-dd HH:mm:ss string to now. It gives null when
     * the string cannot be parsed and a negative count for a later time.
     */
    public static String minutesSince(String futureTime) {
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(futureTime);
            long mTime = date.getTime();
            long currentTime = System.currentTimeMillis() / 1000;
            long timeIntervelSecond = currentTime - mTime / 1000;
            result = (timeIntervelSecond / 60) + "";
        } catch (ParseException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes
     * weekdayNames directly. The range check keeps the index inside the array.
     */
    public static String getWeekdayName(Date mydate) {
        String date = null;
        Calendar cd = Calendar.getInstance();
        cd.setTime(mydate);
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK);//获取星期
        if (dayOfWeek >= 1 && dayOfWeek <= 7) {
            date = weekdayNames[dayOfWeek - 1];
        }
        return date;
    }
    /**
     * Sunday comes first, matching the Calendar numbering minus one.
     */
    public static String[] weekdayNames= new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    public static final int daysPerWeek=7;

    /**
     * Same lookup as getWeekdayName, for an epoch-millisecond value in the device zone.
     */
    public static String getWeekdayNameOf(long orderTime) {
        String date = null;
        Date mydate = new Date(orderTime);
        Calendar cd = Calendar.getInstance();
        cd.setTime(mydate);
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK);//获取星期
        if (dayOfWeek >= 1 && dayOfWeek <= 7) {
            date = weekdayNames[dayOfWeek - 1];
        }
        return date;
    }

    public static String normalizeDateTime(String dateTime) {//yyyy-MM-dd'T'HH:mm:ss...
        // Needs at least 19 characters, or substring throws StringIndexOutOfBoundsException. It
        // keeps the date before the separator at index 10 and the time in indexes 11 to 18,
        // dropping any fraction or zone suffix.
        return dateTime.substring(0, 10) + " " + dateTime.substring(11, 19);
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Only the calendar days are compared. A difference of 0 shows HH:mm, 1 and 2 show
     * fixed words, and anything else, including negative differences, shows the full date-time.
     */
    public static String formatRelativeDay(long millis) {
        String relativeDay = null;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        Date orderDate = new Date(millis);
        long nowDate = DateUtils.parseDateToMillis(dateFormatter.format(now));
        long orderDay = DateUtils.parseDateToMillis(dateFormatter.format(orderDate));
        // Both values are local midnights, so the gap is a whole number of days, except across a
        // daylight-saving change, where it is 23 or 25 hours. Rounding maps those cases to the
        // right day count.
        int difference = (int) Math.round((nowDate - orderDay) / (24 * 3600 * 1000.0));
        switch (difference) {
            case 0:
                relativeDay = DateUtils.formatTimeOfDay(millis);
                break;
            case 1:
                relativeDay = "昨天 ";
                break;
            case 2:
                relativeDay = "前天 ";
                break;
            default:
                relativeDay = DateUtils.formatDateTimeSeconds(millis);
                break;
        }
        return relativeDay;
    }

    /**
     * The order of the two millisecond values does not matter; a gap of exactly 30000 ms gives
     * false.
     */
    public static boolean isWithinThirtySeconds(long childTimeStamp, long parentTimeStamp) {
        long timeIntervel = childTimeStamp - parentTimeStamp;
        if (timeIntervel < 0) {
            timeIntervel = -timeIntervel;
        }
        return timeIntervel < 30 * 1000;
    }

    /**
     * Local midnight of the current day, in epoch milliseconds.
     */
    public static long startOfToday() {
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Today as eight digits, yyyyMMdd, in the device zone.
     */
    public static String todayCompactDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date datenow = new Date(System.currentTimeMillis());
        return sdf.format(datenow);
    }
}
