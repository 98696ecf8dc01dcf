/*
 * Static list of ShareListener instances; ShareHandler adds itself when built and removes itself
 * in unregister. Entries are held strongly until removed.
 */
package com.ss.android.adwebview.thirdlib.sharehelper;

import java.util.ArrayList;
import java.util.List;

public final class ShareRegistry {

    private static List<ShareListener> listeners = new ArrayList<ShareListener>();

    static void register(ShareListener listener) {
        listeners.add(listener);
        return;
    };

    static void unregister(ShareListener listener) {
        listeners.remove(listener);
        return;
    };

}
