/*
 * Keeps per-key tallies in two separate maps for the signed-in user, plus a fixed table from a few
 * string keys to long ids. The singleton registers itself as an account listener when it is built,
 * and when a refresh reports a different user id it empties both tallies, so counts never carry
 * over between users. Increments and reads are synchronized on the instance. Each map is created
 * on its first increment, so reads before then return 0.
 */
package com.ss.android.article.base.feature.feed.manager;

import android.text.TextUtils;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class ActionCounter implements AccountRefreshListener {

    /**
     * Created on first call to getInstance.
     */
    private static ActionCounter instance;

    private Map<String, Integer> counts;
    private Map<String, Integer> otherCounts;

    /**
     * Filled once in the constructor and not changed afterwards, so getFixedId reads it without
     * locking.
     */
    private final Map<String, Long> fixedIds = new HashMap<>();
    /**
     * User id seen at construction or at the last account change; each refresh compares against it
     * to detect a switch.
     */
    private long userId;

    private ActionCounter() {
        fixedIds.put("motor_followed_fan_channel", 94349531759L);
        fixedIds.put("motor_car", 58538822414L);
        fixedIds.put("motor_car_bigcast", 76925986273L);
        fixedIds.put("motor_car_cmg", 79290584491L);
        userId = SpipeData.getInstance().getUserId();
        SpipeData.getInstance().registerAccountListener(this);
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static ActionCounter getInstance() {
        if (instance == null) {
            synchronized (ActionCounter.class) {
                if (instance == null) {
                    instance = new ActionCounter();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty key is counted like any other, but getCount returns 0 for such keys whatever
     * is stored.
     */
    public final synchronized void incrementCount(String key) {
        if (counts == null) {
            counts = new HashMap<>();
        }
        increment(counts, key);
    }

    public final synchronized void incrementOtherCount(String key) {
        if (otherCounts == null) {
            otherCounts = new HashMap<>();
        }
        increment(otherCounts, key);
    }

    /**
     * Gives 0 when nothing has been incremented yet (map still null), when the key is empty, or
     * when the key was never incremented.
     */
    public final synchronized int getCount(String key) {
        if (TextUtils.isEmpty(key) || counts == null) {
            return 0;
        }
        Integer integer = counts.get(key);
        if (integer != null) {
            return integer;
        }
        return 0;
    }

    public final synchronized int getOtherCount(String key) {
        if (TextUtils.isEmpty(key) || otherCounts == null) {
            return 0;
        }
        Integer integer = otherCounts.get(key);
        if (integer != null) {
            return integer;
        }
        return 0;
    }

    /**
     * Keys not in the table, null included, give 0 instead of null.
     */
    public final long getFixedId(String key){

        Long aLong = fixedIds.get(key);
        if(aLong == null){
            return 0;
        }else {
            return aLong;
        }
    }



    /**
     * A missing entry starts from 0, so the first call for a key stores 1 and the second stores 2.
     */
    private static void increment(Map<String, Integer> target, String key) {
        if (target == null) {
            return;
        }
        Integer integer = target.get(key);
        if (integer == null) {
            integer = 0;
        }
        target.put(key, ++integer);
    }

    private synchronized void clearCounts() {
        if (counts != null) {
            counts.clear();
        }
        if (otherCounts != null) {
            otherCounts.clear();
        }
    }

    /**
     * Both parameters are ignored; only a change of user id clears the counts, and a refresh for
     * the same user keeps them.
     */
    @Override
    public void onAccountRefresh(boolean b, int i) {
        if (userId != SpipeData.getInstance().getUserId()) {
            userId = SpipeData.getInstance().getUserId();
            clearCounts();
        }
    }
}
