/*
 * Static file helpers. The storage check delegates to ImagePathUtils, and the write check proves a
 * file is writable by actually writing to it.
 */
package com.ss.android.media.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File checks of the media pages.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Whether external storage is mounted for writing. */
    public static boolean isSdcardAvailable() {
        return ImagePathUtils.isAvailable();
    }

    /** Whether the file can be created and written (its folder is created when missing). */
    public static boolean canWriteFile(File file) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; a folder that still fails to exist makes the write
            // below fail instead.
            parent.mkdirs();
        }
        // The probe writes one zero byte, so an existing file is truncated to that byte. Any IO or
        // security failure answers false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(0);
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        // A null or missing file gives false without a delete attempt.
        return file != null && file.exists() && file.delete();
    }
}
