/*
 * Keeps a subscribed flag per user id, with a separate map for each logged-in account id. The
 * synchronized methods read and write the current account's map. fetchSubscribeList refreshes that
 * map from the server on a new thread through SubscribeFetchTask.
 */
package com.ss.android.newmedia.helper;

import android.util.Log;

import com.ss.android.account.SpipeData;

import java.util.HashMap;
import java.util.Map;

/**
 * Subscription state kept per logged-in user; a switch of account sees a separate map. Access to
 * the maps is synchronized on the class, since the fetch thread writes to them.
 */
public final class SubscribeDataManager {
    /**
     * The outer key is the logged-in account id from SpipeData, and the inner key is the
     * subscribed-to user id.
     */
    static HashMap<Long, HashMap<Long, Boolean>> subscribeCache = new HashMap();

    public static synchronized boolean isSubscribed(long userID) {
        Log.d("SubcribeDataManager", "[usersubcribed] userID = " + userID);
        HashMap<Long, Boolean> subscribeInfoMap = getUserMap();
        if (subscribeInfoMap.containsKey(Long.valueOf(userID))) {
            return subscribeInfoMap.get(Long.valueOf(userID)).booleanValue();
        }
        // Users not yet seen for this account count as not subscribed.
        return false;
    }

    public static synchronized void setSubscribed(long userID, boolean isSubcribe) {
        Log.d("SubcribeDataManager", "[updateSingleUserStatus] userID = " + userID + "     isSubcribe = " + isSubcribe);
        getUserMap().put(Long.valueOf(userID), Boolean.valueOf(isSubcribe));
    }

    public static synchronized void updateSubscribes(HashMap<Long, Boolean> userStatusMap) {
        HashMap<Long, Boolean> stateMap = getUserMap();
        // Merges into the current map, so ids missing from userStatusMap keep their old values.
        for (Map.Entry<Long, Boolean> entry : userStatusMap.entrySet()) {
            stateMap.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Not synchronized itself, but all its callers here are synchronized methods, so it runs under
     * the class lock. The account id is read at call time, and the first call for an account
     * creates its map.
     */
    private static HashMap<Long, Boolean> getUserMap() {
        long currentUserID = SpipeData.getInstance().getUserId();
        HashMap<Long, Boolean> result = (HashMap) subscribeCache.get(Long.valueOf(currentUserID));
        if (result == null) {
            result = new HashMap();
        }
        subscribeCache.put(Long.valueOf(currentUserID), result);
        return result;
    }

    public static void fetchSubscribeList() {
        // Each call starts its own thread; concurrent fetches meet only at updateSubscribes.
        new Thread(new SubscribeFetchTask()).start();
    }
}
