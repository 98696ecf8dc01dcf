/*
 * A pull-to-refresh header with two modes, chosen by showingAd: a plain mode with a loading
 * animation and a hint, and an ad mode with an image, a badge and its own hint. getHeaderView
 * inflates the layout and fills the view fields, so it must run before bindAd, stopAnimation or
 * updateProgress, which use those fields without null checks. The overridden hint, refresh and
 * progress hooks each update either the ad views or the plain views, depending on showingAd.
 * Visibility changes from the detector view come back through ContainerVisibilityListener to
 * checkAdVisible, which reports to the AdVisibilityListener what fraction of the ad image is on
 * screen.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.framework.view.BaseRefreshHeader;
import com.ss.android.basicapi.framework.view.DongKaKaPullLoadingView;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.Logger2;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.view.VisibilityDetectableView;

public final class AdPullHeaderView extends BaseRefreshHeader {

    private View contentView;
    private DongKaKaPullLoadingView pullLoadingView;
    private TextView hintView;

    private View adBadgeView;
    private SimpleDraweeView imageView;
    private TextView adHintView;
    private TextView adTextView;

    private VisibilityDetectableView visibilityView;

    /**
     * Picks which set of views every hint, animation and progress method updates; only setShowAd
     * changes it.
     */
    private boolean showingAd;

    private PrepareListener prepareListener;

    private AdVisibilityListener adVisibilityListener;

    /**
     * Stays false until setContainerViewRect is called, and checkAdVisible reports nothing before
     * then.
     */
    private boolean containerRectSet;

    private final int minPullDistance = LayoutUtils.dpToPx(40.0F);
    private final int maxPullDistance = LayoutUtils.dpToPx(160.0F);

    public AdPullHeaderView(Context context) {
        super(context);
    }

    @Override
    public final View getHeaderView() {
        // The fields bound below stay null until this method runs; setShowAd and onPrepared check
        // for that, but the other methods do not.
        View view = View.inflate(getContext(), R.layout.vw, null);

        contentView = view.findViewById(R.id.b22);
        pullLoadingView = (DongKaKaPullLoadingView) view.findViewById(R.id.b13);
        hintView = (TextView) view.findViewById(R.id.b16);
        hintView.setText(R.string.v6);

        adBadgeView = view.findViewById(R.id.b23);
        imageView = (SimpleDraweeView) view.findViewById(R.id.b24);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        adHintView = (TextView) view.findViewById(R.id.b26);
        adTextView = (TextView) view.findViewById(R.id.b25);

        visibilityView = (VisibilityDetectableView) view.findViewById(R.id.b27);
        // Visibility changes of the detector view route back into checkAdVisible on this header.
        visibilityView.setOnVisibilityChangedListener(new ContainerVisibilityListener(this));

        // The header starts in plain mode: badge hidden but still taking space, normal content
        // shown.
        adBadgeView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);

        return view;
    }

    public final void setContainerViewRect(Rect rect) {
        if (visibilityView != null) {
            visibilityView.setContainerRect(rect);
        }
        containerRectSet = true;
    }

    /**
     * Reports only when the detector says visible and the ad mode is on; a hidden report or plain
     * mode sends nothing.
     */
    final void checkAdVisible(boolean visible) {
        if (!containerRectSet) {
            return;
        }
        if (visible && showingAd) {
            Logger2.info("true----------");
            if (adVisibilityListener != null) {
                adVisibilityListener.onShowPercentChanged(getImageShowPercent());
            }
        }
    }

    /**
     * Divides the height of the image's locally visible rectangle by its measured height, for
     * example 60 px visible of 120 px measured gives 0.5.
     */
    private float getImageShowPercent() {
        final float height = imageView.getMeasuredHeight();
        Rect r = new Rect();
        imageView.getLocalVisibleRect(r);
        final float showHeight = Math.abs(r.top - r.bottom);
        return showHeight / height;
    }

    public final void setOnAdVisibilityChangedListener(AdVisibilityListener listener) {
        this.adVisibilityListener = listener;
    }

    public final void setText(CharSequence hint) {
        //nothing
    }

    /**
     * The null checks let this run before getHeaderView; onPrepared applies the stored flag again
     * later.
     */
    public final void setShowAd(boolean showAd) {
        this.showingAd = showAd;
        if (contentView != null) {
            contentView.setVisibility(showAd ? View.GONE : View.VISIBLE);
        }

        if (adBadgeView != null) {
            adBadgeView.setVisibility(showAd ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Needs getHeaderView to have run first, because the image and text views are used unchecked.
     */
    public final void bindAd(Uri imageUri, String adText) {
        imageView.setImageURI(imageUri);
        adTextView.setText(adText);
        setShowAd(true);
    }

    @Override
    public final int getMaxHeight() {
        return LayoutUtils.dpToPx(60.0F);
    }

    public final void setOnRefreshViewPrepareListener(PrepareListener listener) {
        prepareListener = listener;
    }

    /**
     * The listener runs first, so any setShowAd or bindAd it makes is included when both views get
     * their visibility from showingAd.
     */
    @Override
    protected final void onPrepared() {
        if (prepareListener != null) {
            prepareListener.onPrepare(this);
        }

        if (contentView != null) {
            contentView.setVisibility(showingAd ? View.GONE : View.VISIBLE);
        }

        if (adBadgeView != null) {
            adBadgeView.setVisibility(showingAd ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected final void showPullHint() {
        if (showingAd) {
            UiUtils.setTextSafe(adHintView, "下拉推荐");
        } else {
            UiUtils.setTextSafe(hintView, "下拉推荐");
        }
    }

    @Override
    protected final void showReleaseHint() {
        if (showingAd) {
            UiUtils.setTextSafe(adHintView, "松开推荐");
        } else {
            UiUtils.setTextSafe(hintView, "松开推荐");
        }
    }

    @Override
    protected final void showRefreshing() {
        if (showingAd) {
            UiUtils.setTextSafe(adHintView, "正在努力加载");
        } else {
            UiUtils.setTextSafe(hintView, "正在努力加载");
            if (pullLoadingView != null) {
                pullLoadingView.startAnimation(null);
            }
        }
    }

    @Override
    protected final void stopAnimation() {
        if (!showingAd) {
            pullLoadingView.clearAnimation();
        }
    }

    /**
     * In ad mode the detector is refreshed first, which can report a show percent, even when a
     * negative progress then returns early.
     */
    @Override
    protected final void updateProgress(int progress) {
        if (showingAd) {
            visibilityView.refreshVisibility();
            if (progress < 0) {
                return;
            }
            // Scale factor from pull distance, clamped to 0..1: if getMaxHeight gives 180 px,
            // progress 90 yields 1.2*90/180 = 0.6, and progress 150 or more yields 1.
            float arg = 1.2f * progress / getMaxHeight();
            if (arg < 0) {
                arg = 0;
            }
            if (arg > 1) {
                arg = 1;
            }
            // When getStatus() returns 2, the image is drawn fully in, whatever the progress.
            if (getStatus() == 2) {
                arg = 1;
            }

            final float actualMaxHeight = LayoutUtils.dpToPx(60.0F);
            // The image is shifted up by the part not yet pulled in: with 180 px and a factor of
            // 0.6 it sits at -72 px.
            float translationY = (actualMaxHeight * arg - actualMaxHeight);

            // fade the image in over the last 28dp before it is fully pulled in
            float distance = ((-translationY) < LayoutUtils.dpToPx(28.0F)) ?
                    (LayoutUtils.dpToPx(28.0F) - (-translationY)) * 1f / LayoutUtils.dpToPx(28.0F) : 0.f;

            // With 28 dp at 84 px, an offset of -72 gives an alpha of (84-72)/84, about 0.14, and
            // an offset of 0 gives 1.
            imageView.setAlpha(distance);
            imageView.setTranslationY(translationY);
            imageView.setScaleX(arg);
            imageView.setScaleY(arg);
        } else {
            // Plain mode hands the raw progress to the loading view without scaling.
            pullLoadingView.setMoveDistance(progress);
        }
    }

    public interface PrepareListener {
        void onPrepare(AdPullHeaderView view);
    }

    public interface AdVisibilityListener {
        void onShowPercentChanged(float percent);
    }
}
