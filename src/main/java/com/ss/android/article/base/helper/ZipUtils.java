/*
 * Extracts every entry of a zip file into a target directory, creating directories as needed and
 * copying file entries in 8 KB chunks.
 */
package com.ss.android.article.base.helper;

import com.bytedance.common.utility.io.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {

    /**
     * 解压文件
     */
    public static final void unzip(final File file, final File dirFiles) throws IOException {
        ZipFile zipFile = new ZipFile(file);
        ZipEntry ze = null;
        BufferedOutputStream bos = null;
        InputStream is = null;
        Enumeration<? extends ZipEntry> ezip = zipFile.entries();
        try {
            while (ezip.hasMoreElements()) {
                ze = ezip.nextElement();
                File f = new File(dirFiles, ze.getName());
                // reject entries that would be written outside the target directory
                if (!f.getCanonicalPath().startsWith(dirFiles.getCanonicalPath() + File.separator)) {
                    // The check needs the trailing separator, so an entry resolving to the
                    // directory itself also fails; entries written before the failure stay on
                    // disk.
                    throw new IOException("Illegal zip entry: " + ze.getName());
                }
                if (ze.isDirectory()) {
                    f.mkdirs();
                } else {
                    // Missing parent folders are created because a zip can list a file before, or
                    // without, its directory entry.
                    if (!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    is = zipFile.getInputStream(ze);
                    bos = new BufferedOutputStream(new FileOutputStream(f));
                    int readLen = 0;
                    byte[] bytes = new byte[8192];
                    while (-1 != (readLen = is.read(bytes))) {
                        bos.write(bytes, 0, readLen);
                    }
                    // Each entry's streams are closed right after copying; if a read or write
                    // fails, the finally block closes whatever is still open, then the zip itself.
                    is.close();
                    bos.close();
                }
            }
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(bos);
            zipFile.close();
        }
    }
}
