/*
 * Background task that serializes the manager's partners map to JSON, stores the string on the
 * manager, then saves it and the last check time through PartnerStorage and logs both. If
 * serializing fails, the wakeUpPartners string the manager already held is the one saved.
 */
package com.ss.android.partner;

import android.content.Context;
import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class SaveDataTask extends AsyncTask {

    private final Context context;
    private final PartnerManager manager;

    SaveDataTask(PartnerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            JSONObject fields = new JSONObject();
            JSONArray partners = new JSONArray();

            // Null entries are skipped, and each value's toJson goes into the array in map
            // iteration order, giving a shape like {"partners":[{...},{...}]}.
            for (Map.Entry entry : this.manager.partners.entrySet()) {
                if (entry != null) {
                    partners.put(((PartnerManager.PartnerInfo) entry.getValue()).toJson());
                }
            }

            fields.put("partners", partners);
            synchronized (this) {
                this.manager.wakeUpPartners = fields.toString();
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Runs outside the try, so both values are saved even when serialization threw.
        PartnerStorage.getInstance(this.context).setWakeUpPartners(this.manager.wakeUpPartners);
        PartnerStorage.getInstance(this.context).setLastCheckPartnersTime(this.manager.lastCheckPartnersTime);
        Logger.d("PushLog", "SaveData mWakeUpPartners = " + this.manager.wakeUpPartners + " mLastCheckPartnersTime = " + this.manager.lastCheckPartnersTime);
        return null;
    }
}
