/*
 * A detail-page overlay that switches between a loading animation and a network-error panel with a
 * retry button. showLoading, showNoData and hide change the visibility of this view and its two
 * children and start or stop the animation. hideNoData passes through to the panel. The loading
 * view comes from the inflated layout, while NoDataViewFactory builds the panel around
 * innerRetryListener. When setEnableResizeLoadingView is on, onMeasure moves the loading view down
 * to sit mid-screen, and touches are always consumed.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.common.ui.view.LoadingFlashView;

public class DetailErrorView extends FrameLayout {
    private LoadingFlashView loadingView;
    private NoDataView noDataView;
    View.OnClickListener retryListener;
    private boolean resizeLoadingView = false;
    /**
     * Field initializers run before the constructor bodies call initView, so this listener already
     * exists when the factory wires it to the retry button.
     */
    private View.OnClickListener innerRetryListener = new ErrorViewClickListener(this);

    public DetailErrorView(Context context) {
        super(context);
        initView();
    }

    public DetailErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DetailErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.ge, this);
        loadingView = (LoadingFlashView) findViewById(R.id.j6);

        noDataView = NoDataViewFactory.create(getContext(), this, NoDataViewFactory.ImgOption.ofTypeWithDefault(NoDataViewFactory.ImgType.NOT_NETWORK),
                NoDataViewFactory.TextOption.ofText(StatusDrawables.getNetworkErrorText()),
                NoDataViewFactory.ButtonOption.ofButton(new NoDataViewFactory.ButtonInfo(getContext().getString(R.string.ot), innerRetryListener)));

        // Changes the panel's existing params in place so it wraps its content and is centered in
        // this frame; the cast expects the factory to have attached the panel to this FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) noDataView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Checked after super.onMeasure so the loading view's measured height is available for the
        // margin.
        if (resizeLoadingView) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
            if (lp != null && getContext() != null) {

                // Centers the loading view in the screen height left after the status bar and two fixed bar heights.
                int containerHeight = ViewUtils.getScreenHeight(getContext()) 
                        - ViewUtils.getStatusBarHeight(getContext())
                        - getContext().getResources().getDimensionPixelSize(R.dimen.j4) 
                        - getContext().getResources().getDimensionPixelSize(R.dimen.j6);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                // Example: a screen of 1920, a status bar of 60 and bar dimensions of 100 and 150
                // leave 1610; a 200-high loading view gets a top margin of 805 - 100 = 705.
                lp.topMargin = containerHeight / 2 - loadingView.getMeasuredHeight() / 2;
            }
        }
    }

    /**
     * The flag is off by default and only read in onMeasure.
     */
    public void setEnableResizeLoadingView(boolean enable) {
        resizeLoadingView = enable;
    }

    /**
     * Each visibility change is guarded so views already in the target state are left alone, but
     * startLoading runs on every call.
     */
    public final void showLoading(){
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (loadingView.getVisibility() != VISIBLE) {
            loadingView.setVisibility(VISIBLE);
        }
        if (noDataView.getVisibility() == VISIBLE) {
            noDataView.setVisibility(GONE);
        }
        loadingView.startLoading();
    }

    public final void showNoData(boolean emptyData) {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (loadingView.getVisibility() == VISIBLE) {
            loadingView.setVisibility(GONE);
        }
        if (noDataView.getVisibility() != VISIBLE) {
            noDataView.setVisibility(VISIBLE);
            if (emptyData) {
                getResources().getColorStateList(R.color.x5);
            }
        }
        // Stops the animation even if the loading view was already hidden.
        loadingView.stopLoading();
    }

    /**
     * Hides only the container; the children keep their visibility for the next show call.
     */
    public final void hide() {
        if (getVisibility() != GONE) {
            setVisibility(GONE);
        }

        loadingView.stopLoading();
    }

    public LoadingFlashView getLoadingFlashView() {
        return loadingView;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * Returns true so taps do not reach the page content underneath while the overlay is showing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    public final void hideNoData() {
        if (noDataView != null) {
            noDataView.hide();
        }
    }
}
