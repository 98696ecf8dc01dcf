/*
 * Loads full-size images for viewing, one task per key on a TaskExecutor. The background step uses
 * the internal or external cache file for the key, downloading it through ImageHostProvider when
 * neither exists. It decodes a GIF into a GifDrawable and any other file into a Bitmap.
 * LoaderCallback hands the result, or null on failure, to the LoadListener while the loader is
 * active, and stop disables loading and delivery until resume.
 */
package com.ss.android.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.io.FileUtils;
import com.bytedance.frameworks.baselib.network.http.util.MessageCallback;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.ImageHostProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class LargeImageLoader {

    final Context context;

    final TaskInfo netHelper;
    final MessageCallback progressCallback;
    final BaseImageManager cachePaths;

    /**
     * Adapter that runs loadImage in the background and delivers the result to listener. It is
     * built in the constructor and passed to taskQueue.
     */
    TaskExecutor.TaskCallback<String, String, String, Void, Object> taskCallback;
    TaskExecutor<String, String, String, Void, Object> taskQueue;

    final LoadListener listener;
    boolean active;

    public LargeImageLoader(Context context, TaskInfo netHelper, BaseImageManager cachePaths,
                            MessageCallback progressCallback, LoadListener callback) {
        this.context = context.getApplicationContext();
        this.netHelper = netHelper;
        this.cachePaths = cachePaths;
        this.listener = callback;
        this.progressCallback = progressCallback;
        this.taskCallback = new LoaderCallback(this);
        this.taskQueue = new TaskExecutor<String, String, String, Void, Object>(16, 2, this.taskCallback);
        this.active = true;
    }

    /**
     * Ignored after stop. A key whose MD5 hex is null is reported to the listener at once with a
     * null result; otherwise the MD5 hex becomes the task id.
     */
    public final void load(String key, String url) {
        if (!active) {
            return;
        }

        String id = DigestUtils.md5Hex(key);
        if (id == null) {
            listener.onLoaded(key, null);
        } else {
            taskQueue.execute(id, key, url, (Void) null);
        }
    }

    /**
     * Decodes the file, re-encodes it as JPEG at quality 80 and decodes that again as a purgeable
     * RGB_565 bitmap, so alpha is lost. Returns null when decoding fails.
     */
    private static Bitmap loadLocalBitmap(String path) {
        Bitmap bitmp;
        try {
            bitmp = BitmapUtils.loadScaled(path, -1, false);
            if (bitmp == null) {
                return null;
            }

            ByteArrayOutputStream ba = new ByteArrayOutputStream();

            bitmp.compress(CompressFormat.JPEG, 80, ba);
            bitmp.recycle();

            byte[] bytes = ba.toByteArray();
            ba.close();

            Options ops = new Options();
            ops.inPurgeable = true;
            ops.inPreferredConfig = Config.RGB_565;
            bitmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, ops);
        } catch (Exception e) {
            Logger.w("LargeImageLoader", "loadLocal exception " + e);
            bitmp = null;
        } catch (Throwable t) {
            Logger.d("LargeImageLoader", "loadLocal oom:" + t);
            bitmp = null;
        }
        return bitmp;
    }

    /**
     * Any failure, including a file that is not a valid GIF, is logged and returns null.
     */
    private static pl.droidsonroids.gif.GifDrawable loadLocalGif(String path) {
        try {
            return new pl.droidsonroids.gif.GifDrawable(path);
        } catch (Throwable t) {
            Logger.d("LargeImageLoader", "loadLocalGif exception " + t);
            return null;
        }
    }

    /**
     * Runs on a task thread and returns a GifDrawable, a Bitmap or null. Null comes from a failed
     * download, a failed decode or any throwable, which is logged.
     */
    final Object loadImage(String key, String url, String extra) {
        try {
            String cachePath = cachePaths.getCacheFilePath(key);
            String externalCachePath = cachePaths.getExternalCacheFilePath(key);

            File cache = new File(cachePath);
            File cacheExternal = new File(externalCachePath);
            boolean existed = cache.isFile() || cacheExternal.isFile();

            // Downloads whenever no cache file exists, with no network-type check, and always
            // passes the progress callback.
            if (!existed) {
                String dirPath = cachePaths.getHashedDirPath(key);
                String datName = BaseImageManager.toDatFileName(key);
                String externalDirPath = cachePaths.getExternalHashedDirPath(key);
                existed = ImageHostProvider.getInstance().sendRequest(context, -1, url,
                        extra, dirPath, externalDirPath, datName, progressCallback, netHelper);
            }

            if (existed) {
                // The internal file is preferred, and cachePath is switched to the external path
                // when only that one exists.
                cache = new File(cachePath);
                if (!cache.isFile()) {
                    cache = new File(externalCachePath);
                    cachePath = externalCachePath;
                }

                // If neither file exists here, loadLocalBitmap is tried and returns null when the
                // file cannot be loaded.
                if (cache.isFile() && FileUtils.isGif(cache)) {
                    //gif 图片使用本地缓存文件路径
                    return loadLocalGif(cachePath);
                } else {
                    return loadLocalBitmap(cachePath);
                }
            }
        } catch (Throwable t) {
            Logger.d("LargeImageLoader", "loadImage exception " + t);
        }
        return null;
    }

    public final void resume() {
        active = true;
        taskQueue.resume();
    }

    /**
     * Pauses the queue only. active stays set, so load still queues tasks.
     */
    public final void pause() {
        taskQueue.pause();
    }

    /**
     * After stop, load returns at once and LoaderCallback drops finished results. Network requests
     * are cancelled through netHelper when present.
     */
    public final void stop() {
        active = false;
        taskQueue.stop();
        if (netHelper != null) {
            netHelper.cancel();
        }
    }

    /**
     * Receives each result on completion: a GifDrawable, a Bitmap or null.
     */
    public interface LoadListener {
        void onLoaded(String url, Object obj);
    }
}
