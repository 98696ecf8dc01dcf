package com.bytedance.article.common.lifecycle;

/**
 * Work that is tied to the life of the application.
 */
public interface AppLifecycleCallback {
    void onCreate();

    void onDestroy();
}
