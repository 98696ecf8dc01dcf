// Outside SDK (the plug-in framework, served by no registry): stand-in of its Mira install entry.
// Installing and loading plug-ins is not available to this program: installPlugin installs
// nothing (false), and no plug-in is installed.
package com.bytedance.mira;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class Mira {
    private Mira() {
    }

    /** Not available: nothing is installed. */
    public static boolean installPlugin(File apk) {
        return false;
    }

    public static List<String> getInstalledPackageNames() {
        return Collections.emptyList();
    }

    /** The installed version of the plug-in, or -1 when it is not installed. */
    public static int getIntalledPluginVersion(String packageName) {
        return -1;
    }
}
