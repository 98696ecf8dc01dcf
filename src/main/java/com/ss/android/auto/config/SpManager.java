/*
 * Process-wide singleton for the settings helpers. init builds a context holder, a dispatcher and
 * an uploader from the Application, and registers a lifecycle observer. start, refresh and
 * setConfig then delegate to the dispatcher and uploader, so init must run before them because
 * those fields stay null until then. refresh loads all config first and then requests an upload
 * with true.
 */
package com.ss.android.auto.config;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.LifecycleObserver;

import com.ss.android.auto.config.context.ConfigContextHolder;
import com.ss.android.auto.config.handler.ConfigDispatcher;
import com.ss.android.auto.config.model.ConfigSettings;
import com.ss.android.auto.config.upload.SettingsUploader;
import com.ss.android.basicapi.application.AppLifecycleManager;

import io.reactivex.disposables.CompositeDisposable;

public class SpManager {
    private static volatile SpManager instance;
    private Application application;
    private SettingsUploader configLoader;
    private ConfigDispatcher configStore;
    private ConfigContextHolder contextHolder;
    private CompositeDisposable disposables = new CompositeDisposable();

    private SpManager() {
    }

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static SpManager getInstance() {
        if (instance == null) {
            synchronized (SpManager.class) {
                if (instance == null) {
                    instance = new SpManager();
                }
            }
        }
        return instance;
    }

    public final void init(Application app) {
        this.application = app;
        this.contextHolder = new ConfigContextHolder(app);
        this.configStore = new ConfigDispatcher(app);
        this.settingsObserver = new GetSettingsObserver();
        // The same observer object can later be added to other lifecycles through
        // observeLifecycle.
        AppLifecycleManager.getInstance().addObserver(this.settingsObserver);
        this.configLoader = new SettingsUploader(app);
    }

    private LifecycleObserver settingsObserver;

    public final void dispose() {
        if (this.disposables != null) {
            // clear() disposes the held subscriptions but keeps the container usable.
            this.disposables.clear();
        }
    }

    public final void start() {
        this.configStore.touchHandlers();
    }

    public final void refresh() {
        this.configStore.loadAll();
        this.configLoader.uploadSettings(true);
    }

    public final void setConfig(ConfigSettings settings) {
        this.configStore.applyAndPersist(settings);
    }

    public final void observeLifecycle(Lifecycle lifecycle) {
        // A null lifecycle is ignored.
        if (lifecycle != null) {
            lifecycle.addObserver(this.settingsObserver);
        }
    }

    class GetSettingsObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume() {
        }
    }

}
