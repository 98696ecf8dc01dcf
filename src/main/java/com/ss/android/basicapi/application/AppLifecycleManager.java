/*
 * Process-wide singleton that collects lifecycle observers and attaches them to each owner passed
 * to bindObservers. It registers itself first, so every bound owner also reports resume and pause
 * here. Those events keep a weak reference to the currently resumed Activity for
 * getResumedActivity.
 */
package com.ss.android.basicapi.application;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.bytedance.common.utility.collection.ItemContainer;

import java.lang.ref.WeakReference;

public final class AppLifecycleManager implements LifecycleObserver{

    private static volatile AppLifecycleManager instance;
    private ItemContainer<LifecycleObserver> observers;
    private WeakReference<Activity> resumedActivity;

    private AppLifecycleManager() {
        observers = new ItemContainer<>();
        observers.add(this);
        resumedActivity = new WeakReference<>(null);
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static AppLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleManager.class) {
                if (instance == null) {
                    instance = new AppLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only owners bound afterwards get this observer; owners already passed to bindObservers do
     * not receive it.
     */
    public final void addObserver(LifecycleObserver observer) {
        observers.add(observer);
    }

    public final void bindObservers(LifecycleOwner owner) {
        for (LifecycleObserver observer : observers) {
            if (observer != null) {
                owner.getLifecycle().addObserver(observer);
            }
        }
    }

    /**
     * Null when no Activity is resumed or the last one has been garbage collected.
     */
    public final Activity getResumedActivity() {
        return resumedActivity.get();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public final void onResume(LifecycleOwner owner) {
        if (owner instanceof Activity) {
            resumedActivity = new WeakReference<>((Activity) owner);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public final void onPause(LifecycleOwner owner) {
        if (owner instanceof Activity && resumedActivity.get() != null) {
            resumedActivity.clear();
        }
    }
}
