/*
 * Detects the device vendor and ROM, and toggles a vendor-specific dark status bar flag through
 * reflection. The ROM check caches its answer in static fields, while the brand checks read
 * Build.BRAND on each call. Reflection failures are caught, so when the vendor classes are absent
 * the defaults stay in place.
 */
package com.ss.android.utils;

import android.content.Context;
import android.os.Build;
import android.view.Window;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.PackageUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public final class StatusBarUtils {

    private static boolean miuiChecked;
    private static boolean miuiDetected;
    private static boolean meizuChecked;
    private static boolean meizuDetected;
    private static boolean vivoChecked;
    private static boolean vivoDetected;

    public static boolean isMiui() {
        // The class lookup runs only once, and later calls return the cached answer even when it
        // was false.
        if (!miuiChecked) {
            try {
                Class<?> miuiBuildClass = Class.forName("miui.os.Build");

                boolean miuiPresent = miuiBuildClass != null;

                miuiDetected = miuiPresent;
            } catch (Exception ex) {
                // ignore
            }

            // This is set even when the lookup threw, so an absent class is not searched for
            // again.
            miuiChecked = true;
        }

        return miuiDetected;
    }

    public static void setStatusBarDarkMode(boolean darkmode, Window window) {
        try {
            Class clazz = window.getClass();
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is always the flag and the first is the flag or 0, so dark mode
            // on and off differ only in the first value. A missing class, field or method lands in
            // the catch.
            extraFlagField.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
    }

    public static boolean isMeizu() {
        String brand = Build.BRAND;
        if (brand == null) {
            return false;
        }
        // This is a case-insensitive substring match, and Locale.ENGLISH keeps the lowercasing
        // independent of the device locale.
        int meizuIndex = brand.toLowerCase(Locale.ENGLISH).indexOf("meizu");
        return meizuIndex >= 0;
    }

    public static boolean isVivo() {
        String brand = Build.BRAND;
        // This is an exact, case-sensitive match, unlike the substring check used for the other
        // brand.
        return brand.equals("vivo");
    }

    public static boolean isTargetDevice(Context context) {
        return PackageUtils.getStatus(context) == 1;
    }
}
