/*
 * Moves pre-downloaded plugin jars into the pre-download directory as "<package>.jar" and records
 * their version in a private SharedPreferences file keyed by package name. setPreDownloadSucceed
 * writes the record only after a successful rename. isPluginPreloaded requires both the record and
 * the file, so a jar that is later removed counts as not preloaded even though its stored version
 * remains.
 */
package com.bytedance.morpheus.mira.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.morpheus.Morpheus;
import com.bytedance.morpheus.mira.util.MiraUtils;

import java.io.File;

public class PreDownloadManager {

    private static volatile PreDownloadManager INSTANCE = null;

    private SharedPreferences sp;

    private static final String SP_NAME = "morpheus_pre_download";

    private PreDownloadManager() {
        sp = Morpheus.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static PreDownloadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PreDownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PreDownloadManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * If the source is missing or renameTo fails, nothing is stored and the source stays where it
     * was. A repeated call for the same key overwrites the stored version.
     */
    public void setPreDownloadSucceed(String packageName, int versionId, File sourceFile) {
        if (renameToDestFile(packageName, sourceFile)) {
            sp.edit().putInt(packageName, versionId).apply();
        }
    }

    /**
     * Returns the expected path whether or not the file exists; isPluginPreloaded tells whether it
     * is actually usable.
     */
    public File getPreDownloadPluginFile(String packageName) {
        String preDownloadJarName = String.format("%s.jar", packageName);
        return new File(MiraUtils.getPreDownloadDir(), preDownloadJarName);
    }

    public boolean isPluginPreloaded(String packageName) {
        return sp.contains(packageName) && isPluginFileExist(packageName);
    }

    private boolean isPluginFileExist(String packageName) {
        String preDownloadJarName = String.format("%s.jar", packageName);
        File localPotentialPlugin = new File(MiraUtils.getPreDownloadDir(), preDownloadJarName);
        return localPotentialPlugin.exists();
    }

    private boolean renameToDestFile(String packageName, File sourceFile) {
        if (sourceFile.exists()) {
            String preDownloadJarName = String.format("%s.jar", packageName);
            File dstFile = new File(MiraUtils.getPreDownloadDir(), preDownloadJarName);
            return sourceFile.renameTo(dstFile);
        }
        return false;
    }

}
