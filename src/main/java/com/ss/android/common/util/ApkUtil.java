/*
 * readValueById opens the file and delegates to readValue. First, findCentralDirectoryOffset
 * locates the end-of-central-directory record. readValue then checks the magic in the 24-byte
 * footer before the central directory, reads the whole block and walks its id-value pairs. All
 * numbers are read little-endian, as the zip format stores them, and any inconsistent size makes
 * the lookup return null.
 */
package com.ss.android.common.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Reads values that the build stored in an APK's signing block (the block of id-value pairs just
 * before the zip central directory, as used by the v2 signature scheme and by channel tools).
 */
public final class ApkUtil {
    /**
     * Signature of the zip end-of-central-directory record.
     */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    /**
     * Largest zip comment, since its length is a 16-bit field; it bounds how far the record can
     * sit from the file's end.
     */
    private static final int MAX_COMMENT_SIZE = 0xffff;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkUtil() {
    }

    /**
     * The value stored under id in the APK's signing block, as UTF-8 text; null when the file has
     * no signing block, no such id, or cannot be read.
     */
    public static String readValueById(String apkPath, int id) {
        if (apkPath == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apkPath, "r")) {
            byte[] value = readValue(file, id);
            return value != null ? new String(value, Charset.forName("UTF-8")) : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] readValue(RandomAccessFile file, int id) throws IOException {
        long centralDirOffset = findCentralDirectoryOffset(file);
        // Too small to leave room for the 24-byte footer and the 8-byte leading size.
        if (centralDirOffset < 32) {
            return null;
        }
        // The block ends with its size (8 bytes) and the 16-byte magic.
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            return null;
        }
        // blockSize counts everything after the leading size field: with the directory at 10000
        // and blockSize 1000, the block starts at 8992 and spans 1008 bytes.
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE - 8) {
            return null;
        }
        ByteBuffer block = read(file, blockStart, (int) (blockSize + 8));
        // The leading copy of the size must match the trailing one.
        if (block.getLong(0) != blockSize) {
            return null;
        }
        // The pairs lie between the leading size and the trailing size and magic.
        int position = 8;
        int end = block.capacity() - 24;
        // Each pair is an 8-byte length, then a 4-byte id and length - 4 value bytes; a length
        // running past the pairs area ends the search with null.
        while (position + 12 <= end) {
            long length = block.getLong(position);
            if (length < 4 || length > end - position - 8) {
                return null;
            }
            int pairId = block.getInt(position + 8);
            if (pairId == id) {
                byte[] value = new byte[(int) length - 4];
                block.position(position + 12);
                block.get(value);
                return value;
            }
            position += 8 + (int) length;
        }
        return null;
    }

    /** Finds the end-of-central-directory record and reads the central directory's offset. */
    private static long findCentralDirectoryOffset(RandomAccessFile file) throws IOException {
        long fileSize = file.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return -1;
        }
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        ByteBuffer tail = read(file, fileSize - tailSize, tailSize);
        // Scans backwards and accepts a signature only where its comment length ends exactly at
        // the end of the file, so matching bytes inside a comment are skipped.
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                int commentLength = tail.getShort(i + 20) & 0xffff;
                if (i + EOCD_MIN_SIZE + commentLength == tailSize) {
                    // The central directory offset, read as an unsigned 32-bit value.
                    return tail.getInt(i + 16) & 0xffffffffL;
                }
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
