/*
 * Rebinds the info fragment's item on every click by calling its bindItem. The fragment is fixed
 * at construction.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

final class InfoClickListener implements View.OnClickListener {
    final VideoDetailInfoFragment infoFragment;

    InfoClickListener(VideoDetailInfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(View v) {
        infoFragment.bindItem();
    }
}
