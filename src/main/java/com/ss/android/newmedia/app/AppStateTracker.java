/*
 * Hooks the main thread's message handler for two purposes: to record the first activity class
 * name it sees and to absorb SecurityExceptions for one message code. installCallbackHook uses
 * reflection to reach the ActivityThread's mH handler and wraps its existing mCallback in
 * HandlerCallbackHook. The hook fills the shared static currentActivityClassName, which
 * getCurrentActivityClassName returns. The value stays null until the hook is installed and a
 * matching message arrives.
 */
package com.ss.android.newmedia.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.reflect.ReflectWrapper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.lang.reflect.Field;

public final class AppStateTracker {
    /**
     * The hook writes this only while it is empty, so it keeps the first class name captured.
     */
    private static String currentActivityClassName;

    static String setCurrentActivityClassName(String className) {
        currentActivityClassName = className;
        return className;
    }

    /**
     * Any reflection failure, such as a missing class or field, is caught and printed, and the
     * handler is left as it was. The existing callback is read before it is replaced, so the
     * wrapper still delegates to it.
     */
    public static void installCallbackHook() {
        try {
            ReflectWrapper activityThread = ReflectWrapper.ofClass(Class.forName("android.app.ActivityThread")).callMethod("currentActivityThread");
            if (activityThread != null) {
                Handler handler = (Handler) activityThread.getField("mH", new Class[]{Class.forName("android.app.ActivityThread$H")}).get();
                if (handler != null) {
                    ReflectWrapper handlerWrapper = ReflectWrapper.ofObject(handler);
                    handlerWrapper.setField("mCallback", new HandlerCallbackHook(handler, (Handler.Callback) handlerWrapper.getField("mCallback", new Class[]{Handler.Callback.class}).get()));
                }
            }
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
    }

    public static String getCurrentActivityClassName() {
        return currentActivityClassName;
    }

    private static final class HandlerCallbackHook implements Handler.Callback {
        Handler.Callback originalCallback;
        Handler target;

        public HandlerCallbackHook(Handler handler, Handler.Callback callback) {
            this.target = handler;
            this.originalCallback = callback;
        }

        @Override
        public final boolean handleMessage(Message message) {
            // A null message goes straight to the original callback, or is reported as unhandled
            // when there is none.
            if (message == null) {
                if (this.originalCallback != null) {
                    return this.originalCallback.handleMessage(message);
                }
                return false;
            } else if (message.what == 131) {
                try {
                    if (!(this.originalCallback != null ? this.originalCallback.handleMessage(message) : false)) {
                        if (this.target != null) {
                            this.target.handleMessage(message);
                        }
                        return true;
                    }
                } catch (Throwable th) {
                    if (!(th instanceof SecurityException)) {
                        throw th;
                    }
                }
                return true;
            } else {
                if (message.what == 100) {
                    try {
                        // Only the first name is captured. It is read through reflection from the
                        // message object's private "intent" field. Any failure, such as a null
                        // component, is ignored, and the message still goes on to the original
                        // callback.
                        if (TextUtils.isEmpty(AppStateTracker.currentActivityClassName)) {
                            Field declaredField = message.obj.getClass().getDeclaredField("intent");
                            declaredField.setAccessible(true);
                            AppStateTracker.setCurrentActivityClassName(((Intent) declaredField.get(message.obj)).getComponent().getClassName());
                        }
                    } catch (Throwable th2) {
                    }
                }
                if (this.originalCallback != null) {
                    return this.originalCallback.handleMessage(message);
                }
                return false;
            }
        }
    }
}
