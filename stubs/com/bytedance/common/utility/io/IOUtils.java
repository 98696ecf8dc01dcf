// Outside SDK (common utility library, served by no registry): the callers' other name for IoUtils.
package com.bytedance.common.utility.io;

import java.io.Closeable;

public final class IOUtils {
    private IOUtils() {
    }

    public static void close(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
