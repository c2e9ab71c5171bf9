/*
 * Formats server timestamps given as seconds in text form, using the device's default locale and
 * time zone. Both public methods return the input unchanged when it does not parse as a long.
 */
package com.norraNo.project.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示; 参数为服务器的create_time: 秒级时间戳文本
 */
public class TimeUtils {

    //时间戳转"yyyy-MM-dd HH:mm", 不是时间戳时原样返回
    public static String getStringTime(String seconds) {
        try {
            return format(seconds, "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    //距今多久: 刚刚, N分钟前, N小时前, N天前(7天内), 否则日期
    public static String getInterval(String seconds) {
        try {
            // Bands use integer division. For example, 5400 seconds ago is 3600 or more, so it
            // shows 5400/3600 = 1 hour. A future timestamp gives a negative interval and falls
            // into the first band.
            long interval = System.currentTimeMillis() / 1000 - Long.parseLong(seconds);
            if (interval < 60) {
                return "刚刚";
            } else if (interval < 3600) {
                return interval / 60 + "分钟前";
            } else if (interval < 24 * 3600) {
                return interval / 3600 + "小时前";
            } else if (interval < 7 * 24 * 3600) {
                return interval / (24 * 3600) + "天前";
            }
            return format(seconds, "yyyy-MM-dd");
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    private static String format(String seconds, String pattern) {
        // Seconds are multiplied by 1000 because Date takes milliseconds. A new SimpleDateFormat
        // is built per call, since that class is not thread-safe to share.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
