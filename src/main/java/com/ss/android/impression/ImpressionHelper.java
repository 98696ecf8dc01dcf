/*
 * Central store and reporter for impressions. Subject recorders made by
 * getSubjectImpressionRecorder live in the recorders map and call onChanged, which schedules
 * message 101 on the main-thread handler 25 s later to save partial data. appendBatchImpressions,
 * run on another thread, posts message 100 and waits up to 8 s on packState while the handler
 * collects everything from the pack listeners and recorders; it then merges that with stored
 * impressions into the event's item_impression array. Recorders from getRecorder are not kept here
 * and are saved through reportRecord, and disallowed labels get a shared do-nothing listener.
 */
package com.ss.android.impression;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.SettingsServiceProvider;
import com.ss.android.db.DbHelper;
import com.ss.android.digg.RepostConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages impressions, reports non-list items
 */
public final class ImpressionHelper implements ImpressionRecorder.ImpressionRecorderCallback, WeakHandler.IHandler {

    // Listener that records nothing, used when impressions are not allowed
    static final class NoOpListener implements ImpressionListener {

        @Override
        public final void resumeItems(ImpressionSource source) {
        }

        @Override
        public final void resumeItem(ImpressionItem item) {
        }

        @Override
        public final void recordItem(String category, String value,
                                     String extraKey, long extraLong,
                                     String secondaryKey, int secondaryValue) {
        }

        @Override
        public final void pauseItems(ImpressionSource source) {
        }

        @Override
        public final void pauseItem(ImpressionItem item) {
        }
    }

    public interface JsonFieldSetter {
        void putField(JSONObject o, String key, Object value);
    }

    /**
     * Created lazily under the class lock by getInstance; the constructor binds the handler to the
     * main looper, so every message here runs on the main thread.
     */
    private static ImpressionHelper instance;

    /**
     * Keyed by "1_" plus the label; only subject recorders are put here, and collectImpressions
     * removes the "subject_" ones after a full pack.
     */
    private HashMap<String, ImpressionRecorder> recorders = new HashMap<>();

    private AtomicLong sessionId = new AtomicLong();

    /**
     * True from onChanged until a pack message has run, so a burst of changes posts at most one
     * delayed message.
     */
    private boolean packScheduled = false;
    /**
     * 0 when idle and 1 while a pack message is in flight; it is also the monitor that
     * appendBatchImpressions waits on and handleMsg notifies.
     */
    private final AtomicInteger packState = new AtomicInteger();
    /**
     * Handed from the main thread to the waiting caller under the packState lock; the caller takes
     * it and sets it back to null.
     */
    private volatile List<Impression> pendingImpressions;
    private final Handler handler;
    /**
     * Time of the last pack of either kind; message 101 is dropped if less than 25 s have passed
     * since then.
     */
    private long lastPackTime;
    private WeakContainer<OnPackImpressionsListener> listeners =
            new WeakContainer<OnPackImpressionsListener>();

    // Writes the fields of batch impression items
    private JsonFieldSetter jsonWriter;
    // Avoid too many instances
    private NoOpListener fallbackListener;

