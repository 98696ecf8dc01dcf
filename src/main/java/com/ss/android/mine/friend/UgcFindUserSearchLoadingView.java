/*
 * Pairs the Refreshable contract with a spinning image. Starting a refresh asks the listener to
 * load with type 1003 and shows the view, and stopping hides it. The overridden setVisibility then
 * starts or clears the rotation to match.
 */
package com.ss.android.mine.friend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;
import com.ss.android.basicapi.ui.datarefresh.api.Refreshable;

public class UgcFindUserSearchLoadingView extends FrameLayout implements Refreshable {
    private RefreshListener refreshListener;

    private ImageView loadingImage;

    public UgcFindUserSearchLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public UgcFindUserSearchLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcFindUserSearchLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View topView = LayoutInflater.from(context).inflate(R.layout.yj, this, true);
        loadingImage = topView.findViewById(R.id.ayn);
    }

    @Override
    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Until a listener is set, refresh requests are ignored and visibility stays unchanged.
        if (refreshListener == null) {
            return;
        }
        if (isRefreshing) {//刷新
            refreshListener.onPageLoad(1003);
            setVisibility(VISIBLE);
        } else {//停止刷新
            setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE starts the rotation; INVISIBLE and GONE both clear it. The null check
        // covers calls made before the constructor has assigned loadingImage.
        if (visibility == VISIBLE) {
            if(loadingImage!=null){
                Animation rotate = AnimationUtils.loadAnimation(loadingImage.getContext(), R.anim.b3);
                loadingImage.startAnimation(rotate);
            }
        } else {
            stopLoadingAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing here stops the animation when the view leaves the window while still visible.
        stopLoadingAnimation();
    }
    private void stopLoadingAnimation(){
        if(loadingImage==null)return;
        loadingImage.clearAnimation();
    }
}
