/*
 * Drives the detail activity's pager. Scroll callbacks store the offset and mark the swipe guide
 * as shown. Each valid selection reports stay time and a go-detail event, binds the page's
 * fragment and updates currentIndex. Playback is stopped at once and restarted by
 * UgcVideoPageSelectConsumer only if that position is still current 500 ms later, so a fast fling
 * through several pages starts at most the last one.
 */
package com.ss.android.auto.ugc.video.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.ugc.video.fragment.UgcVideoDetailFragment;
import com.ss.android.basicapi.ui.guide.GuideConfig;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.timing.StageTracker;

import java.util.concurrent.TimeUnit;

final class UgcVideoPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Position waiting for its scroll to settle, with -1 for none. onPageSelected sets it, and
     * onPageScrolled clears it once the offset at that position reaches zero.
     */
    int lastSelectedPosition;
    final UgcVideoDetailActivity activity;

    UgcVideoPageChangeListener(UgcVideoDetailActivity activity) {
        this.activity = activity;
        lastSelectedPosition = -1;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.verticalOffset = positionOffset;
        // The epsilon treats float offsets such as 1e-12 as fully settled.
        if (position == lastSelectedPosition && positionOffset < 1.0E-10F) {
            activity.currentIndex = position;
            lastSelectedPosition = -1;
        }

        // Any visible movement marks the swipe guide as shown; the car category uses a separate
        // guide key.
        if (positionOffset > 1.0E-10F) {
            if ("motor_car_category".equals(activity.ugcCategory)) {
                GuideConfig.getInstance(activity);
                GuideConfig.markShown("UgcVideoGuideNextVideoCardV1");
            } else {
                GuideConfig.getInstance(activity);
                GuideConfig.markShown("UgcVideoGuideNextV1");
            }
        }

    }

    @Override
    public final void onPageSelected(int position) {
        // Positions outside the fragment list are ignored entirely, so no reports, binding or
        // playback scheduling happen for them.
        if (position >= 0 && position < activity.fragments.size()) {
            activity.loadMoreIfNeeded(position);
            StageTracker.resetGroup("pgc_ugc_video_detail");
            StageTracker.markStageStart(StageTracker.ugcDetailAll);
            boolean pageChanged = false;
            long groupId;
            long itemId;
            // The same position counts as a switch too when the page shown is not the detail item.
            if (position != activity.currentIndex || UgcVideoDetailActivity.isNotDetailItem(activity)) {
                activity.reportStayTime();
                UgcVideoDetailActivity.disableEnterFrom(activity);
                // Without an adapter, both ids are reported as 0.
                groupId = activity.pagerAdapter != null ? activity.pagerAdapter.getGroupId(position) : 0L;
                itemId = activity.pagerAdapter != null ? activity.pagerAdapter.getItemId(position) : 0L;
                activity.reportGoDetail(groupId, itemId, UgcVideoDetailActivity.getLogPbAt(activity, position));
            }

            UgcVideoDetailActivity.bindFragmentAt(activity, position);
            lastSelectedPosition = position;
            activity.position = position;
            // Reads the old currentIndex before it is overwritten below, so the previous
            // fragment is the one told to hide its update badge.
            if (activity.currentIndex != position) {
                pageChanged = true;
                Fragment fragment = activity.pagerAdapter.getItem(activity.currentIndex);
                if (fragment instanceof UgcVideoDetailFragment) {
                    ((UgcVideoDetailFragment) fragment).hideDriversCircleHasUpdate();
                }
            }

            activity.currentIndex = position;
            if (pageChanged) {
                // Only a real index change posts the new position; reselecting the same index
                // skips it.
                UgcVideoDetailActivity.postCurrentPosition(activity);
            }

            // Stops the current video immediately so nothing keeps playing during the delay.
            if (activity.videoControl != null) {
                activity.videoControl.release();
            }

            // Disposing the previous timer means only the latest selection can start playback. The
            // timer is bound to the activity lifecycle and delivers on the main thread.
            if (activity.disposable != null) {
                activity.disposable.dispose();
            }

            // Start playback only once the selection has stayed the same for a short delay
            activity.disposable = io.reactivex.Observable.just(position).delay(500L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(RxSchedulers.bindLifecycle(activity)).subscribe(new UgcVideoPageSelectConsumer(this), ThrowableExtension::printStackTrace);
        }

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
