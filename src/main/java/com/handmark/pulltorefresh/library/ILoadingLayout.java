/*
 * The settings that can be pushed to the pull-to-refresh header and footer. LoadingLayoutProxy
 * implements this by forwarding each call to every layout it holds, so one call can style both
 * edges at once.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * What may be set on the loading layouts of a PullToRefreshBase, through getLoadingLayoutProxy.
 */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setProgressDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setTextTypeface(Typeface tf);

    void setTextColor(int color);

    void setSubTypeface(Typeface tf);

    void setSubTextColor(int color);

    /** Switches to the night theme (true) or the day theme. */
    void setTheme(boolean isNightMode);
}
