// Outside SDK (the plug-in framework, served by no registry): its Mira entry, where the host sets the
// listener and the reporter that the framework's errors go to.
package com.bytedance.frameworks.plugin;

public final class Mira {
    private static volatile MiraEventListener sEventListener;
    private static volatile MiraErrorReporter sErrorReporter;

    private Mira() {
    }

    public interface MiraEventListener {
        void onError(String message, Throwable error);
    }

    public interface MiraErrorReporter {
        void onError(String message, Throwable error);
    }

    public static MiraEventListener getMiraEventListener() {
        return sEventListener;
    }

    public static MiraErrorReporter getMiraErrorReporter() {
        return sErrorReporter;
    }
}
