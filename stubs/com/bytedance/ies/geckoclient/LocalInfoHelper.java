// Outside SDK (the offline resource updater, served by no registry): its LocalInfoHelper, the
// record of each channel's installed package version (kept in the preferences named after the
// client's db name) and the removal of installed package directories.
package com.bytedance.ies.geckoclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ies.geckoclient.model.GeckoPackage;

import java.io.File;
import java.util.Map;

final class LocalInfoHelper {
    private final SharedPreferences prefs;
    private final String rootDir;

    LocalInfoHelper(Context context, String dbName, String rootDir) {
        this.prefs = context.getSharedPreferences("gecko_" + dbName, Context.MODE_PRIVATE);
        this.rootDir = rootDir;
    }

    /** Marks the packages that have a stored record. */
    void loadLocalInfo(Map<String, GeckoPackage> packages) {
        for (GeckoPackage p : packages.values()) {
            if (p != null && prefs.contains("version_" + p.getChannel())) {
                p.setLocalInfoStored(true);
            }
        }
    }

    int getVersion(String channel) {
        return prefs.getInt("version_" + channel, 0);
    }

    void insertGeckoPackage(GeckoPackage geckoPackage) {
        updateGeckoInfo(geckoPackage);
        geckoPackage.setLocalInfoStored(true);
    }

    void updateGeckoInfo(GeckoPackage geckoPackage) {
        if (geckoPackage.getUpdatePackage() == null) {
            return;
        }
        prefs.edit().putInt("version_" + geckoPackage.getChannel(), geckoPackage.getUpdatePackage().getVersion())
                .apply();
    }

    void updateStatus(int type, GeckoPackage geckoPackage) {
        if (geckoPackage != null) {
            prefs.edit().putInt("status_" + geckoPackage.getChannel(), type).apply();
        }
    }

    void clearPackageByChannel(String rootDir, String channel) {
        delete(new File(rootDir, channel));
        prefs.edit().remove("version_" + channel).remove("status_" + channel).apply();
    }

    void clearAllPackage(String rootDir) {
        File[] files = new File(rootDir).listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        prefs.edit().clear().apply();
    }

    static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
