/*
 * Answers layout questions about the screen. isNotchScreen checks a fixed list of models first,
 * then, for an activity, the window's display cutout on API 28 and later, and finally
 * StatusBarHelper. isSpecialScreen compares the sides of the real display. Every method returns
 * false for null input instead of throwing.
 */
package com.ss.android.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.ss.android.article.base.helper.StatusBarHelper;

/**
 * Screen features that pages lay out around: a notch (display cutout) or an unusually tall screen.
 */
public final class DeviceFeatureUtils {
    /**
     * Compared with Build.MODEL ignoring case.
     */
    private static final String[] NOTCH_MODELS = {"PAAM00", "PAAT00", "PACM00", "PACT00", "CPH1831", "CPH1833"};

    private DeviceFeatureUtils() {
    }

    /**
     * True for the device models known to have a notch.
     */
    public static boolean hasNotchByConfig() {
        String model = Build.MODEL;
        if (model == null) {
            return false;
        }
        for (String notchModel : NOTCH_MODELS) {
            if (notchModel.equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the window of the activity has a display cutout, or the vendor reports a notch.
     */
    public static boolean hasNotch(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // getRootWindowInsets is null until the view is attached; the helper below then
                // decides.
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
                if (cutout != null) {
                    return true;
                }
            } catch (Throwable ignored) {
                // not attached yet
            }
        }
        // Reached before API 28, or when no cutout was found.
        return StatusBarHelper.hasNotchInScreen(activity);
    }

    public static boolean isNotchScreen(Context context) {
        if (hasNotchByConfig()) {
            return true;
        }
        // A context that is not an activity has no window to inspect, so only the helper is asked.
        if (context instanceof Activity) {
            return hasNotch((Activity) context);
        }
        return context != null && StatusBarHelper.hasNotchInScreen(context);
    }

    /**
     * True for screens taller than 18:9, which hide their corners under rounded edges.
     */
    public static boolean isSpecialScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Taking the short and long sides gives the same answer in portrait and landscape.
        // 1080x2340 gives about 2.17, which is true; 1080x2160 gives exactly 2.0, which is false.
        // Real metrics include the system bars.
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // The shortSide > 0 check prevents division by zero when the metrics are empty.
        return shortSide > 0 && (float) longSide / shortSide > 2.0f;
    }
}
