/*
 * A fluent builder that starts an activity from an activity, a fragment's host activity or a plain
 * context, each held by a weak reference so the builder does not keep it alive. start picks a
 * context and builds an explicit intent for the target class with any extras. It then launches the
 * activity, with or without a result request, and can apply a transition animation.
 */
package com.ss.android.account.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.Logger;
import com.ss.android.autoprice.R;

import java.lang.ref.WeakReference;

public final class IntentStarter {
    public static final class Builder {
        private WeakReference<Fragment> fragmentRef;
        private WeakReference<Activity> activityRef;
        private WeakReference<Context> contextRef;
        private Class<? extends Activity> targetClass;
        private int requestCode;
        private int useTransition;
        /**
         * Extras are attached only when this bundle is non-empty.
         */
        private Bundle extras = new Bundle();

        public static Builder from(Context context) {
            return new Builder(context);
        }

        private Builder(Context context) {
            this.contextRef = new WeakReference(context);
        }

        public final Builder setTarget(Class<? extends Activity> targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public final void start() {
            // The activity reference wins, then the fragment's host activity, then the plain
            // context. If activityRef exists but its activity has been collected, context stays
            // null and start only logs a warning.
            Context context = null;
            if (this.activityRef != null) {
                context = this.activityRef.get();
            } else if (this.fragmentRef != null && this.fragmentRef.get() != null) {
                context = this.fragmentRef.get().getActivity();
            } else if (this.contextRef != null) {
                context = this.contextRef.get();
            }

            if (context == null) {
                Logger.w("Starter", "Context is null, could not start");
            } else {
                boolean intentConstructed = false;
                Intent intent = new Intent();
                // Without a target class no activity is launched and a warning is logged instead.
                if (this.targetClass != null) {
                    intent.setClass(context, this.targetClass);
                    intentConstructed = true;
                }

                if (!intentConstructed) {
                    Logger.w("Starter", "lack parameter, could not construct intent");
                } else {
                    if (!this.extras.isEmpty()) {
                        intent.putExtras(this.extras);
                    }

                    // A request code of zero means a plain launch; any other value asks for a
                    // result, which only an activity or fragment can receive.
                    if (this.requestCode == 0) {
                        if (this.activityRef != null && this.activityRef.get() != null) {
                            this.activityRef.get().startActivity(intent);
                        } else if (this.fragmentRef != null && this.fragmentRef.get() != null) {
                            this.fragmentRef.get().startActivity(intent);
                        } else if (this.contextRef != null && this.contextRef.get() != null) {
                            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity
                            // context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.contextRef.get().startActivity(intent);
                        }
                    } else if (this.activityRef != null && this.activityRef.get() != null) {
                        this.activityRef.get().startActivityForResult(intent, this.requestCode);
                    } else if (this.fragmentRef != null && this.fragmentRef.get() != null) {
                        this.fragmentRef.get().startActivityForResult(intent, this.requestCode);
                    } else if (this.contextRef != null && this.contextRef.get() != null) {
                        // A plain context cannot receive results, so this falls back to a plain
                        // launch and drops the request code.
                        Logger.w("Starter", "Context does not support startActivityForResult");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.contextRef.get().startActivity(intent);
                    }

                    // Transition value 1 applies the enter and exit animation pair. That needs an
                    // activity, so a start from a plain context only logs a warning.
                    if (this.useTransition == 1) {
                        if (this.activityRef != null && this.activityRef.get() != null) {
                            this.activityRef.get().overridePendingTransition(R.anim.a3, R.anim.a4);
                        } else if (this.fragmentRef != null && this.fragmentRef.get() != null && this.fragmentRef.get().getActivity() != null) {
                            this.fragmentRef.get().getActivity().overridePendingTransition(R.anim.a3, R.anim.a4);
                        } else {
                            Logger.w("Starter", "Do not support transition animation.");
                        }
                    }

                }
            }
        }
    }
}
