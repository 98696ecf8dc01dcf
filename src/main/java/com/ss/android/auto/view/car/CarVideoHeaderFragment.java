/*
 * Shows a car video header: a cover image sized to the header width, a title and a play area, all
 * built from header JSON parsed into a CarHeaderVideo. The base fragment's onCreateView calls
 * bindViews, bindListeners, loadHeaderData and refreshViews in that order, so the video size
 * worked out in loadHeaderData is ready when refreshViews lays out the play container. The
 * ConcernHeaderControl is created on first use by obtainVideoControl and reached by the listener
 * helpers through package-visible fields. It is released whenever the fragment pauses or is
 * destroyed.
 */
package com.ss.android.auto.view.car;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.auto.model.CarHeaderVideo;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.ConcernHeaderControl;
import com.ss.android.auto.videosupport.visibility.VisibilityListener;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.bytedance.article.bridge.json.JsonHelper;
import com.ss.android.image.FrescoUtils;

public class CarVideoHeaderFragment extends ConcernHeaderFragment {
    View playContainer;
    private SimpleDraweeView coverImage;
    private TextView titleView;
    private ImageView playButton;
    /**
     * Parsed header data; null until loadHeaderData succeeds, and while it is null refreshViews
     * does no more than the base class.
     */
    CarHeaderVideo videoModel;
    
    /**
     * Width comes from headerDimen.headerWidth and height is width / 1.5; both stay 0 when no
     * header dimensions were published.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Created on demand by obtainVideoControl and then reused; null until then.
     */
    ConcernHeaderControl videoControl;
    /**
     * Kept here so that a control created later still receives it.
     */
    ConcernHeaderControl.ConcernHeaderListener videoCallback;
    VisibilityListener videoListener = new FullscreenListener(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.zs;
    }

    @Override
    protected final void bindViews(View convertView) {
        coverImage = convertView.findViewById(R.id.bbk);
        titleView = convertView.findViewById(R.id.a18);
        playContainer = convertView.findViewById(R.id.bbj);
        playButton = convertView.findViewById(R.id.bbl);
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
        container.setOnClickListener(new RootClickListener(this));
        if (playContainer != null) {
            playContainer.setOnClickListener(new PlayClickListener(this));
        }
        if (playButton != null) {
            playButton.setOnClickListener(new RefreshClickListener(this));
        }
    }

    @Override
    protected final void loadHeaderData() {
        super.loadHeaderData();
        if (!TextUtils.isEmpty(headerData)) {
            videoModel = JsonHelper.getInstance().fromJson(headerData, CarHeaderVideo.class);
            if (videoModel != null) {
                reportName = videoModel.report_name;
            }
            // Runs any report posted before the data arrived, now that reportName is set.
            schedulePending();
        }
        if (headerDimen != null) {
            videoWidth = headerDimen.headerWidth;
            // Keeps a 3:2 frame: for example, a 1080 px header gives a 720 px tall video.
            videoHeight = (int) (videoWidth / 1.5f);
        }
    }

    @Override
    protected final void refreshViews() {
        super.refreshViews();
        if (videoModel == null) {
            return;
        }
        // Sizing and cover loading need the computed dimensions; without headerDimen the play
        // container keeps its layout size.
        if (headerDimen != null && playContainer != null && coverImage != null) {
            LayoutUtils.setLayoutSize(playContainer, videoWidth, videoHeight);
            if (!TextUtils.isEmpty(videoModel.cover)) {
                FrescoUtils.loadImage2(coverImage, videoModel.cover, videoWidth, videoHeight);
            }
        }
        titleView.setText(videoModel.title);
    }

    /**
     * Stores the callback and hands it to the control at once if the control already exists.
     * obtainVideoControl covers the other order, so either call order leaves the control holding
     * the latest callback.
     */
    public final void setVideoCallback(ConcernHeaderControl.ConcernHeaderListener videoCallback1) {
        videoCallback = videoCallback1;
        if (videoControl != null) {
            videoControl.setConcernHeaderListener(videoCallback);
        }
    }

    /**
     * A playing control first gets onFullScreenClicked and is then released. This is called from
     * both onPause and onDestroy, so release can run twice on the same control.
     */
    public final void releaseVideo() {
        if (videoControl != null) {
            if (videoControl.isPlaying()) {
                videoControl.onFullScreenClicked();
            }
            videoControl.release();
        }
    }

    public final ConcernHeaderControl getVideoControl() {
        return videoControl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    // Creates the video control on first use, once the header size is known.
    static ConcernHeaderControl obtainVideoControl(CarVideoHeaderFragment fragment) {
        // Returns null while headerDimen is missing, so callers must check the result.
        if (fragment.videoControl == null && fragment.headerDimen != null) {
            fragment.videoControl = new ConcernHeaderControl();
            if (fragment.videoCallback != null) {
                fragment.videoControl.setConcernHeaderListener(fragment.videoCallback);
            }
            fragment.videoControl.setUiFactory(new MediaUiFactory(fragment));
            fragment.videoControl.setVisibilityListener(fragment.videoListener);
        }
        return fragment.videoControl;
    }

    // Plays the header video again, as a click on the play container does.
    static void reloadVideo(CarVideoHeaderFragment fragment) {
        if (fragment.playContainer != null) {
            fragment.playContainer.performClick();
        }
    }

    static void hideHeader(CarVideoHeaderFragment fragment) {
        // Hides only when hosted by ConcernDetailActivity; commitAllowingStateLoss lets the hide
        // go through even after the activity has saved its state.
        if (fragment.getActivity() != null && fragment.getActivity() instanceof ConcernDetailActivity) {
            fragment.getActivity().getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }
}
