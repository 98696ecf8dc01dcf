/*
 * A single-method check that reports, per access key, whether offline content is ready.
 */
package com.bytedance.ies.weboffline;

/**
 * Tells whether the offline resources under a key are ready to be served.
 */
public interface IOfflineSourceCheck {
    boolean isSourceReady(String accessKey);
}
