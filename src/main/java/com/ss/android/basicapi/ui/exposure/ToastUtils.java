/*
 * Toast helpers built on ToastManager: text-only toasts go through the shared DefaultToaster,
 * while the icon and title variants inflate a custom view and show it with ToastManager.showView.
 * Every resource-based and string-based helper funnels into showToast, passing duration 0 for the
 * normal variants and 1 for the long ones. showToast calls ToastManager.cancel before showing
 * anything new.
 */
package com.ss.android.basicapi.ui.exposure;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.auto.toast.ToastManager;
import com.ss.android.auto.toast.Toaster;
import com.ss.android.auto.toast.impl.DefaultToaster;
import com.ss.android.autoprice.R;

public final class ToastUtils {

    private static Toaster toaster = new DefaultToaster();

    public static void showToastRes(Context context, int msgId) {
        if (context == null) {
            return;
        }
        // A non-positive resource id yields an empty message instead of a resource lookup.
        String msg = msgId > 0 ? context.getString(msgId) : "";
        showToast(context, msg, null, 0);
    }

    public static void showToastMsg(Context context, String msg) {
        showToast(context, msg, null, 0);
    }

    public static void showToastResWithIcon(Context context, int msgId, int iconId) {
        if (context == null) {
            return;
        }
        String msg = msgId > 0 ? context.getString(msgId) : "";
        // An icon id of 0 or below means no icon, which sends showToast down the plain-text path.
        Drawable drawable = iconId > 0 ? context.getResources().getDrawable(iconId) : null;
        showToast(context, msg, drawable, 0);
    }

    public static void showToastWithIcon(Context context, String msg, Drawable drawable) {
        showToast(context, msg, drawable, 0);
    }

    public static void showLongToastRes(Context context, int msgId) {
        if (context == null) {
            return;
        }
        String msg = msgId > 0 ? context.getString(msgId) : "";
        showToast(context, msg, null, 1);
    }

    public static void showToastView(Context context, int duration, View view) {
        if (context == null) {
            return;
        }
        // The caller-built view and the duration are passed straight to ToastManager, with no
        // cancel first.
        ToastManager.showView(context, view, duration);
    }

    public static void cancelToast() {
        ToastManager.cancel();
    }

    public static void showToastText(Context context, String text) {
        showToast(context, text, null, 0);
    }

    public static void showLongToastText(Context context, String text) {
        showToast(context, text, null, 1);
    }

    public static void showToast(Context context, String msg, Drawable icon, int duration) {
        if (context == null) {
            return;
        }
        ToastManager.cancel();
        if (icon == null) {
            // The toaster is set again before every text toast.
            ToastManager.setToaster(toaster);
            ToastManager.showText(context, msg, duration);
        } else {
            if (context != null) {
                // The custom view is inflated with the application context and shown with it, so
                // the view's context is the application rather than the caller's activity.
                Context appContext = context.getApplicationContext();
                View root = View.inflate(appContext, R.layout.vf, null);
                root.setBackgroundResource(R.drawable.gc);
                ImageView imgIcon = (ImageView)root.findViewById(R.id.g1);
                imgIcon.setImageDrawable(icon);
                imgIcon.setVisibility(View.VISIBLE);
                TextView msgView = (TextView)root.findViewById(R.id.bo);
                msgView.setText(msg);
                ToastManager.showView(appContext, root, duration);
            }
        }
    }

    /**
     * Shows a custom title toast with the caller's context. Unlike showToast, it does not cancel a
     * toast already showing, and the title line appears only when the title is non-empty.
     */
    public static void showToastWithTitle(Context context,String subTitle,String title){

        if (context != null){
            View root = View.inflate(context, R.layout.hg, null);
            root.setBackgroundResource(R.drawable.gc);
            TextView msgView = (TextView)root.findViewById(R.id.bt);
            msgView.setText(subTitle);
            if (!TextUtils.isEmpty(title)){
                TextView msgTitle = (TextView)root.findViewById(R.id.hv);
                msgTitle.setText(title);
                msgTitle.setVisibility(View.VISIBLE);
            }
            ToastManager.showView(context, root, 0);
        }

    }
}
