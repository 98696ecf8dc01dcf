/*
 * Runs a patch pipeline assembled from pluggable parts: a PatchFetch that lists available patches,
 * a PatchDownload that fetches patch files, a PatchManipulate for Robust and a PatchCallBack for
 * progress. The constructor fills in defaults and hands the manipulator and a
 * PatcherRobustCallBack to TTPatchExecutor, which start() launches. download() reports status
 * through PatchCallBack and routes failures to the Robust callback.
 */
package com.bytedance.ies.patch;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.patch.model.PatchFetchInfo;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustCallBack;

import java.util.List;

/**
 * 补丁实现器，默认补丁加载到缓存目录中，通过{@link Patcher#getPatchCacheDir()}获取补丁实际存放的目录，也可通过实现{@link #mPatchManipulate}自定义补丁的加载路径
 */
public class Patcher {
    private static final String TAG = "Patcher";

    private Context mContext;
    private TTPatchExecutor patchExecutor;

    private PatchFetch mPatchFetch;
    private PatchDownload mPatchDownload;
    /**
     * Package-private so that PatcherRobustCallBack can forward Robust events to it; it may stay
     * null, so every use is null-checked.
     */
    PatchCallBack mPatchCallBack;

    private PatchManipulate mPatchManipulate;

    private String mPatchCacheDir;

    /**
     * Status codes sent to PatchCallBack.onPatchDownloadResult: start before the download, then
     * success or error.
     */
    private static final int STATUS_PATCH_DOWNLOAD_START = 0;
    private static final int STATUS_PATCH_DOWNLOAD_SUCCESS = 1;
    private static final int STATUS_PATCH_DOWNLOAD_ERROR = 2;


    private Patcher(Builder builder){
        if (builder == null){
            throw new NullPointerException("Build could not be null");
        }
        mContext = builder.mContext;
        mPatchFetch = builder.mPatchFetch;
        mPatchDownload = builder.mPatchDownload;
        mPatchCallBack = builder.mPatchCallBack;
        mPatchManipulate = builder.mPatchManipulate != null ? builder.mPatchManipulate : new PatchManipulateImp(this);
        // Without an explicit directory the context's cache directory is used, so in that case the
        // Builder's context must not be null.
        mPatchCacheDir = builder.mPatchCacheDir != null ? builder.mPatchCacheDir : mContext.getCacheDir().getAbsolutePath();
        patchExecutor = new TTPatchExecutor(mContext, mPatchManipulate, mRobustCallBack);
    }

    public void start(){
        patchExecutor.start();
    }


    public boolean isRunning(){
        return patchExecutor.isRunning();
    }

    /**
     * Null means either that no PatchFetch was set or that the fetch threw, while an empty list
     * means the fetch succeeded and found no patches.
     */
    public List<PatchFetchInfo> fetchPatches(){
        if (mPatchFetch != null){
            try {
                return mPatchFetch.fetchPatches();
            } catch (Exception e) {
                Logger.e(TAG, "fetchPatches failed.", e);
            }
        }
        return null;
    }

    public boolean download(Patch patch){
        if (mPatchDownload != null){
            try {
                if (mPatchCallBack != null){
                    mPatchCallBack.onPatchDownloadResult(STATUS_PATCH_DOWNLOAD_START, patch.getMd5());
                }
                // The downloader keeps its mirror position between calls, so it is reset here and
                // the new patch's URL list is parsed from its first entry.
                mPatchDownload.setCurrentUrlPosition(0);
                mPatchDownload.downloadPatch(patch.getUrl(), patch.getLocalPath());
                if (mPatchCallBack != null){
                    mPatchCallBack.onPatchDownloadResult(STATUS_PATCH_DOWNLOAD_SUCCESS, patch.getMd5());
                }
                return true;
            } catch (Exception e) {
                if (null != mRobustCallBack) {
                    mRobustCallBack.exceptionNotify(e, "download");
                }
                if (mPatchCallBack != null){
                    mPatchCallBack.onPatchDownloadResult(STATUS_PATCH_DOWNLOAD_ERROR, patch.getMd5());
                }
                return false;
            }
        }

        return false;
    }

    /**
     * Although it is declared here, this initializer runs before the constructor body, so the
     * executor created in the constructor receives a non-null callback.
     */
    private RobustCallBack mRobustCallBack = new PatcherRobustCallBack(this);

    public String getPatchCacheDir() {
        return mPatchCacheDir;
    }

    public static class Builder {
        private Context mContext;
        private PatchFetch mPatchFetch;
        private PatchDownload mPatchDownload;
        private PatchManipulate mPatchManipulate;
        private PatchCallBack mPatchCallBack;
        private String mPatchCacheDir;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setPatchFetch(PatchFetch patchFetch){
            this.mPatchFetch = patchFetch;
            return this;
        }

        public Builder setPatchDownload(PatchDownload patchDownload){
            this.mPatchDownload = patchDownload;
            return this;
        }

        public Builder setPatchCallBack(PatchCallBack patchCallBack){
            this.mPatchCallBack = patchCallBack;
            return this;
        }

        public Builder setPatchManipulate(PatchManipulate patchManipulate){
            this.mPatchManipulate = patchManipulate;
            return this;
        }

        public Builder setPatchCacheDir(String dir){
            this.mPatchCacheDir = dir;
            return this;
        }

        public Patcher build(){
            return new Patcher(this);
        }
    }


}
