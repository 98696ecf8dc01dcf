/*
 * Declares subscription state keyed by user id: a single check, a single update, and a bulk update
 * from a Long-to-Boolean map.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

import java.util.HashMap;

public interface IHostSubcribeUtils {
    boolean userSubcribed(long userId) throws Throwable;

    void updateListUserStatus(HashMap<Long, Boolean> subcribeMap)throws Throwable ;

    void updateSingleUserStatus(long user_id, boolean subcribed)throws Throwable ;
}
