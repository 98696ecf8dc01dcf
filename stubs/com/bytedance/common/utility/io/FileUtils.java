// Outside SDK (common utility library, served by no registry): working replacement of its file
// helpers, with the members that this program calls.
package com.bytedance.common.utility.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    public enum ImageType {
        JPG,
        PNG,
        GIF,
        UNKNOWN
    }

    private FileUtils() {
    }

    /** The type of the image in the file, told by its first bytes. */
    public static ImageType getImageType(String path) {
        if (path == null) {
            return ImageType.UNKNOWN;
        }
        byte[] head = new byte[4];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (IOException e) {
            return ImageType.UNKNOWN;
        }
        if (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return ImageType.JPG;
        }
        if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageType.PNG;
        }
        if (n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ImageType.GIF;
        }
        return ImageType.UNKNOWN;
    }

    public static boolean isGif(File file) {
        return file != null && getImageType(file.getAbsolutePath()) == ImageType.GIF;
    }

    /** Whether an image file may be uploaded as it is, without recompressing: a GIF (it would lose its frames). */
    public static boolean canUploadDirectly(File file) {
        return isGif(file);
    }

    /** The short (obfuscated) name some callers use for canUploadDirectly. */
    public static boolean a(File file) {
        return canUploadDirectly(file);
    }

    /** A file path from a path or a file:// URI. */
    public static String resolveFilePath(String path) {
        if (path != null && path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        return path;
    }

    public static boolean copyFile(String srcPath, String dstDir, String dstName) {
        if (srcPath == null || dstDir == null || dstName == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath)) {
            return saveInputStream(in, dstDir, dstName);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveInputStream(InputStream in, String dstDir, String dstName) {
        if (in == null || dstDir == null || dstName == null) {
            return false;
        }
        File dir = new File(dstDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File target = new File(dir, dstName);
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }

    /** Deletes a directory with everything in it (or a single file). */
    public static void deleteDir(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    public static void deleteDirectory(String path) {
        deleteDir(path);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
