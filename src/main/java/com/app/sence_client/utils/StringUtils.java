/*
 * Formats a millisecond timestamp with a given SimpleDateFormat pattern, in the default locale and
 * time zone.
 */
package com.app.sence_client.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    /**
     * 把毫秒时间按 pattern 格式化, 如 "MM/dd"
     */
    public static String getCurrentTimes(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
