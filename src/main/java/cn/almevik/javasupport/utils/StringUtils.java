/*
 * Null-tolerant string helpers: emptiness tests, number parsing with fallback defaults,
 * digit-array conversion, trimming, SQL quote escaping, prefix and suffix removal, substring
 * counting, capitalization, and coloring a range of text for Android display. Many methods return
 * a default or the input unchanged instead of throwing on null or malformed input. Several build
 * on isEmpty, which for strings defers to isNullOrEmpty and so treats whitespace-only text as
 * empty.
 */
package cn.almevik.javasupport.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 字符串实用方法类
 */
public class StringUtils {

    /**
     * 返回一个不为null的字符串
     *
     * @param obj 对象
     * @return obj为null时返回""，否则返回obj.toString()
     */
    public static String getNotNullStr(Object obj) {
        return null == obj ? "" : obj.toString();
    }

    /**
     * @param str
     * @return true  是null或空串,还要包含字符串为'null'的情况
     * false 不会null或空串
     */
    public static boolean strictNullOrEmpty(String str) {
        // Whitespace-only text counts as empty through trim, but the "null" test runs on the
        // untrimmed text ignoring case, so "NULL" gives true while " null " gives false.
        return str == null || "".equals(str.trim()) || "null".equalsIgnoreCase(str);
    }

    /**
     * @param str
     * @return true  不是null一下情况严格检查的：'',null,'null'
     * false 是严格检查下的null或空串
     */
    public static boolean notStrictNullOrEmpty(String str) {
        return !strictNullOrEmpty(str);
    }

    /**
     * @param str
     * @return true  是null或空串
     * false 不会null或空串
     */
    public static boolean isNullOrEmpty(String str) {
        // A whitespace-only string such as "  " counts as empty.
        return str == null || "".equals(str.trim());
    }

