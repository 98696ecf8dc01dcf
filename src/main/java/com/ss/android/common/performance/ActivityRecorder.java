/*
 * Tracks pages by string key. register adds the object to activityList and its key to
 * recordedKeys, while unregister removes only the key, so the object stays in activityList.
 * getRecordedKeys joins the keys still registered, and getFinishedKeys joins the keys of listed
 * objects that were unregistered and report isFinishing. Exceptions inside these methods are
 * swallowed, and both getters return an empty string when there is nothing to join or joining
 * fails.
 */
package com.ss.android.common.performance;

import android.app.Activity;

import com.bytedance.common.utility.collection.ObjectContainer;

import java.util.HashSet;
import java.util.Set;

public final class ActivityRecorder {

    private static volatile int instanceCounter = 0;
    private static Set<String> recordedKeys = new HashSet();
    private static ObjectContainer<Recordable> activityList = new ObjectContainer<>();

    public static String generateRecorderKey(Activity activity) {
        // Each call advances the shared counter, so two activities of the same class get distinct
        // keys, e.g. a.Main@0 and then a.Main@1.
        return activity.getClass().getCanonicalName() + '@' + instanceCounter++;
    }

    public static void register(Recordable recordable) {
        try {
            if (recordable != null) {
                activityList.add(recordable);
                // A duplicate key leaves the set unchanged.
                recordedKeys.add(recordable.getRecorderKey());
            }
        } catch (Throwable th) {
        }
    }

    public static void unregister(Recordable recordable) {
        try {
            if (recordable != null) {
                recordedKeys.remove(recordable.getRecorderKey());
            }
        } catch (Throwable th) {
        }
    }

    public static String getRecordedKeys() {
        // Keys are joined with '|' in the HashSet's iteration order, which is unspecified; two
        // keys give "a.Main@0|a.Detail@1" or the reverse.
        if (recordedKeys != null && !recordedKeys.isEmpty()) {
            try {
                StringBuilder builder = new StringBuilder();
                int i = 0;
                for (String next : recordedKeys) {
                    if (i < recordedKeys.size() - 1) {
                        builder.append(next);
                        builder.append('|');
                    } else {
                        builder.append(next);
                    }
                    i++;
                }
                return builder.toString();
            } catch (Throwable th) {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String getFinishedKeys() {
        if (activityList != null && !activityList.isEmpty()) {
            try {
                StringBuilder builder = new StringBuilder();
                int i = 0;
                for (Recordable next : activityList) {
                    // An entry is listed only when it is non-null, its key has been unregistered,
                    // and isFinishing returns true.
                    if (!(next == null || recordedKeys.contains(next.getRecorderKey()) || !next.isFinishing())) {
                        if (i < activityList.size() - 1) {
                            builder.append(next.getRecorderKey());
                            builder.append('|');
                        } else {
                            builder.append(next.getRecorderKey());
                        }
                    }
                    i++;
                }
                return builder.toString();
            } catch (Throwable th) {
                return "";
            }
        } else {
            return "";
        }
    }

    public interface Recordable {
        String getRecorderKey();

        boolean isFinishing();
    }
}
