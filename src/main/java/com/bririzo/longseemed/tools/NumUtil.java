package com.bririzo.longseemed.tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumUtil {
    /**
     * <p/>
     * double类型，整数没有千分位
     * </p>
     *
     * @param value
     * @return
     */
    public static String decimalFormatForIntNoCommas(double value) {

        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.applyPattern("##0");
        // Multiplying by 100 and casting to int cuts the value to two decimals toward zero. The
        // pattern then rounds half-even to an integer: 2.5 gives "2" and 3.5 gives "4". Input must
        // stay within about ±21,474,836 or the int overflows.
        int v = (int) ((value * 100));
        return df.format(v / 100d);
    }

    /**
     * <p/>
     * String类型，整数没有千分位
     * </p>
     *
     * @param value
     * @return 格式化结果
     */
    public static String decimalFormatForIntNoCommas(String value) {
        // A non-numeric string throws NumberFormatException and null throws NullPointerException.
        // Unlike decimalFormat(String), there is no fallback.
        double v = Double.valueOf(value);
        return decimalFormatForIntNoCommas(v);
    }

    /**
     * 格式化为带千分位的整数
     *
     * @param value 格式化的内容
     * @return String类型
     */
    public static String decimalFormatForInt(double value) {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.applyPattern("#,##0");
        long v = (long) ((value * 100));
        return df.format(v / 100d);
    }

    /**
     * 格式化为带千分位的整数
     *
     * @param value 格式化的内容
     * @return
     */
    public static String decimalFormatForInt(String value) {
        double v = Double.valueOf(value);
        return decimalFormatForInt(v);
    }

    /**
     * 使用两个百格式化显示差价
     * [1]  表示前面显示为整数，
     * [0]  表示不足2位位后补0
     *
     * @param value 格式化的内容
     * @return String类型
     */
    public static String decimalFormat(double value) {
        return decimalFormat(String.valueOf(value));
    }

    /**
     * 使用两个百格式化显示差价
     * [1]  表示前面显示为整数，
     * [0]  表示不足2位位后补0
     *
     * @param value 格式化的内容，不合法时按0处理
     * @return String类型
     */
    public static String decimalFormat(String value) {
        double v = 0.0;
        try {
            v = Double.valueOf(value);
        } catch (Exception e) {
        }
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.applyPattern("#,##0.00");
        // Invalid input was left at 0 and prints "0.00". The pattern rounds half-even to two
        // places with grouping: 1234.5 gives "1,234.50".
        return df.format(new BigDecimal(Double.toString(v)).multiply(new BigDecimal(Double.toString(100.0)))
                .doubleValue() / 100.0);
    }

    public static String LimitNumber(int limitLength, String number) {
        String regex = "\\.";
        String patterns[] = number.split(regex);

        if (2 == patterns.length) {
            // Only a limit shorter than the fraction passes this check.
            // LimitNumber(1, "3.14159") gives "3.1", while "3.14" is returned unchanged.
            if (0 < limitLength && limitLength < patterns[1].length()) {
                if (2 < patterns[1].length()) {
                    patterns[1] = patterns[1].substring(0, limitLength);
                    number = patterns[0] + "." + patterns[1];
                }
            }
        }

        return number;
    }

    /**
     * 格式化double
     *
     * @param formatRegular  格式化规则 比如 #,##0.00
     * @param formatContents 格式化的内容
     * @return String
     */
    public static String decimalFormat(String formatRegular, String formatContents) {
        try {
            double content = Double.valueOf(formatContents);
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            df.applyPattern(formatRegular);
            return df.format(content);
        } catch (Exception e) {
            // Any parse or pattern failure yields "0".
            return "0";
        }
    }

    /**
     * 将double类型保留x位小数，向正无穷方向进位。
     *
     * @param d
     * @param x
     * @return
     */
    public static double saveNum(double d, int x) {
        // Rounds toward positive infinity: saveNum(1.231, 2) is 1.24 and saveNum(-1.239, 2) is
        // -1.23.
        return new BigDecimal(String.valueOf(d)).divide(BigDecimal.ONE, x, BigDecimal.ROUND_CEILING).doubleValue();
    }

    /**
     * 元转分
     *
     * @param d
     * @return
     */

    public static long yuan2FenBigDecimal(double d) {
        // longValue drops anything below a fen. Going through the decimal string makes 0.29 become
        // 29.
        return new BigDecimal(String.valueOf(d)).multiply(new BigDecimal("100")).longValue();
    }

    /**
     * 处理4 个数字精度的问题。
     *
     * @param v1
     * @param v2
     * @return
     */
    public static double add(double v1, double v2) {
        // The shortest decimal string of each double is used, so add(0.1, 0.2) gives 0.3 rather
        // than 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 处理4 个数字精度的问题。
     *
     * @param v1
     * @param v2
     * @return
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 处理4 个数字精度的问题。
     *
     * @param v1
     * @param v2
     * @return
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 处理4 个数字精度的问题。
     *
     * @param v1
     * @param v2
     * @return
     */
    public static double div(double v1, double v2, int scala) throws IllegalAccessException {
        if (scala < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }

        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // Rounding mode 4 is half-up: div(2, 3, 2) is 0.67. A zero divisor throws
        // ArithmeticException.
        return b1.divide(b2, scala, 4).doubleValue();
    }

    /**
     * 元转分
     * <p/>
     * <strong>只精确的到分，不精确到厘</strong>
     * </p>
     *
     * @param d
     * @return
     */
    public static long yuan2Fen(double d) {
        // Goes through the decimal string, as yuan2FenBigDecimal does, so 0.29 becomes 29.
        return yuan2FenBigDecimal(d);
    }
}
