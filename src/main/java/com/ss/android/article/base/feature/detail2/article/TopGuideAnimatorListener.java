/*
 * Reports the top guide as shown when its animation starts and makes the car series area visible;
 * CarSeriesHideAnimatorListener hides that area again.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;

/**
 * 监听引导动画，用于上报引导浮层展现
 */
final class TopGuideAnimatorListener extends AnimatorListenerAdapter {

    final NewArticleDetailFragment fragment;

    TopGuideAnimatorListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        String logPb = null;
        // logPb stays null when the activity or its detail params are missing, and the event is
        // still sent.
        if (fragment.getDetailActivity() != null && fragment.getDetailActivity().getDetailParams() != null) {
            logPb = fragment.getDetailActivity().getDetailParams().logPb;
        }

        // Sends the detail_top_guide show event with the group id as a string, the current page id
        // and content_type pgc_article.
        new EventShow().obj_id("detail_top_guide").group_id(String.valueOf
                (fragment.mGroupId)).page_id(GlobalStatManager.getCurPageId()).log_pb(logPb).addSingleParam("content_type", "pgc_article").report();
        ViewUtils.setViewVisibility(fragment.mLlCarSeriesArea, View.VISIBLE);
    }
}
