/*
 * Detects a vendor system by whether its build class can be loaded and sets that vendor's dark
 * status bar flag. Both are done by reflection, so nothing vendor-specific is needed at compile
 * time.
 */
package com.ss.android.auto.sharedialog;

import android.view.Window;

public final class MiuiStatusBar {
    private static boolean miuiChecked;
    private static boolean isMiui;

    public static boolean isMiui() {
        // The result is cached after the first call. miuiChecked is set even when the class is
        // missing, so the lookup runs only once.
        if (!miuiChecked) {
            try {
                Class buildClass = Class.forName("miui.os.Build");
                if (buildClass != null) {
                    isMiui = true;
                }
            } catch (Exception e) {
                // Not a MIUI system.
            }

            miuiChecked = true;
        }

        return isMiui;
    }

    public static void applyDarkStatusBar(Window window) {
        try {
            Class windowClass = window.getClass();
            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // Reads the static flag value and passes it as both arguments. Any failure is printed
            // and ignored.
            int darkStatus = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            windowClass.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(window, new Object[]{Integer.valueOf(darkStatus), Integer.valueOf(darkStatus)});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
