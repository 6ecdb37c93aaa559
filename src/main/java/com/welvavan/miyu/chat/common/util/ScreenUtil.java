/*
 * Converts dp to pixels and reads the display width and status-bar height in pixels. All values
 * come from the system Resources, except that the status bar uses the given context's resources
 * when there is one.
 */
package com.welvavan.miyu.chat.common.util;

import android.content.Context;
import android.content.res.Resources;

/** Screen metrics in px. */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dip2px(float dp) {
        // Rounded to the nearest pixel: for example, 10 dp at density 2.75 is 27.5, which gives
        // 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform defines no status_bar_height dimen.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
