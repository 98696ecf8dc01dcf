/*
 * Creates an AutoApplication delegate at start-up and passes memory trims on to it. The two
 * CommonConfig hooks start AppLog (initCore) and MediaAppData (initDelayed).
 */
package com.ss.android;

import com.ss.android.auto.AutoApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.performance.CommonConfig;
import com.ss.android.newmedia.MediaAppData;

/**
 * The application class named by the manifest: it runs the start-up delegate and, once the splash
 * screen has its permissions, the core (analytics log, device ids) and delayed (settings, sdks) parts.
 */
public class AutoPriceApplication extends CommonConfig {
    private AutoApplication delegate;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created after super.onCreate, so CommonConfig's own start-up has already run when the
        // delegate attaches.
        delegate = new AutoApplication();
        delegate.attachApplication(this);
    }

    @Override
    public void initCore() {
        AppLog.init(this);
    }

    @Override
    public void initDelayed() {
        MediaAppData.getInstance().initialize(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // delegate is set only in onCreate, so the check covers a trim that arrives before it.
        if (delegate != null) {
            delegate.onTrimMemory(level);
        }
    }
}
