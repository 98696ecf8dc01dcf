/*
 * Lazily created singleton that saves two partner values, a serialized partner list and the last
 * check time, in the multi-process shared preferences store and reads them back.
 */
package com.ss.android.partner;

import android.content.Context;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

public class PartnerStorage {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance; the
     * context of the first caller is the one kept.
     */
    private volatile static PartnerStorage instance;
    private Context context;
    private PushMultiProcessSharedProvider.MultiProcessShared prefs;

    public static PartnerStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (PartnerStorage.class) {
                if (instance == null) {
                    instance = new PartnerStorage(context);
                }
            }
        }
        return instance;
    }

    private PartnerStorage(final Context context) {
        // Keeps the application context so that a passed activity is not held by the singleton.
        this.context = context.getApplicationContext();
        this.prefs = PushMultiProcessSharedProvider.getMultiprocessShared(this.context);
    }

    public final void setWakeUpPartners(String wakeUpPartners) {
        this.prefs.edit().putString("wake_up_partners", wakeUpPartners).apply();
    }

    public final String getWakeUpPartners() {
        // Returns an empty string when nothing was saved; getLastCheckPartnersTime returns 0 in
        // the same case.
        return this.prefs.getString("wake_up_partners", "");
    }

    public final void setLastCheckPartnersTime(long time) {
        this.prefs.edit().putLong("last_check_partners_time", time).apply();
    }

    public final long getLastCheckPartnersTime() {
        return this.prefs.getLong("last_check_partners_time", 0L);
    }
}
