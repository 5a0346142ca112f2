/*
 * Converts between date strings, millisecond or second timestamps and calendar fields, creating a
 * fresh SimpleDateFormat or Calendar in each call so that no formatter state is shared between
 * methods. Parsing methods print the stack trace and fall back to a sentinel instead of throwing:
 * 0 for timestamps and calendar fields, null for most string results, and "-1" for transition.
 * Parsing and formatting use the JVM default time zone, so the same date string gives different
 * timestamps in different zones. The week and month helpers set year, month and day on a Calendar,
 * shift it by day arithmetic and format it as yyyy-MM-dd. getWeekEndDayMaxToday combines
 * getWeekEndDay, format and getTime to cap a week end at today.
 */
package cn.almevik.javasupport.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理工具类
 */
public class TimeUtils {
    /**
     * 把-分割的日期转换成整型的毫秒时间戳
     * @param time 2014-08-21
     * @return 指定时间戳 1408550400000
     */
    public static long getTime(String time) {
        // Stays 0 if parsing fails; otherwise the result is local midnight of the given day in the
        // default time zone.
        long times = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(time);
            times = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }
    
    /**
     * 把-分割的日期转换成整型的秒时间戳
     * @param time 2014-08-21
     * @return 指定时间戳 1408550400
     */
    public static long getTimeSecond(String time) {
        long times = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(time);
            // Integer division truncates the millisecond value to whole seconds.
            times = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 按照指定格式把时间类型的字符串转化为整型的毫秒时间戳
     * @param format 指定格式 如：yyyy-MM-dd
     * @param time 以format格式保存的指定时间
     * @return 指定时间戳 1408550400000
     */
    public static long getTime(String time, String format) {
        long times = 0;
        // The caller's pattern is used as given; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException, which is not caught here.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date date = sdf.parse(time);
            times = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }
    
    /**
     * 按照指定格式把时间类型的字符串转化为整型的秒时间戳
     * @param format 指定格式 如：yyyy-MM-dd
     * @param time 以format格式保存的指定时间
     * @return 指定时间戳 1408550400
     */
    public static long getTimeSecond(String time, String format) {
        long times = 0;
        // Same pattern handling as getTime(time, format), with the result divided by 1000 into
        // seconds.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date date = sdf.parse(time);
            times = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 判断日期格式是否正确
     *
     * @param format format
     * @param source source
     * @return null:格式错误   否则，返回原来的 source
     */
    public static String getValidDate(String format, String source) {
        // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 are
        // rolled over rather than rejected, and text after a successful match is ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date retDate = null;
        try {
            retDate = simpleDateFormat.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // parse throws instead of returning null, so retDate is null only after a ParseException.
        if (retDate == null)
            return null;
        else
            return source;
    }

    /**
     * 获取当前系统时间的指定格式
     * @param format 指定格式  如：yyyy-MM-dd
     * @return 系统时间，以制定格式保存
     */
    public static String getYearMonthDay(String format) {
        // Formats the current moment with the caller's pattern; nothing is parsed, so nothing is
        // caught.
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(date);
    }

    /**
     * 获取系统当前时间 YYYYMMDD 格式
     * @return 系统时间，格式 YYYYMMDD
     */
    public static String getYearMonthDay() {
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        return sf.format(date);
    }


    /**
     * 获取系统当前时间 HHMMSS 格式
     * @return 系统时间，格式 HHMMSS
     */
    public static String getHourMinuteSecond() {
        Date date = new Date();
        // HH is the 0 to 23 hour, so a time of 3 pm yields a string starting with "15".
        SimpleDateFormat sf = new SimpleDateFormat("HHmmss");
        return sf.format(date);
    }

    /**
     * 判断startTime是否过期(一般是银行卡、证件有效期)
     *
     * @param startTime  指定日期  yyyyMMdd
     * @param expiryTime 日期   yyyyMMdd
     * @return true 已经过期 ，否则false
     */
    public static boolean isExpired(String startTime, String expiryTime) {
        boolean retValue = false;
        // Identical strings count as not expired. expiryTime takes part only in this equality
        // check; the test below compares startTime with the current time.
        if (StringUtils.equals(expiryTime, startTime))
            return retValue;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long startM;
        long endM;
        try {
            startM = sdf.parse(startTime).getTime();
            endM = new Date().getTime();
            // startTime parses to local midnight, so a startTime of today is also earlier than the
            // current moment and counts as expired; only future days return false.
            if (startM < endM)
                return true;

        } catch (ParseException e) {
            e.printStackTrace();
            // A startTime that cannot be parsed is treated as expired.
            return true;
        }
        return retValue;
    }

    /**
     * 将时间以指定的格式重新转换 srcFormat时间格式转化成dstformat
     * @param srcTime              源时间
     * @param srcpFormat           源时间格式
     * @param dstFormat            指定转化格式
     * @return 转换后的时间，解析失败返回 "-1"
     */
    public static String transition(String srcTime, String srcpFormat,
                                    String dstFormat) {
        // Returned unchanged when srcTime does not parse with srcpFormat.
        String ret = "-1";
        SimpleDateFormat sdf = new SimpleDateFormat(srcpFormat); // 输入结构
        Date anotherDate;
        try {
            anotherDate = sdf.parse(srcTime);
            // The same variable is reused for the output pattern once parsing has succeeded.
            sdf = new SimpleDateFormat(dstFormat); // 输出结构
            ret = sdf.format(anotherDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 月的第1天
    public static String getMonthFirstDay(int year, int month) {
        Calendar c = Calendar.getInstance(Locale.CHINESE);
        c.set(Calendar.YEAR, year);
        // The method takes a 1-based month, but Calendar.MONTH is 0-based, hence month - 1. The
        // current time of day stays in the Calendar, but the output pattern drops it.
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date date = c.getTime();
        SimpleDateFormat fromat = new SimpleDateFormat("yyyy-MM-dd");
        return fromat.format(date);
    }

    // 月最后1天
    public static String getMonthEndDay(int year, int month) {
        Calendar c = Calendar.getInstance(Locale.CHINESE);
        c.set(Calendar.YEAR, year);
        // Setting the 0-based field to the 1-based month selects the following month, and day 0
        // then rolls back to the last day of the requested month. For month 2 the field becomes
        // March and day 0 becomes the last day of February, 28 or 29. For month 12 the lenient
        // Calendar rolls into January of the next year, and day 0 gives December 31.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, 0);
        Date date = c.getTime();
        SimpleDateFormat fromat = new SimpleDateFormat("yyyy-MM-dd");
        return fromat.format(date);
    }

    /*
     * 取得指定日期所在周的第一天
     */
    public static String getWeekFirstDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance(Locale.CHINESE);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DATE, day);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 and mapping 0 to 7
        // renumbers the days Monday = 1 to Sunday = 7, so weeks run from Monday to Sunday.
        int zhouji = c.get(Calendar.DAY_OF_WEEK) - 1;// 获取是星期几 1是星期日
        if (zhouji == 0)
            zhouji = 7;
        System.out.println(zhouji);
        // Moves back zhouji - 1 days. For a Wednesday zhouji is 3, so the date moves back 2 days
        // to Monday. A DAY_OF_YEAR below 1 rolls into the previous year, because Calendar is
        // lenient.
        c.set(Calendar.DAY_OF_YEAR, (c.get(Calendar.DAY_OF_YEAR) - zhouji + 1));
        Date date = c.getTime();
        SimpleDateFormat fromat = new SimpleDateFormat("yyyy-MM-dd");
        return fromat.format(date);
    }

    /*
     * 取得指定日期所在周的最后一天
     */
    public static String getWeekEndDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance(Locale.CHINESE);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DATE, day);
        int zhouji = c.get(Calendar.DAY_OF_WEEK) - 1;// 获取是星期几 1是星期日
        if (zhouji == 0)
            zhouji = 7;
        // Days left until Sunday: a Wednesday gives 7 - 3 = 4, and a Sunday gives 0, so it stays
        // where it is.
        int everyDay = 7 - zhouji;
        System.out.println(everyDay);
        // A result past the last day of the year rolls into the next year.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + everyDay);
        Date date = c.getTime();
        SimpleDateFormat fromat = new SimpleDateFormat("yyyy-MM-dd");
        return fromat.format(date);
    }

    /*
     * 取得指定日期所在周的最后一天，晚于今天时返回今天
     */
    public static String getWeekEndDayMaxToday(int year, int month, int day) {
        String endTime = getWeekEndDay(year, month, day);
        // Parsing the yyyy-MM-dd strings back gives local midnight on both sides, so only the
        // dates are compared, not the times of day.
        long endLong = getTime(endTime, "yyyy-MM-dd");
        // Today's date is built from the current milliseconds through format, so it has the same
        // pattern as endTime.
        String today = format(String.valueOf(new Date().getTime()),"yyyy-MM-dd");
        long todayLong = getTime(today, "yyyy-MM-dd");
        // When the current week ends after today, today is returned; on a Wednesday, for example,
        // the coming Sunday is replaced by today's date.
        if (endLong > todayLong)
            return today;
        else
            return endTime;
    }

    // 获取年
    public static int getYear(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date beginDate = sdf.parse(date);
            Calendar cal = Calendar.getInstance(Locale.CHINESE);
            cal.setTime(beginDate);
            return cal.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 signals a parse failure to the caller.
        return 0;
    }

    //获取月
    public static int getMonth(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date beginDate = sdf.parse(date);
            Calendar cal = Calendar.getInstance(Locale.CHINESE);
            cal.setTime(beginDate);
            int month = cal.get(Calendar.MONTH);
            // Calendar.MONTH is 0-based, so August reads as 7 and the + 1 returns 8.
            return month + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //获取日
    public static int getDay(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date beginDate = sdf.parse(date);
            Calendar cal = Calendar.getInstance(Locale.CHINESE);
            cal.setTime(beginDate);
            return cal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //获取月份
    public static String getMonth(String date, String srcpFormat,
                                  String dstFormat) {
        // Works like transition, but returns null instead of "-1" when parsing fails.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(srcpFormat);
            Date beginDate = sdf.parse(date);
            sdf = new SimpleDateFormat(dstFormat);
            return sdf.format(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取这个时间点的月份，号
    public static String getMonthStrDay(String data) {
        String ret = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date beginDate = sdf.parse(data);
            // The unpadded M and d give, for example, "8月1日" for the first of August.
            sdf = new SimpleDateFormat("M月d日");
            ret =  sdf.format(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取这个时间点的月份，号
    public static String getMonthDotDay(String data) {
        String ret = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date beginDate = sdf.parse(data);
            // Same input handling as getMonthStrDay, producing for example "8.1".
            sdf = new SimpleDateFormat("M.d");
            ret =  sdf.format(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取这个时间点的年份，月份
    public static String getYearStrMonth(String data) {
        String ret = null;
        try {
            // The input must be in yyyy-MM form; the day defaults to 1 when parsed and is not
            // printed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Date beginDate = sdf.parse(data);
            sdf = new SimpleDateFormat("yyyy年M月");
            ret =  sdf.format(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 把毫秒时间戳格式化为指定格式时间
     *
     * @param times  指定的毫秒时间戳 如:1408550400000
     * @param format 时间格式   如： yyyy-MM-dd
     * @return 以format格式表示的时间
     */

    public static String format(String times, String format) {
        // A non-numeric string throws NumberFormatException from Long.parseLong, which is not
        // caught, unlike the parse failures above.
        long lcc = Long.parseLong(times);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(lcc);
        String retStrFormatNowDate = sdf.format(date);
        return retStrFormatNowDate;
    }
    
    /**
     * 把秒时间戳格式化为指定格式时间
     *
     * @param times  指定的时间戳 单位:S
     * @param format 时间格式
     * @return 以format格式表示的时间
     */

    public static String formatSeconds(String times, String format) {
        // The seconds are scaled to milliseconds, so "1" becomes 1000 ms after the epoch.
        long lcc = Long.parseLong(times) * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(lcc);
        String retStrFormatNowDate = sdf.format(date);
        return retStrFormatNowDate;
    }

    /**
     * 判断日期格式是否合法
     * 是，就返回原值 eq:return 2010-01-21
     * 不是，就返回null
     */
    public static String isLegalFormatTimeStr(String timeStr,String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date d;
        try {
            // Catching Exception rather than only ParseException means any runtime exception
            // raised while parsing also produces null.
            d = formatter.parse(timeStr);
        } catch (Exception e) {
            d = null;
            e.printStackTrace();
        }
        return d != null ? timeStr : null;
    }

    /**
     * 将总秒数格式化为 hh:mm:ss
     *
     * @param seconds 总共的秒数
     * @return hh:mm:ss 这种格式
     */
    public static String formatTime(int seconds) {
        //计算小时
        int hour = seconds / 3600;
        //计算分钟
        int minute = (seconds % 3600) / 60;
        //计算秒
        int second = seconds % 60;
        // Example: 3725 seconds gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 3725 % 60 = 5
        // seconds, so the result is "01:02:05". %02d pads but does not cap, so 360000 seconds
        // gives "100:00:00".
        return String.format("%02d:%02d:%02d", hour,minute,second);
    }

    /**
     * 期望输出 yyyy-MM-dd 00:00:00
     * @param timeLong 毫秒时间戳
     * @param outPattern 输出格式
     */
    public static String getDayStartTime(long timeLong,String outPattern){
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.setTimeInMillis(timeLong);
        // Zeroing the fields in the default time zone gives local midnight of the timestamp's day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat fromat = new SimpleDateFormat(outPattern);
        return fromat.format(calendar.getTime());
    }

    /**
     * 期望输出 yyyy-MM-dd 23:59:59
     * @param timeLong 毫秒时间戳
     * @param outPattern 输出格式
     */
    public static String getDayEndTime(long timeLong,String outPattern){
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.setTimeInMillis(timeLong);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Setting 999 ms makes this the last millisecond of the day; it shows only if outPattern
        // includes SSS.
        calendar.set(Calendar.MILLISECOND, 999);
        SimpleDateFormat fromat = new SimpleDateFormat(outPattern);
        return fromat.format(calendar.getTime());
    }
    /**
     * 时间的加减
     * @param       timeLong 毫秒时间戳
     * @param       day  正数则加天数,负数则减天数
     */
    public static Date getSpaceXDay(long timeLong,int day) {
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.setTimeInMillis(timeLong);
        // DATE plus day can pass the end of the month, and the lenient Calendar normalises it on
        // getTime. For example, day 30 plus 5 in a 31-day month becomes the 4th of the next month;
        // negative values roll backwards in the same way.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + day);
        return calendar.getTime();
    }
}
