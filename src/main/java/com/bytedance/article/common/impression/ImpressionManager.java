/*
 * Gathers impression data per group for items shown in views and hands it to the subclass's
 * buildItem. trackImpression binds an item to a view through one ImpressionRecord per item and
 * adds the item to its group's list and LRU cache. The view's tracker starts and accumulates that
 * record's timing as the view becomes visible or hidden. getItems and consumeItems serialize each
 * group's accumulated timings into a JSONArray and build one result per non-empty group, and
 * consuming also clears what was reported. The data-change observers, resumeAll and pauseAll fan
 * out to every tracked view.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class ImpressionManager<T> {

    private static final Object LOCK = new Object();

    /**
     * Items per group in first-tracked order; this order is the order of the JSON array.
     */
    private Map<ImpressionGroup, List<ImpressionItem>> groupItems = new HashMap<>();
    /**
     * Per group, every item passed to trackImpression, most recently tracked last.
     */
    private Map<ImpressionGroup, ImpressionCache<ImpressionItem>> groupCaches = new HashMap<>();
    /**
     * One record per item, reused when the item is tracked again, so timing carries on across view
     * rebinds.
     */
    private Map<ImpressionItem, ImpressionRecord> itemRecords = new HashMap<>();
    /**
     * Weak keys let views be collected without being untracked. Values are always null, and both
     * observers read this map directly.
     */
    WeakHashMap<ImpressionView, Object> views = new WeakHashMap<>();
    /**
     * Entries are copied over an item's own extras when serializing, so they replace matching
     * keys.
     */
    private WeakHashMap<ImpressionItem, JSONObject> itemExtras = new WeakHashMap<>();

    private DataSetObserver dataObserver = new ImpressionDataObserver(this);
    private RecyclerView.AdapterDataObserver adapterObserver = new ImpressionAdapterObserver(this);

    /**
     * At Integer.MAX_VALUE a group cache evicts nothing, so every tracked item stays in its cache.
     */
    private int maxCacheSize = Integer.MAX_VALUE;
    private HashMap<ImpressionRecord, Object> recordMap;

    protected abstract T buildItem(ImpressionGroup group, JSONArray items);

    public final List<T> getItems() {
        return collectItems(false);
    }

    public final List<T> consumeItems() {
        return collectItems(true);
    }

    private List<T> collectItems(boolean consume) {
        final List<T> items = new ArrayList<>();
        Set<ImpressionGroup> groups = groupItems.keySet();
        for (ImpressionGroup group : groups) {
            // Skips the group keyed __impression_default_group__. Calling equals on the literal
            // also copes with a null key name.
            if ("__impression_default_group__".equals(group.getKeyName())) {
                continue;
            }
            JSONArray groupJson = buildGroupJson(group, consume);
            if (groupJson.length() > 0) {
                items.add(buildItem(group, groupJson));
            }
        }
        return items;
    }

    @TargetApi(12)
    private JSONArray buildGroupJson(final ImpressionGroup group, final boolean consume) {
        JSONArray array = new JSONArray();
        List<ImpressionItem> groupList = groupItems.get(group);
        if (groupList == null) {
            return array;
        }
        // Read only when consuming. An item in this snapshot stays in the group list even after
        // its timing is cleared.
        Map<ImpressionItem, Object> caches = null;
        if (consume) {
            ImpressionCache<ImpressionItem> groupCache = groupCaches.get(group);
            if (groupCache != null) {
                caches = groupCache.snapshot();
            }
        }
        // Both clocks are read once, so every item in the array is converted against the same
        // pair.
        final long elapsed = SystemClock.elapsedRealtime();
        final long current = System.currentTimeMillis();
        Iterator<ImpressionItem> iterator = groupList.iterator();
        while (iterator.hasNext()) {
            ImpressionItem item = iterator.next();
            ImpressionRecord record = itemRecords.get(item);
            if (record == null) {
                continue;
            }
            ImpressionRecord.DurationSnapshot snapshot = record.getTiming();
            if (snapshot == null) {
                continue;
            }
            // Items with no id, a record not marked valid, or no counted time are left out of the
            // array. A consume still clears their timing and may drop them.
            if (TextUtils.isEmpty(item.getImpressionId())
                    || !record.isValid()
                    || snapshot.startTime <= 0
                    || snapshot.totalDuration <= 0) {
                if (consume) {
                    // Clearing the snapshot means the next collection reports only time
                    // accumulated after this one. The item leaves the group only while its
                    // stopwatch is stopped and the cache snapshot lacks it.
                    record.stopTiming();
                    if (!record.isTiming()) {
                        if (caches == null || !caches.containsKey(item)) {
                            itemRecords.remove(item);
                            iterator.remove();
                        }
                    }
                }
                continue;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("id", item.getImpressionId());
                object.put("type", item.getImpressionType());
                long time;
                // Converts the elapsed-realtime stamp to wall time. With current 10,000,000,
                // elapsed 500,000 and startTime 440,000, time is 9,940,000 ms, sent as 9,940
                // seconds. startTime marks when the first counted segment ended.
                if (elapsed > snapshot.startTime) {
                    time = current - (elapsed - snapshot.startTime);
                } else {
                    time = current;
                }
                object.put("time", (time / 1000));
                long totalDuration = snapshot.totalDuration;
                long maxDuration = snapshot.maxDuration;
                if (totalDuration > 0) {
                    object.put("duration", totalDuration);
                }
                // Written only when it differs from the total, which needs at least two counted
                // segments. Segments of 400 and 900 ms give duration 1300 and max_duration 900; a
                // single 900 ms segment gives duration 900 alone.
                if (maxDuration > 0 && totalDuration != maxDuration) {
                    object.put("max_duration", maxDuration);
                }
                JSONObject extra = item.getImpressionExtras();
                if (extra != null) {
                    Iterator<String> keys = extra.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        object.put(key, extra.opt(key));
                    }
                }
                // Applied after the item's own extras, so these values win on duplicate keys.
                // Either loop can also overwrite id, type, time or duration.
                JSONObject modifiedExtra = itemExtras.get(item);
                if (modifiedExtra != null) {
                    Iterator<String> modifiedKeys = modifiedExtra.keys();
                    while (modifiedKeys.hasNext()) {
                        String key = modifiedKeys.next();
                        object.put(key, modifiedExtra.opt(key));
                    }
                }
            } catch (JSONException e) {
                // The partly filled object is still appended below.
                ThrowableExtension.printStackTrace(e);
            }
            array.put(object);
            // Same consume handling as for skipped items.
            if (consume) {
                record.stopTiming();
                if (!record.isTiming()) {
                    if (caches == null || !caches.containsKey(item)) {
                        itemRecords.remove(item);
                        iterator.remove();
                    }
                }
            }
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    public final void bindAdapter(RecyclerView.Adapter adapter) {
        // Registering the same observer twice throws IllegalStateException, which is swallowed. A
        // repeated bind therefore neither duplicates the observer nor refreshes the views; a first
        // bind refreshes every tracked view at once.
        try {
            adapter.registerAdapterDataObserver(adapterObserver);
            adapterObserver.onChanged();
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    public final void track(@NonNull ImpressionGroup group, @NonNull ImpressionItem item, @NonNull ImpressionView target) {
        // On first tracking the record is marked valid, which TrackerStateListener and
        // buildGroupJson require. Passing no callback or listener clears any that an earlier call
        // set.
        trackImpression(group, item, target, null, null, true);
    }

    /**
     * Views resume first, which re-enables their records and rechecks visibility. Records in
     * recordMap, when present, have their stopwatches started directly.
     */
    public final void resumeAll() {
        Set<ImpressionView> keys = views.keySet();
        for (ImpressionView view : keys) {
            view.resume();
        }
        if (recordMap != null && !recordMap.isEmpty()) {
            for (ImpressionRecord record : recordMap.keySet()) {
                record.start();
            }
        }
    }

    /**
     * Each view reports hidden while its record is still enabled and then disables it. Records in
     * recordMap, when present, are accumulated directly.
     */
    public final void pauseAll() {
        Set<ImpressionView> keys = views.keySet();
        for (ImpressionView view : keys) {
            view.pause();
        }
        if (recordMap != null && !recordMap.isEmpty()) {
            for (ImpressionRecord record : recordMap.keySet()) {
                record.accumulate();
            }
        }
    }

    public void trackImpression(@NonNull ImpressionGroup group, @NonNull ImpressionItem item, @NonNull ImpressionView view, @Nullable ImpressionCallback callback, @Nullable ViewabilityListener listener, boolean isValid) {
        // The NonNull annotations are not enforced, so nulls are ignored here.
        if (group == null || item == null || view == null) {
            return;
        }
        ImpressionRecord record = itemRecords.get(item);
        if (record == null) {
            record = new ImpressionRecord.ImpressionRecordBuilder()
                    .setMinValidDuration(item.getMinValidDuration())
                    .setMinViewabilityDuration(item.getMinViewablityDuration())
                    .setMinViewabilityPercentage(item.getMinViewabilityPercentage())
                    .resetMonitorLevel()
                    .setValid(isValid)
                    .setCallback(callback)
                    .setListener(listener).build();
            itemRecords.put(item, record);
        } else {
            // An existing record keeps its thresholds and valid flag; only the callback and
            // listener are replaced, even with null.
            record.callback = callback;
            record.listener = listener;
        }
        // Setting the record runs a visibility check, so an item already on screen is picked up
        // without waiting for a scroll.
        view.setImpressionRecord(record);
        if (!views.containsKey(view)) {
            views.put(view, null);
        }
        List<ImpressionItem> list = groupItems.get(group);
        if (list == null) {
            list = new ArrayList<>();
            groupItems.put(group, list);
        }
        // A linear contains check keeps each item once per group. An item tracked under two groups
        // is listed in both but shares one record.
        if (!list.contains(item)) {
            list.add(item);
        }
        ImpressionCache<ImpressionItem> cache = groupCaches.get(group);
        if (cache == null) {
            cache = new ImpressionCache<>(maxCacheSize);
            groupCaches.put(group, cache);
        }
        // Re-adding moves the item to most recent in the group cache.
        cache.add(item);
    }

    /**
     * Marker annotation for monitor-level ints; ImpressionTracker acts on the values 0 and 2.
     */
    public @interface MonitorLevel {
    }

}