    /**
     * @param str
     * @return true  不是null或空串
     * false 是null或空串
     */
    public static boolean notNullOrEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    /**
     * 判断是否为空
     *
     * @param obj
     * @return 是null、空字符串、空集合或空数组时true，否则false。
     */
    public static boolean isEmpty(Object obj) {
        // Each primitive array type needs its own branch because an int[] is not an Object[]. Any
        // other object, such as an empty Set or an empty char[], reaches the Object branch and
        // gives false.
        if (obj instanceof java.lang.String) {
            return isNullOrEmpty((String) obj);
        } else if (obj instanceof List<?>) {
            List<?> list = (List<?>) obj;
            return list == null || list.size() == 0;
        } else if (obj instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) obj;
            return map == null || map.size() == 0;
        } else if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            return bytes == null || bytes.length == 0;
        } else if (obj instanceof int[]) {
            int[] ints = (int[]) obj;
            return ints == null || ints.length == 0;
        } else if (obj instanceof float[]) {
            float[] floats = (float[]) obj;
            return floats == null || floats.length == 0;
        } else if (obj instanceof long[]) {
            long[] longs = (long[]) obj;
            return longs == null || longs.length == 0;
        } else if (obj instanceof double[]) {
            double[] doubles = (double[]) obj;
            return doubles == null || doubles.length == 0;
        } else if (obj instanceof Object[]) {
            Object[] objs = (Object[]) obj;
            return objs == null || objs.length == 0;
        } else if (obj instanceof Object) {
            return obj == null;
        }
        // Reached only when obj is null, because instanceof is false for null.
        return true;
    }

    /**
     * 转换为 long
     *
     * @param value
     * @param defaultVal
     * @return
     */
    public static long parseLong(String value, long defaultVal) {
        try {
            // A null value, text like "12a", and overflow such as "9223372036854775808" all throw
            // NumberFormatException and return defaultVal.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 转换为int
     *
     * @param value
     * @param defaultVal
     * @return
     */
    public static int parseInt(String value, int defaultVal) {
        try {
            // A null value, text like "7x", and overflow such as "2147483648" all throw
            // NumberFormatException and return defaultVal.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 转换为float
     *
     * @param value
     * @param defaultVal
     * @return
     */
    public static float parseFloat(String value, float defaultVal) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 转换为double
     *
     * @param value
     * @param defaultVal
     * @return
     */
    public static double parseDouble(String value, double defaultVal) {
        try {
            // Surrounding whitespace is ignored and exponent forms are accepted, so " 1e3 " gives
            // 1000.0; malformed text gives defaultVal.
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }


    /**
     * 将字符串 str 按每一位数字转成数组
     *
     * @param str
     * @return
     */
    public static int[] getIntArray(String str) {
        // Each character is parsed on its own, so "305" gives [3, 0, 5]. Any non-digit, including
        // the '-' in "-1", throws and gives an empty array, as does null or whitespace-only input.
        if (isEmpty(str)) {
            return new int[0];
        }
        try {
            int[] intArray = new int[str.length()];
            for (int i = 0; i < str.length(); i++) {
                intArray[i] = Integer.parseInt(str.substring(i, i + 1));
            }
            return intArray;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return new int[0];
    }

    /**
     * 请自行保证 int 每一位有值
     *
     * @param intArray
     * @return
     */
    public static String intArrayToString(int[] intArray) {
        // intArray must be non-null. Values are appended in decimal, so [3, 10] gives "310"; a
        // round trip through getIntArray only works when each value is 0 to 9.
        StringBuilder buffer = new StringBuilder();
        for (int value : intArray) {
            buffer.append(value);
        }
        return buffer.toString();
    }

    /**
     * 对待处理的字符串进行清洗，去掉开头和结尾的空格和缩进，如果str本身为null则返回""
     *
     * @param str
     * @return
     */
    public static String trim(String str) {
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    /**
     * 比较两个字符串是否相等，任一为null时返回false.
     *
     * @param str
     * @param str1
     * @return
     */
    public static boolean equals(String str, String str1) {
        // Two nulls also give false here, unlike Objects.equals.
        if (str == null || str1 == null) {
            return false;
        }
        return str.equals(str1);
    }

    /**
     * sql escape方法.
     * 对于字符串里面的'处理，是用两个'，来表示一个转义.
     *
     * @param s
     * @return
     */
    public static String escape(String s) {
        String es = s;
        if (s != null) {
            // Doubles each single quote, so "it's" becomes "it''s"; null is returned as null.
            es = s.replace("'", "''");
        }
        return es;
    }

    /**
     * 切掉字符串的前缀部分
     *
     * @param str 输入字符串
     * @param cut 需要切掉的前缀
     * @return 切掉前缀后的字符串
     */
    public static String cutHead(String str, String cut) {
        if (str == null || cut == null) {
            return str;
        }

        // Only one occurrence is removed: cutHead("aab", "a") gives "ab".
        if (str.startsWith(cut)) {
            return str.substring(cut.length());
        }

        return str;
    }

    /**
     * 切掉字符串的后缀部分
     *
     * @param str 输入字符串
     * @param cut 需要切掉的后缀
     * @return 切掉后缀后的字符串
     */
    public static String cutEnd(String str, String cut) {
        if (str == null || cut == null) {
            return str;
        }

        int index = str.lastIndexOf(cut);
        // index > 0 keeps a suffix that is the whole string: cutEnd("abc", "abc") returns "abc",
        // while cutEnd("file.txt", ".txt") finds index 4, checks 4 + 4 == 8, and returns "file".
        if (index > 0 && index + cut.length() == str.length()) {
            return str.substring(0, index);
        }

        return str;
    }

    /**
     * 比较字符串转成比较boolean，比较标准为：
     * 1、如果是"1"或boolean.TRUE的字符串，那么是true。
     * 2、如果字符串为空，那么为指定的默认值。
     *
     * @param s     待转换成boolean的字符串
     * @param defaultVal 默认值
     * @return
     */
    public static boolean parseBoolean(String s, boolean defaultVal) {
        // Whitespace-only text gives defaultVal, but any other non-"1" text goes to
        // Boolean.parseBoolean. There "TRUE" is true, while "0", "yes" and " true" are false, not
        // defaultVal.
        if (isEmpty(s)) {
            return defaultVal;
        }

        try {
            if ("1".equals(s)) {
                return true;
            }
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultVal;
        }
    }

    /**
     * 功能描述：把输入字符串的第一个字母大写
     * 如果输入是空字符串或空白字符串，则返回""。
     * 如果输入是null，则返回null。
     */
    public static String firstLetterCapitalize(String src) {
        if (!isEmpty(src)) {
            // Locale.US keeps the upper-casing independent of the device locale; "abc" becomes
            // "Abc", while whitespace-only input falls through and gives "".
            StringBuilder sb = new StringBuilder(src.substring(0, 1).toUpperCase(Locale.US));
            sb.append(src.substring(1));
            return sb.toString();
        }
        return src == null ? null : "";
    }


    /**
     * 统计一个字串出现了多少次在另一个字串当中
     *
     * @param src        源字符串
     * @param searchValue 查找字符串
     * @return 返回统计次数
     */
    public static int count(String src, String searchValue) {
        if (isEmpty(src) || isEmpty(searchValue)) {
            return 0;
        }
        int count = 0;
        // Counts non-overlapping matches by cutting off each match and searching again. For "aaaa"
        // with "aa": count 1 leaves "aa", count 2 leaves "", then -1 stops, giving 2.
        int index = src.indexOf(searchValue);
        while (index != -1) {
            count++;
            src = src.substring(index + searchValue.length());
            index = src.indexOf(searchValue);
        }
        return count;
    }

    /**
     * 将一个字符串中指定字符范围（start至end）设定字体颜色为color
     *
     * @param content 字符串内容
     * @param start   需要设定为color的第一个字符的位置
     * @param end     设定范围的结束位置（不包含）
     * @param color   设定的颜色
     * @return 最后生成的字符串
     */
    public static Spannable setColor(String content, int start, int end, int color) {
        Spannable span = new SpannableString(content);
        // start and end must satisfy 0 <= start <= end <= length, or setSpan throws. With
        // SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either boundary is not colored.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * Same result as getNotNullStr for a String argument, without the toString call.
     */
    public static String getNotNullString(String str) {
        return str == null ? "" : str;
    }
}
