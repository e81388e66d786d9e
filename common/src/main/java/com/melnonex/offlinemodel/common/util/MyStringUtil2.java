/*
 * Turns boxed numbers into strings but passes null through, so an absent value stays null rather
 * than becoming the text null.
 */
package com.melnonex.offlinemodel.common.util;

public class MyStringUtil2 {

    /**
     * The number as a string; null stays null.
     */
    public static String Integer2String(Integer value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Same as Integer2String, for a Long.
     */
    public static String Long2String(Long value) {
        return value == null ? null : String.valueOf(value);
    }
}
