/*
 * Shows toasts through one shared static Toast, so a new message replaces the text of the toast
 * already shown instead of stacking another. A null context or an empty message is ignored. The
 * resource-id overloads look up the string and pass it on.
 */
package com.ss.android.basicapi.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class RefreshManagerToastHelper {
    /**
     * Created by the first show call and kept for the life of the process. Later calls only change
     * its text, so the duration chosen by the first call stays.
     */
    private static Toast mToast;

    public static void showShortToast(Context context, String msg) {
        if(context == null || TextUtils.isEmpty(msg)){
            return;
        }
        // The application context is used, so the static Toast keeps no reference to the calling
        // Activity.
        Context acontext = context.getApplicationContext();
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(acontext, msg, Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showShortToast(Context context, int msgId) {
        if(context == null){
            return;
        }
        // getString throws Resources.NotFoundException for an unknown id.
        showShortToast(context, context.getResources().getString(msgId));
    }

    public static void showLongToast(Context context, String msg) {
        if(context == null || TextUtils.isEmpty(msg)){
            return;
        }
        Context acontext = context.getApplicationContext();
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(acontext, msg, Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    public static void showLongToast(Context context, int msgId) {
        if(context == null){
            return;
        }
        showLongToast(context, context.getResources().getString(msgId));
    }
}
