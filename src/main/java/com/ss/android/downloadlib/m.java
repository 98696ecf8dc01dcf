package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.config.e;
import com.ss.android.download.api.config.f;
import com.ss.android.download.api.config.h;
import com.ss.android.download.api.config.j;
import com.ss.android.download.api.config.k;
import com.ss.android.download.api.model.a.a_2;

/**
 * The app's download manager: holds what the app hands in (permissions, events, UI, requests,
 * failure monitor, settings, file provider, app info) and the helper that does the downloads.
 */
public class m {
    private static volatile m instance;
    private final DownloadHelper helper;
    com.ss.android.download.api.config.g permissionHandler;
    e eventHandler;
    j uiFactory;
    f requestHandler;
    g monitor;
    h settings;
    k fileProvider;
    a_2 appInfo;

    private m(Context context) {
        helper = new DownloadHelper(context);
    }

    public static m a(Context context) {
        if (instance == null) {
            synchronized (m.class) {
                if (instance == null) {
                    instance = new m(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the setup chain.
     */
    public m a() {
        return this;
    }

    public m a(com.ss.android.download.api.config.g permissionHandler) {
        this.permissionHandler = permissionHandler;
        return this;
    }

    public m a(e eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    public m a(j uiFactory) {
        this.uiFactory = uiFactory;
        return this;
    }

    public m a(f requestHandler) {
        this.requestHandler = requestHandler;
        return this;
    }

    public m a(g monitor) {
        this.monitor = monitor;
        return this;
    }

    public m a(h settings) {
        this.settings = settings;
        return this;
    }

    public m a(k fileProvider) {
        this.fileProvider = fileProvider;
        return this;
    }

    public m a(a_2 appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public DownloadHelper getDownloadHelper() {
        return helper;
    }
}
