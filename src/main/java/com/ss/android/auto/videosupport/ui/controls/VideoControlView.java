/*
 * Builds and drives a video player's control overlay and sends user input back to the player.
 * createView inflates the layout, or finds it in the parent, binds child views to fields, wires
 * click, touch and seek listeners, and builds five speed options. The player pushes state in
 * through the overridden methods, which update progress bars, time labels, the section tip, the
 * quality and speed panels and several overlays. User actions go back out through onClick and
 * through the package-private handle and select methods that the helper listeners call, each
 * forwarding to the PlayerControlListener held by the base presenter. Most methods dereference
 * view fields without null checks, so createView must succeed before they run; a battery receiver
 * is registered while the view is visible.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.common.utility.collection.b;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.auto.videosupport.player.VideoDefinitionUtils;
import com.ss.android.auto.videosupport.ui.base.AbstractControlPresenter;
import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.ui.view.SectionBar;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.ss.android.auto.videosupport.utils.TimeUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.skin.image.ImageRequestBuilder;
import com.ss.ttvideoengine.d.f;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class VideoControlView extends AbstractControlPresenter<PlayerControlListener> {
    private RelativeLayout seekBarContainer;
    private RelativeLayout playButtonContainer;
    private RelativeLayout bufferingContainer;
    private LinearLayout topBar;
    private ProgressBar progressBar;
    private ProgressBar secondaryProgressBar;
    private SectionBar sectionBar;
    /**
     * Made visible by showSectionTip and hidden again on every setStateFlags call.
     */
    View controlsPanel;
    TextView sectionLabel;
    TextView durationLabel;
    private BatteryReceiver batteryReceiver;
    /**
     * When true, onClick reacts only to playButton and the root view, setStateFlags hides both
     * seek bars, and onVisibilityChanged detaches the touch listener; setMuted clears it.
     */
    private boolean locked;
    private ImageView playButton;
    private TextView currentTimeText;
    private SeekBar seekBar;
    private ImageView nextButton;
    private TextView totalTimeText;
    private ImageView volumeIcon;
    private RelativeLayout volumeContainer;
    ProgressBar bufferingBar;
    ProgressBar volumeBar;
    private RelativeLayout brightnessContainer;
    private View brightnessPanel;
    private ImageView playIcon;
    private ImageView batteryIcon;
    private TextView clockText;
    /**
     * Assigned only in setMuted, so setPlaying(true) depends on setMuted having run first.
     */
    private SimpleDateFormat timeFormat;
    private TextView timeProgressText;
    /**
     * Tapping it seeks to the midpoint of the ThumbModel stored as its tag.
     */
    View tipView;
    private TextView sectionTipText;
    private TextView titleText;
    TextView qualityButton;
    ViewGroup qualityPanel;
    ViewGroup qualityOptionsLayout;
    TextView speedButton;
    ViewGroup speedPanel;
    /**
     * Positioned by showSectionTip so that it sits centered over the tip's anchor.
     */
    View speedPanelArrow;
    LinearLayout speedOptionsLayout;
    /**
     * Starts at 0, so taps on playButtonContainer call onPlayClicked until hideLoading sets it to
     * 1.
     */
    int speedIndex = 0;
    /**
     * Number of quality items added by the most recent loadThumbnails call.
     */
    private int qualityCount = 0;

    /**
     * Index into the five speed options built in createView; 1 is "1.0X". setMuted resets it to 1,
     * and it marks the selected item in createView and updateSpeedText.
     */
    int currentSpeedIndex = 1;

    /**
     * Initialized when the instance is created, before the constructor body runs.
     */
    int sizeUnit = VideoScreenUtils.getDp30InPixels(getContext2());
    
    private View.OnTouchListener touchListener;
    
    GestureDetector gestureDetector;

    /**
     * touchListener is attached to the root view in createView and swapped on or off by
     * onVisibilityChanged according to locked.
     */
    public VideoControlView() {
        touchListener = new GestureTouchListener(this);
        gestureDetector = new GestureDetector(getContext2(), new TapGestureListener(this));
    }

    @Override
    public final void showLoading() {
        if (playIcon != null) {
            new ImageRequestBuilder().target(playIcon).drawable(R.drawable.jn).load();
        }
        // speedIndex 0 makes the next tap on playButtonContainer call onPlayClicked.
        speedIndex = 0;
    }

    @Override
    public final void hideLoading() {
        if (playIcon != null) {
            new ImageRequestBuilder().target(playIcon).drawable(R.drawable.jv).load();
        }
        // speedIndex 1 makes the next tap on playButtonContainer call onFullScreenClicked.
        speedIndex = 1;
    }

    @Override
    public final void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Sets the same secondary progress on both bars; each is null-checked, so this can run before
     * createView.
     */
    @Override
    public final void setSpeed(int secondary) {
        if (seekBar != null) {
            seekBar.setSecondaryProgress(secondary);
        }
        if (secondaryProgressBar != null) {
            secondaryProgressBar.setSecondaryProgress(secondary);
        }
    }

    @Override
    public final void setScreenMode(int progress) {
        ViewUtils.setVisibility(bufferingContainer, View.VISIBLE);
        bufferingBar.setProgress(progress);
    }

    @Override
    public final void showPlayIcon() {
        ViewUtils.setVisibility(bufferingContainer, View.GONE);
    }

    @Override
    public final void showError(int volume) {
        ViewUtils.setVisibility(volumeContainer, View.VISIBLE);
        if (volume > 100) {
            volume = 100;
        }
        if (volume < 0) {
            volume = 0;
        }
        if (volume == 0) {
            new ImageRequestBuilder().target(volumeIcon).drawable(R.drawable.jf).load();
        } else {
            new ImageRequestBuilder().target(volumeIcon).drawable(R.drawable.k1).load();
        }
        volumeBar.setProgress(volume);
    }

    @Override
    public final void showPauseIcon() {
        ViewUtils.setVisibility(volumeContainer, View.GONE);
    }

    @Override
    public final void updateBuffer(long position, long duration) {
        ViewUtils.setVisibility(brightnessContainer, View.VISIBLE);
        ViewUtils.setVisibility(brightnessPanel, View.VISIBLE);
        int buffered = (int) (1.0F * position / duration * 100);
        progressBar.setProgress(buffered);
        String time = TimeUtils.formatTime(position) + "/" + TimeUtils.formatTime(duration);
        timeProgressText.setText(time);
        // Refreshes the section tip for the same position after the bar and label are updated.
        updateSectionTip(position, duration);
    }

    @Override
    public final void showReplay() {
        ViewUtils.setVisibility(brightnessContainer, View.GONE);
        ViewUtils.setVisibility(brightnessPanel, View.GONE);
    }

    @Override
    public final void updateDuration(long position, long duration) {
        if (currentTimeText != null) {
            currentTimeText.setText(TimeUtils.formatTime(position));
        }
        updateBuffer(position, duration);
    }
    
    /**
     * Picks the first section point whose open interval (start, end) contains position and whose
     * midpoint lies within [0, duration]. For example, with a section from 10000 to 20000 and a
     * duration of 60000, position 15000 matches and shows that section's tip, while position 10000
     * does not match because the bounds are exclusive.
     */
    private void updateSectionTip(long position, long duration) {
        List<ThumbModel> points = sectionBar.getSectionPoints();
        if (b.a(points)) {
            return;
        }
        String tip = null;
        for (int i = 0; i < points.size(); i++) {
            ThumbModel sectionPoint = points.get(i);
            if (position > sectionPoint.frame_start_time && position < sectionPoint.frame_end_time
                    && 1.0 * (sectionPoint.frame_start_time + sectionPoint.frame_end_time) / 2 >= 0
                    && 1.0 * (sectionPoint.frame_start_time + sectionPoint.frame_end_time) / 2 <= duration) {
                tip = sectionPoint.section_tips;
                break;
            }
        }
        // Covers both no matching section and a match with an empty tip; in either case the text
        // is shrunk back to 14 and hidden.
        if (TextUtils.isEmpty(tip)) {
            sectionTipText.setTextSize(14.0F);
            ViewUtils.setVisibility(sectionTipText, View.INVISIBLE);
            return;
        }
        ViewUtils.setVisibility(sectionTipText, View.VISIBLE);
        sectionTipText.setTextSize(18.0F);
        sectionTipText.setText(tip);
    }

    @Override
    public final void onClick(View view) {
        if (locked) {
            if (view == playButton && player != null) {
                player.onFirstFrame();
            } else if (view == this.view && player != null) {
                player.onLoadingChanged(false);
            }
            return;
        }
        if (view == playButtonContainer) {
            if (speedIndex == 1) {
                if (player != null) {
                    player.onFullScreenClicked();
                }
            } else {
                if (player != null) {
                    player.onPlayClicked();
                }
            }
        } else if (view == playButton) {
            if (player != null) {
                player.onFirstFrame();
            }
        } else if (view == nextButton) {
            if (player != null) {
                player.onReset();
            }
        } else if (view == this.view) {
            if (player != null) {
                player.onLoadingChanged(false);
            }
        } else if (view == qualityButton) {
            // The quality panel is only offered when at least two options exist.
            if (qualityOptionsLayout == null || qualityOptionsLayout.getChildCount() <= 1) {
                return;
            }
            if (hasPlayer()) {
                // Passes whether qualityPanel is currently visible to the player.
                player.setFullscreen(ViewUtils.isVisible(qualityPanel));
            }
        } else if (view == tipView) {
            if (player != null) {
                Object tag = tipView.getTag();
                if (tag instanceof ThumbModel) {
                    Object idObj = tipView.getTag(R.id.as3);
                    // Seeks to the midpoint of the tagged section; a section from 10000 to 20000
                    // seeks to 15000.
                    player.seekTo((long) ((((ThumbModel) tag).frame_start_time * 1.0
                            + ((ThumbModel) tag).frame_end_time * 1.0) / 2));
                    if (idObj instanceof Integer) {
                        int id = (Integer) idObj;
                    }
                }
            }
        } else if (view == speedButton) {
            // Same rule as the quality button: at least two speed options are required.
            if (speedOptionsLayout == null || speedOptionsLayout.getChildCount() <= 1) {
                return;
            }
            if (hasPlayer()) {
                // Passes whether speedPanel is currently visible to the player.
                player.setLocked(ViewUtils.isVisible(speedPanel));
            }
        }
    }

    @Override
    public final void loadThumbnails(String definition, SparseArray<f> sources) {
        if (TextUtils.isEmpty(definition)) {
            return;
        }
        if (qualityOptionsLayout == null) {
            return;
        }
        if (qualityOptionsLayout.getChildCount() > 0) {
            qualityOptionsLayout.removeAllViews();
        }
        qualityCount = 0;
        // Only keys 0 through 3 are read; any other key in sources is ignored, and gaps simply add
        // no item.
        for (int q = 0; q <= 3; q++) {
            f source = sources.get(q);
            if (source != null) {
                TextView qualityItem = (TextView) LayoutInflater.from(getContext2())
                        .inflate(R.layout.zi, qualityOptionsLayout, false);
                com.bytedance.common.utility.UIUtils.updateLayout(qualityItem, LayoutUtils.dpToPx(108.0F), LayoutUtils.dpToPx(36.0F));
                qualityItem.setSelected(false);
                qualityItem.setText(VideoDefinitionUtils.getDefinitionLabel(source.p));
                qualityItem.setTag(source);
                // Each item gets its own QualityClickListener, which routes the tap to
                // selectQuality with this item as the view.
                qualityItem.setOnClickListener(new QualityClickListener(this));
                qualityOptionsLayout.addView(qualityItem);
                // Marks as selected the item whose p equals the current definition;
                // updateQualityText then uses the final child count.
                qualityItem.setSelected(TextUtils.equals(definition, source.p));
                qualityCount++;
            }
        }
        updateQualityText(definition);
    }

    @Override
    public final void enterFullscreen() {
        if (qualityOptionsLayout == null || qualityOptionsLayout.getChildCount() < 2 || qualityPanel == null
                || seekBarContainer == null)
            return;
        int[] location = new int[2];
        // The button's window location is captured now and handed to PreviewCenterRunnable, which
        // is posted to run later on the panel's message queue.
        qualityButton.getLocationInWindow(location);
        ViewUtils.setVisibility(qualityPanel, View.VISIBLE);
        qualityPanel.post(new PreviewCenterRunnable(this, location));
        ViewUtils.setVisibility(speedPanel, View.GONE);
        qualityPanel.setAlpha(0);
        // Fades from 0 to 0.9 over 200 ms. The null listener replaces any HideViewOnAnimEnd left
        // by hideDefinitionPanel, so it is not called when this fade-in ends.
        qualityPanel.animate().alpha(0.9F).setDuration(200).setListener(null);
    }

    @Override
    public final void hideDefinitionPanel(boolean animatable) {
        if (qualityPanel == null || qualityPanel.getVisibility() == View.GONE)
            return;
        if (animatable) {
            qualityPanel.animate().alpha(0).setDuration(200).setListener(new HideViewOnAnimEnd(this));
        } else {
            qualityPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void exitFullscreen() {
        if (speedOptionsLayout == null || speedOptionsLayout.getChildCount() < 2 || speedPanel == null
                || seekBarContainer == null)
            return;
        int[] location = new int[2];
        speedButton.getLocationInWindow(location);
        com.bytedance.common.utility.UIUtils.updateLayoutMargin(speedPanel,
                (int) (location[0] + (speedButton.getWidth() - LayoutUtils.dpToPx(118.0F)) / 2.0),
                -3,
                -3,
                -3);
        ViewUtils.setVisibility(speedPanel, View.VISIBLE);
        ViewUtils.setVisibility(qualityPanel, View.GONE);
        speedPanel.setAlpha(0);
        speedPanel.animate().alpha(0.9F).setDuration(200).setListener(null);
    }

    @Override
    public final void hideSpeedPanel(boolean animatable) {
        if (speedPanel == null || speedPanel.getVisibility() == View.GONE) {
            return;
        }
        if (animatable) {
            speedPanel.animate().alpha(0)
                    .setDuration(200).setListener(new HideOtherViewOnAnimEnd(this));
        } else {
            speedPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same rule as onClick: color up when more than one option exists, so the button
     * looks active only when tapping it can open the panel; otherwise color ci.
     */
    private void updateQualityText(String definition) {
        qualityButton.setText(VideoDefinitionUtils.getDefinitionLabel(definition));
        int colorId = qualityOptionsLayout.getChildCount() > 1 ? R.color.up : R.color.ci;
        qualityButton.setTextColor(getContext2().getResources().getColor(colorId));
    }

    @Override
    public final void setPlaying(boolean playing) {
        if (playing) {
            String timeStr = timeFormat.format(new Date());
            clockText.setText(timeStr);
        } else {
            clockText.setText("");
        }
        ViewUtils.setVisibility(topBar, playing ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setStateFlags(boolean loaded, boolean force) {
        if (locked) {
            ViewUtils.setVisibility(seekBarContainer, View.GONE);
            ViewUtils.setVisibility(secondaryProgressBar, View.GONE);
        } else {
            ViewUtils.setVisibility(seekBarContainer, loaded ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(secondaryProgressBar, loaded ? View.GONE : View.VISIBLE);
        }

        ViewUtils.setVisibility(controlsPanel, View.GONE);
    }

    @Override
    public final void setLoading(boolean locked) {
        this.locked = locked;
    }

    @Override
    public final void onReset() {
        showReplay();
    }

    @Override
    public final void setMuted(boolean keepSections) {
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        secondaryProgressBar.setProgress(0);
        seekBar.setProgress(0);
        currentTimeText.setText("00:00");
        totalTimeText.setText("00:00");
        setPlaying(false);
        setStateFlags(false, false);
        showPlayIcon();
        bufferingBar.setProgress(0);
        showPauseIcon();
        volumeBar.setProgress(0);
        showReplay();
        progressBar.setProgress(0);
        timeProgressText.setText("00:00/00:00");
        locked = false;
        sectionTipText.setText(null);
        durationLabel.setText(null);
        currentSpeedIndex = 1;
        // Reselects the 1.0X item after currentSpeedIndex was reset to 1.
        updateSpeedText();
        if (sectionBar != null) {
            if (!keepSections) {
                sectionBar.clearSections();
            }
        }
    }

    @Override
    public final View createView(ViewGroup parent, boolean inflate) {
        View v = null;
        if (inflate) {
            v = View.inflate(parent.getContext(), R.layout.rq, null);
        } else {
            v = parent.findViewById(R.id.c3);
        }
        if (v == null) {
            return v;
        }
        // Stored in the base field, which onClick compares against for taps on the root view.
        view = v;
        v.setOnTouchListener(touchListener);
        v.setOnClickListener(this);
        playButtonContainer = v.findViewById(R.id.amw);
        playIcon = v.findViewById(R.id.amx);
        batteryIcon = v.findViewById(R.id.aqa);
        clockText = v.findViewById(R.id.aqb);
        playButtonContainer.setOnClickListener(this);

        topBar = v.findViewById(R.id.amk);
        playButton = v.findViewById(R.id.a94);
        titleText = v.findViewById(R.id.hx);
        playButton.setOnClickListener(this);

        seekBarContainer = v.findViewById(R.id.aml);
        currentTimeText = v.findViewById(R.id.amn);
        seekBar = v.findViewById(R.id.amo);
        sectionBar = v.findViewById(R.id.amp);
        // SeekProgressListener reports drags back through handleSeekDrag and handleSeekRelease.
        seekBar.setOnSeekBarChangeListener(new SeekProgressListener(this));
        totalTimeText = v.findViewById(R.id.amq);
        sectionTipText = v.findViewById(R.id.amu);

        nextButton = v.findViewById(R.id.aqg);
        nextButton.setOnClickListener(this);

        bufferingContainer = v.findViewById(R.id.aq3);
        bufferingBar = v.findViewById(R.id.aq6);
        volumeContainer = v.findViewById(R.id.aq7);
        volumeIcon = v.findViewById(R.id.aq8);
        volumeBar = v.findViewById(R.id.aq_);

        brightnessPanel = v.findViewById(R.id.ab2);
        brightnessContainer = v.findViewById(R.id.amt);
        timeProgressText = v.findViewById(R.id.amv);
        progressBar = v.findViewById(R.id.aq2);
        secondaryProgressBar = v.findViewById(R.id.l2);

        controlsPanel = v.findViewById(R.id.as2);
        tipView = v.findViewById(R.id.as3);
        durationLabel = v.findViewById(R.id.as5);
        sectionLabel = v.findViewById(R.id.as4);
        speedPanelArrow = v.findViewById(R.id.a3t);
        tipView.setOnClickListener(this);

        qualityButton = v.findViewById(R.id.aqf);
        qualityButton.setOnClickListener(this);
        qualityPanel = v.findViewById(R.id.aqh);
        qualityOptionsLayout = v.findViewById(R.id.aqi);

        speedButton = v.findViewById(R.id.aqe);
        speedButton.setOnClickListener(this);
        speedPanel = v.findViewById(R.id.aqj);
        speedOptionsLayout = v.findViewById(R.id.aqk);
        LinearLayout speedOptions = speedOptionsLayout;
        // labels and values are parallel arrays; index 1 ("1.0X") matches the default
        // currentSpeedIndex.
        String[] labels = {"0.75X", "1.0X", "1.25X", "1.5X", "2.0X"};
        float[] values = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
        for (int i = 0; i < 5; i++) {
            float value = values[i];
            String label = labels[i];
            TextView item = (TextView) LayoutInflater.from(getContext2()).inflate(R.layout.zi, speedOptions, false);
            com.bytedance.common.utility.UIUtils.updateLayout(item, LayoutUtils.dpToPx(108.0F), LayoutUtils.dpToPx(36.0F));
            item.setSelected(i == currentSpeedIndex);
            item.setText(label);
            // The tag holds the Float speed, and every item shares a new listener built from both
            // arrays.
            item.setTag(value);
            item.setOnClickListener(new SpeedOptionClickListener(this, values, labels));
            speedOptions.addView(item);
        }
        return v;
    }

    private void updateSpeedText() {
        if (speedOptionsLayout == null && speedOptionsLayout.getChildCount() > 0) {
            return;
        }
        // The button keeps a fixed label; the chosen speed is shown only by the selected state of
        // its item.
        speedButton.setText("倍速");
        int count = speedOptionsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = speedOptionsLayout.getChildAt(i);
            if (child instanceof TextView) {
                child.setSelected(i == currentSpeedIndex);
            }
        }
    }

    /**
     * Returns the brightness overlay's percentage, or -1 before createView, and is passed to each
     * onSwipeEnd call.
     */
    final int getPlayerProgress() {
        if (progressBar != null) {
            return progressBar.getProgress();
        }
        return -1;
    }
    
    @Override
    protected final void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
        if (getContext2() == null) {
            return;
        }
        if (visibility == View.GONE) {
            if (batteryReceiver != null) {
                try {
                    getContext2().unregisterReceiver(batteryReceiver);
                    batteryReceiver = null;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else if (visibility == View.VISIBLE) {
            if (batteryReceiver == null) {
                batteryReceiver = new BatteryReceiver();
                // Battery changes are a sticky broadcast, so the receiver gets the current level
                // right after it is registered.
                IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                getContext2().registerReceiver(this.batteryReceiver, filter);
            }
        }
        
        if (locked) {
            // view is dereferenced here, so this requires createView to have set it.
            view.setOnTouchListener(null);
        } else {
            view.setOnTouchListener(touchListener);
        }
    }
    
    @Override
    public final void setSectionPoints(List<ThumbModel> points, long duration) {
        super.setSectionPoints(points, duration);
        sectionBar.setSections(points, new ThumbSelectHandler(this), duration);
    }
    
    @Override
    public final void onProgress(long total) {
        super.onProgress(total);
        if (sectionBar != null) {
            sectionBar.setDuration(total);
        }
    }
    
    @Override
    public final void updateProgress(long current, long total) {
        int progress = (int) (1.0F * current / total * 100);
        secondaryProgressBar.setProgress(progress);
        seekBar.setProgress(progress);
        currentTimeText.setText(TimeUtils.formatTime(current));
        totalTimeText.setText(TimeUtils.formatTime(total));
        progressBar.setProgress(progress);
        String time = TimeUtils.formatTime(current) + "/" + TimeUtils.formatTime(total);
        timeProgressText.setText(time);
    }

    /**
     * Finds the item selected before this call, then reselects by matching p. The toast and the
     * animated hide happen only when view is non-null, as with a tap from QualityClickListener; a
     * call with a null view changes only the selection and the label.
     */
    void selectQuality(f source, View view) {
        if (source == null) {
            return;
        }
        f original = null;
        for (int i = 0; i < qualityOptionsLayout.getChildCount(); i++) {
            View child = qualityOptionsLayout.getChildAt(i);
            if (child.isSelected() && child.getTag() instanceof f) {
                original = (f) child.getTag();
                break;
            }
        }
        for (int i = 0; i < qualityOptionsLayout.getChildCount(); i++) {
            View child = qualityOptionsLayout.getChildAt(i);
            Object childTag = child.getTag();
            if (childTag instanceof f) {
                child.setSelected(TextUtils.equals(((f) childTag).p, source.p));
            }
        }
        if (view != null) {
            // The toast fires only when the choice changed, or when nothing was selected before.
            if (original == null || !TextUtils.equals(original.p, source.p)) {
                if (hasPlayer()) {
                    player.showToast(source.p);
                }
            }
        }

        updateQualityText(source.p);
        if (view != null) {
            hideDefinitionPanel(true);
        }
    }

    void handleBufferingScroll(float delta, float range) {
        // A zero delta or a non-positive range is ignored. The inner hasPlayer check repeats the
        // outer one.
        if (hasPlayer() && delta != 0.0F && !(range <= 0.0F)) {
            if (hasPlayer()) {
                PlayerControlListener listener = player;
                if (bufferingBar != null) {
                    bufferingBar.getProgress();
                }
                // Forwards the raw delta and range; the buffering bar's progress that was read is
                // not passed on.
                listener.onDragMove(delta, range);
            }
        }
    }

    void handleVolumeScroll(float delta, float range) {
        if (hasPlayer() && delta != 0.0F && !(range <= 0.0F)) {
            // Passes the volume bar's current progress, or -1 when the bar is missing.
            player.onSwipeAdjust(delta, volumeBar != null ? volumeBar.getProgress() : -1);
        }
    }

    void handleSeekRelease(int progress) {
        // handleSeekRelease, handleSeekDrag and handleGestureSeek differ only in the delta and the
        // two flags: release sends delta 0 with (true, true), seek drag (true, false) and gesture
        // (false, false).
        if (hasPlayer()) {
            player.onSwipeEnd(0.0F, progress, true, true, getPlayerProgress());
        }
    }

    void handleSeekDrag(float delta, int progress) {
        // A zero delta is ignored, so a drag only fires onSwipeEnd when the position moved.
        if (hasPlayer() && delta != 0.0F) {
            player.onSwipeEnd(delta, progress, true, false, getPlayerProgress());
        }
    }

    void handleGestureSeek(float delta, int progress) {
        if (hasPlayer() && delta != 0.0F) {
            player.onSwipeEnd(delta, progress, false, false, getPlayerProgress());
        }
    }

    // Centers the arrow and the tip under the anchor, keeping the tip 15px inside the screen edges.
    void showSectionTip(View anchor) {
        try {
            ViewUtils.setVisibility(controlsPanel, View.VISIBLE);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) speedPanelArrow.getLayoutParams();
            arrowParams.leftMargin = (int) (location[0]
                    + (anchor.getWidth() * 1.0 / 2.0 - speedPanelArrow.getWidth() * 1.0 / 2.0));
            speedPanelArrow.setLayoutParams(arrowParams);
            LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tipView.getLayoutParams();
            tipParams.gravity = Gravity.LEFT;
            tipParams.leftMargin = (int) (location[0]
                    + (anchor.getWidth() * 1.0 / 2.0 - tipView.getWidth() * 1.0 / 2.0));
            // For example, an anchor at x = 20 with width 40 and a tip 200 wide gives 20 + 20 −
            // 100 = −60, which is clamped to 15.
            if (tipParams.leftMargin < 15) {
                tipParams.leftMargin = 15;
            } else if (tipParams.leftMargin + tipView.getWidth()
                    > Math.max(LayoutUtils.getScreenWidth(), LayoutUtils.getScreenHeight()) - 15) {
                tipParams.gravity = Gravity.RIGHT;
                tipParams.leftMargin = 15;
                tipParams.rightMargin = 15;
            }
            tipView.setLayoutParams(tipParams);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Inner class, so it updates the outer batteryIcon directly.
     */
    private final class BatteryReceiver extends BroadcastReceiver {
        private BatteryReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (batteryIcon == null) {
                return;
            }
            // Converts the level to a percentage: level 45 at scale 50 gives 90, which picks xs.
            // The buckets are 100, 80–99, 60–79, 40–59, 10–39 and below 10; a value above 100
            // leaves the icon unchanged.
            int level = intent.getExtras().getInt("level") * 100 / intent.getExtras().getInt("scale");
            if (level == 100) {
                batteryIcon.setImageResource(R.drawable.xo);
            } else if (level < 100 && level >= 80) {
                batteryIcon.setImageResource(R.drawable.xs);
            } else if (level < 80 && level >= 60) {
                batteryIcon.setImageResource(R.drawable.xr);
            } else if (level < 60 && level >= 40) {
                batteryIcon.setImageResource(R.drawable.xq);
            } else if (level < 40 && level >= 10) {
                batteryIcon.setImageResource(R.drawable.xp);
            } else if (level < 10) {
                batteryIcon.setImageResource(R.drawable.xn);
            }
        }
    }
}
