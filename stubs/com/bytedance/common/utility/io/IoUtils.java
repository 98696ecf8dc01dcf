// Outside SDK (common utility library, served by no registry): its IoUtils, closing streams without
// throwing.
package com.bytedance.common.utility.io;

import java.io.Closeable;

public final class IoUtils {
    private IoUtils() {
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
