/*
 * Prompts the user to leave feedback when the fetched feedback list contains an item of type 1.
 * maybeShowFeedback throttles list requests to one per 30 minutes, and results come back to
 * handleMsg through a WeakHandler on the main looper. handleMsg shows a dialog on the resumed
 * activity if it is alive and is not the feedback page; the dialog's positive button opens
 * FeedbackActivity through FeedbackDialogClickListener. resetFeedbackState clears both the
 * throttle and the global prompt flag.
 */
package com.ss.android.newmedia.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.AppLifecycleManager;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.newmedia.feedback.FeedBackGlobalSetting;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.feedback.FeedbackListResult;

import java.lang.ref.WeakReference;

/**
 * helper to prompt user to send feedback
 */
public final class FeedbackPromptHelper implements WeakHandler.WeakHandlerCallback {

    /**
     * minimal time difference between 2 feedback
     */
    private static final long AN_HOUR = 1800 * 1000L; // 连续2次引导的最小间隔 30 MIN

    /**
     * Application context, so the helper keeps no activity; dialogs use the resumed activity
     * instead.
     */
    final Context context;
    /**
     * Built on the main looper with this helper as callback, so list results posted by
     * requestFeedbackList reach handleMsg on the main thread.
     */
    final WeakHandler handler;
    /**
     * Read once at construction and used both for the list request and as the key_appkey extra for
     * FeedbackActivity.
     */
    final String appKey;

    /**
     * Starts at 0, so the first call always passes the 30-minute check.
     */
    private long lastFeedbackTime = 0;
    /**
     * Only a weak reference to the last shown dialog; set to null when show() returns null.
     */
    private WeakReference<AlertDialogHelper> dialogRef;

    public FeedbackPromptHelper(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new WeakHandler(this.context.getMainLooper(), this);
        this.appKey = MainProcessApp.getCommonContext().getFeedbackAppKey();
    }

    /**
     * A null activity is allowed and only skips the splash check.
     */
    public final void maybeShowFeedback(Activity activity) {
        if(activity != null ) {
            if(TextUtils.equals(activity.getClass().getCanonicalName(), "com.ss.android.auto.activity.SplashActivity")) {
                // Do not prompt from the splash activity.
                return;
            }
        }

        // Example: a call 20 minutes after the last request is ignored, and one 31 minutes after
        // fires. The time is stored before the request, so a failed request still blocks new ones
        // for the full interval.
        long now = System.currentTimeMillis();
        if (now - lastFeedbackTime > AN_HOUR) {
            // only prompt once within 30 minutes
            lastFeedbackTime = now;
            FeedbackActivity.requestFeedbackList(context, appKey, handler);
        }
    }

    /**
     * resets the feedback prompt state
     */
    public final void resetFeedbackState() {
        // With the time at 0, the very next maybeShowFeedback call requests the list again.
        lastFeedbackTime = 0;
        FeedBackGlobalSetting.getInstance().resetFeedbackPrompt();
    }

    @Override
    public final void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }
        // Only message code 10 is handled; other codes are ignored.
        switch (msg.what) {
            case 10:
                if (!(msg.obj instanceof FeedbackListResult)) {
                    return;
                }
                FeedbackListResult model = (FeedbackListResult) msg.obj;
                // A null or empty list returns without prompting and leaves the prompted flag
                // unchanged.
                if (model.items == null || model.items.size() <= 0) {
                    return;
                }
                boolean promptUser = false;
                int size = model.items.size();
                // Stops at the first item of type 1; a list with no such item returns without
                // setting the prompted flag.
                for (int i = 0; i < size; i++) {
                    if (model.items.get(i).type == 1) {
                        promptUser = true;
                        break;
                    }
                }
                if (promptUser) {
                    Activity act = AppLifecycleManager.getInstance().getResumedActivity();
                    if (act instanceof FeedbackActivity) {
                        // don't prompt while the feedback page is shown
                        return;
                    }
                    if (ActivityUtils.isActivityAlive(act)) {
                        Integer lastVersionCode = AppSettings2.getInstance(act).lastVersionCode.value;
                        // both conditions are always evaluated
                        if (FeedBackGlobalSetting.getInstance().shouldPromptFeedback() | lastVersionCode > 0) {
                            // The listener gets the resumed activity, so FeedbackActivity is
                            // launched from the same activity that shows the dialog.
                            DialogInterface.OnClickListener listener = new FeedbackDialogClickListener(this, act);
                            AlertDialogHelper.CommonDialogBuilder builder = new AlertDialogHelper.CommonDialogBuilder(act);
                            builder.setMessage(R.string.nv)
                                    .setPositiveButton(R.string.p3, listener).setNegativeButton(R.string.of, null);
                            AlertDialogHelper dialog = builder.show();
                            if (dialog != null) {
                                dialogRef = new WeakReference<AlertDialogHelper>(dialog);
                            } else {
                                dialogRef = null;
                            }
                        }
                    }
                    // Always set this true, even though the dialog is not shown.
                    FeedBackGlobalSetting.getInstance().setFeedbackPrompted(true);
                }
                break;
            default:
                break;
        }
    }

}
