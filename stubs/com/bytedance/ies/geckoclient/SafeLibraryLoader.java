// Outside SDK (the offline resource updater, served by no registry): loads a native library,
// ignoring a library that is not there (bspatch, for patch updates, is not part of this program).
package com.bytedance.ies.geckoclient;

import android.content.Context;

final class SafeLibraryLoader {
    private SafeLibraryLoader() {
    }

    static boolean loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
