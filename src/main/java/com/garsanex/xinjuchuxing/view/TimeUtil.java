/*
 * Returns the current Unix time in whole seconds, cast to int.
 */
package com.garsanex.xinjuchuxing.view;

public class TimeUtil {

    public static int currentTimeSeconds() {
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        return (int) currentTimeMillis;
    }
}
