/*
 * Shows and cancels toasts for plugin code. ToastUtils handles resource, text and custom view
 * toasts, and ToastViewHelper shows a custom view at a given position.
 */
package com.ss.android.plugins.common.utils;

import android.content.Context;
import android.view.View;

import com.ss.android.auto.toast.ToastViewHelper;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

public class PluginToastUtils {
    public static void showToast(Context mContext, int id) {
        ToastUtils.showToastRes(mContext, id);
    }

    public static void showToast(Context mContext, String text) {
        ToastUtils.showToastText(mContext, text);
    }

    public static void showShortToast(Context mContext, int id) {
        // Makes the same call as showToast with a resource id, and sets no shorter duration here.
        ToastUtils.showToastRes(mContext, id);
    }

    public static void showCustomToast(Context mContext, View customView, int duration) {
        // ToastUtils takes duration before the view, which is the reverse of this method's
        // parameters.
        ToastUtils.showToastView(mContext, duration, customView);
    }

    public static void showCustomToast(Context mContext, View customView, int x, int y, int offsetX, int offsetY) {
        ToastViewHelper.show(mContext, customView, x, y, offsetX, offsetY);
    }

    public static void cancelToast() {
        ToastUtils.cancelToast();
    }
}
