/*
 * Keeps the whole detail screen but overrides the page choice. Both at start and in
 * onDetailLoaded() it always shows a NewVideoDetailFragment, whatever the arguments hold, so the
 * article-page preload never runs.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.video.NewVideoDetailFragment;

/**
 * The detail screen opened for a video: it always shows the video page.
 */
public class NewVideoDetailActivity extends NewDetailActivity {

    @Override
    protected Fragment createDetailFragment(DetailArguments params) {
        return new NewVideoDetailFragment();
    }
}
