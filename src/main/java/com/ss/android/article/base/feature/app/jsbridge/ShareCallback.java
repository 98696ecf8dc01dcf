/*
 * Declares four share callbacks, two for share content and two for completion by content id, each
 * pair having a variant that carries a message string.
 */
package com.ss.android.article.base.feature.app.jsbridge;

import com.ss.android.article.share.entity.BaseShareContent;

public interface ShareCallback {
    void onShareContent(BaseShareContent baseShareContent);

    void onShareContentWithMessage(BaseShareContent baseShareContent, String errormesssge);

    void onShareCompleted(long appContentId);

    void onShareCompletedWithMessage(long appContentId, String errormesssge);

    /**
     * Implements every method as a no-op, so it can be passed where no reaction is needed or
     * extended to override only some methods.
     */
    class EmptyShareCallback implements ShareCallback {

        @Override
        public void onShareContent(BaseShareContent baseShareContent) {

        }

        @Override
        public void onShareContentWithMessage(BaseShareContent baseShareContent, String errormesssge) {

        }

        @Override
        public void onShareCompleted(long appContentId) {

        }

        @Override
        public void onShareCompletedWithMessage(long appContentId, String errormesssge) {

        }
    }
}
