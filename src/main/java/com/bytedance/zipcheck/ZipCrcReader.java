/*
 * Computes a CRC32 over a zip file's central directory and nothing else. computeZipCrc opens the
 * file read-only and finds the End Of Central Directory record by scanning backwards from the end.
 * It takes the directory's size and offset from that record, then checksums exactly those bytes.
 * The file is closed whether the scan succeeds or throws.
 */
package com.bytedance.zipcheck;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrcReader {

    static final class CentralDirectoryInfo {
        long centralDirOffset;
        long centralDirSize;
    }

    static long computeZipCrc(File in) throws IOException {
        RandomAccessFile randomAccess = new RandomAccessFile(in, "r");
        try {
            return computeCentralDirCrc(randomAccess, findEndOfCentralDirectory(randomAccess));
        } finally {
            randomAccess.close();
        }
    }

    // Scans backwards for the End Of Central Directory record (at most 64 KiB of comment)
    private static CentralDirectoryInfo findEndOfCentralDirectory(RandomAccessFile in) throws IOException, ZipException {
        // 22 bytes is the size of an end record with an empty comment, so the scan starts there;
        // for example, a 100-byte file starts at offset 78.
        long scanOffset = in.length() - 22L;
        long stopOffset = 0L;
        if (scanOffset < 0L) {
            throw new ZipException("File too short to be a zip file: " + in.length());
        }
        // The stop offset is clamped to 0 for files smaller than the comment window; for example,
        // length 100 gives -65458, so the scan runs from 78 down to 0.
        long lowestOffset = scanOffset - 65536L;
        if (lowestOffset >= 0L) {
            stopOffset = lowestOffset;
        }
        // readInt reads big-endian while zip fields are little-endian, so the signature constant
        // is byte-reversed once instead of reversing every read.
        int eocdSignature = Integer.reverseBytes(101010256);
        while (true) {
            in.seek(scanOffset);
            if (in.readInt() == eocdSignature) {
                break;
            }
            scanOffset -= 1L;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }
        // Skips the four 2-byte fields (disk numbers and entry counts) that sit between the
        // signature and the directory size.
        in.skipBytes(2);
        in.skipBytes(2);
        in.skipBytes(2);
        in.skipBytes(2);
        CentralDirectoryInfo info = new CentralDirectoryInfo();
        // Both fields are little-endian 32-bit values; reversing and masking gives unsigned longs,
        // so values above 2 GiB do not turn negative.
        info.centralDirSize = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
        info.centralDirOffset = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
        return info;
    }

    private static long computeCentralDirCrc(RandomAccessFile in, CentralDirectoryInfo info) throws IOException {
        CRC32 crc32 = new CRC32();
        long remaining = info.centralDirSize;
        in.seek(info.centralDirOffset);
        // Reads in 16 KiB chunks capped by what remains; for example, a 40000-byte directory reads
        // 16384, 16384, then 7232 if each read is full. A size of 0 reads 0 bytes, then breaks,
        // returning the empty CRC.
        int toRead = (int) Math.min(16384L, remaining);
        byte[] buf = new byte[16384];
        int numRead = in.read(buf, 0, toRead);
        // Short reads are handled because remaining drops by numRead; reaching end of file stops
        // early and returns the CRC of the bytes read so far.
        while (numRead != -1) {
            crc32.update(buf, 0, numRead);
            remaining -= (long) numRead;
            if (remaining == 0L) {
                break;
            }
            numRead = in.read(buf, 0, (int) Math.min(16384L, remaining));
        }
        return crc32.getValue();
    }
}
