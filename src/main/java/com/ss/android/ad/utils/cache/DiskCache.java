/*
 * Keeps one DiskLruCache per namespace, each in its own subdirectory of the app's cache directory.
 * Each cache is opened on first use and then reused from a concurrent map. put streams bytes into
 * an entry only when the key is absent, get hands back the entry's stream, and getString reads the
 * entry as text. Each public method returns early, or returns null, when the namespace or key is
 * empty, so no directory is created for such calls. The app's version code is passed when each
 * cache is opened.
 */
package com.ss.android.ad.utils.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DiskCache {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DiskCache instance;
    private Map<String, DiskLruCache> caches;
    private Context context;

    private DiskCache(Context context) {
        this.context = context;
        this.caches = new ConcurrentHashMap();
    }

    /**
     * Only the first call's context is used, and it is reduced to the application context so the
     * singleton does not hold on to an activity.
     */
    public static DiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskCache.class) {
                if (instance == null) {
                    instance = new DiskCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Copies the stream one byte at a time into a new entry. When the key already has an entry,
     * that entry is left as it was and the stream is not read. The input stream itself is not
     * closed here.
     */
    public final void put(String namespace, String key, InputStream inputStream) throws IOException {
        if (!TextUtils.isEmpty(namespace) && !TextUtils.isEmpty(key) && inputStream != null) {
            DiskLruCache cache = getCache(namespace);
            OutputStream outputStream = null;
            DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = cache.get(key);
                // Only write when the key is not cached yet
                if (snapshot == null) {
                    DiskLruCache.Editor editor = cache.edit(key);
                    outputStream = editor.newOutputStream();
                    int read;
                    while (true) {
                        read = inputStream.read();
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(read);
                    }
                    editor.commit();
                    cache.flush();
                }
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (snapshot != null) {
                    snapshot.close();
                }
            }
        }
    }

    /**
     * The snapshot is not closed here, so the caller owns the returned stream and has to close it.
     */
    public final InputStream get(String namespace, String url) throws IOException {
        if (TextUtils.isEmpty(namespace) || TextUtils.isEmpty(url)) {
            return null;
        }
        DiskLruCache.Snapshot snapshot = getCache(namespace).get(url);
        if (snapshot != null) {
            return snapshot.getInputStream();
        }
        return null;
    }

    public final String getString(String namespace, String key) throws IOException {
        if (!TextUtils.isEmpty(namespace) && !TextUtils.isEmpty(key)) {
            return getCache(namespace).getString(key);
        }
        return null;
    }

    /**
     * Creates and stores the cache for a namespace on the first request; later calls with the same
     * name return that same instance.
     */
    private DiskLruCache getCache(String name) throws IOException {
        DiskLruCache diskLruCache = this.caches.get(name);
        if (diskLruCache == null) {
            diskLruCache = createCache(this.context, name);
            this.caches.put(name, diskLruCache);
        }
        return diskLruCache;
    }

    private static DiskLruCache createCache(Context context, String name) throws IOException {
        DiskLruCache diskLruCache = null;
        try {
            // Uses the external cache directory when external storage is mounted or built in, and
            // the internal cache directory otherwise.
            String path = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
            File file = new File(path + File.separator + name);
            if (!file.exists()) {
                file.mkdirs();
            }
            diskLruCache = DiskLruCache.open(file, getVersionCode(context));
        } catch (IOException e) {
            throw e;
        }
        return diskLruCache;
    }

    /**
     * Falls back to version 1 when the package info cannot be found.
     */
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            return 1;
        }
    }
}
