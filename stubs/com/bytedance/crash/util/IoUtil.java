// Outside SDK (crash reporting library, served by no registry): its IoUtil, closing streams without
// throwing.
package com.bytedance.crash.util;

import java.io.Closeable;

public final class IoUtil {
    private IoUtil() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
