// Outside SDK (the app framework's native encryption, served by no registry): stand-in. The native
// encryption library is not available to this program: encrypt answers null ("could not
// encrypt"), which callers treat as a failure.
package com.bytedance.frameworks.core.encrypt;

public final class TTEncryptUtils {
    private TTEncryptUtils() {
    }

    /** Not available: always null. */
    public static byte[] encrypt(byte[] data, int length) {
        return null;
    }
}
