/*
 * Java front end to a native preloader. init creates the preloader with a cache path and limits
 * and keeps its handle in mHandle; the task methods pass that handle, plus a task handle, to
 * native functions. Every task method except getPreloaderItem first checks for NullHandle, and
 * then returns -1, 0, null or false, or does nothing, instead of calling native code. close
 * destroys the native object and clears the listener, and start creates it again if needed before
 * starting it. onNotify, onLogInfo and addLogToManager forward events to the listener, logcat and
 * PreloaderEventManager.
 */
package com.ss.ttpreloader.preloader;

import android.os.Environment;
import android.util.Log;

import com.ss.ttpreloader.listener.TTAVPreloaderListener;
import com.ss.ttpreloader.model.TTAVPreloaderConfig;
import com.ss.ttpreloader.model.TTAVPreloaderDataSource;
import com.ss.ttpreloader.model.TTPreloaderItem;
import com.ss.ttvideoengine.e.p;
import com.ss.ttvideoengine.f.a;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class TTAVPreloader {
    // preloader item status
    final private static int IsAddToPreloader = 0;
    /**
     * Of these status values, only IsComplete is acted on, in onNotify.
     */
    final private static int IsComplete = 1;
    final private static int IsInterruptStop = 2;
    final private static int IsErrorStop = 3;
    //preloader item has played
    final private static int IsPlaying = 0;
    final private static int IsHasPlayed = 1;

    /**
     * Handle value meaning that no native preloader exists.
     */
    final private static long NullHandle = 0;

    private TTAVPreloaderDataSource mDataSource = null;
    private TTAVPreloaderListener mListener = null;

    /**
     * Nonzero only between a successful _create and close.
     */
    private long mHandle = NullHandle;
    TTAVPreloaderConfig mConfig = null;
    boolean mDebug = false;

    public TTAVPreloader(TTAVPreloaderConfig config) throws Exception {
        init(config);

    }

    /**
     * Writes a static field in PreloadInfoFetcher, so the setting is shared by every preloader
     * rather than kept per instance.
     */
    public void setNetworkClient(p client) {
        PreloadInfoFetcher.setNetworkClient(client);
    }

    /**
     * Fetchers constructed after this call take their session from this source; fetchers already
     * built keep their session.
     */
    public void setNetSource(TTPreloadNetSource netSource) {
        PreloadInfoFetcher.setNetSOurce(netSource);
    }

    /**
     * Sets mCachePath only when external storage is mounted, turning a storage root R into
     * R/ttpreloader. Otherwise the path keeps whatever TTAVPreloaderConfig's constructor set, and
     * the TTAVPreloader constructor throws if that is null or empty.
     */
    public static TTAVPreloaderConfig getDefaultConfig() {
        TTAVPreloaderConfig config = new TTAVPreloaderConfig();
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            String basePath = Environment.getExternalStorageDirectory().getPath();

            if (basePath.charAt(basePath.length() - 1) == '／') {
                basePath += "ttpreloader";
            } else {
                basePath += "/ttpreloader";
            }

            File baseDir = new File(basePath);
            if (!baseDir.exists()) {
                // mkdir creates only the last path segment; the path is stored whether or not that
                // succeeded.
                baseDir.mkdir();
            }

            config.mCachePath = basePath;
        }
        return config;

    }

    public void setDebugMode(boolean open) {
        mDebug = open;
    }

    /**
     * infoType is not used. With no data source the result is an empty string rather than null.
     */
    public String getApiString(String videoID, int infoType, Map parameters) {
        if (mDataSource != null) {
            return mDataSource.apiForFetcher(videoID, parameters);
        }

        return "";
    }

    /**
     * resolutionType is not passed on; only the video id reaches the data source.
     */
    public String getApiString(String videoID, int resolutionType) {
        if (mDataSource != null) {
            return mDataSource.apiForFetcher(videoID);
        }
        return "";
    }

    public void setDataSource(TTAVPreloaderDataSource dataSource) {
        mDataSource = dataSource;
    }

    public void setPreloaderListener(TTAVPreloaderListener listener) {
        mListener = listener;
    }

    // copies the config and creates the native preloader
    private void init(TTAVPreloaderConfig config) throws Exception {
        // Fails before any native call when the cache path is null or empty.
        if (config == null || config.mCachePath == null || config.mCachePath.length() == 0) {
            throw new Exception("path null error,can not create native preloader");
        }

        // Copies each field so later edits to the caller's config do not change this preloader,
        // including the values start reuses.
        mConfig = new TTAVPreloaderConfig();
        mConfig.mCachePath = new String(config.mCachePath);
        mConfig.mMaxTaskCount = config.mMaxTaskCount;
        mConfig.mFileMode = config.mFileMode;
        mConfig.mMaxConcurrentCount = config.mMaxConcurrentCount;
        mConfig.mMaxCacheSize = config.mMaxCacheSize;

        // Array layout: [0] max concurrent count, [1] max task count, [2] file mode, with the
        // cache size passed separately. start builds the same array.
        int[] preloaderParameters = new int[3];
        preloaderParameters[0] = mConfig.mMaxConcurrentCount;
        preloaderParameters[1] = mConfig.mMaxTaskCount;
        preloaderParameters[2] = mConfig.mFileMode;
        mHandle = _create(mConfig.mCachePath, preloaderParameters, mConfig.mMaxCacheSize);

        if (mHandle == NullHandle) {
            throw new Exception("create native preloader fail");
        }

        Log.i("preloader", "preloader create success!");

    }

    /**
     * Only status IsComplete (1) reaches the listener; other values, such as IsErrorStop (3), are
     * dropped. The handle is passed through unchanged.
     */
    public void onNotify(int isComplete, long handle) {
        if (isComplete == IsComplete) {
            if (mListener != null) {
                mListener.onFinishTask(isComplete, handle);
            }
        }
    }

    /**
     * Writes to logcat only in debug mode; the listener gets every message regardless.
     */
    public void onLogInfo(int infoLevel, int logType, String logInfo) {
        if (mDebug) {
            Log.i("preloader log info", logInfo);
        }

        if (mListener != null) {
            mListener.onLogInfo(infoLevel, logType, logInfo);
        }

    }

    /**
     * Malformed JSON is swallowed, and null is then passed to addEvent.
     */
    public void addLogToManager(String logInfo) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(logInfo);
        } catch (Exception e) {

        }
        PreloaderEventManager.instance.addEvent(jsonObject);
    }

    /**
     * After close, this creates a new native preloader from the stored copy of the config. It
     * returns -1 if creation fails, and otherwise the result of _start.
     */
    public int start() {
        if (mHandle == NullHandle) {
            int[] preloaderParameters = new int[3];
            preloaderParameters[0] = mConfig.mMaxConcurrentCount;
            preloaderParameters[1] = mConfig.mMaxTaskCount;
            preloaderParameters[2] = mConfig.mFileMode;
            mHandle = _create(mConfig.mCachePath, preloaderParameters, mConfig.mMaxCacheSize);
        }

        if (mHandle == NullHandle) {
            return -1;
        }
        return _start(mHandle);
    }

    /**
     * Clearing the listener stops later onNotify and onLogInfo calls from reaching it. The zeroed
     * handle makes the task methods return early until start creates a new one, and it makes a
     * second close do nothing.
     */
    public void close() {
        if (mHandle != NullHandle) {
            _close(mHandle);
            mHandle = NullHandle;
        }
        mListener = null;
    }

    // no api string
    public long addTask(String vid, int size, int resolution, String codecType, String key) {
        // A null or empty video id is refused with -1 before any native call.
        if (mHandle == NullHandle
                || vid == null
                || vid.length() == 0) {
            return -1;
        }

        // String layout is [vid, codecType, key, API string]; null at index 3 marks a task with no
        // API string. The int layout is [size, resolution].
        String[] strParas = new String[4];
        strParas[0] = vid;
        strParas[1] = codecType;
        strParas[2] = key;
        strParas[3] = null;

        int[] intParas = new int[2];
        intParas[0] = size;
        intParas[1] = resolution;

        return _addTask(mHandle, strParas, intParas);
    }

    // use Api
    public long addTask(String vid, int size, int resolution, String codecType, String key, Map parameters) {
        if (mHandle == NullHandle
                || vid == null
                || vid.length() == 0) {
            return -1;
        }

        String[] strParas = new String[4];
        strParas[0] = vid;
        strParas[1] = codecType;
        strParas[2] = key;

        int[] intParas = new int[2];
        intParas[0] = size;
        intParas[1] = resolution;

        // Filled from the data source. When no source is set it is an empty string rather than
        // null, unlike the other overload.
        strParas[3] = getApiString(vid, resolution, parameters);

        return _addTask(mHandle, strParas, intParas);
    }

    /**
     * Unlike the other lookups, this one signals failure with 0 rather than -1.
     */
    public long getTaskHandle(String vid, int size) {
        if (mHandle == NullHandle
                || vid == null
                || vid.length() == 0) {
            return 0;
        }
        return _getHandle(mHandle, vid, size);
    }

    public int removeTask(long handle) {
        if (mHandle == NullHandle) {
            return -1;
        }
        return _removeTask(mHandle, handle);
    }

    public void removeAllTask() {
        if (mHandle != NullHandle) {
            _removeAllTask(mHandle);
        }
    }

    public int detachTask(long handle) {
        if (mHandle == NullHandle) {
            return -1;
        }

        return _detachTask(mHandle, handle);
    }

    public int stopTask(long handle) {
        if (mHandle == NullHandle) {
            return -1;
        }

        return _stopTask(mHandle, handle);
    }

    public void stopAllTask() {
        if (mHandle != NullHandle) {
            _stopAllTask(mHandle);
        }
    }

    public int startTask(long handle) {
        if (mHandle == NullHandle) {
            return -1;
        }

        return _startTask(mHandle, handle);
    }

    public void startAllTask() {
        if (mHandle != NullHandle) {
            _startAllTask(mHandle);
        }
    }

    public int queryProgressForTask(long handle) {
        if (mHandle == NullHandle) {
            return -1;
        }
        return _queryProgressForTask(mHandle, handle);
    }

    public String[] getLoadingTask() {
        if (mHandle == NullHandle) {
            return null;
        }

        return _getLoadingTask(mHandle);
    }

    /**
     * Returns a boxed Boolean; the false here is autoboxed when no native preloader exists.
     */
    public Boolean isFileExist(long handle) {
        if (mHandle == NullHandle) {
            return false;
        }

        return _isFileExist(mHandle, handle);
    }

    public int deleteFile(long handle) {
        if (mHandle == NullHandle) {
            return -1;
        }

        return _deleteFile(mHandle, handle);
    }

    /**
     * Operation 0 retains the file reference; releaseFileCite sends 1.
     */
    public void retainFileCite(long handle) {
        if (mHandle == NullHandle) {
            return;
        }

        _updateFileCite(mHandle, handle, 0);
    }

    public void releaseFileCite(long handle) {
        if (mHandle == NullHandle) {
            return;
        }
        _updateFileCite(mHandle, handle, 1);
    }


    public void clearCacheFile() {
        if (mHandle != NullHandle) {
            _clearCacheFile(mHandle);
        }
    }

    /**
     * Casts the native result to TTPreloaderItem and copies ten of its fields, in the order shown,
     * into the a constructor. A null item gives null.
     */
    public a getPreloaderItem(long handle) {

        TTPreloaderItem item = (TTPreloaderItem) _getPreloaderItem(mHandle, handle);

        if (item == null) {
            return null;
        }

        return new a(item.mVideoID, item.mResolution, item.mUrlTime,
                item.mFileKey, item.mUrl, item.mFilePath, item.mSupportResMask, item.mWidth, item.mHeight, item.mCodecType);
    }

    static {
        // Runs when the class is first loaded, before any native method can be called. If the
        // library cannot be found, loading throws UnsatisfiedLinkError.
        System.loadLibrary("ttpreloader");
    }

    /**
     * init and start treat a returned 0 (NullHandle) as failure.
     */
    private final native long _create(String path, int[] parameters, long cacheSize);

    private final static native int _start(long handle);

    private final static native void _close(long handle);

    private final static native long _addTask(long handle, String[] parameters, int[] infos);

    private final static native long _getHandle(long handle, String vid, int size);

    private final static native int _removeTask(long hanlde, long taskHandle);

    private final static native void _removeAllTask(long handle);

    private final static native int _detachTask(long handle, long taskHandle);

    private final static native int _stopTask(long handle, long taskHandle);

    private final static native void _stopAllTask(long handle);

    private final static native int _startTask(long handle, long taskHandle);

    private final static native void _startAllTask(long handle);

    private final native static int _queryProgressForTask(long handle, long taskHandle);

    private final native static String[] _getLoadingTask(long handle);

    private final native static int _deleteFile(long handle, long taskHandle);

    private final native static Boolean _isFileExist(long handle, long taskHandle);

    private final native static Object _getPreloaderItem(long handle, long taskHandle);

    /**
     * operation is 0 to retain and 1 to release, as the two callers pass.
     */
    private final native static void _updateFileCite(long handle, long taskHandle, int operation);

    private final native static void _clearCacheFile(long handle);
}
