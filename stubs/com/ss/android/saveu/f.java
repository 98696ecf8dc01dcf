// Outside SDK (the plug-in / hot-fix update SDK "saveu", served by no registry): its manager,
// through which the plug-in downloader reports each download's state to the SDK's listener. No
// such listener is set in this program: a() and b() give null, so nothing is reported.
package com.ss.android.saveu;

import android.content.Context;

public final class f {
    /** Told a plug-in's download state: package, version, phase, status and a message. */
    public interface StateListener {
        void a(String packageName, int versionCode, int phase, int status, String message);
    }

    /** Told the downloader's monitor logs: the download, its error and the status. */
    public interface MonitorListener {
        void a(com.ss.android.socialbase.downloader.d.c info, com.ss.android.socialbase.downloader.exception.BaseException e, int status);
    }

    private static volatile f sInstance;
    private StateListener listener;
    private MonitorListener monitorListener;

    private f() {
    }

    public static f a(Context context) {
        if (sInstance == null) {
            synchronized (f.class) {
                if (sInstance == null) {
                    sInstance = new f();
                }
            }
        }
        return sInstance;
    }

    public StateListener a() {
        return listener;
    }

    public MonitorListener b() {
        return monitorListener;
    }
}
