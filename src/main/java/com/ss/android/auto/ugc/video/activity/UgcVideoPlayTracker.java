/*
 * Turns player callbacks into analytics and UI updates for the detail activity. playState starts
 * at 2. onPrepared reports a video-play event only in state 2 and then sets 1, and onProgress
 * reports a video-over event only in state 1 and sets 2 again, so each play event is followed by
 * at most one over event. Time updates drive the progress bar and the current fragment, and
 * completion slides to the next video when the activity allows it.
 */
package com.ss.android.auto.ugc.video.activity;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.auto.playerframework.listener.PlayerEventAdapter;
import com.ss.android.auto.ugc.video.fragment.UgcVideoDetailFragment;
import com.ss.android.event.EventVideoOver;
import com.ss.android.event.EventVideoPlay;
import com.ss.android.event.GlobalStatManager;
import com.bytedance.common.utility.ViewUtils;

final class UgcVideoPlayTracker extends PlayerEventAdapter {

    /**
     * These ids are captured in onPrepared and reused by onProgress, so the over event carries the
     * same ids as its play event even if currentIndex has changed since.
     */
    private long groupId;
    private long itemId;
    private String videoId;
    private int playState = 2;
    final UgcVideoDetailActivity activity;

    UgcVideoPlayTracker(UgcVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared() {
        if (playState == 2) {
            // With an adapter, the ids come from the current page; without one, the activity's own
            // detail ids are used.
            groupId = activity.pagerAdapter != null ? activity.pagerAdapter.getGroupId(activity.currentIndex) : activity.detailGroupId;
            itemId = activity.pagerAdapter != null ? activity.pagerAdapter.getItemId(activity.currentIndex) : activity.detailId;
            if (activity.pagerAdapter != null) {
                int position = activity.currentIndex;
                // A negative or out-of-range index, or an empty fragment list, gives an empty
                // video id, which is also written back to the activity.
                videoId = position >= 0 && activity.fragments != null && !activity.fragments.isEmpty() && position < activity.fragments.size()
                        ? ((UgcVideoDetailFragment) activity.fragments.get(position)).mVideoId : "";
            } else {
                videoId = activity.videoId;
            }
            activity.videoId = videoId;
            final EventVideoPlay evtVp = new EventVideoPlay().position("detail").enter_from(activity.getEnterFrom()).setPrePageId(GlobalStatManager.getPrePageId()).setPreSubTab(GlobalStatManager.getPreSubTab()).group_id(groupId).item_id(itemId).setReqId(activity.getLogPb());
            // Motor fields and the demand id are attached only when a motorId is set; the same
            // rule applies to the over event.
            if (!TextUtils.isEmpty(activity.motorId)) {
                evtVp.setMotorId(activity.motorId).setMotorName(activity.motorName).setMotorType(activity.motorType).setCarSeriesId(activity.carSeriesId).setCarSeriesName(activity.carSeriesName);
                evtVp.setDemandId("102659");
            }
            evtVp.report();
            if (activity.currentFragment != null) {
                activity.currentFragment.showIfDriversCircleHasUpdate();
            }
            playState = 1;
        }
    }

    @Override
    public final void onProgress(final long duration, final int percent) {
        // Progress callbacks in any other state are ignored, so repeated callbacks send no extra
        // over events.
        if (playState == 1) {
            EventVideoOver evtVo = new EventVideoOver();
            evtVo.position("detail");
            evtVo.group_id(groupId);
            evtVo.item_id(itemId);
            evtVo.enter_from(activity.getEnterFrom()).setPrePageId(GlobalStatManager.getPrePageId()).setPreSubTab(GlobalStatManager.getPreSubTab()).duration((int) duration).percent(percent).setReqId(activity.getLogPb()).setReportActionLog(true);
            if (!TextUtils.isEmpty(activity.motorId)) {
                evtVo.setMotorId(activity.motorId).setMotorName(activity.motorName).setMotorType(activity.motorType).setCarSeriesId(activity.carSeriesId).setCarSeriesName(activity.carSeriesName);
                evtVo.setDemandId("102659");
            }
            evtVo.report();
            playState = 2;
        }
    }

    @Override
    public final void onTimeUpdate(final long current, final long duration) {
        // The progress bar is only shown for videos of at least 15 seconds
        if (duration < 15000L) {
            // Short videos, including a duration of 0, hide the bar, which also keeps the
            // percentage below from dividing by zero.
            ViewUtils.setViewVisibility(activity.binding.progressBar, View.GONE);
        } else {
            ViewUtils.setViewVisibility(activity.binding.progressBar, View.VISIBLE);
            // For example, current 30000 and duration 60000 give 50.0, which is truncated to
            // progress 50.
            float percent = 100.0F * (float) current / (float) duration;
            int progress = (int) percent;
            if (activity.binding.progressBar != null) {
                activity.binding.progressBar.setProgress(progress);
            }
        }

        if (activity.currentFragment != null) {
            activity.currentFragment.updateVideoProgress(current, duration);
        }
    }

    @Override
    public final void onCompletion() {
        // Auto-advance happens only when the activity says a next video is available.
        if (UgcVideoDetailActivity.canSlideToNext(activity)) {
            UgcVideoDetailActivity.slideToNext(activity);
        }
    }
}
