/*
 * Builds the car series page in code: one root FrameLayout holds a full-size fragment container
 * with an overlay layer on top of it. Video and back events are passed on to
 * ConcernDetailFragment. As FlyAnimationHost, the activity gives the fly animation its root layer
 * and its end view, and tells the fragment when a flight lands. Every forwarding method checks
 * mFragment first, because it is only set in onCreate.
 */
package com.ss.android.auto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.auto.flyanim.FlyAnimationHost;
import com.ss.android.autoprice.R;
import com.ss.android.common.performance.BaseActivity;

/**
 * Car series (concern) page: hosts ConcernDetailFragment, which reads the concern id and the other
 * extras from this activity's intent, and an overlay container (R.id.wv) for the series video. Its
 * model list adds a model to the compare list by flying it to the fragment's PK badge.
 */
public class ConcernDetailActivity extends BaseActivity implements FlyAnimationHost {
    /**
     * Set in onCreate, either found again after recreation or newly made; every forwarded call
     * goes to it.
     */
    private ConcernDetailFragment mFragment;
    private ViewGroup mRootView;

    public static void startActivity(Context context, long concernId, String concernName, String concernHighLight) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ConcernDetailActivity.class);
        intent.putExtra("concern_id", concernId);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout content = new FrameLayout(this);
        // A fixed id, so a fragment restored after the activity is made again finds its container.
        content.setId(android.R.id.primary);
        // Added first, so the overlay added next is drawn above the fragment.
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout overlay = new FrameLayout(this);
        overlay.setId(R.id.wv);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        mRootView = root;

        // After recreation the fragment manager has already restored the fragment into this
        // container, so looking it up keeps a second copy from being added.
        mFragment = (ConcernDetailFragment) getSupportFragmentManager().findFragmentById(content.getId());
        if (mFragment == null) {
            mFragment = new ConcernDetailFragment();
            // An empty Bundle is used when the intent has no extras, so the fragment always gets
            // non-null arguments.
            mFragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            // commitAllowingStateLoss does not throw if state was already saved, but the
            // transaction may then be lost.
            getSupportFragmentManager().beginTransaction().replace(content.getId(), mFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Called by the header video when it starts playing.
     */
    public void onStartMedia(int playState) {
        if (mFragment != null) {
            mFragment.onStartMedia(playState);
        }
    }

    /**
     * Called by the header video when it enters or leaves full screen: the title bar and the header
     * are hidden while it is full screen.
     */
    public void onVideoFullscreen(boolean fullscreen) {
        if (mFragment == null) {
            return;
        }
        // Passing !fullscreen hides both views on entering full screen and shows them again on
        // leaving; only entering is reported.
        mFragment.changeTitleBar(!fullscreen);
        mFragment.changeHeaderView(!fullscreen);
        if (fullscreen) {
            mFragment.reportVideoFullScreen();
        }
    }

    @Override
    public View getEndLocView() {
        // This is the end point of the flight; it is null while no fragment exists.
        return mFragment != null ? mFragment.getPkBadgeView() : null;
    }

    @Override
    public ViewGroup getRootView() {
        // The root holds both layers, so a view flown across it can pass over the fragment's
        // content.
        return mRootView;
    }

    @Override
    public void notifyAnimationEnd() {
        if (mFragment != null) {
            // Once the flight lands, the fragment refreshes the PK count it shows.
            mFragment.notifyPkCountChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets first say; the activity closes only if the fragment does not consume
        // back.
        if (mFragment != null && mFragment.consumeBack()) {
            return;
        }
        super.onBackPressed();
    }
}
