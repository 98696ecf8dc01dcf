/*
 * Keeps the last favourite state set for each group id in a process-wide thread-safe map. A later
 * update for the same id replaces the earlier one.
 */
package com.ss.android.favorite.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The favourite state of groups as last changed in this process, so pages that show the same
 * group later see the change before the server data is loaded again.
 */
public final class FavoriteCache {
    private static final ConcurrentHashMap<String, Boolean> favorStates = new ConcurrentHashMap<>();

    private FavoriteCache() {
    }

    public static void updateFavorState(String groupId, boolean isFavor) {
        // A null id is ignored, since ConcurrentHashMap rejects null keys.
        if (groupId == null) {
            return;
        }
        favorStates.put(groupId, isFavor);
    }
}
