// Outside library (AutoLayout, screen-size adaptation of layouts written in design pixels; served
// by no registry): its ScreenUtils.
package im.quar.autolayout.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The diagonal of the screen, in inches. */
    public static double getDevicePhysicalSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
