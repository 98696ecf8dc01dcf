/*
 * Loading indicator that inflates one child layout holding four images and pulses their alpha in a
 * staggered loop. An XML attribute sets where the child goes: centered by hand in onLayout, or
 * placed by LinearLayout. The animation starts only through startAnim, and only while the view is
 * visible and the images were found after XML inflation. Turning the view non-visible or detaching
 * it stops the animation. setRefreshing(true) sends code 1003 to the refresh callback and then
 * shows the view; false hides it.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ss.android.auto.refreshmanager.R;
import com.ss.android.basicapi.ui.datarefresh.proxy.LoadingProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.OnRefreshCall;

public class LoadingDefaultView extends LinearLayout implements LoadingProxy {
    private AnimatorSet mAnimSet;
    private ImageView mAnimImage1;
    private ImageView mAnimImage2;
    private ImageView mAnimImage3;
    private ImageView mAnimImage4;
    private boolean mViewValid;

    private View mChildView;
    /**
     * Left at 0 when no attributes are given, which matches neither constant and so gets the
     * normal LinearLayout layout.
     */
    private int mChildGravity;

    private static final int GRAVITY_TOP_LEFT = 1;
    private static final int GRAVITY_CENTER = 2;

    public LoadingDefaultView(Context context) {
        super(context);
        addChildView(context, null, 0);
    }

    public LoadingDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addChildView(context, attrs, 0);
    }

    public LoadingDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addChildView(context, attrs, defStyleAttr);
    }

    protected void addChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as root but not attaching gives the child layout params generated by
        // this LinearLayout before addView adds it.
        mChildView = LayoutInflater.from(context).inflate(R.layout.loading_default_flash_view, this, false);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingDefaultImpl, defStyleAttr, 0);
            // With attributes present but the gravity attribute unset, the value defaults to
            // GRAVITY_TOP_LEFT.
            mChildGravity = a.getInt(R.styleable.LoadingDefaultImpl_def_image_gravity, GRAVITY_TOP_LEFT);
            a.recycle();
        }
        addView(mChildView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centered gravity positions the child itself from its measured width and height; any
        // other value keeps LinearLayout's own placement.
        if (mChildGravity == GRAVITY_CENTER) {
            int left = l + ((r - l - mChildView.getMeasuredWidth()) / 2);
            int top = t + ((b - t - mChildView.getMeasuredHeight()) / 2);
            int right = left + mChildView.getMeasuredWidth();
            int bottom = top + mChildView.getMeasuredHeight();
            mChildView.layout(left, top, right, bottom);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAnimImage1 = (ImageView) findViewById(R.id.load1);
        mAnimImage2 = (ImageView) findViewById(R.id.load2);
        mAnimImage3 = (ImageView) findViewById(R.id.load3);
        mAnimImage4 = (ImageView) findViewById(R.id.load4);
        // The flag is set only here, after the four images are looked up. An instance built in
        // code without XML inflation keeps it false, so startAnim does nothing.
        mViewValid = true;
    }

    /**
     * Each image fades from full to half alpha over 500 ms, then reverses, forever. The start
     * delays of 0, 100, 200 and 300 ms make the fade run as a wave from the first image to the
     * fourth. The set is built lazily on the first startAnim.
     */
    private void prepareAnims() {
        mAnimSet = new AnimatorSet();
        ObjectAnimator p1 = ObjectAnimator.ofFloat(mAnimImage1, "alpha", 1, 0.5f).setDuration(500);
        ObjectAnimator p2 = ObjectAnimator.ofFloat(mAnimImage2, "alpha", 1, 0.5f).setDuration(500);
        ObjectAnimator p3 = ObjectAnimator.ofFloat(mAnimImage3, "alpha", 1, 0.5f).setDuration(500);
        ObjectAnimator p4 = ObjectAnimator.ofFloat(mAnimImage4, "alpha", 1, 0.5f).setDuration(500);
        p1.setStartDelay(0);
        p2.setStartDelay(100);
        p3.setStartDelay(200);
        p4.setStartDelay(300);
        p1.setRepeatMode(ValueAnimator.REVERSE);
        p2.setRepeatMode(ValueAnimator.REVERSE);
        p3.setRepeatMode(ValueAnimator.REVERSE);
        p4.setRepeatMode(ValueAnimator.REVERSE);
        p1.setRepeatCount(ObjectAnimator.INFINITE);
        p2.setRepeatCount(ObjectAnimator.INFINITE);
        p3.setRepeatCount(ObjectAnimator.INFINITE);
        p4.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimSet.playTogether(p1, p2, p3, p4);
    }

    public void startAnim() {
        if (getVisibility() != VISIBLE || !mViewValid) {
            return;
        }
        if (mAnimSet == null) {
            prepareAnims();
        }
        // Skips start when the set is already running or started, so repeated calls do not restart
        // the wave.
        if (!mAnimSet.isRunning() && !mAnimSet.isStarted()) {
            mAnimSet.start();
        }
    }

    public void stopAnim() {
        if (mAnimSet == null) {
            return;
        }
        if (mAnimSet.isRunning() || mAnimSet.isStarted()) {
            // Listeners are removed before cancel and end, so no listener reacts to this stop.
            mAnimSet.removeAllListeners();
            mAnimSet.cancel();
            mAnimSet.end();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override
    public void setVisibility(int visibility) {
        // Stops on both INVISIBLE and GONE. Becoming VISIBLE does not start the animation;
        // startAnim must be called.
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stopAnim();
        }
    }

    OnRefreshCall mOnRefreshCall;

    @Override
    public void setOnRefreshListener(OnRefreshCall call) {
        mOnRefreshCall = call;
    }

    @Override
    public void setRefreshing(boolean fresh) {
        if (fresh) {
            // setOnRefreshListener must have been called first, because the callback is invoked
            // before the view is shown.
            mOnRefreshCall.onRefresh(1003);
            setVisibility(VISIBLE);
        } else {
            // This goes through the overridden setVisibility, so any running animation stops as
            // well.
            setVisibility(GONE);
        }
    }
}
