/*
 * Reacts to accessibility state changes by logging the new state when debug logging is on and,
 * only when accessibility has just been enabled, passing the held AccessibilityManager to
 * WebViewTweaker.checkSwitch.
 */
package com.ss.android.common.performance;

import android.view.accessibility.AccessibilityManager;

import com.bytedance.common.utility.Logger;

final class AccessibilityStateListener extends android.support.v4.view.accessibility.AccessibilityManagerCompat.AccessibilityStateChangeListenerCompat {

    final AccessibilityManager accessibilityManager;

    AccessibilityStateListener(final AccessibilityManager accessibilityManager) {
        this.accessibilityManager = accessibilityManager;
    }

    // Called when the accessibility state changes
    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        if (Logger.debug()) {
            Logger.d("Accessibility", "WebViewTweaker.onAccessibilityStateChanged:" + enabled);
        }
        // A disable event does nothing beyond the log line.
        if (!enabled) {
            return;
        }
        WebViewTweaker.checkSwitch(accessibilityManager);
    }
}
