/*
 * Formats the current or a given time as date strings and compares or measures such strings, using
 * the device's default time zone through SimpleDateFormat and Calendar. A new formatter is built
 * on each call.
 */
package rentebex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String getDate() {
        return getDate(System.currentTimeMillis());
    }

    public static String getDate(long ts) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(ts));
    }

    /**
     * 判断两个日期是否在同一月份
     *
     * @return
     */
    public static Boolean cheakMonthSame(String cur, String old) {
        // Compares the first seven characters, the yyyy-MM prefix of the format made by getDate; a
        // string shorter than seven characters throws StringIndexOutOfBoundsException.
        if (cur.substring(0, 7).equals(old.substring(0, 7))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 计算两个日期相差的天数
     *
     * @return
     */
    public static long dateDiff(String startTime, String endTime) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数

        long diff;
        long day = 0;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            // Integer division truncates toward zero, so a gap of a day and a half counts as 1.
            day = diff / nd;// 计算差多少天

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // An end two days after the start returns 2, the same day returns 1 rather than 0, and an
        // end a day or more before the start returns 0.
        if (day >= 1) {
            return day;
        } else if (day == 0) {
            return 1;
        }
        return 0;
    }

    public static String getDayData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return sdf.format(curDate);
    }

    public static String getMonthData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return sdf.format(curDate);
    }

    /**
     * 判断当前系统时间是否在指定范围内
     *
     * @param sh 时
     * @param sm 分
     * @param eh 时
     * @param em 分
     */
    public static boolean isCurrentInTimeScope(int sh, int sm, int eh, int em) {
        boolean result = false;

        Calendar nowAll = Calendar.getInstance();
        // Times become minutes since midnight, so 9:30 is 570; both bounds are inclusive.
        int sumNowTime = nowAll.get(Calendar.HOUR_OF_DAY) * 60 + nowAll.get(Calendar.MINUTE);

        int sumStartTime = sh * 60 + sm;
        int sumEndTime = eh * 60 + em;

        if (sumNowTime >= sumStartTime && sumNowTime <= sumEndTime) {
            result = true;
        }
        return result;
    }
}
