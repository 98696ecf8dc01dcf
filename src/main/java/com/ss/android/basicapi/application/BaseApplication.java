/*
 * Keeps the Application in a static field read by getApplication. setApplication, although an
 * instance method, writes that shared field.
 */
package com.ss.android.basicapi.application;

import android.app.Application;

public class BaseApplication {
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void onTrimMemory(int level) {

    }
}
