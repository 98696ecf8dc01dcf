/*
 * Builds and reports two kinds of page statistics events: page_enter when a page is shown and
 * stay_page_pageid with the time spent when it is left. Each kind has two forms: one reads from an
 * IStatisticBehavior and the Activity's launching intent, the other takes a page id, a sub tab and
 * a JSON object of extra keys. The two forms share mStartTime: a page_enter sets it and the next
 * duration call on the same instance measures from it and then resets it to 0. Both forms also
 * write GlobalStatManager state: page_enter records the current page, and a duration report clears
 * the mutable stats and stores this page as the previous one.
 */
package com.ss.android.event;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicEventHelper {
    /**
     * Elapsed-realtime milliseconds of the last reported page_enter; 0 means no visit is open, and
     * the duration methods then report nothing.
     */
    private long mStartTime = 0;

    /**
     * 上报pv
     */
    public void tryReportPV(IStatisticBehavior behavior, Activity activity) {
        if (TextUtils.isEmpty(behavior.getPageId())) {
            return;
        }
        if (behavior == null) {
            return;
        }

        // A page still waiting for network sends no page_enter and leaves mStartTime as it was.
        if (behavior.isWaitingForNetwork()) {
            return;
        }
        // Recorded before the event is built; tryReportDuration subtracts it, so a duration report
        // needs an earlier page_enter on this same helper.
        mStartTime = SystemClock.elapsedRealtime();
        EventWrapper eventWrapper = new EventWrapper("page_enter", behavior.getPageId()).addBatchParams(generateStableStat(behavior, activity));
        // mutable fields
        for (String item : BasicEventField.sMutableFields) {
            // Each mutable field's value is read from the global stats under its wrapped name and
            // sent under its unwrapped name.
            eventWrapper.addSingleParam(BasicEventField.getUnwrappedField(item), GlobalStatManager.getSpecStat(item));
        }

        eventWrapper.addSingleParam(BasicEventField.getUnwrappedField(BasicEventField.FIELD_DEMAND_ID), behavior.getDemandId());
        if (activity != null) {
            eventWrapper.addSingleParam("cur_activity_name", activity.getClass().getSimpleName());
        }
        if (behavior != null) {
            eventWrapper.addSingleParam("cur_page_name", behavior.getClass().getSimpleName());
        }
        eventWrapper.addBatchParams(behavior.generateCommonParams());
        eventWrapper.addExtraParamsMap(behavior.generateExtraParams());

        // disposed fields
        if (activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            // The page_enter only reads the disposed intent extras and does not clear them, so the
            // matching duration report still sees the same values.
            for (String item : BasicEventField.sDisposedFields) {
                eventWrapper.addSingleParam(BasicEventField.getUnwrappedField(item), intent.getStringExtra(item));
            }
            for (String item : BasicEventField.sDisposeExtraFields) {
                eventWrapper.addExtraParamsMap(BasicEventField.getUnwrappedField(item), intent.getStringExtra(item));
            }
        }
        eventWrapper.report();
        // Recorded after reporting; EventBase.report later uses this id as page_id for any
        // non-show event that has none.
        GlobalStatManager.updateCurPageId(behavior.getPageId());
    }

    /**
     * 上报页面停留时长
     */
    public void tryReportDuration(IStatisticBehavior behavior, Activity activity) {
        if (TextUtils.isEmpty(behavior.getPageId())) {
            return;
        }
        long endTime = SystemClock.elapsedRealtime();
        // Reports only when a visit is open and the clock has moved forward. For example, a start
        // of 10000 and an end of 12500 give a stay time of 2500 ms. A second call with no
        // page_enter in between finds 0 and does nothing.
        if (mStartTime != 0 && endTime > mStartTime) {
            // Returning here keeps mStartTime, so a later call can still report the whole
            // interval.
            if (behavior.isWaitingForNetwork()) {
                return;
            }
            EventWrapper eventWrapper = new EventWrapper("stay_page_pageid", behavior.getPageId()).addBatchParams(generateStableStat(behavior, activity));
            // mutable fields
            for (String item : BasicEventField.sMutableFields) {
                eventWrapper.addSingleParam(BasicEventField.getUnwrappedField(item), GlobalStatManager.getSpecStat(item));
            }

            eventWrapper.addSingleParam(BasicEventField.getUnwrappedField(BasicEventField.FIELD_DEMAND_ID), behavior.getDemandId());
            if (activity != null) {
                eventWrapper.addSingleParam("cur_activity_name", activity.getClass().getSimpleName());
            }
            if (behavior != null) {
                eventWrapper.addSingleParam("cur_page_name", behavior.getClass().getSimpleName());
            }
            eventWrapper.addBatchParams(behavior.generateCommonParams());
            eventWrapper.setStayTime(endTime - mStartTime);
            eventWrapper.addExtraParamsMap(behavior.generateExtraParams());
            // disposed fields
            if (activity != null && activity.getIntent() != null) {
                Intent intent = activity.getIntent();
                for (String item : BasicEventField.sDisposedFields) {
                    eventWrapper.addSingleParam(BasicEventField.getUnwrappedField(item), intent.getStringExtra(item));
                    // Each disposed extra is blanked after it is read, so a later report from the
                    // same intent gets an empty string instead of the first value.
                    intent.putExtra(item, "");
                }
                for (String item : BasicEventField.sDisposeExtraFields) {
                    eventWrapper.addExtraParamsMap(BasicEventField.getUnwrappedField(item), intent.getStringExtra(item));
                    intent.putExtra(item, "");
                }
            }

            eventWrapper.report();
            // Clears the mutable stats and stores this page as the previous page before the visit
            // is closed by resetting mStartTime.
            updateMutableStat(behavior);
            mStartTime = 0;
        }
    }

    /**
     * The string-based page_enter uses no Activity, so it adds no stable or disposed fields; every
     * key of ext is sent as a string parameter.
     */
    public void tryReportPV(String pageId, String subTab, JSONObject ext) {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }

        mStartTime = SystemClock.elapsedRealtime();

        EventWrapper eventWrapper = new EventWrapper("page_enter", pageId);
        eventWrapper.addSingleParam(BasicEventField.getUnwrappedField(BasicEventField.FIELD_SUB_TAB), subTab);
        // Stored as the global current sub tab, which EventBase.report uses as the fallback for
        // events that have no sub_tab.
        GlobalStatManager.updateCurSubTab(subTab);
        // mutable fields
        for (String item : BasicEventField.sMutableFields) {
            eventWrapper.addSingleParam(BasicEventField.getUnwrappedField(item), GlobalStatManager.getSpecStat(item));
        }

        if (ext != null) {
            try {
                Iterator<String> keys = ext.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // A JSONException stops the loop, and the keys already copied stay on the
                        // event.
                        String value = ext.getString(key);
                        eventWrapper.addSingleParam(key, value);
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        eventWrapper.report();
        GlobalStatManager.updateCurPageId(pageId);
    }

    public void tryReportDuration(String pageId, String subTab, JSONObject ext) {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }

        long endTime = SystemClock.elapsedRealtime();
        if (mStartTime != 0 && endTime > mStartTime) {

            EventWrapper eventWrapper = new EventWrapper("stay_page_pageid", pageId);
            eventWrapper.addSingleParam(BasicEventField.getUnwrappedField(BasicEventField.FIELD_SUB_TAB), subTab);

            // The measured time is set first so that a numeric stay_time key in ext can replace
            // it.
            eventWrapper.setStayTime(endTime - mStartTime);

            // mutable fields
            for (String item : BasicEventField.sMutableFields) {
                eventWrapper.addSingleParam(BasicEventField.getUnwrappedField(item), GlobalStatManager.getSpecStat(item));
            }

            if (ext != null) {
                try {
                    Iterator<String> keys = ext.keys();
                    if (keys != null) {
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = ext.getString(key);
                            // A stay_time key is never added as an ordinary parameter; for example
                            // {"stay_time":"3000"} reports 3000 in place of the measured time.
                            if (!TextUtils.isEmpty(key) && key.equals("stay_time")) {
                                // A non-numeric value is ignored and the measured stay time is
                                // kept.
                                try {
                                    eventWrapper.setStayTime(Long.parseLong(value));
                                } catch (NumberFormatException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                                continue;
                            }
                            eventWrapper.addSingleParam(key, value);
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            eventWrapper.report();

            // Same bookkeeping as updateMutableStat, but it uses the given pageId and subTab as
            // the previous page.
            for (String item : BasicEventField.sMutableFields) {
                GlobalStatManager.removeSpecStat(item);
            }
            GlobalStatManager.updateSpecStat(BasicEventField.FIELD_PRE_PAGE_ID, pageId);
            GlobalStatManager.updateSpecStat(BasicEventField.FIELD_PRE_SUB_TAB, subTab);
            mStartTime = 0;
        }
    }

    /**
     * Collects the stable fields that have non-empty values, keyed by unwrapped name. The sub tab
     * comes from the behavior and also becomes the global current sub tab ("" when empty). Every
     * other stable field comes from the intent extra of the same name, when an intent exists.
     */
    private HashMap<String, String> generateStableStat(IStatisticBehavior behavior, Activity activity) {
        if (TextUtils.isEmpty(behavior.getPageId())) {
            return null;
        }
        boolean hasExtra = activity != null && activity.getIntent() != null;

        HashMap<String, String> map = new HashMap<>(BasicEventField.sStableFields.size());
        for (String field : BasicEventField.sStableFields) {
            String value = null;
            // sub_tab有可能从当前页面获取
            if (field.equals(BasicEventField.FIELD_SUB_TAB)) {
                value = behavior.getSubTab();
                if (TextUtils.isEmpty(value)) {
                    GlobalStatManager.updateCurSubTab("");
                } else {
                    GlobalStatManager.updateCurSubTab(value);
                }
            } else if (hasExtra) {
                value = activity.getIntent().getStringExtra(field);
            }

            if (!TextUtils.isEmpty(value)) {
                map.put(BasicEventField.getUnwrappedField(field), value);
            }
        }

        return map;
    }

    private void updateMutableStat(IStatisticBehavior behavior) {
        for (String field : BasicEventField.sMutableFields) {
            GlobalStatManager.removeSpecStat(field);
        }
        // If the page id is empty, the previous page id falls back to this helper's simple class
        // name.
        GlobalStatManager.updateSpecStat(BasicEventField.FIELD_PRE_PAGE_ID, TextUtils.isEmpty(behavior.getPageId()) ? getClass().getSimpleName() : behavior.getPageId());
        GlobalStatManager.updateSpecStat(BasicEventField.FIELD_PRE_SUB_TAB, behavior.getSubTab());
    }
}
