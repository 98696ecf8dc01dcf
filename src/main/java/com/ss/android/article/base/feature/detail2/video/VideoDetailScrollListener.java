/*
 * Scroll listener for the video detail list. When scrolling stops at the bottom, it reports a show
 * event once. Each non-idle state starts the frame-rate monitor. Every scroll callback passes the
 * visible range to an observer and runs the related video and album impression handling. All state
 * comes from the fragment and its holder; nothing happens while the holder is null.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.widget.AbsListView;

import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.event.GlobalStatManager;

final class VideoDetailScrollListener implements AbsListView.OnScrollListener {

    final VideoDetailInfoFragment fragment;

    VideoDetailScrollListener(VideoDetailInfoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        VideoDetailHolder holder = fragment.mHolder;
        if (null == holder) {
            return;
        }
        //首次滑到底部时上报事件
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The flag lives on the holder, so the event fires at most once per holder instance.
            if (fragment.isListViewReachBottomEdge(holder.listView) && !holder.bottomEventReported) {
                holder.bottomEventReported = true;
                // The ids come from the current article; without an article, empty strings are
                // sent.
                new ShowEvent()
                        .obj_id("slide_to_video_detail_bottom")
                        .page_id(GlobalStatManager.getCurPageId())
                        .req_id(fragment.mArticle != null ? fragment.mArticle.mLogPb : "")
                        .channel_id(fragment.mArticle != null ? fragment.mArticle.mLogPb : "")
                        .group_id(fragment.mGroupId + "")
                        .report();
            }
        }
        //开始滑动时启动帧率监控
        if (state != AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && fragment.mMonitorFPS != null) {
            // start is called on every non-idle state, both touch scrolling and fling. Nothing in
            // this listener stops the monitor.
            fragment.mMonitorFPS.start();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        VideoDetailHolder holder = fragment.mHolder;
        if(null == holder){
            return;
        }

        //通知可见范围
        if (null != holder.visibleRangeObserver) {
            // Passes the fragment's mListViewVisibleRange as it is; this listener does not update
            // that range itself.
            holder.visibleRangeObserver.onVisibleRangeChanged(fragment.mListViewVisibleRange);
        }
        //上报相关视频曝光
        fragment.handleRelatedVideosImpression(holder);
        //上报相关专辑曝光
        fragment.handleRelatedAlbumImpression(holder);
    }
}