    private ImpressionHelper() {
        // Batch fields default to NewsLocalJsonWriter; setJsonWriter(null) makes
        // appendBatchImpressions put fields directly instead.
        this.jsonWriter = new NewsLocalJsonWriter(this);
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public static synchronized ImpressionHelper getInstance() {
        if (instance == null) {
            instance = new ImpressionHelper();
        }
        return instance;
    }

    public final void addListener(OnPackImpressionsListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(OnPackImpressionsListener listener) {
        this.listeners.remove(listener);
    }

    public final void setJsonWriter(JsonFieldSetter jsonWriter) {
        this.jsonWriter = jsonWriter;
    }

    /**
     * Session id stamped on reported impressions
     */
    public final void setSessionId(long sessionId) {
        this.sessionId.set(sessionId);
    }

    /**
     * Any exception from the config lookup counts as allowed, so impressions keep being recorded
     * when the config cannot be read.
     */
    private static boolean isImpressionAllowed(int type, String label) {
        try {
            return RepostConfig.getInstance().isAllowed(type, label);
        } catch (Exception e) {
            // Allow when exception
            return true;
        }
    }

    /**
     * One shared NoOpListener serves every disallowed label.
     */
    private ImpressionListener getFallbackListener() {
        if (fallbackListener == null) {
            fallbackListener = new NoOpListener();
        }
        return fallbackListener;
    }

    public final ImpressionListener getRecorder(String label) {
        return getRecorder(12, label, null);
    }

    /**
     * A new recorder is made on each call and is not added to the recorders map, so its data
     * leaves only through reportRecord.
     */
    public final ImpressionListener getRecorder(int type, String label, String logExtra) {
        return isImpressionAllowed(type, label) ?
                new ImpressionRecorder(type, label, logExtra) :
                getFallbackListener();
    }

    /**
     * 添加{@code itemImression}字段的批量上报内容
     *
     * @param sessionId may be null
     */
    public final void appendBatchImpressions(long listType, String sessionId,
                                             JSONObject event, DbHelper dbHelper) {

        if (event == null || dbHelper == null) {
            return;
        }

        final JSONArray batch = new JSONArray();

        long t1 = System.currentTimeMillis();
        List<Impression> miniList = null;
        // Only the caller that moves packState from 0 to 1 posts a pack message; other callers
        // just wait for the same result. If this is called on the main thread, the wait always
        // runs its full 8 s, because the handler cannot run in the meantime.
        synchronized (this.packState) {
            if (this.packState.compareAndSet(0, 1)) {
                Message msg = this.handler.obtainMessage(100);
                msg.obj = listType;
                this.handler.sendMessage(msg);
            }
            try {
                // An interrupt ends the wait early and is ignored.
                this.packState.wait(8000);
            } catch (Exception ignored) {
            }
            // The list may be null if the wait timed out or another caller took it first; then
            // only stored impressions are used.
            miniList = this.pendingImpressions;
            this.pendingImpressions = null;
        }
        long t2 = System.currentTimeMillis();
        if (Logger.debug()) {
            Logger.d("ImpressionHelper", "wait for pack impression take " + (t2 - t1) + " ms");
        }
        // Freshly packed impressions are written to the database first, and the same list is then
        // given to loadImpressions before it is turned into JSON.
        if (miniList != null && !miniList.isEmpty()) {
            dbHelper.updateImpressions(miniList, true);
        }

        if (miniList == null) {
            miniList = new ArrayList<>();
        }
        dbHelper.loadImpressions(listType, miniList);

        if (miniList != null && !miniList.isEmpty()) {

            try {
                for (Impression impression : miniList) {

                    boolean ret = !TextUtils.isEmpty(impression.keyName)
                            && impression.impressions != null
                            && impression.impressions.length() > 0;
                    if (ret) {
                        JSONObject item = new JSONObject();
                        // When a field setter is set, every field goes through it (by default
                        // NewsLocalJsonWriter, which splits local-news keys); otherwise fields are
                        // put directly.
                        if (jsonWriter != null) {
                            jsonWriter.putField(item, "key_name", impression.keyName);
                            jsonWriter.putField(item, "list_type", impression.listType);
                            jsonWriter.putField(item, "impression", impression.impressions);
                            if (!StringUtils.isEmpty(impression.extra)) {
                                jsonWriter.putField(item, "extra", new JSONObject(impression.extra));
                            }
                            if (!StringUtils.isEmpty(sessionId)) {
                                jsonWriter.putField(item, "session_id", sessionId);
                            }
                        } else {
                            item.put("key_name", impression.keyName);
                            item.put("list_type", impression.listType);
                            item.put("impression", impression.impressions);
                            if (!StringUtils.isEmpty(sessionId)) {
                                item.put("session_id", sessionId);
                            }
                            if (!StringUtils.isEmpty(impression.extra)) {
                                item.put("extra", new JSONObject(impression.extra));
                            }
                        }
                        batch.put(item);
                    }
                }

                Logger.d("ImpressionHelper", "batchImpression: " + batch.toString());
            } catch (Exception e) {
                // An exception, such as extra text that is not valid JSON, ends the loop; the
                // items already in batch are still attached.
                Logger.w("ImpressionHelper", "batch impression exception: " + e);
            }
        }

        // The event gets no item_impression key when no impression qualified.
        if (batch.length() > 0) {
            try {
                event.put("item_impression", batch);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public final void handleMsg(Message msg) {

        switch (msg.what) {

            case 100: { // WHAT_PACK

                // Here obj holds the first argument of appendBatchImpressions, the log's session id
                // (AppLog passes it; loadImpressions reads it as one); values of 0 or below reset
                // the pack state and wake the waiter without packing.
                long currentSessionId = msg.obj instanceof Long ? (Long) msg.obj : 0;
                if (currentSessionId <= 0) {
                    synchronized (packState) {
                        packState.set(0);
                        packState.notify();
                    }
                    return;
                }
                // A full pack (all true) drains every recorder and drops subject recorders; the
                // result is handed over under the lock, and one waiter is woken.
                ArrayList<Impression> impressions = new ArrayList<Impression>();
                collectImpressions(currentSessionId, impressions, true);

                synchronized (packState) {
                    pendingImpressions = impressions;
                    packState.set(0);
                    packState.notify();
                }

                // Any pending delayed save is cancelled, since this pack has already taken the
                // data.
                handler.removeMessages(101);
                lastPackTime = System.currentTimeMillis();
                packScheduled = false;
                break;
            }
            case 101: { // WHAT_PACK_DELAY

                // Unlike message 100, this uses the session id set through setSessionId; nothing
                // happens until a value above 0 has been set.
                final long currentSessionId = sessionId.get();
                if (currentSessionId <= 0) {
                    return;
                }
                long t = System.currentTimeMillis();
                // Example: with a pack at 100 000 ms and this message at 120 000 ms, the gap is 20
                // 000, under 25 000, so nothing is saved.
                if (t - lastPackTime < 25000L) {
                    // Packed recently
                    return;
                }
                handler.removeMessages(101);

                lastPackTime = t;

                final List<Impression> impressions = new ArrayList<>();
                // A partial pack (all false) reads records without clearing them and keeps subject
                // recorders, then saves the result through the settings service; failures are
                // swallowed.
                collectImpressions(currentSessionId, impressions, false);

                if (!impressions.isEmpty()) {
                    try {
                        SettingsServiceProvider serviceProvider = com.bytedance.frameworks.b.a.e
                                .a(SettingsServiceProvider.class);
                        if (serviceProvider != null) {
                            serviceProvider.getSettingsService().saveImpressions(impressions);
                        }
                    } catch (Exception e) {
                    }
                }

                packScheduled = false;
                break;
            }
        }
    }

    private void collectImpressions(long sessionId,
                                    List<Impression> impressions, boolean all) {
        // Pack listeners go first, each asked for its own list for this session; a null or empty
        // result adds nothing.
        for (OnPackImpressionsListener l : listeners) {
            if (l != null) {
                List<Impression> r = l.onPackImpressions(sessionId, all);
                if (!CollectionUtils.isEmpty(r)) {
                    impressions.addAll(r);
                }
            }
        }
        if (recorders.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, ImpressionRecorder>> iterator =
                recorders.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, ImpressionRecorder> entry = iterator.next();
            ImpressionRecorder recorder = entry.getValue();
            if (recorder != null) {
                // The impression key is the recorder's label, not its map key, which carries an
                // extra "1_" prefix.
                String key = recorder.label;
                if (!StringUtils.isEmpty(key)) {
                    JSONArray json = recorder.collectJson(all);
                    // After a full pack a subject recorder is purged and removed, so a later
                    // recordSubjectImpression for that subject builds a fresh one.
                    if (all && key.startsWith("subject_")) {
                        // Subject impressions 去除释放已报告的记录器
                        iterator.remove();
                    }
                    if (json.length() > 0) {
                        Impression impression = new Impression();
                        impression.keyName = key;
                        impression.listType = recorder.type;
                        impression.sessionId = sessionId;
                        impression.extra = recorder.logExtra;
                        impression.impressions = json;
                        impressions.add(impression);
                    }
                }
            }
        }
    }

    @Override
    public final void onChanged() {
        // Only the first change after a pack posts message 101, 25 s later; further changes rely
        // on that same message.
        if (!packScheduled) {
            if (!handler.hasMessages(101)) {
                handler.sendEmptyMessageDelayed(101, 25000L);
            }
            packScheduled = true;
        }
    }

    public final void reportRecord(ImpressionListener recorder, String key) {

        if (recorder == null || StringUtils.isEmpty(key)) {
            return;
        }

        // Do-nothing listeners from disallowed labels are ignored, since they hold no records.
        ImpressionRecorder impressionRecorder = (recorder instanceof ImpressionRecorder) ?
                (ImpressionRecorder) recorder : null;

        if (impressionRecorder == null) {
            return;
        }

        final int listType = impressionRecorder.type;
        final String extra = impressionRecorder.logExtra;

        final SettingsServiceProvider serviceProvider = com.bytedance.frameworks.b.a.e
                .a(SettingsServiceProvider.class);

        if (serviceProvider != null) {
            DbHelper dbHelper = serviceProvider.getSettingsService();
            // collectJson(true) drains the recorder, so each record is saved once; the stored
            // impression carries the current session id.
            JSONArray curJson = impressionRecorder.collectJson(true);
            if (dbHelper != null && curJson.length() > 0) {
                Impression impression = new Impression();
                impression.keyName = key;
                impression.listType = listType;
                impression.impressions = curJson;
                impression.sessionId = sessionId.get();
                impression.extra = extra;

                List<Impression> impressions = new ArrayList<>();
                impressions.add(impression);
                dbHelper.saveImpressions(impressions);

                if (Logger.debug()) {
                    Logger.d("ImpressionHelper", listType + " " + key + " " + extra
                            + " impression " + curJson.toString());
                }
            }
        }

    }

    public final void reportImpressions(List<Impression> impressions) {

        SettingsServiceProvider serviceProvider = com.bytedance.frameworks.b.a.e
                .a(SettingsServiceProvider.class);

        if (serviceProvider != null && !CollectionUtils.isEmpty(impressions)) {
            // Every impression's session id is overwritten with the current one before saving; a
            // null or empty list saves nothing.
            long sessionId = this.sessionId.get();
            for (Impression impression : impressions) {
                impression.sessionId = sessionId;
            }
            serviceProvider.getSettingsService().saveImpressions(impressions);
        }

    }

    public static void recordSubjectImpression(long subjectId, long rawId, long groupId,
                                                int aggrType) {
        if (subjectId <= 0 || rawId <= 0) {
            return;
        }

        // Example: subject 7, raw 30 and group 42 give the recorder label "subject_7" and the
        // record key "1_42"; with group 0 the record key is "1_30".
        String subjectKey = "subject_" + subjectId;
        ImpressionListener recorder = getInstance().getSubjectImpressionRecorder(subjectKey);

        if (recorder != null) {
            recorder.recordItem(String.valueOf(groupId > 0 ? groupId : rawId),
                    String.valueOf(rawId),
                    "item_id", groupId,
                    "aggr_type", aggrType);
        }
    }

    private ImpressionListener getSubjectImpressionRecorder(String label) {
        if (StringUtils.isEmpty(label)) {
            return null;
        }
        if (recorders == null) {
            recorders = new HashMap<>();
        }
        String key = "1_" + label;
        ImpressionListener recorder = recorders.get(key);
        // A disallowed label gets the shared do-nothing listener, which is not cached, so the
        // config is checked again on each call; an allowed label gets a recorder that reports back
        // to this helper through onChanged.
        if (recorder == null) {
            if (!isImpressionAllowed(1, label)) {
                recorder = getFallbackListener();
            } else {
                recorder = new ImpressionRecorder(label, this);
                recorders.put(key, (ImpressionRecorder) recorder);
            }
        }
        return recorder;
    }
}
