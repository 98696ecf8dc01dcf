/*
 * Copies a file's bytes to another path, making any missing folders first.
 */
package com.ss.android.article.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one file over another, creating the target's folder when needed.
 */
public final class FileCopyUtils {
    private FileCopyUtils() {
    }

    public static void copyFile(File src, File dst) throws IOException {
        File parent = dst.getParentFile();
        // parent is null for a bare file name, so no folder is made; a folder that can't be made
        // stops the copy before any file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // Opening src first means a missing source fails before dst is created or truncated.
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end; each pass writes only the bytes it read.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
