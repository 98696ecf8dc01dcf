/*
 * Coordinates script loading per scene. load registers the caller's callback and starts a
 * LuaLoadTask on an io scheduler thread only for the first request of a scene. callbacksByScene is
 * the shared state, guarded by the instance lock: an entry means a task is running, and
 * notifySuccess or notifyError removes it and hands its set to a main-thread notifier, so the next
 * load starts a new task. verifyAndInstall, reached from the download callback, checks the zip's
 * MD5, unpacks it and records the info.
 */
package com.ss.android.lua;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.helper.ZipUtils;
import com.ss.android.auto.log.LogHelper;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LuaManager2 implements LuaLoader {
    static String TAG = "LuaManager";
    private static LuaManager2 instance;
    /**
     * Scene name to the callbacks waiting on its task; the key's presence marks a running task,
     * since a null callback still creates an entry.
     */
    private final Map<String, Set<LuaLoadCallback>> callbacksByScene = new HashMap<>();

    private LuaManager2() {
    }

    public static LuaManager2 getInstance() {
        if (instance == null) {
            synchronized (LuaManager2.class) {
                if (instance == null) {
                    instance = new LuaManager2();
                }
            }
        }
        return instance;
    }

    @Override
    public final void load(String scene, LuaLoadCallback callback) {
        if (TextUtils.isEmpty(scene)) {
            LogHelper.logError(TAG, "scene is empty");
            return;
        }
        // Later requests only join the waiting set. Example: two loads of one scene before the
        // first finishes start one task, and both callbacks fire once.
        if (addCallback(scene, callback)) {
            return;
        }
        LogHelper.logVerbose(TAG, "start load lua:" + scene);
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(new LuaLoadTask(this, scene));
    }

    /**
     * 添加callback，返回值表示是否已经存在任务了
     */
    private synchronized boolean addCallback(String scene, LuaLoadCallback callback) {
        // Shares the lock with notifySuccess and notifyError, so a callback either lands in the
        // set handed to a notifier or starts a new task, and is never lost between the two.
        Set<LuaLoadCallback> callbacks = callbacksByScene.get(scene);
        if (callbacks != null) {
            if (callback != null) {
                callbacks.add(callback);
            }
            return true;
        } else {
            callbacks = new HashSet<>();
            if (callback != null) {
                callbacks.add(callback);
            }
            callbacksByScene.put(scene, callbacks);
            return false;
        }
    }

    /**
     * True only if the zip's MD5 matches info.fileMd5 ignoring case, the zip unpacks into dir, and
     * the info is saved. An empty expected MD5 or a missing zip returns false without touching
     * disk. A failed unpack or save removes the stored info and dir, so a later load downloads
     * again. Any throwable becomes false.
     */
    final synchronized boolean verifyAndInstall(
            String scene, LuaSceneInfo info, File zipFile, File dir) {
        boolean verified = false;
        boolean installed = false;
        try {
            String checkMd5 = info.fileMd5;
            if (!TextUtils.isEmpty(checkMd5)) {
                if (zipFile != null && zipFile.isFile()) {
                    String md5 = LuaFileUtils.md5(zipFile);
                    verified = checkMd5.equalsIgnoreCase(md5);
                }
            }
            if (verified) {
                installed = unzipTo(dir, zipFile);
                if (installed) {
                    installed = LuaSceneConfigStore.getInstance().save(scene, info);
                }
                if (installed) {
                    // The zip is removed only after a complete install; otherwise it stays until
                    // the next download empties the directory.
                    zipFile.delete(); // delete zip file
                } else {
                    LuaSceneConfigStore.getInstance().remove(scene);
                    LuaFileUtils.deleteRecursively(dir);
                }
            }
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
        return installed;
    }

    /**
     * Unpacks into a sibling unzip_temp directory and then renames it to dir, so dir exists only
     * after a full extraction. Example: dir .../v/source uses temp .../v/unzip_temp. The old dir
     * and temp are cleared first, and any failed step returns false.
     */
    private static boolean unzipTo(File dir, File zip) {
        if (dir == null) {
            return false;
        }
        if (!LuaFileUtils.deleteRecursively(dir)) {
            return false;
        }
        File tempDir = new File(dir.getParent(), "unzip_temp");
        if (!LuaFileUtils.deleteRecursively(tempDir)) {
            return false;
        }
        if (!tempDir.mkdirs()) {
            return false;
        }
        try {
            ZipUtils.unzip(zip, tempDir);
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
            return false;
        }
        return  tempDir.renameTo(dir);
    }

    /**
     * Removing the entry under the lock lets a later load start a new task; the callbacks
     * themselves run later on the main thread, outside this lock.
     */
    synchronized void notifySuccess(String scene, File file) {
        Set<LuaLoadCallback> callbacks = callbacksByScene.remove(scene);
        if (callbacks != null) {
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new LuaSuccessNotifier(this, callbacks, file));
        }
    }

    synchronized void notifyError(String scene, Throwable throwable) {
        Set<LuaLoadCallback> callbacks = callbacksByScene.remove(scene);
        if (callbacks != null) {
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new LuaErrorNotifier(this, callbacks, throwable));
        }
    }
}
