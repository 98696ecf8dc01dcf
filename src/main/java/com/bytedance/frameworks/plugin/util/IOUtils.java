/*
 * File and stream helpers for copying, reading and writing whole files. The path-based copyFile
 * checks its inputs, opens both files and hands the streams to copyStream, which buffers, copies,
 * checks the byte count and closes both streams. If the copy fails, the partial target is deleted.
 * The zip variant runs its own copy loop and also closes the ZipFile it is given. readFromFile and
 * writeToFile swallow IO errors and use closeSilently to release their streams.
 */
package com.bytedance.frameworks.plugin.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class IOUtils {
    private IOUtils() {
    }

    /**
     * 文件拷贝
     *
     * @param src  source-filepath
     * @param dest target-filepath
     * @throws IOException
     */
    public static void copyFile(String src, String dest) throws IOException {
        // Null or empty paths make this a silent no-op rather than an error, as does a missing or
        // unreadable source below.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dest)) {
            return;
        }

        File srcFile = new File(src);
        File destFile = new File(dest);
        if (!srcFile.exists() || !srcFile.isFile() || !srcFile.canRead()) {
            return;
        }

        // Missing parent directories are created so the FileOutputStream below can open dest.
        if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        InputStream is = new FileInputStream(src);
        OutputStream os = new FileOutputStream(dest);

        // copyStream closes both streams whatever the outcome, so nothing here closes them;
        // passing srcFile.length() makes a short copy raise an IOException.
        try {
            copyStream(is, os, srcFile.length());
        } catch (IOException e) {
            //文件拷贝失败，删除目标文件
            if (destFile != null && destFile.exists()) {
                // The partial target is removed before the original exception is rethrown to the
                // caller.
                destFile.delete();
            }
            throw e;
        }
    }

    /**
     * Copy stream.
     *
     * @param in  the in
     * @param out the out
     * @throws IOException the io exception
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // An expected size of 0 turns off the completeness check in the three-argument form.
        copyStream(in, out, 0);
    }

    /**
     * Copy stream.
     *
     * @param in       the in
     * @param out      the out
     * @param insize the in size
     * @throws IOException the io exception
     */
    public static void copyStream(InputStream in, OutputStream out, long insize) throws IOException {
        // If either stream is null, it returns without copying or closing anything.
        if (in == null || out == null) {
            return;
        }

        InputStream inStream = new BufferedInputStream(in);
        OutputStream outStream = new BufferedOutputStream(out);

        try {
            byte[] buffer = new byte[4 * 1024];
            int len = -1;
            int total = 0;

            // Reads 4 KB chunks until end of stream while total counts the bytes written; e.g. a
            // 10,000-byte source takes reads of 4096, 4096 and 1808.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
                total = total + len;
            }

            outStream.flush();

            // Only a positive expected size is checked, so 0 or a negative value accepts any
            // length; the thrown exception still passes through the finally block, which closes
            // both streams.
            if (insize > 0 && total != insize) {
                throw new IOException("copy is not completed");
            }
        } finally {
            if (inStream != null) {
                inStream.close();
            }
            if (outStream != null) {
                outStream.close();
            }
        }
    }

    /**
     * Close silently.
     *
     * @param closeable the closeable
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException exception) {

            }
        }
    }

    /**
     * Write to file.
     *
     * @param target the target
     * @param data   the data
     */
    public static void writeToFile(File target, byte[] data) {
        FileOutputStream fos = null;
        try {
            // Overwrites target; any IOException is ignored, so the caller gets no sign that the
            // write failed.
            fos = new FileOutputStream(target);
            fos.write(data);
            fos.flush();
        } catch (IOException e) {

        } finally {
            closeSilently(fos);
        }
    }

    /**
     * Read from file byte [ ].
     *
     * @param source the source
     * @return the byte [ ]
     */
    public static byte[] readFromFile(File source) {
        // Stays null when the file cannot be opened or read, so callers must check for null.
        byte[] ret = null;
        ByteArrayOutputStream baos = null;
        FileInputStream fis = null;

        try {
            baos = new ByteArrayOutputStream();
            fis = new FileInputStream(source);
            byte[] buffer = new byte[8 * 1024];
            int len = -1;

            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            ret = baos.toByteArray();
            baos.close();

        } catch (IOException e) {

        } finally {
            closeSilently(fis);
        }

        return ret;
    }

    /**
     * Copy file
     *
     * @param apk
     * @param zipEntry
     * @param target
     * @throws IOException
     */
    public static void copyFile(ZipFile apk, ZipEntry zipEntry, File target) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        // isComplete and ioException carry the outcome past the finally block, so all streams and
        // the zip are closed before the target is deleted and the error rethrown.
        boolean isComplete = true;
        IOException ioException = null;

        try {
            is = apk.getInputStream(zipEntry);
            os = new FileOutputStream(target);

            // getSize() is the entry's uncompressed size as recorded in the zip, which the byte
            // count below must match exactly.
            final long insize = zipEntry.getSize();
            byte[] buffer = new byte[4 * 1024];
            int len = -1;
            int total = 0;

            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                total = total + len;
            }

            if (total != insize) {
                isComplete = false;
                ioException = new IOException("\u6587\u4ef6\u672a\u590d\u5236\u5b8c\u6210");
            }

            if (isComplete) {
                // Flushed only when the byte count matched, because a mismatched copy is deleted
                // anyway.
                os.flush();
            }
        } catch (IOException e) {
            isComplete = false;

            ioException = e;
        } finally {
            // The ZipFile is closed here, so the caller cannot read further entries from it after
            // this call.
            if (apk != null) {
                apk.close();
            }

            closeSilently(is);
            closeSilently(os);
        }

        // On any failure the partial target file is deleted and the saved exception is rethrown.
        if (isComplete == false) {
            target.delete();
            throw ioException;
        }
    }
}
