/*
 * Keeps a process-wide singleton whose list holds weak references to registered activities, oldest
 * first, guarded by locking on the list. Activities add and remove themselves through register and
 * unregister. Lookups copy the live ones out under the lock and search from the newest. Closing is
 * posted to the main thread through postFinish, so it can be requested from any thread.
 */
package com.ss.android.article.base.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of the app's live activities, in the order they were created, so that a screen
 * can find another one, bring it to the front or close the screens above it.
 */
public final class ActivityNavigator {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile ActivityNavigator sInstance;

    /**
     * Weak references keep the list from holding a destroyed activity alive; cleared entries are
     * skipped on read and removed by prepare and unregister.
     */
    private final List<WeakReference<Activity>> stack = new ArrayList<>();
    /**
     * Bound to the main looper, so posted finishes run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String launchActivity;
    private Class<?> currentActivity;

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        if (sInstance == null) {
            synchronized (ActivityNavigator.class) {
                if (sInstance == null) {
                    sInstance = new ActivityNavigator();
                }
            }
        }
        return sInstance;
    }

    /**
     * Makes sure the navigator exists before the first activity registers.
     */
    public static void init() {
        getInstance();
    }

    /**
     * Drops the entries of activities that are gone, so the stack reflects the live screens.
     */
    public static void prepare() {
        ActivityNavigator navigator = getInstance();
        synchronized (navigator.stack) {
            // Walks backwards so that removing an entry does not shift the entries still to be
            // visited.
            for (int i = navigator.stack.size() - 1; i >= 0; i--) {
                Activity activity = navigator.stack.get(i).get();
                // Also drops activities that are already finishing, not just the collected ones.
                if (activity == null || activity.isFinishing()) {
                    navigator.stack.remove(i);
                }
            }
        }
    }

    public static void register(Activity activity) {
        if (activity == null) {
            return;
        }
        ActivityNavigator navigator = getInstance();
        synchronized (navigator.stack) {
            // The same activity registered twice gets two entries; unregister removes all of them.
            navigator.stack.add(new WeakReference<>(activity));
        }
    }

    public static void unregister(Activity activity) {
        ActivityNavigator navigator = getInstance();
        synchronized (navigator.stack) {
            for (int i = navigator.stack.size() - 1; i >= 0; i--) {
                Activity item = navigator.stack.get(i).get();
                // Removes every entry for this activity along with any cleared ones; a null
                // activity clears only the dead entries.
                if (item == null || item == activity) {
                    navigator.stack.remove(i);
                }
            }
        }
    }

    /**
     * The live activities, oldest first; null before any activity registered.
     */
    public static List<Activity> getActivityStack() {
        ActivityNavigator navigator = getInstance();
        // The copy is built under the lock, so callers can walk it freely while other threads
        // register.
        List<Activity> activities = new ArrayList<>();
        synchronized (navigator.stack) {
            for (WeakReference<Activity> ref : navigator.stack) {
                Activity activity = ref.get();
                if (activity != null) {
                    activities.add(activity);
                }
            }
        }
        // Also null once every registered activity has been collected.
        return activities.isEmpty() ? null : activities;
    }

    public static Activity getTopActivity() {
        List<Activity> activities = getActivityStack();
        // The last entry is the most recently registered live activity.
        return activities == null ? null : activities.get(activities.size() - 1);
    }

    /**
     * The newest live activity of the class, or null.
     */
    public static Activity getActivityByClass(Class<?> cls) {
        List<Activity> activities = getActivityStack();
        if (activities == null || cls == null) {
            return null;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Matches the exact class only; instances of a subclass are not found.
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    public Activity getActivity(String className) {
        List<Activity> activities = getActivityStack();
        if (activities == null || className == null) {
            return null;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Compares the fully qualified class name.
            if (className.equals(activities.get(i).getClass().getName())) {
                return activities.get(i);
            }
        }
        return null;
    }

    public boolean isActivityAlive(Class<?> cls) {
        Activity activity = getActivityByClass(cls);
        return activity != null && !activity.isFinishing();
    }

    /**
     * Brings the newest activity of the class back to the front without creating a new one.
     */
    public void bringToFront(Class<?> cls) {
        Activity activity = getActivityByClass(cls);
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        // REORDER_TO_FRONT moves the existing instance up instead of creating another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Closes the activities of the class; with includeAll every live one, otherwise only the
     * newest.
     */
    public static void finishActivity(Class<?> cls, boolean includeAll) {
        List<Activity> activities = getActivityStack();
        if (activities == null) {
            return;
        }
        // Searches from the newest, so without includeAll the most recent instance is the one
        // closed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                getInstance().postFinish(activity);
                if (!includeAll) {
                    return;
                }
            }
        }
    }

    /**
     * Closes every activity opened after the newest one of the class, and that one too when
     * includeSelf is set.
     */
    public static void finishAbove(Class<?> cls, boolean includeSelf) {
        List<Activity> activities = getActivityStack();
        if (activities == null) {
            return;
        }
        // Walks from the newest, posting a finish for each activity until it reaches the first
        // instance of the class; if none is live, every activity in the list is posted to finish.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                if (includeSelf) {
                    getInstance().postFinish(activity);
                }
                return;
            }
            getInstance().postFinish(activity);
        }
    }

    /**
     * Goes back to the newest activity of the class by closing the ones above it; with
     * bringToFront the activity is also moved to the front.
     */
    public static void backTo(Class<?> cls, boolean bringToFront) {
        // Checking first keeps finishAbove from closing every activity when the class has no live
        // instance.
        if (getActivityByClass(cls) == null) {
            return;
        }
        finishAbove(cls, false);
        // When called on the main thread, the reorder is requested before the posted finishes run.
        if (bringToFront) {
            getInstance().bringToFront(cls);
        }
    }

    public static void setCurrentActivity(Class<?> cls) {
        getInstance().currentActivity = cls;
    }

    public static void setLaunchActivity(String name) {
        getInstance().launchActivity = name;
    }

    private void postFinish(Activity activity) {
        // Posting defers the finish until after the caller's current work and keeps it on the main
        // thread.
        handler.post(new FinishActivityRunnable(this, activity));
    }
}
