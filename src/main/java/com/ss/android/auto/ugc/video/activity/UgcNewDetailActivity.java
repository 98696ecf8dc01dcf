/*
 * Activity that builds its own FrameLayout container in init, reads the "detail_page_from" extra
 * and adds the fragment only once. getDetailPageFrom, isImmersedReady and applyStatusBarStyle are
 * the hooks it offers to the page it hosts; the status bar config makes the window full-screen
 * with a transparent bar.
 */
package com.ss.android.auto.ugc.video.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ss.android.auto.ugc.video.fragment.UgcDetailFragment;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.common.util.ImmersiveStatusBar;

/**
 * Detail page of a UGC post (thread or drivers detail). It hosts a UgcDetailFragment, which gets
 * the intent's extras as its arguments, and draws under a transparent status bar.
 */
public class UgcNewDetailActivity extends BaseActivity {

    private String mDetailPageFrom;

    @Override
    protected int getLayout() {
        // init sets the content view itself from code, so no layout resource is given here.
        return -1;
    }

    @Override
    public ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        return new ImmersiveStatusBar.Config()
                .setStatusBarColor(android.R.color.transparent)
                .setFullScreen(true);
    }

    @Override
    protected void init() {
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        mDetailPageFrom = extras != null ? extras.getString("detail_page_from") : null;
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager place a restored fragment back in the same
        // container after recreation.
        container.setId(android.R.id.primary);
        setContentView(container);
        // After recreation the restored fragment is already in the container, so a second one is
        // not added on top of it.
        if (getSupportFragmentManager().findFragmentById(container.getId()) == null) {
            UgcDetailFragment fragment = new UgcDetailFragment();
            // The fragment gets its own copy of the extras, or an empty bundle when there are
            // none.
            fragment.setArguments(extras != null ? new Bundle(extras) : new Bundle());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
        }
    }

    /** Where the detail was opened from: "drivers" or "weitoutiao". */
    public String getDetailPageFrom() {
        return mDetailPageFrom;
    }

    /** Whether the page draws under the status bar, so the fragment must leave room for it. */
    public boolean isImmersedReady() {
        // All three must hold; short-circuiting means getStatusBar is only asked when immersive
        // mode is supported.
        return ImmersiveStatusBar.isImmersiveSupported()
                && getStatusBar().getStatusBarManager() != null
                && getStatusBar().getStatusBarManager().isFullScreen();
    }

    /** Dark status bar icons over the opaque title bar, light ones over the header image. */
    public void applyStatusBarStyle(boolean darkIcons) {
        ImmersiveStatusBar.applyDarkStatusIcons(getWindow(), darkIcons);
    }
}
