/*
 * Applies a forward transition animation when the activity is created and a back transition when
 * it finishes, both through TransitionAnimUtil. The animation type comes from the launching intent
 * unless a subclass has already set a nonzero one. The delay_override_activity_trans extra turns
 * off both animations.
 */
package com.ss.android.newmedia.activity;

import android.os.Bundle;

import com.ss.android.common.performance.BaseActivity;
import com.ss.android.newmedia.app.TransitionAnimUtil;

public class AnimTransActivity extends BaseActivity {
    protected int mActivityAnimType = 0;
    protected boolean mIsOverrideAnimation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsOverrideAnimation = this.getIntent().getBooleanExtra("delay_override_activity_trans", false);
        // Zero means unset, so a nonzero value assigned by a subclass wins over the intent extra.
        if (mActivityAnimType == 0)
            mActivityAnimType = this.getIntent().getIntExtra("activity_trans_type", 0);
        if (!mIsOverrideAnimation)
            TransitionAnimUtil.overrideForwardTransition(this, mActivityAnimType);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls made through the usual API are swallowed here; superOverridePendingTransition passes
     * them on to the platform.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {}

    public void superOverridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void finish() {
        super.finish();
        // The back animation is requested after super.finish, so it applies to the transition that
        // finish starts.
        if (!mIsOverrideAnimation)
            TransitionAnimUtil.overrideBackTransition(this, mActivityAnimType);
    }
}
