/*
 * Wrappers for short toasts that do nothing when the context is null or, for text messages, when
 * the message is empty. Messages given by resource id go to UIUtils without the empty check, and
 * the icon variants pass the icon before the message.
 */
package com.ss.android.ad.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.common.utility.UIUtils;

/**
 * Short toasts for the ad pages, with or without an icon.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Toast.makeText needs a thread with a looper, which is usually the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessageRes(Context context, int messageResId) {
        if (context == null) {
            return;
        }
        // Only the context is checked; the resource id is passed through as given.
        UIUtils.displayToast(context, messageResId);
    }

    public static void showMessageWithIcon(Context context, String message, int iconResId) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        UIUtils.showToast(context, iconResId, message);
    }

    public static void showMessageResWithIcon(Context context, int messageResId, int iconResId) {
        if (context == null) {
            return;
        }
        UIUtils.displayToastWithIcon(context, iconResId, messageResId);
    }
}
