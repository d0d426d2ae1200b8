package com.base.gaom.baselib.baseutil;

/**
 * Drops double taps: isFastClick is true when the previous tap came less than 500 ms ago.
 */
public class BtnUtils {

    private static final int MIN_DELAY = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_DELAY;
        lastClickTime = now;
        return fast;
    }
}
