/*
 * Copies every preference file listed in keyPrefixes into the main settings file, prefixing each
 * key, then clears and deletes the source files and records a done flag. isMigrated caches that
 * flag in memory, and SettingsStore uses it to decide where reads go. A failed run raises a
 * persisted counter, and runs stop once it passes 3.
 */
package com.ss.android.article.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.c.a;
import com.ss.android.basicapi.application.MainProcessApp;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * @see SettingsStore
 */
public final class SpMigrator {

    public static final String DEFAULT_PREFS = "main_app_settings";
    private static final String PFK_IS_MIGRATED = "main@is_sp_migrated";
    private static final String PFK_MIGRATE_COUNT = "main@sp_migrate_count";

    /**
     * Null until first read; after that it mirrors the persisted flag or the outcome of the last
     * migrate call.
     */
    private static Boolean migrated;
    private static String prefsDirName = "shared_prefs";
    private static String xmlSuffix = ".xml";

    /**
     * PrefFileName => PrefKeyPrefix
     */
    public static HashMap<String, String> keyPrefixes = new HashMap<>();
    static {
        // Each prefix ends in @, which SettingsStore.keyFor treats as already prefixed, so
        // migrated keys are not prefixed twice.
        keyPrefixes.put("category", "cat@");
        keyPrefixes.put("hotword", "hot@");
        keyPrefixes.put("promotion_config", "con@");
        keyPrefixes.put("sp_update_msg", "msg@");
        keyPrefixes.put("sp_update_notification", "not@");
    }

    public static void migrate() {
        if (isMigrated()) {
            return;
        }

        SharedPreferences settings = MainProcessApp.getAppContext().getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE);
        int migrateCount = settings.getInt(PFK_MIGRATE_COUNT, 0);
        // Counts 0 through 3 still allow a run, so at most four failed runs are tried before
        // migration is skipped for good.
        if (migrateCount > 3) {
            return;
        }

        Iterator<String> filenameItr = keyPrefixes.keySet().iterator();
        SharedPreferences sp = MainProcessApp.getAppContext().getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor destEditor = sp.edit();
        try {
            String filename;
            while (filenameItr.hasNext()) {
                filename = filenameItr.next();
                if(TextUtils.isEmpty(filename)) {
                    continue;
                }
                SharedPreferences srcPref = MainProcessApp.getAppContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
                Map<String, ?> values = srcPref.getAll();
                // Files with no values are skipped here and are only touched again by the deletion
                // pass.
                if (values == null || values.size() <= 0) {
                    continue;
                }

                // save to default pref
                for (String key : values.keySet()) {
                    Object val = values.get(key);
                    String actualKey = key;
                    // Example: key "ts" from "category" is stored as "cat@ts".
                    if (!TextUtils.isEmpty(keyPrefixes.get(filename))) {
                        actualKey = keyPrefixes.get(filename) + key;
                    }

                    // Only these six types are copied. Any other type is skipped,
                    // and it is lost when the source file is cleared.
                    if (val instanceof Integer) {
                        destEditor.putInt(actualKey, ((int)val));
                    } else if (val instanceof Boolean) {
                        destEditor.putBoolean(actualKey, (boolean)val);
                    } else if (val instanceof Float) {
                        destEditor.putFloat(actualKey, ((float) val));
                    } else if (val instanceof Long) {
                        destEditor.putLong(actualKey, ((long) val));
                    } else if (val instanceof String) {
                        destEditor.putString(actualKey, ((String) val));
                    } else if (val instanceof Set) {
                        destEditor.putStringSet(actualKey, ((Set<String>) val));
                    }
                }

                // The source is cleared right after its values are queued in destEditor, before
                // destEditor itself is handed to a.a.
                SharedPreferences.Editor srcEditor = srcPref.edit();
                srcEditor = srcEditor.clear();
                a.a(srcEditor);
            }

            // Set in memory before files are deleted and the flag is stored; an exception after
            // this point resets it in the catch.
            migrated = true;

            for (String name: keyPrefixes.keySet()) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                // delete migrated files.
                String dataDirPath = null;
                // Each file is looked for at <data dir>/shared_prefs/<name>.xml, where the data
                // dir is the parent of getFilesDir; if that cannot be found, nothing is deleted.
                if (MainProcessApp.getAppContext().getFilesDir() != null
                        && MainProcessApp.getAppContext().getFilesDir().getParentFile() != null) {
                    dataDirPath = MainProcessApp.getAppContext().getFilesDir().getParentFile().getAbsolutePath();
                }
                if (!TextUtils.isEmpty(dataDirPath)) {
                    String dirPath = dataDirPath + "/" + prefsDirName + "/";
                    File spFile = new File(dirPath + name + xmlSuffix);
                    if (spFile.exists()) {
                        spFile.delete();
                    }
                }
            }

            // update flag
            destEditor.putBoolean(PFK_IS_MIGRATED, true);
            a.a(destEditor);
        } catch (Exception e) {
            // destEditor still holds any values queued before the failure, so they go to a.a
            // together with the raised counter, which is read from the stored value.
            migrated = false;
            // save state
            destEditor.putInt(PFK_MIGRATE_COUNT, sp.getInt(PFK_MIGRATE_COUNT, 0) + 1);
            a.a(destEditor);
        }
    }


    public static boolean isMigrated() {
        // Reads the persisted flag only on the first call; later calls return the cached value,
        // which migrate can change.
        if (migrated == null) {
            SharedPreferences sp = MainProcessApp.getAppContext().getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE);
            migrated = sp.getBoolean(PFK_IS_MIGRATED, false);
        }
        return migrated;
    }
}
