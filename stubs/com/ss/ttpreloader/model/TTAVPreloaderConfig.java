/* Stand-in for the video preloader (part of the video engine, which plays nothing here). */
package com.ss.ttpreloader.model;

/**
 * Settings of a native preloader.
 */
public class TTAVPreloaderConfig {
    public String mCachePath;
    public int mMaxTaskCount;
    public int mFileMode;
    public int mMaxConcurrentCount;
    public long mMaxCacheSize;
}
