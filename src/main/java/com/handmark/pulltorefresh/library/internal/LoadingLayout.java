/*
 * Builds the indicator that a pull shows at one end of a PullToRefreshBase and moves it through
 * its states. The constructor inflates the subclass's layout, pins it to the edge facing the list,
 * finds the label by id and the first ProgressBar in the tree, loads the default drawable and
 * calls reset. The pull layout calls onPull while dragging, and pullToRefresh, releaseToRefresh,
 * refreshing and reset as the state changes. Each of these sets the matching label and either
 * drives an AnimationDrawable itself or calls the subclass's *Impl hook. Any view the layout lacks
 * stays null, so every step checks for it.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.autoprice.R;

/**
 * The view that a pull shows at the start or end of a PullToRefreshBase. It inflates the layout
 * that the subclass names and takes from it, where present, the loading image, the label and the
 * progress bar; the subclass animates them through the *Impl hooks.
 */
@SuppressLint("ViewConstructor")
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    /** An image shown above the loading views, such as an ad; set by subclasses that have one. */
    protected ImageView headerAdImage;
    /** The loading image or animation view. */
    protected View headerImage;
    /**
     * Found by id in the inflated layout; null when the layout has no such view.
     */
    protected TextView headerText;
    protected TextView subHeaderText;
    protected ProgressBar headerProgress;
    /** The inflated content. */
    protected View innerLayout;
    /** Flags added through addFlags; bit 1 set means no ad is shown. */
    protected int flags;

    protected final PullToRefreshBase.Mode mode;
    protected final PullToRefreshBase.Orientation scrollDirection;

    /**
     * True when the loading drawable is an AnimationDrawable; refreshing and reset then start and
     * stop it, and onPullImpl, refreshingImpl and resetImpl are skipped.
     */
    private boolean useIntrinsicAnimation;
    private boolean innerViewEnabled = true;
    private boolean extraEnabled;
    private LinearLayout extraLayout;
    /**
     * These labels are null until set, and TextView.setText shows null as empty text.
     */
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        // With no context nothing is inflated, so every view stays null and getContentSize returns
        // 0.
        if (context == null) {
            return;
        }
        // Passing this as the parent with attachToRoot false lets the inflater read the layout's
        // parameters without attaching it; addView below attaches it with its own parameters.
        innerLayout = LayoutInflater.from(context).inflate(getHeaderLayoutId(scrollDirection), this, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A PULL_FROM_END layout pins its content to its top edge and any other mode to its bottom
        // edge, which in each case is the edge bordering the list.
        lp.gravity = mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM;
        addView(innerLayout, lp);

        headerText = findViewById(R.id.pull_to_refresh_text);
        headerImage = findViewById(R.id.pull_to_refresh_image);
        // Found by type, not by id: the first ProgressBar in depth-first order.
        headerProgress = findProgressBar(innerLayout);

        int drawableResId = getDefaultDrawableResId();
        // Zero means there is no default drawable. setLoadingDrawable also sets
        // useIntrinsicAnimation, so it must run before reset below.
        if (drawableResId != 0) {
            setLoadingDrawable(context.getResources().getDrawable(drawableResId));
        }
        // Brings the labels and visibility to the rest state. Like onLoadingDrawableSet above,
        // resetImpl runs inside this constructor, before the subclass's own field initializers
        // have run.
        reset();
    }

    /** The layout inflated into this view. */
    protected abstract int getHeaderLayoutId(PullToRefreshBase.Orientation scrollDirection);

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    /** scaleOfLayout: how far the pull has come, 1 being the size of this layout. */
    protected abstract void onPullImpl(float scaleOfLayout);

    /** Called when a pull starts, before it is far enough to refresh; nothing by default. */
    protected void pullToRefreshImpl() {
    }

    protected abstract void refreshingImpl();

    /** Called when letting go would refresh; nothing by default. */
    protected void releaseToRefreshImpl() {
    }

    protected abstract void resetImpl();

    public final void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view is attached it has no layout parameters, and the call does nothing.
        if (lp != null) {
            lp.height = height;
            requestLayout();
        }
    }

    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            requestLayout();
        }
    }

    /** The size of the content along the pull: what a pull must reach to refresh. */
    public int getContentSize() {
        if (innerLayout == null) {
            return 0;
        }
        // Width for a horizontal pull, height otherwise, and zero before the first layout; for
        // example, vertical content laid out 120 px tall returns 120.
        return scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? innerLayout.getWidth() : innerLayout.getHeight();
    }

    /** ORs flags in; nothing clears them. */
    public void addFlags(int flags) {
        // For example, addFlags(1) then addFlags(4) leaves flags at 5.
        this.flags |= flags;
    }

    public boolean isInnerViewEnabled() {
        return innerViewEnabled;
    }

    public boolean isExtraEnabled() {
        return extraEnabled;
    }

    public void setExtraEnabled(boolean extraEnabled) {
        this.extraEnabled = extraEnabled;
        // The flag is kept even while there is no extra layout yet.
        if (extraLayout != null) {
            extraLayout.setVisibility(extraEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public LinearLayout getExtraLayout() {
        return extraLayout;
    }

    /** Hides the loading views but keeps their space. */
    public void hideAllViews() {
        // Only VISIBLE views change, so a view that is GONE stays GONE.
        setInvisible(headerText);
        setInvisible(headerProgress);
        setInvisible(headerImage);
        setInvisible(subHeaderText);
    }

    public void showInvisibleViews() {
        // Only INVISIBLE views change, so after a hide and a show a GONE subheader stays GONE.
        setVisibleIfInvisible(headerText);
        setVisibleIfInvisible(headerProgress);
        setVisibleIfInvisible(headerImage);
        setVisibleIfInvisible(subHeaderText);
    }

    public final void onPull(float scaleOfLayout) {
        // A self-animating drawable ignores the pull distance.
        if (!useIntrinsicAnimation) {
            onPullImpl(scaleOfLayout);
        }
    }

    public final void pullToRefresh() {
        if (headerText != null) {
            headerText.setText(pullLabel);
        }
        pullToRefreshImpl();
    }

    public final void refreshing() {
        if (headerText != null) {
            headerText.setText(refreshingLabel);
        }
        // An AnimationDrawable takes the place of refreshingImpl; the subheader is hidden in
        // either case.
        if (useIntrinsicAnimation && headerImage instanceof ImageView) {
            Drawable drawable = ((ImageView) headerImage).getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        } else {
            refreshingImpl();
        }
        if (subHeaderText != null) {
            subHeaderText.setVisibility(View.GONE);
        }
    }

    public final void releaseToRefresh() {
        if (headerText != null) {
            headerText.setText(releaseLabel);
        }
        releaseToRefreshImpl();
    }

    public void reset() {
        if (headerText != null) {
            headerText.setText(pullLabel);
        }
        if (headerImage != null) {
            // Undoes hideAllViews for the image.
            headerImage.setVisibility(View.VISIBLE);
        }
        // Mirrors refreshing: it stops the AnimationDrawable, or else lets the subclass reset its
        // views.
        if (useIntrinsicAnimation && headerImage instanceof ImageView) {
            Drawable drawable = ((ImageView) headerImage).getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        } else {
            resetImpl();
        }
        if (subHeaderText != null) {
            // The subheader shows only when it has text, for example after setLastUpdatedLabel
            // with a non-empty label.
            subHeaderText.setVisibility(TextUtils.isEmpty(subHeaderText.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (subHeaderText != null) {
            subHeaderText.setText(label);
            subHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        if (headerImage instanceof ImageView) {
            ((ImageView) headerImage).setImageDrawable(imageDrawable);
        }
        // Set even when headerImage is not an ImageView and the drawable is not shown; it decides,
        // for later onPull, refreshing and reset calls, whether the subclass hooks run.
        useIntrinsicAnimation = imageDrawable instanceof AnimationDrawable;
        onLoadingDrawableSet(imageDrawable);
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        if (headerProgress != null) {
            headerProgress.setIndeterminateDrawable(drawable);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        if (headerText != null) {
            headerText.setTypeface(tf);
        }
    }

    @Override
    public void setTextColor(int color) {
        if (headerText != null) {
            headerText.setTextColor(color);
        }
    }

    @Override
    public void setSubTypeface(Typeface tf) {
        if (subHeaderText != null) {
            subHeaderText.setTypeface(tf);
        }
    }

    @Override
    public void setSubTextColor(int color) {
        if (subHeaderText != null) {
            subHeaderText.setTextColor(color);
        }
    }

    /** Subclasses recolor their views for the night theme (true) or the day theme. */
    @Override
    public void setTheme(boolean isNightMode) {
    }

    /**
     * Depth-first: checks the view itself, then each child in order, and returns the first hit;
     * null when the tree has none.
     */
    private static ProgressBar findProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ProgressBar found = findProgressBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void setInvisible(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private static void setVisibleIfInvisible(View view) {
        if (view != null && view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
