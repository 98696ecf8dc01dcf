/*
 * One throttled click listener shared by the mine page's views. Each click is routed by view id to
 * the matching fragment action.
 */
package com.ss.android.mine;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.utils.ThrottledClickListener;

/**
 * Throttled click handler shared by every clickable view of the mine page; it routes each view by
 * its id to the page's action.
 */
final class MineClickListener extends ThrottledClickListener {
    final MineFragment fragment;

    MineClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        // Rapid repeat clicks are filtered by the throttled base before reaching this method.
        int id = v.getId();
        // Each login button passes a fixed platform string to startAuthActivity.
        if (id == R.id.mobile_login) {
            fragment.startAuthActivity("mobile");
        } else if (id == R.id.weixin_login) {
            fragment.startAuthActivity("weixin");
        } else if (id == R.id.qzone_login) {
            fragment.startAuthActivity("qzone_sns");
        } else if (id == R.id.weibo_login) {
            fragment.startAuthActivity("sina_weibo");
        } else if (id == R.id.garage_layout) {
            fragment.onClickMineGarage();
        } else if (id == R.id.follow_layout) {
            fragment.onClickFollowCar();
        } else if (id == R.id.favorite_layout) {
            fragment.onClickFavorite();
        } else if (id == R.id.settings_layout) {
            fragment.onClickSettings();
        } else if (id == R.id.feedback_layout) {
            fragment.onClickFeedback();
        } else if (id == R.id.user_info_layout) {
            fragment.onClickUserInfoLayout();
        } else if (id == R.id.sdv_banner) {
            fragment.onClickBanner();
        } else if (id == R.id.ll_follow_user) {
            fragment.onClickFollowUser();
        } else if (id == R.id.ll_fans_user) {
            // An id not listed here is ignored silently, so a new clickable view needs its own
            // branch.
            fragment.onClickFansUser();
        }
    }
}
