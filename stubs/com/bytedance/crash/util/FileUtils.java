// Outside SDK (crash reporting library, served by no registry): its file helpers. A crash file is
// a JSON object: "url" the upload address, "body" the crash, "encrypt" whether the upload is to be
// encrypted, and for native crashes "dump_file" the dump's path.
package com.bytedance.crash.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;

public final class FileUtils {
    private FileUtils() {
    }

    public static String readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void writeFile(File file, String content, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String writeCrashFile(File dir, String name, String url, JSONObject crash, boolean encrypt)
            throws IOException, JSONException {
        return writeCrashFile(dir, name, url, crash, null, encrypt);
    }

    public static String writeCrashFile(File dir, String name, String url, JSONObject crash, String dumpFile,
                                        boolean encrypt) throws IOException, JSONException {
        JSONObject file = new JSONObject();
        file.put("url", url);
        file.put("body", crash);
        file.put("encrypt", encrypt);
        if (dumpFile != null) {
            file.put("dump_file", dumpFile);
        }
        File target = new File(dir, name);
        writeFile(target, file.toString(), false);
        return target.getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path), false);
    }

    /** Deletes the file, or the directory with everything in it when recursive. */
    public static boolean deleteFile(File file, boolean recursive) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (recursive) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
        }
        return file.delete();
    }
}
