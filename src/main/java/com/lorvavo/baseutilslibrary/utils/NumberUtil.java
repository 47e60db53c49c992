/*
 * Formats amounts to two decimal places: "3.5" gives "3.50元", and the float overload adds no
 * suffix.
 */
package com.lorvavo.baseutilslibrary.utils;

public class NumberUtil {

    public static String money(String money) {
        return String.format("%.2f", Double.valueOf(money)) + "元";
    }
    public static String money(float money) {
        return String.format("%.2f", Double.valueOf(money));
    }
}
