/*
 * Base activity that builds a common screen with an optional title bar, back button and
 * swipe-to-go-back overlay. onCreate runs onCreateHook, inflates getLayout(), then init() looks up
 * the root, the title bar, its child views and the overlay by id. Any lookup may yield null, and
 * later methods check for that. Subclasses reshape the screen by overriding getLayout, init,
 * useSwipe and useSwipeRight. Both the back button and the swipe listener end in onBackPressed.
 */
package com.ss.android.newmedia.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.titlebar.TitleBarController;

/**
 * Makes swipe back optional.
 */
public class BaseNewMediaActivity extends AnimTransActivity implements
        TitleBarController {
    public SwipeOverlayFrameLayout mSwipeOverlay;
    private boolean mFinishAnimating = false;
    protected View mRootView;
    protected ViewGroup mTitleBar;
    protected TextView mTitleView;
    protected TextView mBackBtn;
    protected TextView mRightBtn;
    protected ProgressBar mRightProgress;
    protected boolean mIsNightMode = false;
    protected View mNightModeOverlay;

    @Override
    public void setTitle(CharSequence title) {
        // Only the custom title view is updated. Without a title bar, or before init() has run,
        // the call does nothing.
        if (mTitleView != null)
            mTitleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and before any content view is
        // set, since Android rejects feature requests once content exists.
        onCreateHook();
        super.onCreate(savedInstanceState);
        try {
            setContentView(getLayout());
        } catch (Resources.NotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            finish();
            return;
        }
        init();
    }

    protected void onCreateHook() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
    }

    protected int getLayout() {
        return R.layout.iv;
    }

    //可以重写
    protected void init() {
        mRootView = findViewById(R.id.ip);
        mTitleBar = this.findViewById(R.id.ha);
        mNightModeOverlay = findViewById(R.id.ac);
        // Child views are looked up only inside the title bar. A layout without one leaves the
        // back button, right button, title and progress views null.
        if (mTitleBar != null) {
            mBackBtn = mTitleBar.findViewById(R.id.lb);
            mRightBtn = mTitleBar.findViewById(R.id.le);
            mTitleView = mTitleBar.findViewById(R.id.bt);
            mRightProgress = mTitleBar.findViewById(R.id.qd);
        }
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(new BackButtonClickListener(this));
        }
        View contentView = findViewById(R.id.b_);
        // The overlay field is set only when the view with this id is a SwipeOverlayFrameLayout.
        // Any other view type leaves it null, and swiping stays off.
        if (contentView != null && contentView instanceof SwipeOverlayFrameLayout) {
            mSwipeOverlay = (SwipeOverlayFrameLayout) contentView;
        }

        // useSwipe() is checked here at setup and again inside SwipeBackListener on every swipe.
        if (this.useSwipe() && mSwipeOverlay != null) {
            mSwipeOverlay.setOnSwipeListener(new SwipeBackListener(this));
        }
    }

    public void onBackBtnClick() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.tryRefreshTheme();
    }

    protected void tryRefreshTheme() {
        ThemeHelper.isNightMode();
        // mIsNightMode is cleared on each resume; the value returned by ThemeHelper.isNightMode()
        // is not kept.
        if (mIsNightMode) {
            this.mIsNightMode = false;
        }
    }

    protected int getDayBackgroundRes() {
        return R.color.eq;
    }

    protected boolean useSwipe() {
        return true;
    }

    protected boolean useSwipeRight() {
        return true;
    }

    @Override
    public void showTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

}
