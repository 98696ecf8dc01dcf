package com.bytedance.article.common.jsbridge;

/**
 * Told how loading the bridge went: the time it took, or the error.
 */
public interface LoadCallback {
    void onLoaded(long time);

    void onError(Exception e);
}
