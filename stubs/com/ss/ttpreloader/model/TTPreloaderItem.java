/* Stand-in for the video preloader (part of the video engine, which plays nothing here). */
package com.ss.ttpreloader.model;

/**
 * A preloaded video as the native preloader reports it.
 */
public class TTPreloaderItem {
    public String mVideoID;
    public int mResolution;
    public long mUrlTime;
    public String mFileKey;
    public String mUrl;
    public String mFilePath;
    public long mSupportResMask;
    public int mWidth;
    public int mHeight;
    public String mCodecType;
}
