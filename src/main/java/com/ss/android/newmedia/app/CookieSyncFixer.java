/*
 * On API 19 only, reaches through reflection into the CookieSyncManager singleton's mHandler and
 * replaces that handler's mCallback with a wrapper. The wrapper runs the old callback, then the
 * handler's own handleMessage. It swallows any exception whose cause chain contains an
 * UnsatisfiedLinkError and rethrows every other exception. A failure at any reflection step is
 * caught and only printed; since the set call is the last step, an earlier failure leaves the
 * handler as it was.
 */
package com.ss.android.newmedia.app;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class CookieSyncFixer {
    public static void fixCookieSyncHandler() {
        try {
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
                String handlerKey = "mHandler";
                android.os.Handler handler = (android.os.Handler) com.bytedance.common.utility.reflect.Reflector.on(android.webkit.CookieSyncManager.getInstance()).field(handlerKey, new Class[]{Class.forName("android.os.Handler")}).get();
                if (handler != null) {
                    com.bytedance.common.utility.reflect.Reflector handlerReflect = com.bytedance.common.utility.reflect.Reflector.on(handler);
                    String callbackKey = "mCallback";
                    android.os.Handler.Callback callback = (android.os.Handler.Callback) handlerReflect.field(callbackKey, new Class[]{android.os.Handler.Callback.class}).get();
                    // Keeps the previous callback inside the wrapper, so it still gets the first
                    // chance at each message.
                    handlerReflect.set(callbackKey, new SafeHandlerCallback(handler, callback));
                }
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static final class SafeHandlerCallback implements android.os.Handler.Callback {
        android.os.Handler.Callback callback;
        android.os.Handler wrappedHandler;

        public SafeHandlerCallback(android.os.Handler handler, android.os.Handler.Callback callback) {
            this.wrappedHandler = handler;
            this.callback = callback;
        }

        @Override
        public final boolean handleMessage(android.os.Message message) {
            if (message == null) {
                if (this.callback != null) {
                    return this.callback.handleMessage(message);
                }
                return false;
            }
            try {
                boolean handled = this.callback != null ? this.callback.handleMessage(message) : false;
                if (handled) {
                    return true;
                }
                if (this.wrappedHandler != null) {
                    this.wrappedHandler.handleMessage(message);
                }
                // Returning true stops Handler.dispatchMessage from calling the handler's
                // handleMessage a second time, since the wrapper has already called it.
                return true;
            } catch (Throwable e) {
                if (!causedByLinkError(e)) throw e;
                return true;
            }
        }

        /**
         * Walks the cause chain, inspecting at most 22 throwables (depth 0 through 21), so a long
         * or cyclic chain ends in false instead of looping.
         */
        private static boolean causedByLinkError(Throwable e) {
            int depth = 0;
            while (e != null) {
                if (e instanceof UnsatisfiedLinkError) {
                    return true;
                } else if (depth > 20) {
                    return false;
                }
                depth++;
                try {
                    e = e.getCause();
                } catch (Throwable ex) {
                    ThrowableExtension.printStackTrace(ex);
                    return false;
                }
            }
            return false;
        }
    }
}
