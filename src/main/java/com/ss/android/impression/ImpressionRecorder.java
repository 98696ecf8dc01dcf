/*
 * Times item impressions under one label: a resume stamps an item's start time, and a pause adds
 * the elapsed time to a record keyed by the item's impression id. collectJson turns the records
 * into a JSON array and can clear them afterwards. The subject constructor wires in a callback,
 * called when items change so ImpressionHelper can schedule a save; the other constructor sets
 * none. Items that carry a value also send a show_over ad event with the stretch length at each
 * pause.
 */
package com.ss.android.impression;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.basicapi.application.MainProcessApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImpressionRecorder implements ImpressionListener {

    public interface ImpressionRecorderCallback {
        void onChanged();
    }

    private static final class ImpressionRecord {

        public String id;
        public int type;
        public long startTime;
        public long durationMs;
        public String value;
        public long maxDurationMs;

        public String extraKey;
        public long extraLong;
        public String secondaryKey;
        public int secondaryValue;
        public String logExtra;

        public int style;
        public int subStyle;
        public boolean isTop;
        public int rank;
        public String pageId;
    }

    /**
     * Keyed by impressionId for paused items and by "1_" plus the category for recordItem; each
     * record builds up time across stretches until collectJson is called with purge.
     */
    private final Map<String, ImpressionRecord> pendingRecords = new HashMap<String, ImpressionRecord>();

    private final ImpressionRecorderCallback callback;

    public final int type;
    public final String label;
    public String logExtra;

    public ImpressionRecorder(final int type, final String label, final String logExtra) {
        this.type = type;
        this.label = label;
        this.callback = null;
        this.logExtra = logExtra;
    }

    /**
     * logExtra stays null, so impressions from subject recorders carry no extra.
     */
    public ImpressionRecorder(final String subjectKey, ImpressionRecorderCallback callback) {
        this.type = 1;
        this.label = subjectKey;
        this.callback = callback;
    }

    @Override
    public final void resumeItems(ImpressionSource source) {
        applyItems(source, true);
    }

    @Override
    public final void pauseItems(ImpressionSource source) {
        applyItems(source, false);
    }

    private void applyItems(ImpressionSource source, boolean resume) {
        if (source == null) {
            return;
        }
        // Only resuming checks isEnabled; pausing a disabled source still records every visible
        // item.
        boolean skipRecord = resume && !source.isEnabled();
        if (skipRecord) {
            return;
        }

        boolean notify = false;
        if (Logger.debug()) {
            Logger.d("ImpressionRecorder", (resume ? "resume" : "pause") + "AllImpression " + label);
        }
        List<ImpressionItem> items = source.getVisibleItems();
        if (items != null && !items.isEmpty()) {
            for (int i = 0, size = items.size(); i < size; i++) {
                ImpressionItem item = items.get(i);
                if (item != null) {
                    // A disabled item has its start cleared, so a later pause records nothing for
                    // it.
                    if (resume && !source.isItemEnabled(i, item)) {
                        item.resumeTime = 0;
                        continue;
                    }
                    if (resume) {
                        // No per-item callback here; a single onChanged fires after the loop if
                        // any non-null item was handled.
                        applyItem(item, false);
                    } else {
                        recordPause(item);
                    }
                    notify = true;
                }
            }
        }
        // The callback is null for recorders built with the three-argument constructor, so those
        // recorders never trigger a save.
        if (notify && callback != null) {
            callback.onChanged();
        }
    }

    @Override
    public final void resumeItem(ImpressionItem item) {
        applyItem(item, true);
    }

    private void applyItem(ImpressionItem item, boolean invokeHook) {

        if (null == item || null == item.impressionId) {
            return;
        }

        if (Logger.debug()) {
            Logger.d("ImpressionRecorder", "resumeImpression " + item.impressionId
                    + " " + this.label + " invokeHook " + invokeHook);
        }

        long t = SystemClock.elapsedRealtime();

        // A resume within 1 s of the previous one is ignored; an older or future-dated stamp is
        // simply replaced, and the time since it is not counted.
        if (item.resumeTime > 0) {
            if (t >= item.resumeTime && (t - item.resumeTime) < 1000L) {
                // already resumed, return
                return;
            }
            if (Logger.debug()) {
                Logger.v("ImpressionRecorder", "try to resume un-paused impression: "
                        + item.rawId + " " + item.itemType + " " + item.resumeTime);
            }
        }

        item.resumeTime = t;

        if (invokeHook && callback != null) {
            callback.onChanged();
        }
    }

    @Override
    public final void pauseItem(ImpressionItem item) {
        recordPause(item);
    }

    private void recordPause(ImpressionItem item) {

        if (null == item || null == item.impressionId) {
            return;
        }
        // An item that was never resumed or is already paused adds nothing, so a double pause
        // counts once.
        if (item.resumeTime <= 0) {
            return;
        }

        if (Logger.debug()) {
            Logger.d("ImpressionRecorder", "pauseImpression " + item.impressionId + " " + this.label);
        }

        long t = SystemClock.elapsedRealtime();

        // The record's descriptive fields come from the first pause only; later pauses only add
        // time.
        ImpressionRecord record = this.pendingRecords.get(item.impressionId);
        if (record == null) {
            record = new ImpressionRecord();
            record.id = item.rawId;
            record.type = item.itemType;
            record.startTime = t;

            record.durationMs = 0L;
            record.maxDurationMs = 0L;

            record.value = item.value;
            record.extraKey = item.extraKey;
            record.extraLong = item.extraLong;
            record.secondaryKey = item.secondaryKey;
            record.secondaryValue = item.secondaryValue;
            record.logExtra = item.extraLabel;

            record.style = item.getStyle();
            record.subStyle = item.getSubStyle();
            record.isTop = item.isTop;
            record.rank = item.rank;

            this.pendingRecords.put(item.impressionId, record);
        }

        // Example: resumed at 10 000 and paused at 13 500 gives 3 500; a second stretch of 1 500
        // makes the duration 5 000 and the max 3 500. A clock reading earlier than the stamp
        // counts as 0.
        long acc = t - item.resumeTime;

        if (acc < 0) {
            acc = 0;
        }

        // Items with a value have their style zeroed, so collectJson never writes style fields for
        // them.
        if (item.hasValue()) {
            record.style = 0;
            record.subStyle = 0;
        }

        // 上报广告的显示时长
        if (item.hasValue()) {
            if (acc > 0) {
                JSONObject event = new JSONObject();
                try {
                    event.put("duration", acc);
                    long adId = 0;

                    try {
                        if (!TextUtils.isEmpty(item.getLogExtra())) {
                            event.put("log_extra", item.getLogExtra());
                        }
                        // A non-numeric value leaves adId at 0 and puts the raw value in the event
                        // instead; log_extra is added before the parse.
                        adId = Long.valueOf(item.getValue());
                    } catch (Exception e1) {
                        event.put("value", item.getValue());
                    }

                    AdEventReporter.onEvent(MainProcessApp.getAppContext(),
                            "embeded_ad",
                            "show_over",
                            adId, 0, event, 2);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        if (record.maxDurationMs < acc) {
            record.maxDurationMs = acc;
        }
        record.durationMs += acc;
        item.resumeTime = 0L;
    }

    @Override
    public final void recordItem(String category, String value,
                                 String extraKey, long extraLong,
                                 String secondaryKey, int secondaryValue) {
        // Only the first call per category creates a record; repeats are ignored, so the start
        // time and extras stay those of the first call, and the record never gets a duration.
        String key = "1_" + category; // assert type == 1

        long t = SystemClock.elapsedRealtime();

        ImpressionRecord record = this.pendingRecords.get(key);
        if (record == null) {
            record = new ImpressionRecord();
            record.id = value;
            record.type = 1; // assert type == 1

            record.extraKey = extraKey;
            record.extraLong = extraLong;
            record.secondaryKey = secondaryKey;
            record.secondaryValue = secondaryValue;

            record.startTime = t;
            record.durationMs = 0L;
            record.maxDurationMs = 0L;

            this.pendingRecords.put(key, record);
        }
    }

    /**
     * If an exception occurs part way, the items built so far are returned; with purge, every
     * record is cleared anyway, whether it was emitted or not.
     */
    public final JSONArray collectJson(boolean purge) {

        final JSONArray json = new JSONArray();

        try {

            long evtTime = SystemClock.elapsedRealtime();
            long curTime = System.currentTimeMillis();

            for (ImpressionRecord record : pendingRecords.values()) {
                if (record.startTime > 0) {
                    JSONObject item = new JSONObject();
                    item.put("id", record.id);
                    item.put("type", record.type);

                    // wall-clock time at which the record was started
                    long startTime = evtTime > record.startTime
                            ? curTime - (evtTime - record.startTime) : curTime;
                    // Elapsed-realtime starts are mapped to wall-clock time: with now at 50 000
                    // elapsed and 1 000 000 000 wall, a start at 20 000 gives 999 970 000 ms,
                    // written as 999 970.
                    item.put("time", startTime / 1000); // turn to seconds

                    if (record.durationMs > 0L) {
                        item.put("duration", record.durationMs);
                    }
                    // Because max_duration is written only when it differs from the total, a
                    // single stretch yields only duration.
                    if (record.maxDurationMs > 0
                            && record.maxDurationMs != record.durationMs) {
                        item.put("max_duration", record.maxDurationMs);
                    }
                    if (record.value != null) {
                        item.put("value", record.value);
                    }

                    if (!StringUtils.isEmpty(record.extraKey)) {
                        item.put(record.extraKey, record.extraLong);
                    }
                    if (!StringUtils.isEmpty(record.secondaryKey)) {
                        item.put(record.secondaryKey, record.secondaryValue);
                    }
                    if (!StringUtils.isEmpty(record.logExtra)) {
                        item.put("log_extra", record.logExtra);
                    }

                    // Style is written only when both values are above 0, and items with a value
                    // always have them zeroed.
                    if (record.subStyle > 0 && record.style > 0) {
                        item.put("style", record.style);
                        item.put("sub_style", record.subStyle);
                    }

                    // rank and is_top are always written, even for recordItem records, which keep
                    // the defaults 0 and false.
                    item.put("rank", record.rank);
                    item.put("is_top", record.isTop);

                    item.put("page_id", record.pageId);

                    json.put(item);
                }
            }

        } catch (Exception e) {
        }
        if (purge) {
            pendingRecords.clear();
        }
        return json;
    }
}
