/*
 * Routable full-screen activity that keeps the screen on and hosts a single VideoCaptureFragment.
 * The fragment receives the launching intent's extras as its arguments, and back presses are
 * handed to it.
 */
package com.ss.android.media.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.bytedance.router.annotation.RouteUri;
import com.ss.android.media.resources.MediaIds;
import com.ss.android.media.resources.MediaLayouts;
import com.ss.android.common.performance.BaseActivity;

/**
 *
 * 提供视频拍摄功能入口
 */
@RouteUri
public class VideoCaptureActivity extends BaseActivity {
    private VideoCaptureFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and setContentView, so the first layout
        // is already full screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(MediaLayouts.activity_video_capture);
        initFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved.
        fragmentTransaction.replace(MediaIds.fragment_container, fragment).commitAllowingStateLoss();
    }

    private void initFragment() {
        Intent intent = getIntent();
        fragment = new VideoCaptureFragment();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The extras bundle may be null; the fragment handles missing arguments.
            fragment.setArguments(bundle);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            fragment.onBackClicked();
        }
    }
}
