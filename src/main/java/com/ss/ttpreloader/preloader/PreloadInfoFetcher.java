/*
 * Resolves a video's playable URL and metadata for preloading. startFetch maps a resolution code
 * from 0 to 4, then fetchInfo sends the API string through a network session. That session comes
 * from the shared TTPreloadNetSource, or is a new default m. The asynchronous callback either
 * parses the JSON into a g model and picks a URL, or retries once. If the requested resolution has
 * no URLs, it tries the others in turn. mState stays true from construction until the fetch
 * succeeds, fails or is rejected, and callers poll getFetchState before reading the getters.
 */
package com.ss.ttpreloader.preloader;

import android.util.Log;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.d.f;
import com.ss.ttvideoengine.d.g;
import com.ss.ttvideoengine.e.m;
import com.ss.ttvideoengine.e.p;
import com.ss.ttvideoengine.h.b;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class PreloadInfoFetcher {
    /**
     * One retry is allowed, so each fetchInfo call sends at most two requests.
     */
    private static final int MAX_RETRY_COUNT = 1;
    private static final String KEY_CODE = "code";
    /**
     * Static and volatile, so these are shared by every fetcher; writers take the lock below. The
     * constructor reads only mNetSource.
     */
    public static volatile p mNetClient = null;
    public static volatile TTPreloadNetSource mNetSource = null;
    private static ReentrantReadWriteLock mReadWritedLock = new ReentrantReadWriteLock();
    private p mNetworkSession;
    /**
     * Set once by cancelFetch and read under the instance lock by both callbacks, so a cancelled
     * fetch processes nothing further.
     */
    private boolean mCancelled = false;
    private int mRetryIndex = 0;
    private String mApiString;
    private Resolution mResolution = null;
    private String mVideoid = null;
    private String mFetchUrl = null;
    public String mCodecType = null;
    private int mPreloadSize = 0;

    private long mSupportedResolutionMask = 0;

    public int mVWidth = 0;
    public int mVHeight = 0;

    /**
     * True while a fetch is pending; it is set to false when the fetch finishes, fails or its
     * input is rejected.
     */
    private AtomicBoolean mState=new AtomicBoolean(true);

    /**
     * Picks the session once per fetcher. It uses the net source's client when a source is set and
     * returns non-null, and otherwise a new m. A source set later affects only fetchers built
     * afterwards.
     */
    PreloadInfoFetcher(){
        mReadWritedLock.writeLock().lock();
        try {
            if (mNetSource != null) {
                mNetworkSession = mNetSource.getNetClient();
            }
        } finally {
            mReadWritedLock.writeLock().unlock();
        }

        if (mNetworkSession == null) {
            mNetworkSession = new m();
        }

        mPreloadSize = 0;

        mState.set(true);
    }

    public static void setNetworkClient(p client) {
        mReadWritedLock.writeLock().lock();
        try {
            mNetClient = client;
        }finally {
            mReadWritedLock.writeLock().unlock();
        }
    }

    public static void setNetSOurce(TTPreloadNetSource netSource) {
        mReadWritedLock.writeLock().lock();
        try {
            mNetSource = netSource;
        }finally {
            mReadWritedLock.writeLock().unlock();
        }
    }


    /**
     * compareAndSet(false, false) succeeds only when mState is false and leaves it unchanged, so
     * this returns true while the fetch is still pending.
     */
    public boolean getFetchState()
    {
        return !mState.compareAndSet(false,false);
    }

    public String getVideoUrl() {
        return mFetchUrl;
    }

    public int getPreloadSize() {
        return mPreloadSize;
    }

    public String getVideoId() {
        return mVideoid;
    }

    public String getCodecType() {
        return mCodecType;
    }

    public long getSupportedResMask(){
        return mSupportedResolutionMask;
    }

    public int getWidth() {
        return mVWidth;
    }

    public int getHeight() {
        return mVHeight;
    }

    /**
     * Inverse of the mapping in startFetch, for example High gives 1. After a fallback it reports
     * the resolution actually used. Call it only after startFetch has accepted a resolution,
     * because a switch on a null enum throws NullPointerException.
     */
    public int getResolution() {
        switch (mResolution) {
            case Standard:
                return 0;
            case High:
                return 1;
            case SuperHigh:
                return 2;
            case ExtremelyHigh:
                return 3;
            case FourK:
                return 4;

            default:
                return -1;
        }
    }

    /**
     * Accepted codes run from 0 (Standard) to 4 (FourK). A null API string or any other code, such
     * as 5, ends the fetch at once with no request sent.
     */
    public void startFetch(String apiString, int res) {
        if(apiString == null) {
            mState.set(false);
            return;
        }
        switch (res) {
            case 0:
                mResolution = Resolution.Standard;
                break;
            case 1:
                mResolution = Resolution.High;
                break;
            case 2:
                mResolution = Resolution.SuperHigh;
                break;
            case 3:
                mResolution = Resolution.ExtremelyHigh;
                break;
            case 4:
                mResolution = Resolution.FourK;
                break;
            default:
                mState.set(false);
                return;
        }
        mApiString=apiString;
        fetchInfo(mApiString);
    }

    /**
     * Resets the retry count, so each call gets its own single retry.
     */
    public void fetchInfo(String apiString) {
        mApiString=apiString;
        mRetryIndex = 0;
        _fetchInfoInternal();
    }

    private void _fetchInfoInternal() {

        // Success needs both a JSON body and no error; anything else goes to the retry path.
        mNetworkSession.a(mApiString, new p.a() {
            @Override
            public void onCompletion(JSONObject jsonObject, b error) {
                if (jsonObject != null && error == null) {
                    _getInfoSuccess(jsonObject);
                } else {
                    _retryIfNeeded(error);
                }
            }
        });
    }

    /**
     * Runs from the network callback. A nonzero code field ends the fetch with no URL recorded.
     * Only code 0, or a missing code, which optInt reads as 0, reaches _processVideoModel, and
     * that runs while the lock is still held.
     */
    final void _getInfoSuccess(JSONObject infoJson) {
        synchronized (this) {
            if (mCancelled) {
                return;
            }
            g videoModel = new g();
            videoModel.a(infoJson);
            if (infoJson.optInt(KEY_CODE) != 0) {
                if (videoModel.a_10 != null && videoModel.a_10.n != 10) {
                    mState.set(false);
                    return;
                }

                b error = new b("kTTVideoErrorDomainFetchingInfo", -9998, infoJson.toString());
                mState.set(false);
                return;

            }

            _processVideoModel(videoModel);
        }
    }

    /**
     * The first failure after fetchInfo resends the same API string; the second one ends the fetch
     * with mState set to false.
     */
    final void _retryIfNeeded(b error) {
        synchronized (this) {
            if (mCancelled) {
                return;
            }
            if (error != null) {
                error = new b("kTTVideoErrorDomainFetchingInfo", -9994, error.d);
            } else {
                error = new b("kTTVideoErrorDomainFetchingInfo", -9994);
            }

            if (mRetryIndex < MAX_RETRY_COUNT) {
                mRetryIndex++;
                _fetchInfoInternal();
            } else {
                mState.set(false);
            }
        }
    }

    /**
     * Only the first call marks the fetch cancelled and calls the session's a(). mState is left as
     * it is, so getFetchState keeps reporting its current value.
     */
    public void cancelFetch() {
        synchronized (this) {
            if (mCancelled) {
                return;
            }
            mCancelled = true;
            mNetworkSession.a();
        }
    }

    /**
     * Drops the session reference. Later fetches or cancelFetch dereference it, so none of them
     * may be called afterwards.
     */
    public void release(){
        Log.i("PreloadInfoFetcher","fetcher release success");
        mNetworkSession=null;
    }

    public void _processVideoModel(g videoModel)
    {
        if(videoModel==null)
        {mState.set(false);
            return;}

        // Starts with the requested resolution; the loop below runs only if it has no URLs.
        String[] URLs = videoModel.a(mResolution);
        Resolution[] resolutions = new Resolution[5];
        resolutions[0] = Resolution.Standard;
        resolutions[1] = Resolution.High;
        resolutions[2] = Resolution.SuperHigh;
        resolutions[3] = Resolution.ExtremelyHigh;
        resolutions[4] = Resolution.FourK;

        f videoInfo = videoModel.a_10.a(mResolution.toString());

        // step down through the other resolutions, wrapping around, until one has URLs
        int index = mResolution.getIndex();
        // Each step moves the index down by one, modulo 5, and the loop stops before it returns to
        // the start. For example, if getIndex returns 1, the order tried is 0, 4, 3, 2. The first
        // resolution with URLs replaces mResolution.
        for (int i = (index + 4) % 5; i != index && (URLs == null || URLs.length == 0); i = (i + 4) % 5) {
            Resolution resolution = resolutions[i];
            URLs = videoModel.a(resolution);

            videoInfo = videoModel.a_10.a(resolution.toString());

            if (URLs == null || URLs.length == 0) {
                continue;
            }

            mResolution = resolution;
            mPreloadSize = videoInfo.q;
            mVideoid = videoModel.a_10.d_3;
            mFetchUrl = URLs[0];
            mCodecType = videoInfo.o;

            break;
        }

        // Overwrites the fields set in the loop and also sets width and height. If no resolution
        // has URLs, this is skipped.
        if(videoInfo!=null && URLs != null && URLs.length > 0) {
            mPreloadSize = videoInfo.q;
            mVideoid = videoModel.a_10.d_3;
            mVWidth = videoInfo.g;
            mVHeight = videoInfo.h_3;
            mFetchUrl = URLs[0];
            mCodecType = videoInfo.o;
        }

        // Reached even when no resolution had URLs; in that case the URL, id, size and codec keep
        // their initial null or 0.
        Log.i("PreloadInfoFetcher", "fetcher success");

        mSupportedResolutionMask = getSupportedResolutions(videoModel);

        // mState is cleared last, so a thread that sees getFetchState return false also sees every
        // field written above.
        mState.set(false);
        return;

    }

    /**
     * Probes all five resolutions, from Standard to FourK, and sets one bit for each that has
     * URLs.
     */
    private long getSupportedResolutions(g videoModel) {
        long resMask = 0;

        Resolution[] resolutions = new Resolution[5];
        resolutions[0] = Resolution.Standard;
        resolutions[1] = Resolution.High;
        resolutions[2] = Resolution.SuperHigh;
        resolutions[3] = Resolution.ExtremelyHigh;
        resolutions[4] = Resolution.FourK;

        for(int i = 0; i< resolutions.length; i++) {
            String[] URLs = videoModel.a(resolutions[i]);
            if(URLs == null || URLs.length == 0) {
                continue;
            }
            resMask = computeResolutionMask(resMask, i);
        }

        return resMask;
    }

    /**
     * Index i sets bit i + 1, leaving bit 0 clear; an index outside 0 to 4 returns the mask
     * unchanged. Example: URLs for Standard (0) and SuperHigh (2) give 0b00010 | 0b01000 =
     * 0b01010, which is 10.
     */
    public long computeResolutionMask(long resMask, int index) {
        switch (index) {
            case 0:
                resMask |= 0b00010;
                break;
            case 1:
                resMask |= 0b00100;
                break;
            case 2:
                resMask |= 0b01000;
                break;
            case 3:
                resMask |= 0b10000;
                break;
            case 4:
                resMask |= 0b100000;
                break;
        }

        return resMask;
    }
}
