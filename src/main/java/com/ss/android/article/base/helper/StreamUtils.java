/*
 * Reads files and streams, logging failures and turning them into null results. openInputStream
 * opens a file, and readBytes pulls a whole stream into a byte array through copyStream.
 * copyStream always closes its input through closeQuietly, whatever happens. Callers own the
 * streams they get back, but a stream they pass to readBytes is closed for them.
 */
package com.ss.android.article.base.helper;

import com.bytedance.common.utility.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers that log failures and return null instead of throwing.
 */
public final class StreamUtils {
    /**
     * Returns null when the file cannot be opened. The caller owns the stream it gets back.
     */
    public static FileInputStream openInputStream(File file) {
        FileInputStream fileInputStream = null;
        try {
            // The FileInputStream constructor also throws FileNotFoundException for a directory or
            // an unreadable file, so those cases give null too.
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Logger.e("FileUtils", "catch", e);
        }
        return fileInputStream;
    }

    /**
     * Returns true only when close succeeded. Null or a failed close gives false.
     */
    private static boolean closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Copies in 512 KiB chunks. The input is always closed, even on failure. The output is left
     * open for the caller.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[524288];
            // An already buffered stream is used as it is, so no second buffer layer is added.
            BufferedInputStream bufIn = (input instanceof BufferedInputStream) ?
                    (BufferedInputStream) input :
                    new BufferedInputStream(input, 524288);
            BufferedOutputStream bufOut = (output instanceof BufferedOutputStream) ?
                    (BufferedOutputStream) output :
                    new BufferedOutputStream(output, 524288);
            while (true) {
                // Each read fills at most the 524288-byte array, and -1 marks the end, after which
                // a final flush is made. For example, a 1 MiB stream takes at least two reads
                // before the -1.
                int length = bufIn.read(buffer);
                if (length != -1) {
                    bufOut.write(buffer, 0, length);
                    // Flushing after each chunk pushes data through the wrapper. Otherwise a new
                    // BufferedOutputStream would keep it buffered.
                    bufOut.flush();
                } else {
                    bufOut.flush();
                    return;
                }
            }
        } catch (IOException e) {
            // The exception is rethrown unchanged; the only thing added is the close of the input
            // in the finally block.
            throw e;
        } finally {
            closeQuietly(input);
        }
    }

    /**
     * Reads the whole stream into memory and closes it. Returns null for null input or on an I/O
     * error.
     */
    public static byte[] readBytes(InputStream input) {
        if (input != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                // Starts with a 512 KiB capacity, so streams up to that size need no growth;
                // toByteArray returns a copy of exactly the bytes written.
                byteArrayOutputStream = new ByteArrayOutputStream(
                        524288);
                copyStream(input, byteArrayOutputStream);
                return byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                Logger.e("FileUtils", "catch", (Throwable) e);
                return null;
            } finally {
                // Closing a ByteArrayOutputStream has no effect, so the array already returned is
                // unaffected.
                closeQuietly(byteArrayOutputStream);
            }
        } else {
            return null;
        }
    }
}
