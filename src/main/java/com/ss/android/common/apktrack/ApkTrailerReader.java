/*
 * Reads a string stored at the end of a file, where the last two bytes give its length as a
 * little-endian unsigned 16-bit value. A length of zero yields null.
 */
package com.ss.android.common.apktrack;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class ApkTrailerReader {
    public static String readTrailer(String path) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        String ret = null;
        try {
            long pos = file.length() - 2L;
            file.seek(pos);
            int size = file.read() & 0xff;
            size |= (file.read() & 0xff) << 8;
            if (size == 0) {
                return null;
            }
            // For example, trailing bytes 0x2A 0x00 give size 42, so reading starts 44 bytes
            // before the end.
            pos -= size;
            file.seek(pos);
            byte[] buffer = new byte[size];
            file.read(buffer);
            ret = new String(buffer);
        } finally {
            file.close();
        }

        return ret;
    }
}
