/*
 * File helpers for the Lua script cache: MD5 as lowercase hex, deletion of files or trees, and
 * mapping a scene plus its version and updatedAt to a directory under filesDir/lua_script.
 * getSceneDir is the only place such paths are built; getSceneFile and getInstalledFile derive
 * from it, so the cleaner, the loader and the installer agree on where a version lives. The path
 * builder rejects results whose canonical form leaves the root or the scene's own directory.
 */
package com.ss.android.lua;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.common.utility.io.FileUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.application.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

final class LuaFileUtils {
    /**
     * Returns 32 lowercase hex characters, or an empty string when the file is null, missing, not
     * a regular file, or reading fails; callers compare ignoring case.
     */
    @NonNull
    public static String md5(File file) {
        String check = "";
        FileInputStream fis = null;

        StringBuilder sb = new StringBuilder();
        byte[] buffer = new byte[8192];
        int len;

        if (file != null && file.isFile() && file.exists()) {
            try  {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(file);
                while ((len = fis.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }

                byte[] bytes = digest.digest();
                for (byte b : bytes) {
                    // 每个字节补齐为两位十六进制
                    String s = Integer.toHexString(0xFF & b);
                    // Masking with 0xFF turns a negative byte such as -1 into "ff" instead of a
                    // sign-extended value; a single digit such as "a" for 0x0A is padded to "0a".
                    sb.append(s.length() == 1 ? "0" + s : s);
                }

                return sb.toString();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        return check;
    }

    /**
     * True only when the path is gone afterwards; null gives false. For directories the result is
     * an existence check after deleteDir, so an exception from deleteDir also gives false.
     */
    static boolean deleteRecursively(File current) {
        if (current == null) {
            return false;
        }
        if (current.isFile()) {
            return current.delete();
        }
        try {
            FileUtils.deleteDir(current.getAbsolutePath());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        return !current.exists();
    }

    static File getSceneFile(String sceneName, LuaSceneInfo sceneInfo) {
        if (sceneInfo == null) {
            return null;
        }
        File sceneDir = getSceneDir(sceneName, sceneInfo.version, sceneInfo.updatedAt);
        if (sceneDir == null) {
            return null;
        }
        // The unpacked script lives in a source subdirectory next to source.zip.
        return new File(sceneDir, "source");
    }

    /**
     * 目录 lua_script/sceneName/base64(updatedAt)+version
     */
    static File getSceneDir(String sceneName, String version, String updatedAt) {
        // All three parts are required; null tells callers there is no valid location.
        if (TextUtils.isEmpty(sceneName) || TextUtils.isEmpty(version)
                || TextUtils.isEmpty(updatedAt)) {
            return null;
        }
        // Separator characters become '_' so that the scene name is a single directory level.
        String safeScene = sceneName.replace(File.separatorChar, '_');
        File rootDir = getRootDir();
        File sceneBaseDir = new File(rootDir, safeScene);
        // The directory name is the Base64 of updatedAt's bytes immediately followed by version,
        // with no separator, so the same version with a new updatedAt gets a different directory.
        File sceneDir = new File(rootDir,
                safeScene + File.separator + Base64.encodeToString(updatedAt.getBytes(), 0) + version);
        // Example: scene name ".." resolves above the root and is rejected, as is any name that
        // escapes the scene's own directory.
        if (!isInsideDir(rootDir, sceneBaseDir) || !isInsideDir(sceneBaseDir, sceneDir)) {
            return null;
        }
        return sceneDir;
    }

    /**
     * True only when file lies strictly below baseDir; the appended separator stops lua_script2
     * from matching lua_script, and an IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Under the app's internal files directory; the directory is not created here.
     */
    static File getRootDir() {
        return new File(BaseApplication.getApplication().getFilesDir(), "lua_script");
    }

    /**
     * can return null
     */
    static File getInstalledFile(String sceneName) {
        // Stored info alone is not enough: the source directory must also exist, so deleted files
        // count as not installed.
        LuaSceneInfo info = LuaSceneConfigStore.getInstance().load(sceneName);
        if (info == null) {
            return null;
        }
        File file = getSceneFile(sceneName, info);
        return file != null && file.exists() ? file : null;
    }
}
