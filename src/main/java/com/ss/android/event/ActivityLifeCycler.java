/*
 * Holds the shared tracking state: a map from each live activity to its BasicEventHelper and a
 * count of started activities. ActivityLifeCyclerCallbacks keeps both up to date once init has
 * registered it.
 */
package com.ss.android.event;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;

public class ActivityLifeCycler {
    static HashMap<Activity, BasicEventHelper> sEventHelperMap;
    static int sCount = 0;

    /**
     * Calling init again replaces the map, dropping the helpers of live activities, and registers
     * a second set of callbacks.
     */
    public static void init(Application application) {
        sEventHelperMap = new HashMap<>();

        // 融合埋点初始化
        GlobalStatManager.updateSpecStat(BasicEventField.FIELD_PRE_PAGE_ID, "page_launch");
        GlobalStatManager.updateCurPageId("page_launch");
        GlobalStatManager.updateCurSubTab("");

        application.registerActivityLifecycleCallbacks(new ActivityLifeCyclerCallbacks());
    }

    public static BasicEventHelper getSpecEventHelper(Activity activity) {
        // Returns null for a null activity, before init has run, or when no helper was created for
        // that activity.
        if (activity == null || sEventHelperMap == null || sEventHelperMap.isEmpty()) {
            return null;
        }

        return sEventHelperMap.get(activity);
    }
}
