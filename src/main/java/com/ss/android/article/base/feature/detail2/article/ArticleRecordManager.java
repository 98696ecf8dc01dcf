/*
 * Keeps two per-key stores of reading progress in memory: a plain integer position, and a record
 * paired with an item key. Both are persisted as JSON strings in one preferences file. The
 * singleton loads that JSON on its single-thread executor when it is constructed and replaces the
 * maps with it. saveRecords serialises the maps on the calling thread and writes them on the same
 * executor, so loads and saves run in submission order. reportPosition sends a position to a
 * server and is separate from the local stores.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.bytedance.common.utility.collection.MaxSizeLinkedHashMap;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleRecordManager {
    /**
     * Double-checked locking: volatile makes the fully constructed instance visible to other
     * threads once it is assigned.
     */
    private static volatile ArticleRecordManager instance;
    private Map<String, Integer> positions;
    private Map<String, RecordEntry> records;
    /**
     * Wall-clock time in milliseconds of the last completed load or save. saveRecords(false)
     * compares against it.
     */
    private long lastSyncTime;
    /**
     * One worker thread, so the load task and every save task run one after another in the order
     * they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface RecordListener {
    }

    /**
     * A stored record plus the item key it belongs to. getRecord returns record only when the
     * caller's item key matches.
     */
    public static final class RecordEntry {
        int record;
        String itemKey;

        public RecordEntry(String itemKey, int record) {
            this.itemKey = itemKey;
            this.record = record;
        }
    }

    public static ArticleRecordManager getInstance() {
        if (instance == null) {
            synchronized (ArticleRecordManager.class) {
                if (instance == null) {
                    instance = new ArticleRecordManager();
                }
            }
        }
        return instance;
    }

    private ArticleRecordManager() {
        this.positions = new MaxSizeLinkedHashMap(128, 32);
        this.records = new MaxSizeLinkedHashMap(128, 8);
        // Loading starts at once. Until onPostExecute runs, the getters see empty maps, and the
        // load then discards anything set in the meantime.
        new LoadRecordsTask().executeOnExecutor(this.executor, new Void[0]);
    }

    /**
     * Unknown keys give 0, so 0 is both the start position and "no entry".
     */
    public final int getPosition(String key) {
        if (this.positions.containsKey(key)) {
            return this.positions.get(key).intValue();
        }
        return 0;
    }

    /**
     * An empty itemKey gives 0 even when a record is stored under key.
     */
    public final int getRecord(String key, String itemKey) {
        // A record is returned only when the stored item key matches itemKey. Otherwise the result is
        // 0, which means there is no record.
        if (this.records.containsKey(key) && !StringUtils.isEmpty(itemKey) && itemKey.equals(this.records.get(key).itemKey)) {
            return this.records.get(key).record;
        }
        return 0;
    }

    public final void setPosition(String key, int position) {
        // Negative positions and empty keys are ignored.
        if (position >= 0 && !StringUtils.isEmpty(key)) {
            // A 0 is stored only over an existing position. For a new key, 0 already equals
            // getPosition's default, so setPosition("a", 0) on an unknown key leaves the map
            // unchanged.
            if (position != 0 || this.positions.containsKey(key)) {
                this.positions.put(key, Integer.valueOf(position));
            }
        }
    }

    public final void setRecord(String key, String itemKey, int record) {
        // Only positive records with a non-empty key and item key are kept. A new entry replaces
        // the old one for that key, item key included.
        if (record > 0 && !StringUtils.isEmpty(key) && !StringUtils.isEmpty(itemKey)) {
            this.records.put(key, new RecordEntry(itemKey, record));
        }
    }

    public final void removeRecord(String key) {
        this.records.remove(key);
    }

    /**
     * Starts a ReadReportTask. The local maps are neither read nor changed.
     */
    public static void reportPosition(long itemId, int position) {
        new ReadReportTask(itemId, position).start();
    }

    /**
     * With force false, the save still happens whenever any time has passed since the last sync. In
     * practice both branches save.
     */
    public final void saveRecords(boolean force) {
        if (force) {
            new SaveRecordsTask().executeOnExecutor(this.executor, serializeRecords());
        } else if (System.currentTimeMillis() - this.lastSyncTime > 0L) {
            new SaveRecordsTask().executeOnExecutor(this.executor, serializeRecords());
        }
    }

    /**
     * Builds two JSON texts. Index 0 maps each key to its position, and index 1 maps each key to
     * {itemKey, record}. Because this runs on the caller's thread, the save task receives a
     * snapshot taken at call time.
     */
    private String[] serializeRecords() {
        String[] strArr = new String[2];
        JSONObject jSONObject = new JSONObject();
        try {
            Iterator entrySet = this.positions.entrySet().iterator();
            while (entrySet.hasNext()) {
                Map.Entry entry2 = (Map.Entry) entrySet.next();
                jSONObject.put((String) entry2.getKey(), ((Integer) entry2.getValue()).intValue());
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            Iterator entrySet2 = this.records.entrySet().iterator();
            while (entrySet2.hasNext()) {
                Map.Entry entry3 = (Map.Entry) entrySet2.next();
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("itemKey", ((RecordEntry) entry3.getValue()).itemKey);
                jSONObject3.put("record", ((RecordEntry) entry3.getValue()).record);
                jSONObject2.put((String) entry3.getKey(), jSONObject3);
            }
        } catch (JSONException e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        strArr[0] = jSONObject.toString();
        strArr[1] = jSONObject2.toString();
        return strArr;
    }

    private final class LoadRecordsTask extends AsyncTask<Void, Void, String[]> {
        private LoadRecordsTask() {
        }

        @Override
        protected final String[] doInBackground(Void... voids) {
            // Both strings default to empty when unset. new JSONObject("") then throws below, and
            // the catch leaves that map empty.
            return new String[]{SettingsStore.getInstance().getString2("sp_article_record", "sp_article_record@article_record", ""), SettingsStore.getInstance().getString2("sp_article_record", "sp_article_record@serial_record", "")};
        }

        @Override
        protected final void onPostExecute(String[] strings) {
            String str = strings[0];
            String str2 = strings[1];
            // Clearing first makes the stored data fully replace memory, including values set
            // before loading finished.
            ArticleRecordManager.this.positions.clear();
            ArticleRecordManager.this.records.clear();
            try {
                JSONObject jSONObject = new JSONObject(str);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    ArticleRecordManager.this.positions.put(next, Integer.valueOf(jSONObject.optInt(next)));
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            try {
                JSONObject jSONObject2 = new JSONObject(str2);
                Iterator<String> keys2 = jSONObject2.keys();
                while (keys2.hasNext()) {
                    String next2 = keys2.next();
                    JSONObject optJSONObject = jSONObject2.optJSONObject(next2);
                    // optJSONObject gives null for a non-object value. The resulting exception
                    // ends the loop and keeps the records read so far.
                    ArticleRecordManager.this.records.put(next2, new RecordEntry(optJSONObject.optString("itemKey"), optJSONObject.optInt("record")));
                }
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }
            // Marks the load as a sync point for saveRecords.
            ArticleRecordManager.this.lastSyncTime = System.currentTimeMillis();
        }
    }

    /**
     * Raw AsyncTask: doInBackground receives the String[] from serializeRecords as its varargs
     * array.
     */
    private final class SaveRecordsTask extends AsyncTask {
        private SaveRecordsTask() {
        }

        @Override
        protected final Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            SharedPreferences.Editor editor = SettingsStore.getInstance().getEditor("sp_article_record");
            // An array of the wrong size writes nothing, but commit still runs.
            if (strArr != null && strArr.length == 2) {
                editor.putString("sp_article_record@article_record", strArr[0]);
                editor.putString("sp_article_record@serial_record", strArr[1]);
            }
            // commit blocks until written. It runs on the executor thread, not the main thread.
            editor.commit();
            return null;
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // onPostExecute runs on the main thread after the write and records the sync time.
            ArticleRecordManager.this.lastSyncTime = System.currentTimeMillis();
        }
    }

    /**
     * Sends the item id and position as query parameters on a GET to the read-position path. A
     * network failure is printed and swallowed.
     */
    private static final class ReadReportTask extends ApiRequest {
        private long articlePosition;
        private RecordListener listener;
        private long itemId;

        ReadReportTask(long itemId, int position) {
            this.itemId = itemId;
            // The int position is widened to long for the URL parameter.
            this.articlePosition = (long) position;
            this.listener = null;
        }

        @Override
        public final void run() {
            String str = null;
            UrlBuilder urlBuilder = new UrlBuilder(Constants.readPositionPath);
            urlBuilder.addParam("item_id", this.itemId);
            urlBuilder.addParam("article_position", this.articlePosition);
            try {
                str = NetworkUtils2.executeGet(-1, urlBuilder.toString());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (this.listener != null && !StringUtils.isEmpty(str)) {
                try {
                    new JSONObject(str).optInt("state", -1);
                } catch (JSONException e2) {
                    ThrowableExtension.printStackTrace(e2);
                }
            }
        }
    }
}
