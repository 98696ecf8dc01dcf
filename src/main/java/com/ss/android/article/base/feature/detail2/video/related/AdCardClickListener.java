/*
 * Forwards clicks on the ad card view to its AdVideoCardHolder, which does the click reporting and
 * the navigation.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

/**
 * 广告 card 的点击监听器
 */
final class AdCardClickListener implements View.OnClickListener {
    private final AdVideoCardHolder holder;

    AdCardClickListener(AdVideoCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.handleClick();
    }
}
