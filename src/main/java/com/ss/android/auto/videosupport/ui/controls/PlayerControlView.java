/*
 * Drives the on-screen controls of a video player. It binds the views of either a freshly inflated
 * or an existing layout and reflects playback position, buffering, volume, brightness, clock and
 * battery state in them. It also turns taps and gestures into calls on the PlayerControlListener
 * held as player. createView must run before the other methods, since nearly all of them read the
 * view fields it fills. State shared across calls includes isLocked, which hides the bars and
 * limits which taps respond, and playState, which showLoading and hideLoading set and onClick
 * reads. The thumbnail strip's items are built by setThumbnailData and reselected by
 * onBufferProgress and setMuted.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.auto.videosupport.model.VideoThumbCollectionModelPlanB;
import com.ss.android.auto.videosupport.player.VideoDefinitionUtils;
import com.ss.android.auto.videosupport.ui.base.AbstractControlPresenter;
import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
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
import com.ss.ttvideoengine.d.f;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PlayerControlView extends AbstractControlPresenter<PlayerControlListener> {
    public SeekListener listener;
    /**
     * Set the first time the thumbnail strip's show event is sent. No shown code clears it, so
     * each instance reports that event at most once.
     */
    private boolean reported;
    String requestId;
    String videoId;
    long groupId;
    private boolean isLocked;
    private BatteryReceiver batteryReceiver;
    /**
     * 24-hour hours and minutes in the default locale, used for the clock text that setPlaying
     * writes.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Read once at construction from the screen width, so it keeps that value after a rotation.
     */
    int maxWidth = VideoScreenUtils.getScreenWidth(getContext2());
    /**
     * Counts the definition options that loadThumbnails added on its last run; it is reset to zero
     * before each rebuild.
     */
    private int definitionCount = 0;
    ViewGroup definitionOptions;
    private SectionBar sectionBar;
    private View timeDivider;
    ViewGroup speedPanel;
    LinearLayout speedOptions;
    TextView speedButton;
    private RecyclerView thumbRecycler;
    SimpleRecyclerAdapter thumbAdapter;
    private View thumbContainer;
    /**
     * While this is true, onBufferProgress still updates which thumbnails are selected but does
     * not scroll the strip.
     */
    boolean isUserScrolling;
    private List<ThumbModel> thumbModels;
    private ImageView batteryIcon;
    private TextView clockText;
    private RelativeLayout playContainer;
    private ImageView playIcon;
    private LinearLayout clockContainer;
    private ImageView nextButton;
    private TextView titleText;
    private RelativeLayout bottomBar;
    private TextView currentTimeText;
    private SeekBar seekBar;
    private ImageView prevButton;
    private TextView durationText;
    private RelativeLayout volumePanel;
    ProgressBar volumeBar;
    private RelativeLayout brightnessPanel;
    private ImageView brightnessIcon;
    ProgressBar brightnessBar;
    private RelativeLayout timePanel;
    private TextView timeText;
    private ProgressBar timeProgress;
    private ProgressBar bottomProgressBar;
    TextView definitionButton;
    ViewGroup definitionPanel;
    /**
     * 0 after showLoading and 1 after hideLoading; onClick on the play container sends
     * onFullScreenClicked only when this is 1, and onPlayClicked otherwise.
     */
    int playState = 0;
    /**
     * Index into the five speed options built in createView. 1 is the "1.0X" entry, which is the
     * default and the value resetSpeedSelection restores.
     */
    int selectedSpeedIndex = 1;
    /**
     * Built during field initialisation with this instance. onVisibilityChanged detaches it from
     * the root view while the controls are locked and reattaches it otherwise.
     */
    private View.OnTouchListener touchListener = new PlayerTouchListener(this);
    GestureDetector gestureDetector = new GestureDetector(getContext2(), new GestureForwarder(this));

    @Override
    public final void hideSpeedPanel(boolean animated) {
        if (this.speedPanel != null) {
            // Nothing is done if the panel is already gone. When it is visible, animated
            // chooses between a 200ms fade followed by hiding it and an immediate hide.
            if (this.speedPanel.getVisibility() == View.GONE) {
                return;
            } else if (animated) {
                this.speedPanel.animate().alpha(0.0f).setDuration(200).setListener(new HideSpeedPanelOnAnimationEnd(this));
            } else {
                this.speedPanel.setVisibility(View.GONE);
                return;
            }
        } else {
            return;
        }
    }

    @Override
    public final void onReset() {
        showReplay();
    }

    @Override
    public final void setMuted(boolean isMuted) {
        // Returns the controls to a blank state: zero progress on both bars, "00:00" for both time
        // labels, no thumbnail selected, the clock and bars hidden, the overlay panels hidden, and
        // the lock released.
        bottomProgressBar.setProgress(0);
        seekBar.setProgress(0);
        currentTimeText.setText("00:00");
        durationText.setText("00:00");
        if (this.thumbAdapter != null) {
            RecyclerItemStore store = this.thumbAdapter.getDataSource();
            if (store != null) {
                List<SimpleItem> items = store.getItems();
                if (!CollectionUtils.isEmpty(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        // Items that are null, have no model, or have a model of another type are
                        // skipped, so mixed item lists are tolerated.
                        if (!(items.get(i) == null || ((SimpleItem) items.get(i)).getModel() == null || !(((SimpleItem) items.get(i)).getModel() instanceof VideoThumbCollectionModelPlanB))) {
                            VideoThumbCollectionModelPlanB videoThumbCollectionModelPlanB = (VideoThumbCollectionModelPlanB) ((SimpleItem) items.get(i)).getModel();
                            if (!(videoThumbCollectionModelPlanB == null || videoThumbCollectionModelPlanB.mData == null)) {
                                videoThumbCollectionModelPlanB.mData.isSelected = false;
                            }
                        }
                    }
                    // The store is pushed back to the adapter only when it held items, so an empty
                    // strip is not refreshed.
                    this.thumbAdapter.updateDataSource(store);
                }
            }
        }
        // setStateFlags runs while isLocked still holds its old value, because the lock is only
        // cleared a few lines further down.
        setPlaying(false);
        setStateFlags(false, false);
        showPlayIcon();
        this.volumeBar.setProgress(0);
        showPauseIcon();
        this.brightnessBar.setProgress(0);
        showReplay();
        this.timeProgress.setProgress(0);
        this.timeText.setText("00:00/00:00");
        this.isLocked = false;
        // A true argument keeps both the chosen playback speed and the section marks. A false
        // argument resets the speed to 1.0X and clears the sections.
        resetSpeedSelection(isMuted);
        if (this.sectionBar != null && !isMuted) {
            this.sectionBar.clearSections();
        }
    }

    /**
     * An empty or null list is ignored and leaves the previous strip, ids and adapter untouched.
     * Otherwise the ids are stored for the show event in setStateFlags and a new adapter replaces
     * the old one.
     */
    public final void setThumbnailData(List<ThumbModel> models, long mSeekBeforePlay, String requestId, String videoId, long groupId) {
        if (!CollectionUtils.isEmpty(models)) {
            this.thumbModels = models;
            this.requestId = requestId;
            this.groupId = groupId;
            this.videoId = videoId;
            RecyclerItemStore store = new RecyclerItemStore();
            List<VideoThumbCollectionModelPlanB> arrayList = new ArrayList(models.size());
            for (ThumbModel thumbModel : models) {
                VideoThumbCollectionModelPlanB videoThumbCollectionModelPlanB = new VideoThumbCollectionModelPlanB();
                // A thumbnail is marked selected when the start position lies inside its range,
                // with both ends included. For example, with ranges 0–5000 and 5000–10000 and a
                // start position of 5000, both are selected.
                if (mSeekBeforePlay > thumbModel.frame_end_time || mSeekBeforePlay < thumbModel.frame_start_time) {
                    thumbModel.isSelected = false;
                } else {
                    thumbModel.isSelected = true;
                }
                videoThumbCollectionModelPlanB.mData = thumbModel;
                arrayList.add(videoThumbCollectionModelPlanB);
                // Every item built here gets isFromNormalCover set to false.
                videoThumbCollectionModelPlanB.isFromNormalCover = false;
            }
            store.addItems(arrayList);
            // A new adapter is created on each call instead of updating the existing one, so the
            // item listener is attached afresh as well.
            this.thumbAdapter = new SimpleRecyclerAdapter(this.thumbRecycler, store);
            this.thumbAdapter.setItemListener(new ThumbItemBinder(this));
            this.thumbRecycler.setAdapter(this.thumbAdapter);
        }
    }

    @Override
    public final void onBufferProgress(long duration) {
        super.onBufferProgress(duration);
        if (this.thumbAdapter != null) {
            if (this.thumbAdapter.getDataSource() != null) {
                List<SimpleItem> items = this.thumbAdapter.getDataSource().getItems();
                if (items != null) {
                    int targetPosition = 0;
                    boolean found = false;
                    // The scan runs from the last item to the first, so targetPosition ends up at
                    // the highest index whose start is not after the position. For ranges 0–5000,
                    // 5000–10000 and 10000–15000 at position 7000, the target is 1 and only item 1
                    // is selected. If no item has started yet, the target stays 0.
                    for (int index = items.size() - 1; index >= 0; index--) {
                        VideoThumbCollectionModelPlanB videoThumbCollectionModelPlanB = null;
                        if (items.get(index) != null) {
                            SimpleModel model = items.get(index).getModel();
                            if (model instanceof VideoThumbCollectionModelPlanB) {
                                videoThumbCollectionModelPlanB = (VideoThumbCollectionModelPlanB) model;
                            }
                            if (!(videoThumbCollectionModelPlanB == null || videoThumbCollectionModelPlanB.mData == null)) {
                                // Scanning backwards, the first thumb that has started is the one to scroll to
                                if (duration >= ((int) videoThumbCollectionModelPlanB.mData.frame_start_time) && !found) {
                                    found = true;
                                    targetPosition = index;
                                }
                                if (duration < videoThumbCollectionModelPlanB.mData.frame_start_time || duration > videoThumbCollectionModelPlanB.mData.frame_end_time) {
                                    videoThumbCollectionModelPlanB.mData.isSelected = false;
                                } else {
                                    videoThumbCollectionModelPlanB.mData.isSelected = true;
                                }
                            }
                        }
                    }
                    // The selection flags were changed in place on the existing models, so the
                    // same store is handed back to the adapter to refresh the views.
                    this.thumbAdapter.updateDataSource(this.thumbAdapter.getDataSource());
                    // findViewHolderForLayoutPosition returns null when the target item is not
                    // currently laid out.
                    RecyclerView.ViewHolder viewHolder = this.thumbRecycler.findViewHolderForLayoutPosition(targetPosition);
                    if (!this.isUserScrolling) {
                        if (viewHolder != null) {
                            if (viewHolder.itemView != null) {
                                // Scrolling by the item's left edge moves an on-screen target to
                                // the start of the strip. An off-screen target falls back to
                                // smoothScrollToPosition, which only brings the item into view.
                                this.thumbRecycler.smoothScrollBy(viewHolder.itemView.getLeft(), 0);
                            }
                        } else {
                            this.thumbRecycler.smoothScrollToPosition(targetPosition);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void updateProgress(long duration, long currentPosition) {
        // The percentage is the first argument divided by the second, times 100. For example,
        // 30000 and 120000 give 25. The first argument goes to currentTimeText and the second to
        // durationText.
        int currentPosition2 = (int) ((((float) duration) * 1.0f) / ((float) currentPosition) * 100.0f);
        this.bottomProgressBar.setProgress(currentPosition2);
        this.seekBar.setProgress(currentPosition2);
        this.currentTimeText.setText(TimeUtils.formatTime(duration));
        this.durationText.setText(TimeUtils.formatTime(currentPosition));
        this.timeProgress.setProgress(currentPosition2);
        // The time panel's text and bar mirror the same two values, although the panel itself is
        // only made visible by updateBuffer.
        this.timeText.setText(TimeUtils.formatTime(duration) + "/" + TimeUtils.formatTime(currentPosition));
    }

    @Override
    public final View createView(ViewGroup container, boolean useFullscreenLayout) {
        // In full-screen mode a new layout is inflated and not attached to the container.
        // Otherwise an existing view inside the container is reused. If that lookup finds nothing,
        // null is returned and every view field stays unset.
        View view = useFullscreenLayout ? View.inflate(container.getContext(), R.layout.qx, null) : container.findViewById(R.id.c3);
        if (view == null) {
            return view;
        }
        this.view = view;
        // The root view takes both the touch listener and the click listener, so a tap that
        // reaches it arrives in onClick as view == this.view.
        this.view.setOnTouchListener(this.touchListener);
        this.view.setOnClickListener(this);
        this.playContainer = (RelativeLayout) view.findViewById(R.id.amw);
        this.playIcon = (ImageView) view.findViewById(R.id.amx);
        this.batteryIcon = (ImageView) view.findViewById(R.id.aqa);
        this.clockText = (TextView) view.findViewById(R.id.aqb);
        this.playContainer.setOnClickListener(this);
        this.clockContainer = (LinearLayout) view.findViewById(R.id.amk);
        this.nextButton = (ImageView) view.findViewById(R.id.a94);
        this.titleText = (TextView) view.findViewById(R.id.hx);
        this.nextButton.setOnClickListener(this);
        this.thumbRecycler = (RecyclerView) view.findViewById(R.id.aqc);
        this.thumbContainer = view.findViewById(R.id.aqd);
        // A horizontal, non-reversed list. The scroll listener added next reports scroll state to
        // this instance.
        this.thumbRecycler.setLayoutManager(new LinearLayoutManager(getContext2(), LinearLayoutManager.HORIZONTAL, false));
        this.thumbRecycler.addOnScrollListener(new ScrollStateReporter(this));
        this.bottomBar = (RelativeLayout) view.findViewById(R.id.aml);
        this.currentTimeText = (TextView) view.findViewById(R.id.amn);
        this.seekBar = (SeekBar) view.findViewById(R.id.amo);
        this.sectionBar = (SectionBar) view.findViewById(R.id.amp);
        this.seekBar.setOnSeekBarChangeListener(new SeekBarForwarder(this));
        this.durationText = (TextView) view.findViewById(R.id.amq);
        this.prevButton = (ImageView) view.findViewById(R.id.aqg);
        this.prevButton.setOnClickListener(this);
        this.volumePanel = (RelativeLayout) view.findViewById(R.id.aq3);
        this.volumeBar = (ProgressBar) view.findViewById(R.id.aq6);
        this.brightnessPanel = (RelativeLayout) view.findViewById(R.id.aq7);
        this.brightnessIcon = (ImageView) view.findViewById(R.id.aq8);
        this.brightnessBar = (ProgressBar) view.findViewById(R.id.aq_);
        this.timeDivider = view.findViewById(R.id.ab2);
        this.timePanel = (RelativeLayout) view.findViewById(R.id.amt);
        this.timeText = (TextView) view.findViewById(R.id.amv);
        this.timeProgress = (ProgressBar) view.findViewById(R.id.aq2);
        this.bottomProgressBar = (ProgressBar) view.findViewById(R.id.l2);
        this.definitionButton = (TextView) view.findViewById(R.id.aqf);
        this.definitionButton.setOnClickListener(this);
        this.definitionPanel = (ViewGroup) view.findViewById(R.id.aqh);
        this.definitionOptions = (ViewGroup) view.findViewById(R.id.aqi);
        this.speedButton = (TextView) view.findViewById(R.id.aqe);
        this.speedButton.setOnClickListener(this);
        this.speedPanel = (ViewGroup) view.findViewById(R.id.aqj);
        this.speedOptions = (LinearLayout) view.findViewById(R.id.aqk);
        LinearLayout linearLayout = this.speedOptions;
        // The labels and rates pair by index. Each option is tagged with its rate as a Float, and
        // its listener gets both arrays so it can map a click back to a label.
        String[] strArr = new String[]{"0.75X", "1.0X", "1.25X", "1.5X", "2.0X"};
        float[] fArr = new float[]{0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
        for (int i = 0; i < strArr.length; i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext2()).inflate(R.layout.zi, linearLayout, false);
            UIUtils.updateLayout(textView, LayoutUtils.dpToPx(108.0f), LayoutUtils.dpToPx(36.0f));
            // Only the option at selectedSpeedIndex starts selected, which by default is "1.0X".
            textView.setSelected(i == this.selectedSpeedIndex);
            textView.setText(strArr[i]);
            textView.setTag(Float.valueOf(fArr[i]));
            textView.setOnClickListener(new RateSelectionListener(this, fArr, strArr));
            linearLayout.addView(textView);
        }
        return view;
    }

    /**
     * Does nothing when the argument is true. Otherwise it restores index 1, resets the speed
     * button to its default label, and reselects only the second child of the options row.
     */
    private void resetSpeedSelection(boolean isMuted) {
        if (!isMuted) {
            this.selectedSpeedIndex = 1;
            if (this.speedOptions != null) {
                this.speedButton.setText("\u500d\u901f");
                for (int i = 0; i < this.speedOptions.getChildCount(); i++) {
                    View childAt = this.speedOptions.getChildAt(i);
                    if (childAt instanceof TextView) {
                        childAt.setSelected(i == this.selectedSpeedIndex);
                    }
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // While locked, only the next button and a tap on the root view respond; the play
        // container, previous, definition and speed buttons are ignored.
        if (this.isLocked) {
            if (view == this.nextButton && this.player != null) {
                this.player.onFirstFrame();
            } else if (view == this.view && this.player != null) {
                this.player.onLoadingChanged(false);
            }
        } else if (view == this.playContainer) {
            if (this.playState == 1) {
                if (this.player != null) {
                    this.player.onFullScreenClicked();
                }
            } else if (this.player != null) {
                this.player.onPlayClicked();
            }
        } else if (view == this.nextButton) {
            if (this.player != null) {
                this.player.onFirstFrame();
            }
        } else if (view == this.prevButton) {
            if (this.player != null) {
                this.player.onReset();
            }
        } else if (view == this.view) {
            if (this.player != null) {
                this.player.onLoadingChanged(false);
            }
        } else if (view == this.definitionButton) {
            // The definition button works only when there are at least two options to choose from.
            // It passes whether the definition panel is currently visible.
            if (this.definitionOptions != null && this.definitionOptions.getChildCount() > 1 && hasPlayer()) {
                this.player.setFullscreen(ViewUtils.isVisible(this.definitionPanel));
            }
        } else if (view == this.speedButton && this.speedOptions != null && this.speedOptions.getChildCount() > 1 && hasPlayer()) {
            this.player.setLocked(ViewUtils.isVisible(this.speedPanel));
        }
    }

    @Override
    public final void loadThumbnails(String primaryDefinition, SparseArray<f> definitions) {
        if (!TextUtils.isEmpty(primaryDefinition) && this.definitionOptions != null) {
            if (this.definitionOptions.getChildCount() > 0) {
                this.definitionOptions.removeAllViews();
            }
            this.definitionCount = 0;
            int i = 0;
            while (i <= 3) {
                f info = definitions.get(i);
                if (info != null) {
                    ViewGroup container = this.definitionOptions;
                    TextView textView = (TextView) LayoutInflater.from(getContext2()).inflate(R.layout.zi, container, false);
                    UIUtils.updateLayout(textView, LayoutUtils.dpToPx(108.0f), LayoutUtils.dpToPx(36.0f));
                    textView.setSelected(false);
                    textView.setText(VideoDefinitionUtils.getDefinitionLabel(info.p));
                    textView.setTag(info);
                    textView.setOnClickListener(new TagClickListener(this));
                    container.addView(textView);
                    // Selection is set after the view is added. The option whose p equals the
                    // primary value is selected, so when no entry matches, none is.
                    textView.setSelected(TextUtils.equals(primaryDefinition, info.p));
                    this.definitionCount++;
                }
                i++;
            }
            // This needs definitionButton, which createView sets, and it colours the button
            // according to how many options were just added.
            updateDefinitionText(primaryDefinition);
        }
    }

    @Override
    public final void enterFullscreen() {
        if (this.definitionOptions != null && this.definitionOptions.getChildCount() >= 2 && this.definitionPanel != null && this.bottomBar != null) {
            int[] iArr = new int[2];
            // The button's window coordinates are captured now and handed to a runnable posted on
            // the panel, which runs after this method returns.
            this.definitionButton.getLocationInWindow(iArr);
            ViewUtils.setVisibility(this.definitionPanel, View.VISIBLE);
            this.definitionPanel.post(new ThumbPositioner(this, iArr));
            // Hiding the speed panel keeps at most one option panel on screen.
            ViewUtils.setVisibility(this.speedPanel, View.GONE);
            this.definitionPanel.setAlpha(0.0f);
            // Clearing the listener matters because a view's animator keeps its listener between
            // animations. Without this, a hide-on-end listener from an earlier fade-out would fire
            // at the end of this fade-in.
            this.definitionPanel.animate().alpha(0.9f).setDuration(200).setListener(null);
        }
    }

    @Override
    public final void hideDefinitionPanel(boolean animated) {
        if (this.definitionPanel != null) {
            if (this.definitionPanel.getVisibility() == View.GONE) {
                return;
            } else if (animated) {
                this.definitionPanel.animate().alpha(0.0f).setDuration(200).setListener(new HideViewOnAnimationEnd(this));
            } else {
                this.definitionPanel.setVisibility(View.GONE);
                return;
            }
        } else {
            return;
        }
    }

    @Override
    public final void exitFullscreen() {
        if (this.speedOptions != null && this.speedOptions.getChildCount() >= 2 && this.speedPanel != null && this.bottomBar != null) {
            int[] iArr = new int[2];
            this.speedButton.getLocationInWindow(iArr);
            // The left margin is the button's x position plus half the difference between its
            // width and 118dp, which centres a 118dp span on the button. For example, x = 600px,
            // width 80px and 118dp = 236px give 600 + (80 − 236) / 2 = 522.
            UIUtils.updateLayoutMargin(this.speedPanel, (int) (((double) iArr[0]) + (((double) (this.speedButton.getWidth() - LayoutUtils.dpToPx(118.0f))) / 2.0d)), -3, -3, -3);
            ViewUtils.setVisibility(this.speedPanel, View.VISIBLE);
            ViewUtils.setVisibility(this.definitionPanel, View.GONE);
            this.speedPanel.setAlpha(0.0f);
            this.speedPanel.animate().alpha(0.9f).setDuration(200).setListener(null);
        }
    }

    private void updateDefinitionText(String definition) {
        this.definitionButton.setText(VideoDefinitionUtils.getDefinitionLabel(definition));
        // The label uses one colour when there is more than one option to switch to and another
        // when there is not.
        int colorRes = this.definitionOptions.getChildCount() > 1 ? R.color.up : R.color.ci;
        this.definitionButton.setTextColor(getContext2().getResources().getColor(colorRes));
    }

    @Override
    public final void setPlaying(boolean isPlaying) {
        // The clock is written once, with the time of this call, and is not refreshed by any shown
        // code. When not playing, the text is cleared and the clock is hidden.
        if (isPlaying) {
            String time = this.timeFormat.format(new Date());
            this.clockText.setText(time);
        } else {
            this.clockText.setText("");
        }
        ViewUtils.setVisibility(this.clockContainer, isPlaying ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setStateFlags(boolean visible, boolean fullscreen) {
        int visibility = View.VISIBLE;
        View target;
        if (this.isLocked) {
            ViewUtils.setVisibility(this.bottomBar, View.GONE);
            ViewUtils.setVisibility(this.bottomProgressBar, View.GONE);
            ViewUtils.setVisibility(this.thumbRecycler, View.GONE);
            target = this.thumbContainer;
            visibility = View.GONE;
        } else {
            // Report the thumbnail strip the first time it becomes visible in full screen
            if (visible && !CollectionUtils.isEmpty(this.thumbModels) && fullscreen && this.thumbRecycler.getVisibility() != View.VISIBLE && !this.reported) {
                this.reported = true;
                new ShowEvent().obj_id("video_key_abstract").page_id(GlobalStatManager.getCurPageId())
                        .group_id("" + this.groupId).req_id(this.requestId).channel_id(this.requestId).position("in_image")
                        .addSingleParam("content_type", "pgc_video").addSingleParam("video_id", this.videoId)
                        .addSingleParam("screen_status", "full_screen").report();
            }
            ViewUtils.setVisibility(this.bottomBar, visible ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(this.bottomProgressBar, visible ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(this.thumbRecycler, visible ? View.VISIBLE : View.GONE);
            target = this.thumbContainer;
            if (!visible) {
                visibility = View.GONE;
            }
        }
        ViewUtils.setVisibility(target, visibility);
    }

    public final void setLocked(boolean locked) {
        this.isLocked = locked;
    }

    @Override
    public final void showLoading() {
        // Both loading methods change the play icon only if it exists, but always update
        // playState.
        if (this.playIcon != null) {
            new ImageRequestBuilder().target(this.playIcon).drawable(R.drawable.jn).load();
        }
        this.playState = 0;
    }

    @Override
    public final void hideLoading() {
        if (this.playIcon != null) {
            new ImageRequestBuilder().target(this.playIcon).drawable(R.drawable.jv).load();
        }
        this.playState = 1;
    }

    @Override
    public final void setTitle(String titleText) {
        if (this.titleText != null) {
            this.titleText.setText(titleText);
        }
    }

    @Override
    public final void setSpeed(int speed) {
        if (this.seekBar != null) {
            this.seekBar.setSecondaryProgress(speed);
        }
        if (this.bottomProgressBar != null) {
            this.bottomProgressBar.setSecondaryProgress(speed);
        }
    }

    @Override
    public final void setScreenMode(int progress) {
        ViewUtils.setVisibility(this.volumePanel, View.VISIBLE);
        this.volumeBar.setProgress(progress);
    }

    @Override
    public final void showPlayIcon() {
        ViewUtils.setVisibility(this.volumePanel, View.GONE);
    }

    @Override
    public final void showError(int brightness) {
        ViewUtils.setVisibility(this.brightnessPanel, View.VISIBLE);
        if (brightness > 100) {
            brightness = 100;
        }
        if (brightness < 0) {
            brightness = 0;
        }
        if (brightness == 0) {
            new ImageRequestBuilder().target(this.brightnessIcon).drawable(R.drawable.jf).load();
        } else {
            new ImageRequestBuilder().target(this.brightnessIcon).drawable(R.drawable.k1).load();
        }
        this.brightnessBar.setProgress(brightness);
    }

    @Override
    public final void showPauseIcon() {
        ViewUtils.setVisibility(this.brightnessPanel, View.GONE);
    }

    @Override
    public final void updateBuffer(long buffered, long duration) {
        ViewUtils.setVisibility(this.timePanel, View.VISIBLE);
        ViewUtils.setVisibility(this.timeDivider, View.VISIBLE);
        this.timeProgress.setProgress((int) ((((float) buffered) * 1.0f) / ((float) duration) * 100.0f));
        this.timeText.setText(TimeUtils.formatTime(buffered) + "/" + TimeUtils.formatTime(duration));
    }

    @Override
    public final void showReplay() {
        ViewUtils.setVisibility(this.timePanel, View.GONE);
        ViewUtils.setVisibility(this.timeDivider, View.GONE);
    }

    @Override
    public final void updateDuration(long progress, long duration) {
        if (this.currentTimeText != null) {
            this.currentTimeText.setText(TimeUtils.formatTime(progress));
        }
        updateBuffer(progress, duration);
    }

    /**
     * The control layer is shown only in full screen, so its visible view means full screen.
     */
    final boolean isFullScreen() {
        return this.view != null && this.view.getVisibility() == View.VISIBLE;
    }

    /**
     * -1 signals that the time panel's bar has not been bound yet.
     */
    final int getSeekProgress() {
        if (this.timeProgress != null) {
            return this.timeProgress.getProgress();
        }
        return -1;
    }

    @Override
    protected final void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
        if (getContext2() != null) {
            if (visibility == View.GONE) {
                if (this.batteryReceiver != null) {
                    try {
                        getContext2().unregisterReceiver(this.batteryReceiver);
                        this.batteryReceiver = null;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            } else if (!(visibility != 0 || this.batteryReceiver != null)) {
                this.batteryReceiver = new BatteryReceiver();
                // The battery-changed broadcast is sticky, so registering delivers the current
                // level at once and the icon is set without waiting for a change.
                getContext2().registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            }
            if (this.isLocked) {
                // Dropping the touch listener while locked stops gestures on the root view. The
                // click listener set in createView stays attached.
                this.view.setOnTouchListener(null);
            } else {
                this.view.setOnTouchListener(this.touchListener);
            }
        }
    }

    @Override
    public final void setSectionPoints(List<ThumbModel> points, long duration) {
        super.setSectionPoints(points, duration);
        // The shown code requires sectionBar here, though other methods check it for null.
        this.sectionBar.setSections(points, null, duration);
    }

    @Override
    public final void onProgress(long progress) {
        super.onProgress(progress);
        if (this.sectionBar != null) {
            this.sectionBar.setDuration(progress);
        }
    }

    static void selectDefinition(PlayerControlView control, f info, View view) {
        // The previously selected option is found before the selection changes, so it can be
        // compared with the new choice. A null choice does nothing.
        if (info != null) {
            f current = null;
            for (int i = 0; i < control.definitionOptions.getChildCount(); i++) {
                View childAt = control.definitionOptions.getChildAt(i);
                if (childAt.isSelected() && childAt.getTag() instanceof f) {
                    current = (f) childAt.getTag();
                    break;
                }
            }
            for (int i = 0; i < control.definitionOptions.getChildCount(); i++) {
                View childAt = control.definitionOptions.getChildAt(i);
                if (childAt.getTag() instanceof f) {
                    childAt.setSelected(TextUtils.equals(((f) childAt.getTag()).p, info.p));
                }
            }
            // A non-null view means the user clicked an option. Only then is a toast shown, and
            // only when the choice differs from the previous one, and only then does the panel
            // fade out. A null view updates the selection and label without either.
            if (view != null && (current == null || !TextUtils.equals(current.p, info.p)) && control.hasPlayer()) {
                control.player.showToast(info.p);
            }
            control.updateDefinitionText(info.p);
            if (view != null) {
                control.hideDefinitionPanel(true);
            }
        }
    }

    static void onVolumeScroll(PlayerControlView control, float delta, float range) {
        // Moves with zero distance or a range of zero or less are ignored; otherwise the delta and
        // range go to onDragMove unchanged.
        if (control.hasPlayer() && delta != 0.0f && !(range <= 0.0f)) {
            if (control.hasPlayer()) {
                PlayerControlListener player = control.player;
                player.onDragMove(delta, range);
            }
        }
    }

    static void onBrightnessScroll(PlayerControlView control, float delta, float range) {
        if (control.hasPlayer() && delta != 0.0f && !(range <= 0.0f)) {
            // Passes the brightness bar's current progress along with the delta, or -1 when the
            // bar is not bound.
            control.player.onSwipeAdjust(delta, control.brightnessBar != null ? control.brightnessBar.getProgress() : -1);
        }
    }

    static void onSeekBarChanged(PlayerControlView control, int progress) {
        if (control.hasPlayer()) {
            // A swipe that reaches the side edge seeks there: it is reported with zero delta. The
            // handlers below report a forward and a backward swipe.
            control.player.onSwipeEnd(0.0f, progress, true, true, control.getSeekProgress());
        }
    }

    static void onSeekGestureMove(PlayerControlView control, float delta, int progress) {
        // A forward swipe; moves with zero delta are dropped, so a tap does not trigger a seek.
        if (control.hasPlayer() && delta != 0.0f) {
            control.player.onSwipeEnd(delta, progress, true, false, control.getSeekProgress());
        }
    }

    /**
     * Same call as onSeekGestureMove, except that the first flag is false; onSeekBarChanged sets
     * both flags true and sends zero delta.
     */
    static void onSeekGestureEnd(PlayerControlView control, float delta, int progress) {
        if (control.hasPlayer() && delta != 0.0f) {
            control.player.onSwipeEnd(delta, progress, false, false, control.getSeekProgress());
        }
    }

    public interface SeekListener {
        void onSeek(long position);
    }

    private final class BatteryReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (PlayerControlView.this.batteryIcon == null) {
                return;
            }
            int level = intent.getExtras().getInt("level") * 100 / intent.getExtras().getInt("scale");
            if (level == 100) {
                PlayerControlView.this.batteryIcon.setImageResource(R.drawable.xo);
                return;
            }
            // The bands are 100, 80–99, 60–79, 40–59, 10–39 and below 10; each has its own icon,
            // and the checks return at the first match.
            if (level < 100 && level >= 80) {
                PlayerControlView.this.batteryIcon.setImageResource(R.drawable.xs);
                return;
            }
            if (level < 80 && level >= 60) {
                PlayerControlView.this.batteryIcon.setImageResource(R.drawable.xr);
                return;
            }
            if (level < 60 && level >= 40) {
                PlayerControlView.this.batteryIcon.setImageResource(R.drawable.xq);
                return;
            }
            if (level < 40 && level >= 10) {
                PlayerControlView.this.batteryIcon.setImageResource(R.drawable.xp);
                return;
            }
            if (level < 10) {
                PlayerControlView.this.batteryIcon.setImageResource(R.drawable.xn);
            }
        }
    }
}
