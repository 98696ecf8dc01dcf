/*
 * Declares one method returning share text; unlike its siblings, it extends nothing.
 */
package com.ss.android.article.common.share.info;

public interface ShareTitleProvider {
    String getShareContent();
}
