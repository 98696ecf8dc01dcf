/*
 * Pull-to-refresh header with two faces: a normal face with a loading view and prompt text, and an
 * ad face with an image and captions. showAd decides which face is visible and which text view the
 * RefreshHeader state callbacks write prompts into. While the ad face is active, pull distance
 * scales, slides and fades the ad image. A bottom visibility detector reports to
 * OnAdVisibilityChangedListener whenever the header is completely visible, passing the share of
 * the image on screen.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.basicapi.framework.view.DongKaKaPullLoadingView;
import com.ss.android.basicapi.framework.view.RefreshHeader;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.Logger;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.R;
import com.ss.android.view.VisibilityDetectableView;

public class RefreshAdHeader extends RefreshHeader {


    private DongKaKaPullLoadingView refreshImage;
    private TextView refreshText;
    private View normalLayout;
    private View adLayout;
    private SimpleDraweeView adImage;
    private TextView adText;
    private TextView adCarText;
    private boolean showAd;

    private final int adHeightMin = LayoutUtils.dpToPx(40f);
    private final int adHeightMax = LayoutUtils.dpToPx(160f);
    /**
     * Stays false until setContainerViewRect is called. Until then, reports from the detector are
     * ignored.
     */
    private boolean rectSet;


    private VisibilityDetectableView detectView;
    private OnAdVisibilityChangedListener adVisibilityListener;

    public RefreshAdHeader(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    @Override
    public View getHeaderView() {
        // Each call inflates a fresh view and rebinds every field, so the fields always refer to
        // the most recently returned view.
        View view = View.inflate(getContext(), R.layout.refresh_ad_view, null);
        normalLayout = view.findViewById(R.id.layout_refresh_normal);
        refreshImage = (DongKaKaPullLoadingView) view.findViewById(R.id.pull_to_refresh_image);
        refreshText = (TextView) view.findViewById(R.id.pull_to_refresh_text);
        refreshText.setText(R.string.refresh_header_refreshing);

        adLayout = view.findViewById(R.id.layout_refresh_ad);
        adImage = (SimpleDraweeView) view.findViewById(R.id.ad_image);
        adImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        adText = (TextView) view.findViewById(R.id.ad_text);
        adCarText = (TextView) view.findViewById(R.id.ad_car_text);

        detectView = (VisibilityDetectableView) view.findViewById(R.id.layout_detect_bottom);
        // initHeadView dereferences detectView, so it must run after the lookup above.
        initHeadView();
        // The hidden ad face uses INVISIBLE and keeps its layout space, while the hidden normal
        // face elsewhere uses GONE.
        adLayout.setVisibility(INVISIBLE);
        normalLayout.setVisibility(VISIBLE);
        return view;
    }

    public void setContainerViewRect(Rect rect) {
        // If called before getHeaderView, the rect is not passed on, yet rectSet still becomes
        // true.
        if (detectView != null) {
            detectView.setContainerRect(rect);
        }
        this.rectSet = true;
    }

    public void initHeadView(){

        // Only complete-visibility reports made while the ad face is active reach the listener,
        // always with true; partial visibility is not forwarded.
        detectView.setOnVisibilityChangedListener((visibleView, isCompleteVisible) -> {
            if (!rectSet) {
                return;
            }
            if (isCompleteVisible) {
                if(showAd) {
                    Logger.d("RefreshAdHeader", "true----------");
                    if (adVisibilityListener != null) {
                        adVisibilityListener.onVisibilityChanged(true, getImageShowPercent());
                    }
                }
            }
        });

    }
    private float getImageShowPercent() {
        float height = adImage.getMeasuredHeight();
        Rect rect = new Rect();
        adImage.getLocalVisibleRect(rect);
        // Visible height divided by measured height; for example, 60 of 120 pixels visible gives
        // 0.5. Before measurement the height is 0, and the float division yields NaN or infinity
        // rather than throwing.
        return Math.abs(rect.top - rect.bottom) * 1.f / height;
    }

    public void setOnAdVisibilityChangedListener(OnAdVisibilityChangedListener listener) {
        this.adVisibilityListener = listener;
    }

    /**
     * Can be called before getHeaderView; the flag is kept, and resetState applies the same face
     * rule later.
     */
    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
        if (normalLayout != null) {
            normalLayout.setVisibility(showAd ? GONE : VISIBLE);
        }
        if (adLayout != null) {
            adLayout.setVisibility(showAd ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * adImage and adCarText are used without null checks, so getHeaderView must have run first.
     */
    public void setAdContent(Uri uri, String text) {
        adImage.setImageURI(uri);
        adCarText.setText(text);
        setShowAd(true);
    }

    public void setText(CharSequence text) {
    }

    @Override
    public int getMaxHeight() {
        return LayoutUtils.dpToPx(60f);
    }

    public interface OnRefreshViewPrepareListener {
        void onPrepare(RefreshAdHeader refreshHeader);
    }

    private OnRefreshViewPrepareListener refreshPrepareListener;

    public void setOnRefreshViewPrepareListener(OnRefreshViewPrepareListener listener) {
        this.refreshPrepareListener = listener;
    }


    public interface OnAdVisibilityChangedListener {
        void onVisibilityChanged(boolean isVisible, float percent);
    }

    @Override
    protected void resetState() {
        // The prepare listener runs before the faces are updated, so a call it makes to setShowAd
        // or setAdContent shows up in the visibility set just below.
        if (this.refreshPrepareListener != null) {
            this.refreshPrepareListener.onPrepare(this);
        }
        if (normalLayout != null) {
            normalLayout.setVisibility(showAd ? GONE : VISIBLE);
        }
        if (adLayout != null) {
            adLayout.setVisibility(showAd ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void showLessState() {
        // The prompt goes to the caption of whichever face is active; the same split applies to
        // the two callbacks below.
        if (showAd) {
            UIUtils.setViewText(this.adText, "下拉推荐");
        } else {
            UIUtils.setViewText(this.refreshText, "下拉推荐");
        }
    }

    @Override
    protected void showGreaterState() {
        if (showAd) {
            UIUtils.setViewText(this.adText, "松开推荐");
        } else {
            UIUtils.setViewText(this.refreshText, "松开推荐");
        }
    }

    @Override
    protected void onRefreshing() {
        if (showAd) {
            UIUtils.setViewText(this.adText, "正在努力加载");
        } else {
            UIUtils.setViewText(this.refreshText, "正在努力加载");
            if (this.refreshImage != null) {
                refreshImage.startAnimation(null);
            }
        }
    }

    @Override
    protected void stopAnimation() {
        // Only the normal face starts an animation on refreshImage, so only that face clears one.
        if (!showAd) {
            refreshImage.clearAnimation();
        }
    }

    @Override
    protected void setMoveDistance(int distance) {
        // On the ad face, each pull step re-checks visibility so the detector can report as the
        // header comes fully into view.
        if (showAd) {
            detectView.refreshVisibility();
            updateAnimation(distance);
        } else {
            refreshImage.setMoveDistance(distance);
        }
    }

    private void updateAnimation(int distance) {
        if(distance < 0){
            return;
        }
        float initW = LayoutUtils.dpToPx(60f);
        // 按下拉距离对图片宽、高度进行缩放，并对图片的位置进行平移
        float percent = distance*1.2f / getMaxHeight();
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 1) {
            percent = 1;
        }
        // Status 2 forces full size and no offset, whatever the distance.
        if (getStatus()  == 2) {
            percent = 1;
        }

        float trans = -initW*(1-percent);//图片偏移量(负数)
        float scale =   percent ;//图片缩放倍数(0-1)

        float maxTrans = -LayoutUtils.dpToPx(28f);//偏移阈值(负数)
        float alpha = 0;//图片透明度
        // Alpha stays 0 until the image is within 28dp of its rest position, then rises linearly
        // to 1 at zero offset.
        if(trans > maxTrans){
            alpha = (maxTrans-trans)*1.0f/maxTrans;
        }
        adImage.setAlpha(alpha);
        adImage.setTranslationX(trans);
        adImage.setScaleX(scale);
        adImage.setScaleY(scale);
    }
}
