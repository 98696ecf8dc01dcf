/*
 * Wraps a loading animation in a FrameLayout whose life follows its visibility. Showing it
 * inflates the loading layout and starts the animation. Hiding or detaching it stops the animation
 * and removes the inflated views. It also holds one refresh callback, which setRefreshing(true)
 * fires before making the view visible. Subclasses choose through shouldAutoStart whether loading
 * begins when XML inflation finishes.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieDrawable;
import com.ss.android.auto.customview.R;
import com.ss.android.basicapi.ui.datarefresh.proxy.LoadingProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.OnRefreshCall;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;
import com.ss.android.basicapi.ui.datarefresh.api.Refreshable;

public abstract class LoadingFlashViewBase extends FrameLayout implements LoadingProxy, Refreshable {

    /**
     * Null until startLoading inflates the layout, and null again after each stopLoading.
     */
    protected DiCarLoadingView loadingView;

    /**
     * Guards start and stop, so the animation is started only once per start.
     */
    boolean loading = false;
    OnRefreshCall refreshCallback;


    public LoadingFlashViewBase(Context context) {
        super(context);
    }

    public LoadingFlashViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadingFlashViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(Context context) {
        inflate(context, R.layout.commonlib_loading_flash_viewgroup, this);
        loadingView = findViewById(R.id.di_car_loading_view);
    }

    private void releaseLoadingView() {
        // Removes the inflated views and gives the old view an empty LottieDrawable before
        // dropping it, so the next startLoading inflates a fresh view.
        removeAllViews();
        if (loadingView != null) {
            LottieDrawable emptyDrawable = new LottieDrawable();
            loadingView.setImageDrawable(emptyDrawable);
            loadingView.invalidateDrawable(emptyDrawable);
            loadingView = null;
        }
    }

    protected abstract boolean shouldAutoStart();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if(shouldAutoStart()){
            startLoading();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Visibility is read back after super. Any non-VISIBLE value stops and releases loading;
        // VISIBLE starts it, inflating again if needed.
        if (getVisibility() != VISIBLE) {

            stopLoading();
        } else {
            startLoading();
        }
    }

    public void stopLoading() {
        if (loading) {
            loading = false;
            if (loadingView != null) {
                loadingView.clearAnimation();

            }
        }

        // These two calls run even when loading was already off, so stopLoading always clears the
        // inflated views.
        invalidate();
        releaseLoadingView();
    }

    public void startLoading() {
        // Needed after a stopLoading, because that call released the loading view.
        if(loadingView==null){
          initView(getContext());
        }

        if ( !loading) {
            loading = true;
            if (loadingView != null) {
                loadingView.startAnimation(null);

            }
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshCall onRefreshCall) {
        this.refreshCallback = onRefreshCall;
    }

    /**
     * The refresh builder's name for the same listener.
     */
    @Override
    public void setOnRefreshListener(RefreshListener refreshListener) {
        // Adapts RefreshListener to OnRefreshCall by forwarding the type to onPageLoad. Both
        // setters write the same field, so the last one called wins.
        this.refreshCallback = type -> refreshListener.onPageLoad(type);
    }

    @Override
    public void setRefreshing(boolean bl) {
        if(bl){
            // True fires the callback with 1003 and then shows the view, which starts loading.
            // False hides it, which stops loading and releases the view.
            refreshCallback.onRefresh(1003);
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the animation and drops the inflated loading view.
        stopLoading();
    }
}
