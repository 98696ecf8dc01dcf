/*
 * Builds and drives a lightweight video control layer. createView binds the widgets and wires up
 * this presenter as click listener, the touch and gesture helpers, the seek bar listener and the
 * horizontal thumb strip. Callers push state in through the overridden callbacks, such as
 * progress, buffer position, loading and section points, and user actions go back out through
 * player. screenMode, set by showLoading, hideLoading and onFullScreenSwitch, picks the
 * full-screen or small-screen path for clicks, double taps and thumb scrolls. setThumbs fills the
 * thumb strip, and onBufferProgress keeps its selection and scroll in step.
 */
package com.ss.android.auto.videoplayer.autovideo.ui.layer.litecontrols;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.auto.playerframework.ui.control.IControlListener;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.auto.videosupport.model.VideoThumbCollectionModelPlanB;
import com.ss.android.auto.videosupport.ui.base.BaseControlPresenter;
import com.ss.android.auto.videosupport.ui.view.SectionBar;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.ss.android.auto.videosupport.utils.TimeUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.skin.image.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class LiteControlPresenter extends BaseControlPresenter<IControlListener> {
    private ImageView playIcon;
    private TextView currentTimeView;
    private SeekBar progressBar;
    private TextView durationView;
    private RelativeLayout controlsLayout;
    private ImageView centerTapIcon;
    private TextView timeView;
    private TextView titleView;
    private ImageView fullScreenIcon;
    /**
     * ControlTouchListener and setMuted hide this bar while sliding; onStopTrackingTouch shows it
     * again.
     */
    RelativeLayout bottomBar;
    private View previewView;
    private SectionBar sectionBar;
    private View gestureHint;
    private ProgressBar smallProgressBar;

    /**
     * Shown during slides and seek-bar drags only when hasThumbs is true.
     */
    RecyclerView thumbRecycler;

    /**
     * Replaced on every setThumbs call; ThumbItemListener and onBufferProgress read and refresh
     * its data source.
     */
    SimpleRecyclerAdapter thumbAdapter;
    /**
     * Ids attached to the show, click and slide events; setThumbs stores them even when the thumb
     * list is empty.
     */
    String reqId, videoId;
    long groupId;
    /**
     * Set by the first reportAbstractShow and never cleared here, so at most one show event goes
     * out per presenter.
     */
    private boolean reported = false;

    /**
     * 1 routes clicks, double taps and thumb scroll states to full-screen handling, and 0 to
     * small-screen handling; under 0, ThumbScrollListener stops after its event report.
     */
    int screenMode = 0;
    /**
     * True only while ThumbItemListener calls positionListener, so an onBufferProgress that runs
     * inside that call leaves the strip's scroll alone.
     */
    boolean selecting = false;
    /**
     * True only when the last setThumbs got a non-empty list; it gates the thumb strip during
     * slides and seeks, the show event and showFrameCover.
     */
    boolean hasThumbs = false;
    public PositionListener positionListener;
    /**
     * Width in pixels of the left and right edge zones; twice this value is also the margin a
     * slide must start from the top and bottom.
     */
    int edgeThreshold = VideoScreenUtils.getDp30InPixels(getContext2());

    /**
     * Switches screenMode to 0, so later clicks and double taps take the small-screen path.
     */
    @Override
    public final void showLoading() {
        if (playIcon != null) {
            new ImageRequestBuilder().target(playIcon).drawable(R.drawable.jn).load();
        }
        if (fullScreenIcon != null) {
            new ImageRequestBuilder().target(fullScreenIcon).drawable(R.drawable.jm).load();
        }
        screenMode = 0;
    }

    @Override
    public final void setTitle(String title) {

    }

    /**
     * Switches screenMode to 1, which enables full-screen routing and lets onCenterShown report
     * loading.
     */
    @Override
    public final void hideLoading() {
        if (playIcon != null) {
            new ImageRequestBuilder().target(playIcon).drawable(R.drawable.jv).load();
        }
        if (fullScreenIcon != null) {
            new ImageRequestBuilder().target(fullScreenIcon).drawable(R.drawable.jv).load();
        }
        screenMode = 1;
    }

    /**
     * The current-time label gets the formatted current time, and the time label gets current and
     * duration joined by a slash.
     */
    @Override
    public final void updateBuffer(long current, long duration) {
        if (currentTimeView != null) {
            currentTimeView.setText(TimeUtils.formatTime(current));
        }
        String timeText = TimeUtils.formatTime(current) + "/" + TimeUtils.formatTime(duration);
        timeView.setText(timeText);
    }

    /**
     * Writes the value as secondary progress on both bars, skipping whichever was not found in the
     * layout.
     */
    @Override
    public final void setScreenMode(int progress) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(progress);
        }
        if (smallProgressBar != null) {
            smallProgressBar.setSecondaryProgress(progress);
        }
    }

    @Override
    public void setLocked(boolean visible) {

    }

    /**
     * The bottom bar and the full-screen icon share one action routed by screenMode; the center
     * icon and the root view each have their own.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bottomBar || v == fullScreenIcon) {
            if (screenMode == 1) {
                if (player != null) {
                    player.onFullScreenModeClick();
                }
            } else {
                if (player != null) {
                    player.onSmallScreenModeClick();
                }
            }
        } else if (v == centerTapIcon) {
            if (player != null) {
                player.onCenterIconClick();
            }
        } else if (v == view) {
            if (player != null) {
                player.onLoadingChanged(false);
            }
        }
    }

    @Override
    public final void setStateFlags(boolean visible, boolean playing) {
        // This check runs before the visibility changes because it compares against the controls'
        // previous state. It fires only on a hidden-to-visible switch, with thumbs, while not
        // playing.
        if (visible && hasThumbs && controlsLayout.getVisibility() != View.VISIBLE && !playing) {
            reportAbstractShow();
        }
        ViewUtils.setVisibility(controlsLayout, visible ? View.VISIBLE : View.GONE);
        // The small progress bar always takes the opposite visibility of the controls.
        ViewUtils.setVisibility(smallProgressBar, visible ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(thumbRecycler, visible ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(gestureHint, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setMuted(boolean animated) {
        ViewUtils.setVisibility(bottomBar, View.GONE);
    }

    private void reportAbstractShow() {
        if (!reported) {
            reported = true;

            new ShowEvent().obj_id("video_key_abstract")
                    .page_id(GlobalStatManager.getCurPageId())
                    .group_id(String.valueOf(groupId))
                    .req_id(reqId)
                    .channel_id(reqId)
                    .position("in_image")
                    .addSingleParam("video_id", videoId)
                    .addSingleParam("content_type", "pgc_video")
                    .addSingleParam("screen_status", "half_screen")
                    .report();
        }
    }

    /**
     * Returns the layer to its idle state. Both bars and labels go to zero, the controls, bottom
     * bar, title and thumb strip are hidden, and thumb selection is cleared; sections survive only
     * when includingSections is true.
     */
    @Override
    public final void setPlaying(boolean includingSections) {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        smallProgressBar.setProgress(0);
        smallProgressBar.setSecondaryProgress(0);
        currentTimeView.setText("00:00");
        durationView.setText("00:00");

        if (sectionBar != null && !includingSections) {
            sectionBar.clearSections();
        }
        setLocked(false);
        setMuted(false);
        // With visible false this call never sends the show event.
        setStateFlags(false, false);
        new ImageRequestBuilder().target(playIcon).drawable(R.drawable.jv).load();
        if (fullScreenIcon != null) {
            new ImageRequestBuilder().target(fullScreenIcon).drawable(R.drawable.jv).load();
        }

        ViewUtils.setVisibility(titleView, View.GONE);
        ViewUtils.setVisibility(thumbRecycler, View.GONE);
        // reset thumb selections
        if (thumbAdapter != null && thumbAdapter.getDataSource() != null) {
            RecyclerItemStore adapter = thumbAdapter.getDataSource();
            List<SimpleItem> items = adapter.getItems();
            if (!CollectionUtils.isEmpty(items)) {
                for (int i = 0; i < items.size(); ++i) {
                    if (items.get(i) != null
                            && items.get(i).getModel() instanceof VideoThumbCollectionModelPlanB) {
                        VideoThumbCollectionModelPlanB model = (VideoThumbCollectionModelPlanB) items
                                .get(i).getModel();
                        if (model != null && model.mData != null) {
                            model.mData.isSelected = false;
                        }
                    }
                }
                thumbAdapter.updateDataSource(adapter);
            }
        }
        timeView.setText("00:00/00:00");
        titleView.setText("");
    }

    @Override
    public View createView(ViewGroup container, boolean needClone) {
        View view = null;
        // needClone inflates a fresh layout; otherwise the layer reuses a view already in the
        // container. When neither yields a view, nothing is bound and null is returned.
        if (needClone) {
            view = View.inflate(container.getContext(), R.layout.pn, null);
        } else {
            view = container.findViewById(R.id.c4);
        }
        if (view != null) {
            this.view = view;
            // touchListener is a field initializer, so it exists by now; it consumes every touch
            // on the root view.
            this.view.setOnTouchListener(touchListener);
            this.view.setOnClickListener(this);
            bottomBar = view.findViewById(R.id.amw);
            playIcon = view.findViewById(R.id.amx);
            controlsLayout = view.findViewById(R.id.aml);
            currentTimeView = view.findViewById(R.id.amn);
            progressBar = view.findViewById(R.id.amo);
            centerTapIcon = view.findViewById(R.id.amr);
            durationView = view.findViewById(R.id.amq);
            sectionBar = view.findViewById(R.id.amp);
            previewView = view.findViewById(R.id.amt);
            gestureHint = view.findViewById(R.id.ab2);
            timeView = view.findViewById(R.id.amv);
            titleView = view.findViewById(R.id.amu);
            fullScreenIcon = view.findViewById(R.id.amm);
            ViewUtils.setVisibility(fullScreenIcon, View.VISIBLE);

            thumbRecycler = view.findViewById(R.id.ams);
            Context context = getContext2();
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            thumbRecycler.setLayoutManager(layoutManager);
            // The scroll listener reads screenMode and the event ids from this presenter each time
            // the strip's state changes.
            thumbRecycler.addOnScrollListener(new ThumbScrollListener(this));
            fullScreenIcon.setOnClickListener(this);
            bottomBar.setOnClickListener(this);
            centerTapIcon.setOnClickListener(this);
            progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
            smallProgressBar = view.findViewById(R.id.l2);
        }
        return view;
    }

    /**
     * Dragging the seek bar swaps the bottom bar for the preview, the gesture hint and, with
     * thumbs, the thumb strip. onStopTrackingTouch restores the bar but leaves the strip as it is.
     */
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        ViewUtils.setVisibility(previewView, View.VISIBLE);
        ViewUtils.setVisibility(gestureHint, View.VISIBLE);
        ViewUtils.setVisibility(bottomBar, View.GONE);
        if (hasThumbs) {
            ViewUtils.setVisibility(thumbRecycler, View.VISIBLE);
        }
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        ViewUtils.setVisibility(previewView, View.GONE);
        ViewUtils.setVisibility(gestureHint, View.GONE);
        ViewUtils.setVisibility(bottomBar, View.VISIBLE);
    }

    @Override
    public final void setSectionPoints(List<ThumbModel> sectionList, long duration) {
        super.setSectionPoints(sectionList, duration);
        if (sectionBar != null) {
            // Insets are given in dp and converted to pixels on each call.
            sectionBar.setSectionPadding(LayoutUtils.dpToPx(8.8f), LayoutUtils.dpToPx(9.2f), LayoutUtils.dpToPx(8.8f),
                    LayoutUtils.dpToPx(9.7f));
            sectionBar.setSections(sectionList, null, duration);
        }
    }

    @Override
    public final void onProgress(long videoProgress) {
        super.onProgress(videoProgress);
        if (sectionBar != null) {
            sectionBar.setDuration(videoProgress);
        }
    }

    /**
     * Returns the small bar's progress, which is the percentage last written by updateProgress, or
     * -1 when the bar was not found. ControlTouchListener passes it to the player with each slide
     * step.
     */
    final int currentProgress() {
        if (smallProgressBar != null) {
            return smallProgressBar.getProgress();
        }
        return -1;
    }

    public final void onCenterShown() {
        // Showing the center area reports loading only in screenMode 1, while hiding it reports
        // false in either mode.
        if (player != null && screenMode == 1) {
            player.onLoadingChanged(true);
        }
    }

    public final void onCenterHidden() {
        if (player != null) {
            player.onLoadingChanged(false);
        }
    }

    public final void hideView() {
        UIUtils.setViewVisibility(view, View.GONE);
    }

    /**
     * Back from fullscreen to the page: the center tap no longer shows the controls.
     */
    public final void onFullScreenSwitch() {
        screenMode = 0;
    }

    /**
     * Clears the controls, the thumb strip and the small progress bar off the player so that an
     * end layout can be shown over it.
     */
    public final void prepareEndLayout() {
        ViewUtils.setVisibility(controlsLayout, View.GONE);
        ViewUtils.setVisibility(thumbRecycler, View.GONE);
        ViewUtils.setVisibility(smallProgressBar, View.GONE);
    }

    /**
     * Shows the cover again with its frame thumbs after the video was released, when there are
     * thumbs.
     */
    public final void showFrameCover() {
        if (hasThumbs) {
            UIUtils.setViewVisibility(view, View.VISIBLE);
            setStateFlags(true, false);
        }
    }

    public final void setThumbs(List<ThumbModel> thumbs, long currentPosition, int finishingReason, String reqId,
                                String videoId, long groupId) {
        // Ids are stored before the empty check so later events still carry them. A null or empty
        // list installs an empty adapter with no item listener and clears hasThumbs.
        this.reqId = reqId;
        this.videoId = videoId;
        this.groupId = groupId;
        if (thumbs == null || CollectionUtils.isEmpty(thumbs)) {
            hasThumbs = false;
            RecyclerItemStore adapter = new RecyclerItemStore();
            thumbAdapter = new SimpleRecyclerAdapter(thumbRecycler, adapter);
            thumbRecycler.setAdapter(thumbAdapter);
            return;
        }
        hasThumbs = true;
        // finishingReason 1 sends the show event right away instead of waiting for setStateFlags.
        if (finishingReason == 1) {
            reportAbstractShow();
        }
        RecyclerItemStore adapter = new RecyclerItemStore();
        List items = new ArrayList<>(thumbs.size());
        VideoThumbCollectionModelPlanB collectionModel;
        for (ThumbModel model : thumbs) {
            collectionModel = new VideoThumbCollectionModelPlanB();
            // Both bounds are inclusive, so with thumbs spanning 0–10000 and 10000–20000, a
            // position of 10000 selects both. The flag is written onto the caller's ThumbModel
            // objects.
            if (currentPosition <= model.frame_end_time && currentPosition >= model.frame_start_time) {
                model.isSelected = true;
            } else {
                model.isSelected = false;
            }
            collectionModel.mData = model;
            items.add(collectionModel);
            collectionModel.isFromNormalCover = true;
        }
        adapter.addItems(items);
        // A new adapter is built each time, and the item listener captures the ids as they are
        // now.
        thumbAdapter = new SimpleRecyclerAdapter(thumbRecycler, adapter);
        thumbAdapter.setItemListener(new ThumbItemListener(this, groupId, reqId, videoId));
        thumbRecycler.setAdapter(thumbAdapter);
    }

    @Override
    public final void updateProgress(long current, long duration) {
        // Float arithmetic keeps the fraction before the cast: 30000 of 120000 gives 25. Both bars
        // get the same percentage.
        int progress = (int) (100.0f * current / duration);
        smallProgressBar.setProgress(progress);
        progressBar.setProgress(progress);
        currentTimeView.setText(TimeUtils.formatTime(current));
        durationView.setText(TimeUtils.formatTime(duration));
    }

    @Override
    public final void onBufferProgress(long totalProgress) {
        super.onBufferProgress(totalProgress);
        if (thumbAdapter != null && thumbAdapter.getDataSource() != null) {
            RecyclerItemStore adapter = thumbAdapter.getDataSource();
            List<SimpleItem> items = adapter.getItems();
            if (items == null) {
                return;
            }
            VideoThumbCollectionModelPlanB collectionModel;
            int currentIndex = 0;
            boolean scrolled = false;
            // Walking backwards, the first thumb whose start is at or before totalProgress is the
            // latest one that has begun, and it becomes the scroll target. For example, starts of
            // 0, 10000 and 20000 with 15000 give index 1; if none has begun, index 0 is used.
            for (int i = items.size() - 1; i >= 0; --i) {
                SimpleModel model = items.get(i) == null ? null : items.get(i).getModel();
                collectionModel = model instanceof VideoThumbCollectionModelPlanB
                        ? (VideoThumbCollectionModelPlanB) model : null;
                if (collectionModel == null || collectionModel.mData == null) {
                    continue;
                }
                if (totalProgress >= (int) collectionModel.mData.frame_start_time && !scrolled) {
                    currentIndex = i;
                    scrolled = true;
                }
                // Selection uses the inclusive start–end range, apart from the scroll target, so a
                // position in a gap between thumbs selects none.
                if (totalProgress >= collectionModel.mData.frame_start_time
                        && totalProgress <= collectionModel.mData.frame_end_time) {
                    collectionModel.mData.isSelected = true;
                } else {
                    collectionModel.mData.isSelected = false;
                }
            }
            thumbAdapter.updateDataSource(thumbAdapter.getDataSource());
            // A laid-out holder is scrolled by its left offset, which brings it to the strip's
            // start; otherwise smoothScrollToPosition brings it on screen. Both are skipped while
            // selecting is true.
            RecyclerView.ViewHolder viewHolder = thumbRecycler.findViewHolderForLayoutPosition(currentIndex);
            if (!selecting) {
                if (viewHolder != null) {
                    if (viewHolder.itemView != null) {
                        thumbRecycler.smoothScrollBy(viewHolder.itemView.getLeft(), 0);
                    }
                } else {
                    // selected item is not on screen, smooth scroll
                    thumbRecycler.smoothScrollToPosition(currentIndex);
                }
            }
        }
    }

    /**
     * Field initializers run in order during construction, so both helpers exist before createView
     * attaches them. Only ControlTouchListener feeds the gesture detector.
     */
    private View.OnTouchListener touchListener = new ControlTouchListener(this);

    GestureDetector gestureDetector = new GestureDetector(getContext2(), new ControlGestureListener(this));

    /**
     * Receives the midpoint time of a tapped thumb from ThumbItemListener.
     */
    public interface PositionListener {
        void onPositionChanged(long position);
    }
}
