/*
 * Detects screen notches through vendor classes reached by reflection, so the same code runs on
 * any device. Each check returns false, or {0, 0} for the size, when the vendor class or method is
 * missing or fails.
 */
package com.ss.android.article.base.helper;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Tells whether the screen has a notch (a cut-out in the status bar area) and how large it is,
 * using the vendors' own checks where the system has none.
 */
public final class StatusBarHelper {

    private static final int VIVO_NOTCH = 0x00000020;

    private StatusBarHelper() {
    }

    public static boolean hasNotchInScreen(Context context) {
        // The second vendor check runs only when the first one returns false.
        return isHuaweiNotch(context) || isVivoConcaveScreen();
    }

    /**
     * Width and height of the notch in pixels; {0, 0} when there is none or it is unknown.
     */
    public static int[] getNotchSize(Context context) {
        int[] size = new int[]{0, 0};
        if (context == null) {
            return size;
        }
        try {
            // Loaded through the context's class loader; the method is static, so the class object
            // passed to invoke as the receiver is ignored.
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = util.getMethod("getNotchSize");
            Object result = method.invoke(util);
            // A result that is not an int array with at least two entries falls back to {0, 0}.
            if (result instanceof int[] && ((int[]) result).length >= 2) {
                return (int[]) result;
            }
        } catch (Throwable e) {
            // Not a device of that vendor.
        }
        return size;
    }

    public static boolean isVivoConcaveScreen() {
        try {
            Class<?> feature = Class.forName("android.util.FtFeature");
            Method method = feature.getMethod("isFeatureSupport", int.class);
            // VIVO_NOTCH is passed as the feature flag; only a Boolean true counts, and any other
            // result gives false.
            Object result = method.invoke(feature, VIVO_NOTCH);
            return result instanceof Boolean && (Boolean) result;
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean isHuaweiNotch(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = util.getMethod("hasNotchInScreen");
            Object result = method.invoke(util);
            return result instanceof Boolean && (Boolean) result;
        } catch (Throwable e) {
            return false;
        }
    }
}
