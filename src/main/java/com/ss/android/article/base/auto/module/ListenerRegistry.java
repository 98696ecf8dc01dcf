package com.ss.android.article.base.auto.module;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton list of listeners that is walked whenever a module instance is cached.
 */

public final class ListenerRegistry {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ListenerRegistry instance;

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    /**
     * Returned as the live list, so callers change the shared state directly.
     */
    private List<Object> listeners = new ArrayList<>();

    public final List<Object> getListeners() {
        return listeners;
    }
}
