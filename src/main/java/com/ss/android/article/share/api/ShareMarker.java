/*
 * Memberless marker type; WeixinShareHelper holds one in its static sharedCallback field.
 */
package com.ss.android.article.share.api;

public interface ShareMarker {
}
