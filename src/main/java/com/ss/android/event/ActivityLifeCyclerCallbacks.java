/*
 * Gives every activity a BasicEventHelper, kept in ActivityLifeCycler's static map from creation
 * until destruction. On resume the helper reports a page view and on pause a stay duration. It
 * reads the page values from the activity directly when the activity implements
 * IStatisticBehavior, and otherwise fetches the same six values by reflection. Start and stop
 * callbacks keep a shared count of started activities. When that count falls to zero, the global
 * page tracking state is reset to the launch page.
 */
package com.ss.android.event;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;

final class ActivityLifeCyclerCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creates the map lazily so the callbacks still work if the map is missing; a later init
        // swaps in a new empty map.
        if (ActivityLifeCycler.sEventHelperMap == null) {
            ActivityLifeCycler.sEventHelperMap = new HashMap<>();
        }

        // Each activity instance gets its own helper; a repeated create for the same instance
        // replaces the earlier helper.
        ActivityLifeCycler.sEventHelperMap.put(activity, new BasicEventHelper());
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Counts started activities, balanced by the decrement in onActivityStopped.
        ActivityLifeCycler.sCount++;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (ActivityLifeCycler.sEventHelperMap == null || ActivityLifeCycler.sEventHelperMap.isEmpty()) {
            return;
        }

        // An activity created before the callbacks were registered has no helper and is never
        // reported.
        final BasicEventHelper helper = ActivityLifeCycler.sEventHelperMap.get(activity);
        if (helper == null) {
            return;
        }

        // Direct implementers supply their values live through the interface each time the helper
        // asks.
        if (activity instanceof IStatisticBehavior) {
            helper.tryReportPV((IStatisticBehavior) activity, activity);
        } else {
            // The activity is not an instance of this IStatisticBehavior, yet a class in its
            // hierarchy may still declare an interface with the same canonical name, which would
            // be a distinct Class object, as from another class loader. Walk up the superclasses
            // until one such class is found.
            boolean checkResult = false;
            Class currCls = activity.getClass();
            while (currCls != null) {
                checkResult = checkInterface(currCls);
                if (!checkResult) {
                    currCls = currCls.getSuperclass();
                } else {
                    break;
                }
            }
            // No class in the chain declares the interface, so nothing is reported.
            if (currCls == null) {
                return;
            }

            // All six values are read once here and frozen into the anonymous wrapper, so the
            // helper sees a snapshot taken at resume. If isWaitingForNetwork yields null, unboxing
            // throws; that and any cast or reflection failure land in the catch below and skip the
            // report.
            try {
                final String pageId = (String) ReflectUtils.invokeMethod(activity, "getPageId", null);
                final String subTab = (String) ReflectUtils.invokeMethod(activity, "getSubTab", null);
                final HashMap<String, String> commonParams = (HashMap<String, String>) ReflectUtils.invokeMethod(activity, "generateCommonParams", null);
                final HashMap<String, String> extraParams = (HashMap<String, String>) ReflectUtils.invokeMethod(activity, "generateExtraParams", null);
                final String demandId = (String) ReflectUtils.invokeMethod(activity, "getDemandId", null);
                final boolean isWaitingForNetwork = (Boolean) ReflectUtils.invokeMethod(activity, "isWaitingForNetwork", null);

                helper.tryReportPV(new IStatisticBehavior() {
                    @Override
                    public String getPageId() {
                        return pageId;
                    }

                    @Override
                    public String getSubTab() {
                        return subTab;
                    }

                    @Override
                    public HashMap<String, String> generateCommonParams() {
                        return commonParams;
                    }

                    @Override
                    public HashMap<String, String> generateExtraParams() {
                        return extraParams;
                    }

                    @Override
                    public String getDemandId() {
                        return demandId;
                    }

                    @Override
                    public boolean isWaitingForNetwork() {
                        return isWaitingForNetwork;
                    }
                }, activity);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
    }

    /**
     * Looks only at the interfaces declared directly on this one class, not at interfaces they
     * extend, and compares them by canonical name rather than by Class identity. Example: a class
     * declaring Runnable and IStatisticBehavior returns true at the second entry, while a class
     * declaring neither returns false.
     */
    private boolean checkInterface(final Class currCls) {
        boolean checkResult = false;

        Class[] interfaces = currCls.getInterfaces();
        if (interfaces != null && interfaces.length > 0) {
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i] != null) {
                    if (interfaces[i].getCanonicalName().equals(IStatisticBehavior.class.getCanonicalName())) {
                        checkResult = true;
                        break;
                    }
                }
            }
        }

        return checkResult;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (ActivityLifeCycler.sEventHelperMap == null || ActivityLifeCycler.sEventHelperMap.isEmpty()) {
            return;
        }

        final BasicEventHelper helper = ActivityLifeCycler.sEventHelperMap.get(activity);
        if (helper == null) {
            return;
        }

        // Uses the same dispatch as onActivityResumed, but the helper records a stay duration
        // instead of a page view.
        if (activity instanceof IStatisticBehavior) {
            helper.tryReportDuration((IStatisticBehavior) activity, activity);
        } else {
            boolean checkResult = false;
            Class currCls = activity.getClass();
            while (currCls != null) {
                checkResult = checkInterface(currCls);
                if (!checkResult) {
                    currCls = currCls.getSuperclass();
                } else {
                    break;
                }
            }
            if (currCls == null) {
                return;
            }

            try {
                // Values are read at pause time, so changes the activity made since resuming show
                // up in the duration report.
                final String pageId = (String) ReflectUtils.invokeMethod(activity, "getPageId", null);
                final String subTab = (String) ReflectUtils.invokeMethod(activity, "getSubTab", null);
                final HashMap<String, String> commonParams = (HashMap<String, String>) ReflectUtils.invokeMethod(activity, "generateCommonParams", null);
                final HashMap<String, String> extraParams = (HashMap<String, String>) ReflectUtils.invokeMethod(activity, "generateExtraParams", null);
                final String demandId = (String) ReflectUtils.invokeMethod(activity, "getDemandId", null);
                final boolean isWaitingForNetwork = (Boolean) ReflectUtils.invokeMethod(activity, "isWaitingForNetwork", null);

                helper.tryReportDuration(new IStatisticBehavior() {
                    @Override
                    public String getPageId() {
                        return pageId;
                    }

                    @Override
                    public String getSubTab() {
                        return subTab;
                    }

                    @Override
                    public HashMap<String, String> generateCommonParams() {
                        return commonParams;
                    }

                    @Override
                    public HashMap<String, String> generateExtraParams() {
                        return extraParams;
                    }

                    @Override
                    public String getDemandId() {
                        return demandId;
                    }

                    @Override
                    public boolean isWaitingForNetwork() {
                        return isWaitingForNetwork;
                    }
                }, activity);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityLifeCycler.sCount--;
        // Clamping at zero means an unmatched stop, such as one for an activity started before
        // registration, cannot drive the count negative and delay the next reset.
        if (ActivityLifeCycler.sCount < 0) {
            ActivityLifeCycler.sCount = 0;
        }

        // Example: A starts (count 1), B starts (2), A stops (1), B stops (0). Only the last stop
        // restores the launch-page values that init sets, and it also removes the stored previous
        // sub tab.
        if (ActivityLifeCycler.sCount == 0) {
            // 融合埋点 重置
            GlobalStatManager.updateSpecStat(BasicEventField.FIELD_PRE_PAGE_ID, "page_launch");
            GlobalStatManager.removeSpecStat(BasicEventField.FIELD_PRE_SUB_TAB);
            GlobalStatManager.updateCurPageId("page_launch");
            GlobalStatManager.updateCurSubTab("");
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (ActivityLifeCycler.sEventHelperMap == null) {
            return;
        }

        // Removing the entry keeps the static map from holding a destroyed activity and its helper
        // reachable.
        ActivityLifeCycler.sEventHelperMap.remove(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
