// Stand-in for the NetEase IM UI kit: times as messages show them.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

    private TimeUtil() {
    }

    /** Milliseconds to seconds, rounded half up. */
    public static long getSecondsByMilliseconds(long milliseconds) {
        return (milliseconds + 500) / 1000;
    }

    /**
     * The time of a message: "HH:mm" today, "昨天 HH:mm" yesterday ("昨天" alone when abbreviated),
     * "M月d日 HH:mm" earlier this year ("M月d日" abbreviated), "yyyy年M月d日 HH:mm" before.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        Calendar today = (Calendar) now.clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Date date = then.getTime();
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (!then.before(today)) {
            return time;
        }
        String day;
        if (!then.before(yesterday)) {
            day = "昨天";
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        return abbreviate ? day : day + " " + time;
    }
}
