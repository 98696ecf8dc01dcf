/*
 * Runs an activity whose window is shrunk to one pixel, reachable through a static weak reference
 * so other code can finish it or ask whether it is finishing. launch starts it in a new task,
 * dismiss finishes the live instance, and isDismissed reports its state. Any touch, or a start
 * while SswoManager reports the screen not off, finishes it at once, and finish suppresses the
 * exit animation.
 */
package com.ss.android.message.sswo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;

public class SswoActivity extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy only when it still points to the instance being
     * destroyed, so a newer instance is not dropped.
     */
    private static WeakReference<SswoActivity> instanceRef;

    @Override // android.app.Activity
    public void finish() {
        super.finish();
        // Zero for both animations removes the close transition, so the window vanishes without a
        // visible animation.
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isFinishing()) {
            finish();
        }
        return super.onTouchEvent(motionEvent);
    }

    public static void launch(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, SswoActivity.class);
                // NEW_TASK is needed because the context may be an application context, which
                // cannot start an activity without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Throwable th) {
                ThrowableExtension.printStackTrace(th);
            }
        }
    }

    public static void dismiss() {
        SswoActivity sswoActivity;
        try {
            if (instanceRef != null && (sswoActivity = instanceRef.get()) != null && !sswoActivity.isFinishing()) {
                sswoActivity.finish();
            }
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
    }

    public static boolean isDismissed() {
        try {
            if (instanceRef != null) {
                SswoActivity sswoActivity = instanceRef.get();
                if (sswoActivity != null) {
                    return sswoActivity.isFinishing();
                }
            }
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
        // Also returns true when nothing is referenced, the referent was collected, or the lookup
        // throws, so never shown counts as dismissed.
        return true;
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Finishing here catches every touch before any view sees it; the event is still passed on
        // to the superclass.
        if (!isFinishing()) {
            finish();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        // Finishes immediately while the screen is on, so the window only stays while the screen
        // is off.
        if (!SswoManager.getInstance(this).isScreenOff() && !isFinishing()) {
            finish();
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        if (Logger.debug()) {
            Logger.d("SswoActivity", "onDestroy");
        }
        if (instanceRef != null && instanceRef.get() == this) {
            instanceRef.clear();
            instanceRef = null;
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Logger.debug()) {
            Logger.d("SswoActivity", "onCreate");
        }
        try {
            // Shrink the window to a single pixel near the top-left corner
            Window window = getWindow();
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = 35;
            attributes.y = 0;
            attributes.height = 1;
            attributes.width = 1;
            window.setAttributes(attributes);
        } catch (Throwable th) {
            Logger.e("SswoActivity", th.getMessage(), th);
        }
        instanceRef = new WeakReference<>(this);
    }
}
