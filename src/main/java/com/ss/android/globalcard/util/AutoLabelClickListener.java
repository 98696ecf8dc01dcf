/*
 * Handles a tap on a linked label in text. It passes the label bean's open_url, with the stored
 * context, to the app-level utility callback to open as a scheme, then runs the optional
 * activity-tag callback.
 */
package com.ss.android.globalcard.util;

import android.content.Context;

import com.ss.android.globalcard.bean.AutoLabelBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

final class AutoLabelClickListener implements TextLinkSpan.OnLinkClickListener {

    private final Context context;
    private final AutoLabelBean autoLabelBean;
    private final ClickCallbackKeys.ActivityTagCallback callback;

    AutoLabelClickListener(Context context, AutoLabelBean autoLabelBean, ClickCallbackKeys.ActivityTagCallback callback) {
        this.context = context;
        this.autoLabelBean = autoLabelBean;
        this.callback = callback;
    }

    @Override
    public void onLinkClick(String s) {
        Context context = this.context;
        AutoLabelBean autoLabelBean = this.autoLabelBean;
        ClickCallbackKeys.ActivityTagCallback callback = this.callback;
        // The scheme is opened before the callback runs, and a null callback is skipped.
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, autoLabelBean.open_url);
        if (callback != null) {
            callback.call();
        }
    }

}
