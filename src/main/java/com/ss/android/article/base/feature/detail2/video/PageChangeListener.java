/*
 * Reports tab changes of the detail pager. It stores the current index on the fragment, logs
 * comment enter and close events, recolors the count label and sends an enter_tab click. The
 * trigger label comes from mTabClick (set by TabSelectedListener) and mIsCommentBtnClick. Both
 * flags are cleared after every selection.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.ss.android.event.EventClick;
import com.ss.android.event.EventCommentClose;
import com.ss.android.event.EventCommentEnter;

/**
 * Listener for page change (tab selection) events.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final NewVideoDetailFragment fragment;
    /**
     * These are bookkeeping labels, not pager positions. The comment page is pager position 1, and
     * selecting it sets lastTabIndex to commentTabIndex.
     */
    int infoTabIndex = 1;
    int commentTabIndex = 2;
    int lastTabIndex = infoTabIndex;

    PageChangeListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.mCurrentViewPagerIndex = position;
        if (fragment.mArticle != null) {
            String trigger;
            // A tab click takes precedence over the bottom comment button, which takes precedence
            // over a swipe. The labels read click, bottom button and swipe.
            if (fragment.mTabClick) {
                trigger = "点击";
            } else if (fragment.mIsCommentBtnClick) {
                trigger = "底部按钮";
            } else {
                trigger = "滑动";
            }

            if (position == 1) {
                lastTabIndex = commentTabIndex;
                // The entry time is kept on the fragment so that the close event can compute the
                // stay time.
                fragment.commentStayTime = System.currentTimeMillis();
                new EventCommentEnter()
                        .log_pb(fragment.mArticle.mLogPb)
                        .obj_text(trigger)
                        .enter_from(fragment.mEnterFrom)
                        .category_name(fragment.mCategoryName)
                        .group_id(String.valueOf(fragment.mGroupId))
                        .item_id(String.valueOf(fragment.mItemId))
                        .demand_id("102235")
                        .report();
            } else if (position == 0 && lastTabIndex == commentTabIndex) {
                // Stay time is now minus the entry time. For example, entering at 10000 and
                // returning at 13500 reports "3500".
                new EventCommentClose()
                        .log_pb(fragment.mArticle.mLogPb)
                        .enter_from(fragment.mEnterFrom)
                        .category_name(fragment.mCategoryName)
                        .obj_text(trigger)
                        .group_id(String.valueOf(fragment.mGroupId))
                        .item_id(String.valueOf(fragment.mItemId))
                        .stay_time(String.valueOf(System.currentTimeMillis() - fragment.commentStayTime))
                        .demand_id("102235")
                        .report();
            }

            // The label is lighter on the video page and darker on the comment page.
            if (position == 0) {
                fragment.mTvCommentCount.setTextColor(Color.parseColor("#999999"));
            } else if (position == 1) {
                fragment.mTvCommentCount.setTextColor(Color.parseColor("#333333"));
            }

            // Unlike the events above, this obj_text only distinguishes a tab click from a swipe.
            new EventClick()
                    .obj_id("enter_tab")
                    .log_pb(fragment.mArticle == null ? "" : fragment.mArticle.mLogPb)
                    .group_id(String.valueOf(fragment.mGroupId))
                    .item_id(String.valueOf(fragment.mItemId))
                    .enter_from(fragment.mEnterFrom)
                    .obj_text(fragment.mTabClick ? "点击" : "滑动")
                    .addSingleParam("tab_name", position == 0 ? "video" : "commment")
                    .page_id(fragment.getPageId())
                    .addSingleParam("content_type", "pgc_video")
                    .addSingleParam("video_id", fragment.mArticle != null ? fragment.mArticle.mVid : "").report();
        }

        // Both flags are cleared even without an article, so a stale flag never labels a later
        // selection.
        fragment.mIsCommentBtnClick = false;
        fragment.mTabClick = false;
    }
}
