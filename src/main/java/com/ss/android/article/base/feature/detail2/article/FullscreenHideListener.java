/*
 * Relays the fullscreen video frame's hide notification to the fragment by calling
 * client_onHideCustomView. It holds no state beyond the fragment reference.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.ss.android.common.ui.view.FullscreenVideoFrame;

final class FullscreenHideListener implements FullscreenVideoFrame.FullscreenListener {
    final NewArticleDetailFragment fragment;

    FullscreenHideListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // com.ss.android.common.ui.view.FullscreenVideoFrame.FullscreenListener
    public final void onHideFullscreen() {
        this.fragment.client_onHideCustomView();
    }
}
