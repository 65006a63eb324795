package com.alnedor.haohao.util;

/**
 * 消息列表的时间显示。
 */
public class DateUtil {

    /**
     * Input is milliseconds since the epoch (the messages' gmtmodify). Formatted as
     * "yyyy-MM-dd HH:mm:ss" in the device time zone, by DateUtils.formatDateTimeSeconds.
     */
    public static String formatTime(long millis) {
        return DateUtils.formatDateTimeSeconds(millis);
    }
}
