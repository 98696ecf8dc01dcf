// Stand-in for the codec of the response checksums that the feed server sends (a header and each
// cell's "code"); the codec belongs to that server's protocol and is not in the tree, so the
// checksum is taken as it is sent.
package com.ss.android.common.util;

public final class StringHashUtils {

    private StringHashUtils() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
