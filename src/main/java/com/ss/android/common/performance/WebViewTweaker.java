/*
 * checkSwitch acts only when it is given a manager, the device runs API 17 and accessibility is
 * enabled; otherwise it returns at once. It then changes the manager's state through reflection,
 * because setState is not public API.
 */
package com.ss.android.common.performance;

import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import com.bytedance.common.utility.Logger;

/**
 * On Android 4.2 the web view's accessibility script injection crashes pages once accessibility
 * is turned on; there, the accessibility state the web view reads is switched off again.
 */
final class WebViewTweaker {
    private WebViewTweaker() {
    }

    static void checkSwitch(AccessibilityManager manager) {
        if (manager == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1
                || !manager.isEnabled()) {
            return;
        }
        // Any reflection failure is only logged at debug level, and the manager's state is left as
        // it was.
        try {
            java.lang.reflect.Method setState = AccessibilityManager.class.getDeclaredMethod("setState", int.class);
            setState.setAccessible(true);
            setState.invoke(manager, 0);
        } catch (Exception e) {
            Logger.d("Accessibility", "WebViewTweaker.checkSwitch failed: " + e);
        }
    }
}
