package com.ss.android.article.common.share.info;

/**
 * A share channel for contents of type T that also reports what was shared.
 */
public interface ShareCallback<T> extends ShareHandler {
}
