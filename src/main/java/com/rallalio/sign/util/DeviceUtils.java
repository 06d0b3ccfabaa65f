/*
 * Converts dp to pixels by the app's display density, rounded to nearest: 20 dp at 1.5 gives 30.
 */
package com.rallalio.sign.util;

import com.rallalio.sign.App;

public class DeviceUtils {

    public static int dip2px(int dpValue) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
