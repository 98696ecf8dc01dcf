/*
 * Loads the partner list from PartnerStorage when a manager is built and keeps it in a map keyed
 * by package name. On the first intent of a run, it starts a ResetTask that empties the map and
 * stamps the check time. Each create call builds a new manager and re-reads storage, so callers
 * should keep the instance they get. PartnerInfo converts one list entry to and from JSON.
 */
package com.ss.android.partner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the partner apps to wake up, as saved in PartnerStorage. The list comes from the
 * promotion server, which is not available in this build, so the first intent resets the list
 * and records the check time.
 */
public class PartnerManager {
    /**
     * Concurrent map because the reset clears it on a background thread. A package listed twice
     * keeps its last entry.
     */
    final Map<String, PartnerInfo> partners = new ConcurrentHashMap<>();
    /**
     * handle flips this with compareAndSet, so concurrent first intents start only one ResetTask
     * while it stays true.
     */
    final AtomicBoolean resetting = new AtomicBoolean(false);
    String wakeUpPartners;
    long lastCheckPartnersTime;
    private final Context context;

    private PartnerManager(Context context) {
        // The application context is kept, so the manager does not hold on to an activity.
        this.context = context.getApplicationContext();
        PartnerStorage storage = PartnerStorage.getInstance(this.context);
        this.wakeUpPartners = storage.getWakeUpPartners();
        this.lastCheckPartnersTime = storage.getLastCheckPartnersTime();
        loadPartners(this.wakeUpPartners);
    }

    public static PartnerManager create(Context context) {
        return new PartnerManager(context);
    }

    private void loadPartners(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // The expected shape is {"partners":[{"package":...,"service":...}]}. A missing array
            // loads nothing, and malformed JSON is only logged, keeping any entries read before
            // the error.
            JSONArray array = new JSONObject(json).optJSONArray("partners");
            for (int i = 0; array != null && i < array.length(); i++) {
                PartnerInfo info = PartnerInfo.fromJson(array.optJSONObject(i));
                if (info != null) {
                    partners.put(info.packageName, info);
                }
            }
        } catch (Exception e) {
            Logger.d("PushLog", "bad wake up partners " + json);
        }
    }

    /**
     * The first intent of the process starts one reset at a time.
     */
    public void handle(Intent intent, boolean firstRun) {
        // Intents that are not a first run are ignored.
        if (firstRun && resetting.compareAndSet(false, true)) {
            new ResetTask(this).execute();
        }
    }

    /**
     * Runs on a background thread: no partner list can be fetched, so the list is emptied and
     * saved with the time of this check.
     */
    static void resetPartners(PartnerManager manager) {
        Logger.d("PushLog", "partner service not available");
        // The map is emptied and the time updated before SaveDataTask is created, so the save step
        // runs after both changes are made.
        manager.partners.clear();
        manager.lastCheckPartnersTime = System.currentTimeMillis();
        new SaveDataTask(manager, manager.context).doInBackground(new Object[0]);
    }

    /**
     * A partner app to wake: its package and the service to start.
     */
    static class PartnerInfo {
        String packageName;
        String serviceName;

        static PartnerInfo fromJson(JSONObject json) {
            // optString gives "" for a missing key, so entries without a package are dropped. A
            // missing service is kept as "".
            if (json == null || TextUtils.isEmpty(json.optString("package"))) {
                return null;
            }
            PartnerInfo info = new PartnerInfo();
            info.packageName = json.optString("package");
            info.serviceName = json.optString("service");
            return info;
        }

        JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("package", packageName);
                json.put("service", serviceName);
            } catch (Exception e) {
                // both values are strings
            }
            return json;
        }
    }
}
