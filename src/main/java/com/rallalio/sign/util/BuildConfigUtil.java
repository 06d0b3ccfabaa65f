/*
 * Returns true once the current Unix time in seconds passes a fixed threshold.
 */
package com.rallalio.sign.util;

public class BuildConfigUtil {

    public static boolean isShowTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        long startTime = 1623321676;
        return currentTime > startTime;
    }

}
