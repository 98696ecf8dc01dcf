/*
 * Used as a FileFilter only for its side effects while a plugin's directory is listed. Each
 * non-null entry other than the current directory name and "data" is logged and deleted, and a
 * deleted entry named version-N also marks version N of the attribute's package as not installed.
 */
package com.bytedance.frameworks.plugin.refactor;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;

import java.io.File;
import java.io.FileFilter;

/**
 * Deletes every plugin dir except the current one and "data"; never accepts a file.
 */
final class PluginDirFilter implements FileFilter {

    final PluginRegistry manager;
    final String         currentDirName;
    final PluginAttribute        attribute;

    PluginDirFilter(final PluginRegistry manager, final String currentDirName, final PluginAttribute attribute) {
        this.manager = manager;
        this.currentDirName = currentDirName;
        this.attribute = attribute;
    }

    @Override
    public final boolean accept(final File file) {
        if (file != null && !this.currentDirName.equals(file.getName()) && !"data".equals(file.getName())) {
            com.bytedance.frameworks.plugin.util.MiraLogger.d("PluginAttributeManager",
                    "deleting old plugin dir = " + file.getAbsolutePath());
            com.ss.android.common.util.PackageUtils.deleteDirectory(file.getAbsolutePath());
            // Only names of the form version-N update the tracker. For "version-12" the split
            // yields "12", so version 12 is marked uninstalled, while other names are just
            // deleted.
            if (file.getName().matches("^version-(\\d+)$")) {
                final int n = Integer.parseInt(file.getName().split("-")[1]);
                com.bytedance.frameworks.plugin.core.PluginVersionTracker.getInstance().setInstalled(this.attribute.mPackageName, n, false);
            }
        }
        return false;
    }
}
