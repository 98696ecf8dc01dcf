/*
 * Drives a score task. show starts a check request, completeTask and cancelTask start the complete
 * and cancel requests, and the requests report back by setting fields here and posting runnables
 * to a handler on the main looper. Those fields are shared between the requests and the runnables:
 * token and eventId feed the requests, message and amount carry results, and loading keeps a
 * second check from starting until a runnable or cancelPending clears it. The activity is used
 * only during construction; the application context is kept for toasts and for inflating the toast
 * view.
 */
package com.ss.android.newmedia.score;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountService;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlUtils;

public final class ScoreManager {
    public static final String CHECK_TASK_URL;
    public static final String COMPLETE_TASK_URL;
    public static final String CANCEL_TASK_URL;
    Runnable resetRunnable;
    Handler handler;
    Context context;
    TextView messageView;
    boolean loading;
    String token;
    String eventId;
    /**
     * Reset by each show call; while it is set, ErrorToastRunnable suppresses its toast.
     */
    boolean cancelled;
    View view;
    String amount;
    String message;
    Runnable toastRunnable;
    Runnable showAmountRunnable;

    public ScoreManager(Activity activity) {
        this.handler = new Handler(Looper.getMainLooper());
        this.resetRunnable = new ResetLoadingRunnable(this);
        this.toastRunnable = new ErrorToastRunnable(this);
        this.showAmountRunnable = new ShowAmountRunnable(this);
        this.context = activity.getApplicationContext();
        // The inflated view, with messageView inside it, is reused for every success toast.
        this.view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.uy, null);
        this.messageView = (TextView)this.view.findViewById(R.id.b09);
    }

    /**
     * Checks the score task of this page once at a time; a task that can be done is completed for
     * a logged-in user.
     */
    public final void show() {
        // Calls made while loading is set are ignored. cancelled is reset so that an earlier
        // cancellation does not hide this run's errors.
        if (!this.loading) {
            this.loading = true;
            this.cancelled = false;
            new CheckTaskRequest(this, "score_manager_check_task").start();
        }
    }

    public final void completeTask() {
        // A logged-out user gets no request and no feedback, and loading is left unchanged.
        if(SpipeData.getInstance().isLogin()) {
            new CompleteTaskRequest(this, "score_manager_complete_task").start();
        }

    }


    public final void cancelTask() {
        new CancelTaskRequest(this, "score_manager_cancel_task").start();
    }

    public static void openLogin(Activity activity) {
        if(activity != null && !activity.isFinishing()) {
            // 5001 is the code passed to the login launch; a null or finishing activity skips the
            // launch.
            ProviderRegistry.getInstance(AccountService.class).launchLogin((Context)activity, (Bundle)null, 5001);
        }

    }

    public final void cancelPending() {
        if(this.handler != null) {
            // Passing null removes every queued runnable and message on this handler, including
            // any pending toast or amount runnable.
            this.handler.removeCallbacksAndMessages(null);
        }

        this.loading = false;
    }

    static {
        // The three endpoint URLs are built once, when the class loads.
        CHECK_TASK_URL = UrlUtils.buildApiUrl("/motor/score/api/check_task/");
        COMPLETE_TASK_URL = UrlUtils.buildApiUrl("/motor/score/api/complete_task/");
        CANCEL_TASK_URL = UrlUtils.buildApiUrl("/motor/score/api/cancel_task/");
    }
}
