// Outside SDK (common utility library, served by no registry): its LibraryLoader, loading a native
// library and telling whether that worked.
package com.bytedance.common.utility.library;

import android.content.Context;

public final class LibraryLoader {
    private LibraryLoader() {
    }

    public static boolean loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
