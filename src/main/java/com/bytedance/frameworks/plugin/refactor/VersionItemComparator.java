/*
 * Orders VersionItem entries by ascending version.
 */
package com.bytedance.frameworks.plugin.refactor;

import java.util.Comparator;

final class VersionItemComparator implements Comparator {

    final PluginInstaller owner;

    VersionItemComparator(final PluginInstaller pluginInstaller) {
        this.owner = pluginInstaller;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        // The sign of the difference decides: versions 3 and 5 give -2, so version 3 sorts first.
        return ((VersionItem) o).version - ((VersionItem) o2).version;
    }
}
