/*
 * Compresses one file into zipFile using the GZIP format. The source is deleted only after the
 * compressed stream has closed without error, so a failed copy leaves the source in place.
 */
package com.bytedance.frameworks.core.logstore.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class ZipHelper {

    /**
     * 压缩文件
     *
     * @param zipFile 最终压缩文件
     */
    public static void zipFile(String zipFile, File sourceFile) throws IOException {
        // A missing source returns quietly and creates no output file.
        if (!sourceFile.exists()) {
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        GZIPOutputStream zos = null;
        try {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(new File(zipFile));
            zos = new GZIPOutputStream(fos);

            // Copies the file in 1024-byte chunks. read returns -1 at end of file.
            byte[] buf = new byte[1024];
            int len;
            while ((len = fis.read(buf)) != -1) {
                zos.write(buf, 0, len);
            }

            fis.close();
            fis = null;
            // Closing the GZIP stream writes its trailer and also closes fos. Nulling each
            // reference keeps the finally block from closing it a second time.
            zos.close();
            zos = null;
            // The result of delete is not checked.
            sourceFile.delete();
        } finally {
            if (zos != null) {
                zos.close();
            }
            if (fos != null) {
                fos.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
    }
}
