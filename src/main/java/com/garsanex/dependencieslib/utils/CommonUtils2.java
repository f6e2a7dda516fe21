package com.garsanex.dependencieslib.utils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks and text formats shared by the screens: phone numbers, amounts, durations, distances.
 */
public class CommonUtils2 {

    /** A mainland mobile number: 11 digits starting with 1 and then 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** The number in text, 0 when the text is null, empty or not a number. */
    public static double parseDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An amount rounded to two decimals without trailing zeros: "100.00" gives "100", "18.50" "18.5". */
    public static String formatNumber(String number) {
        return BigDecimal.valueOf(parseDouble(number)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /** An amount in yuan with two decimals, e.g. 12.5 gives "12.50元". */
    public static String formatMoney(double money) {
        return String.format(Locale.CHINA, "%.2f元", money);
    }

    /** formatMoney of an amount given as text. */
    public static String formatMoneyText(String money) {
        return formatMoney(parseDouble(money));
    }

    /** A deduction in yuan, e.g. 5 gives "-5.00元". */
    public static String formatNegativeYuan(double money) {
        return "-" + formatMoney(money);
    }

    /** The first maxLength characters of text (all of it when shorter). */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /** A duration given in seconds, e.g. 4500 gives "1小时15分钟", 600 gives "10分钟". */
    public static String formatDuration(int seconds) {
        int minutes = (seconds + 59) / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        int hours = minutes / 60;
        minutes = minutes % 60;
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
    }

    /** A distance given in metres, e.g. "850" gives "850m", "12345" gives "12.3km". */
    public static String formatDistance(String metres) {
        double distance = parseDouble(metres);
        if (distance < 1000) {
            return Math.round(distance) + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", distance / 1000);
    }
}
