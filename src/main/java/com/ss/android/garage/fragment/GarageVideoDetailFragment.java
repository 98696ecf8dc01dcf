/*
 * Shows a video preview for a serialized video bean passed under "video_data". onActivityCreated
 * runs init, which wires a back-press listener, reads the bean and the screen size, and then
 * builds a VideoUiCore with overlay and playback-control components attached to the top layout.
 * setVideoSize scales the first large image to fit the screen, sets it as the player's thumbnail
 * and layer size, and later loads it into the image view. createMediaUi returns that same
 * VideoUiCore, and getLogoType reads one value from the app's driver settings JSON.
 */
package com.ss.android.garage.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.auto.playerframework.base.UiPlayerController;
import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.videoplayer.autovideo.view.PlaybackControlView;
import com.ss.android.auto.videosupport.ui.controls.PlayerOverlayView;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.ss.android.auto.videosupport.ui.VideoUiCore;
import com.ss.android.article.base.app.AppData;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.garage.binding.DraweeLayoutBinding;
import com.ss.android.globalcard.bean.garage.GarageVideoInfoBean;
import com.ss.android.image.FrescoUtils;

import org.json.JSONObject;

public class GarageVideoDetailFragment extends BaseFragment implements WeakHandler.WeakHandlerCallback, UiPlayerController.MediaUiFactory<VideoUiCore> {
    private DraweeLayoutBinding mDataBinding;
    private GarageVideoInfoBean mVideoInfoBean;
    public VideoUiCore mMediaUiPlay;
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * handleMsg is empty, so this handler only serves to run posted runnables.
     */
    private Handler mHandler = new WeakHandler(this);

    public static GarageVideoDetailFragment newInstance(GarageVideoInfoBean videoInfoBean) {
        GarageVideoDetailFragment fragment = new GarageVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("video_data", videoInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_garage_video_detail, container, false);
        return mDataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        mDataBinding.bottomLayout.setOnClickListener(new BackPressOnClickListener(this));
        initData();
        initPlayer();
    }

    private void initData() {
        Bundle arguments = getArguments();
        // If the bean is missing or of the wrong type, mVideoInfoBean stays null and the screen
        // size is not read, so setVideoSize later returns early.
        if (!(arguments.getSerializable("video_data") instanceof GarageVideoInfoBean)) {
            return;
        }
        mVideoInfoBean = (GarageVideoInfoBean) arguments.getSerializable("video_data");
        mScreenWidth = VideoScreenUtils.getScreenWidth(getActivity());
        mScreenHeight = VideoScreenUtils.getScreenHeight(getActivity());
    }

    private void initPlayer() {
        PlayerBuilder builder = new PlayerBuilder();
        builder.addComponent(new PlayerOverlayView());
        builder.addComponent(new PlaybackControlView());
        mMediaUiPlay = new VideoUiCore(builder);
        mMediaUiPlay.attachContainer(getVideoView());
        mMediaUiPlay.setClickable(false);
        // Runs after initData, so setVideoSize sees the bean and the screen dimensions.
        setVideoSize();
    }

    public void setVideoSize() {
        if (mMediaUiPlay == null || mVideoInfoBean == null) return;
        // Always uses the first entry of large_image_list, so info must be non-null and the list
        // non-empty. computeScaledSize returns the width at index 0 and the height at index 1.
        int[] videoSize = VideoScreenUtils.computeScaledSize(mVideoInfoBean.info.large_image_list.get(0).width,
                mVideoInfoBean.info.large_image_list.get(0).height,
                mScreenWidth, mScreenHeight);
        mMediaUiPlay.showThumbnail(mVideoInfoBean.info.large_image_list.get(0).url, videoSize[0], videoSize[1]);
        mMediaUiPlay.setLayerSize(videoSize[0], videoSize[1]);

        // The image load is posted to the handler instead of run inline, so it happens in a later
        // message; the lambda captures videoSize.
        mHandler.post(() -> {
            // The URL is checked only here, while showThumbnail above receives it unchecked.
            if (!TextUtils.isEmpty(mVideoInfoBean.info.large_image_list.get(0).url)) {
                FrescoUtils.loadImage(mDataBinding.image, mVideoInfoBean.info.large_image_list.get(0).url, videoSize[0], videoSize[1]);
                UiUtils.setSizeIfChanged(mDataBinding.image, videoSize[0], videoSize[1]);
            }
        });
    }


    public ViewGroup getVideoView() {
        return mDataBinding.topLayout;
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public VideoUiCore createMediaUi(Context context) {
        // Returns the instance built in initPlayer, so it is null before onActivityCreated.
        return mMediaUiPlay;
    }

    public GarageVideoInfoBean getGarageVideoInfoBean() {
        return mVideoInfoBean;
    }

    public String getLogoType() {
        // Any failure, such as malformed JSON, is printed and null is returned. Empty settings
        // also give null, while a missing key gives optString's empty string.
        try {
            String driverSetting = AppData.getInstance().getAppSettings().getDriversSettings();
            if (!TextUtils.isEmpty(driverSetting)) {
                JSONObject jsonObject = new JSONObject(driverSetting);
                return jsonObject.optString("motor_ugc_video_logo_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
