/*
 * Abstract loading header or footer for the pull-to-refresh views. It keeps references to its
 * child views, the three state labels, a set of state flags, and the enable switches for an inner
 * view and an extra container, while subclasses supply the state hooks (pull, release, refreshing,
 * reset) and the default drawable. The layout resource and the content size follow the
 * orientation: horizontal, or otherwise vertical. No view field is assigned in this class, so
 * subclasses must set them, because hideAllViews and setLoadingDrawable use the header views
 * without null checks.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.auto.customview.R;

@SuppressLint("ViewConstructor")
public abstract class RealLoadingLayout extends LoadingLayout implements ILoadingLayout
{
    /**
     * Static, so one interpolator instance serves every layout of this class.
     */
    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    protected View contentView;
    protected ProgressBar progressBar;
    protected ImageView headerImage;
    protected TextView headerText;
    protected TextView subHeaderText;
    protected View innerView;
    protected LinearLayout extraContainer;

    protected PullToRefreshBase.Orientation orientation;

    /**
     * Bit set built up by addFlags; nothing in this class clears bits.
     */
    protected int stateFlags;

    private PullToRefreshBase.ThemeApplier themeApplier;
    private boolean innerViewEnabled;
    private LinearLayout extraLayout;
    private boolean extraEnabled;

    /**
     * Whether the drawable last given to setLoadingDrawable is an AnimationDrawable.
     */
    private boolean isAnimationDrawable;

    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    @Override
    public void addFlags(int flags)
    {
        // Bitwise OR, so flags accumulate: with stateFlags 0b01, addFlags(0b10) gives 0b11, and
        // adding a bit that is already set changes nothing.
        stateFlags = stateFlags | flags;
    }

    @Override
    protected int getHeaderLayoutId(PullToRefreshBase.Orientation ori)
    {
        final int layoutId;
        // Any orientation other than HORIZONTAL, VERTICAL included, gets the vertical header
        // layout.
        switch (ori) {
        case HORIZONTAL:
            layoutId = R.layout.pull_to_refresh_header_horizontal;
            break;
        default:
            layoutId = R.layout.pull_to_refresh_header_vertical;
            break;
        }

        return layoutId;
    }

    @Override
    public int getContentSize() {
        // Reads the width for HORIZONTAL and the height otherwise, so the result is 0 until
        // contentView has been laid out. orientation and contentView must be set first.
        switch (orientation) {
            case HORIZONTAL:
                return contentView.getWidth();
            default:
                return contentView.getHeight();
        }
    }

    @Override
    protected abstract void pullToRefreshImpl();

    @Override
    protected abstract void onPullImpl(float scaleOfLayout);

    @Override
    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    @Override
    protected abstract void refreshingImpl();

    @Override
    protected abstract void releaseToRefreshImpl();

    @Override
    protected abstract void resetImpl();

    @Override
    protected abstract int getDefaultDrawableResId();

    @Override
    public boolean isInnerViewEnabled()
    {
        return innerViewEnabled;
    }

    @Override
    public boolean isExtraEnabled()
    {
        return extraEnabled;
    }

    /**
     * The flag is kept even when there is no container. GONE removes the container's space, unlike
     * the INVISIBLE used in hideAllViews().
     */
    @Override
    public void setExtraEnabled(boolean extraEnabled)
    {
        this.extraEnabled = extraEnabled;
        if (this.extraContainer != null) {
            this.extraContainer.setVisibility(this.extraEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public LinearLayout getExtraLayout()
    {
        return extraLayout;
    }

    @Override
    public void hideAllViews()
    {
        // Each part changes only if it is currently VISIBLE, so GONE parts stay GONE, and
        // INVISIBLE keeps their space in the layout. The inner view and the extra container are
        // hidden only while their enable flags are on.
        if (headerText.getVisibility() == View.VISIBLE) {
            headerText.setVisibility(View.INVISIBLE);
        }
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (headerImage.getVisibility() == View.VISIBLE) {
            headerImage.setVisibility(View.INVISIBLE);
        }
        if (subHeaderText.getVisibility() == View.VISIBLE) {
            subHeaderText.setVisibility(View.INVISIBLE);
        }
        if (innerView != null && this.innerViewEnabled && innerView.getVisibility() == View.VISIBLE) {
            innerView.setVisibility(View.INVISIBLE);
        }

        if (extraContainer != null && this.isExtraEnabled() && extraContainer.getVisibility() == View.VISIBLE) {
            extraContainer.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void setLastUpdatedLabel(CharSequence label)
    {
        setSubHeaderText(label);
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable)
    {
        headerImage.setImageDrawable(imageDrawable);
        // The image view gets the drawable before the subclass hook runs, so onLoadingDrawableSet
        // is called with the drawable already set on headerImage.
        isAnimationDrawable = imageDrawable instanceof AnimationDrawable;
        onLoadingDrawableSet(imageDrawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel1)
    {
        // The label setters only store the text; nothing in this class puts it on a view.
        pullLabel = pullLabel1;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel1)
    {
        refreshingLabel = refreshingLabel1;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel1)
    {
        releaseLabel = releaseLabel1;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        headerText.setTypeface(tf);
    }

    @Override
    public void setTextColor(int color) {
        // Colors only the header text; the sub header has its own setter.
        if(headerText != null) {
            headerText.setTextColor(color);
        }
    }

    @Override
    public void setSubTypeface(Typeface tf) {
        if(subHeaderText != null){
            subHeaderText.setTypeface(tf);
        }
    }

    @Override
    public void setSubTextColor(int color) {
        if(subHeaderText != null){
            subHeaderText.setTextColor(color);
        }
    }

    /**
     * A null or empty label hides the sub header with GONE. Otherwise it is shown only if it was
     * GONE, so an INVISIBLE state left by hideAllViews() is kept.
     */
    private void setSubHeaderText(CharSequence label)
    {

        if (subHeaderText != null) {
            if (TextUtils.isEmpty(label)) {
                subHeaderText.setVisibility(View.GONE);
            } else
            {
                subHeaderText.setText(label);

                // Only set it to Visible if we're GONE
                if (View.GONE == subHeaderText.getVisibility()) {
                    subHeaderText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setSubTextAppearance(int value)
    {
        if (subHeaderText != null) {
            subHeaderText.setTextAppearance(getContext(), value);
        }
    }

    private void setSubTextColor(ColorStateList color)
    {
        if (subHeaderText != null) {
            subHeaderText.setTextColor(color);
        }
    }

    private void setTextAppearance(int value)
    {
        if (headerText != null) {
            headerText.setTextAppearance(getContext(), value);
        }
        if (subHeaderText != null) {
            subHeaderText.setTextAppearance(getContext(), value);
        }
    }

    /**
     * Unlike setTextColor(int), this applies the colors to both the header and the sub header
     * text.
     */
    private void setTextColor(ColorStateList color)
    {
        if (headerText != null) {
            headerText.setTextColor(color);
        }
        if (subHeaderText != null) {
            subHeaderText.setTextColor(color);
        }
    }

    @Override
    public void setTheme(boolean day)
    {
        // The theme is applied only when the inner view is enabled and exists, and a theme applier
        // is set; otherwise the call does nothing.
        if (this.innerViewEnabled && innerView != null && themeApplier != null) {
            themeApplier.applyTheme(innerView, day);
        }
    }

    /**
     * Passes null for all four LoadingLayout arguments and assigns no field, so every view
     * reference starts null until a subclass sets it.
     */
    protected RealLoadingLayout() {
        super(null, null, null, null);
    }
}
