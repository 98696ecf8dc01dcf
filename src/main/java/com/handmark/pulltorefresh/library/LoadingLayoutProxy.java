/*
 * Fans a loading-layout setting out to a set of LoadingLayout objects. PullToRefreshBase builds
 * one of these, adds its header and/or footer with addLayout, and hands it out as an
 * ILoadingLayout. Every setter loops over the set and calls the same method on each layout. A
 * setting therefore reaches all layouts added so far, and a proxy with no layouts does nothing.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.HashSet;

/**
 * Passes every setting on to each of the loading layouts it holds.
 */
public class LoadingLayoutProxy implements ILoadingLayout {
    /**
     * Because this is a HashSet, adding the same layout twice keeps one copy and each setting
     * reaches it once. The iteration order is not defined, so no layout can rely on being updated
     * before another.
     */
    private final HashSet<LoadingLayout> loadingLayouts = new HashSet<>();

    /**
     * Package-private, so only code in this package, such as
     * PullToRefreshBase.createLoadingLayoutProxy, can create one.
     */
    LoadingLayoutProxy() {
    }

    /**
     * Null is ignored, so a caller can pass a header or footer that may not exist without checking
     * it first.
     */
    public void addLayout(LoadingLayout layout) {
        if (layout != null) {
            loadingLayouts.add(layout);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setProgressDrawable(drawable);
        }
    }

    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setPullLabel(label);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setReleaseLabel(label);
        }
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setTextTypeface(tf);
        }
    }

    @Override
    public void setTextColor(int color) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setTextColor(color);
        }
    }

    @Override
    public void setSubTypeface(Typeface tf) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setSubTypeface(tf);
        }
    }

    @Override
    public void setSubTextColor(int color) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setSubTextColor(color);
        }
    }

    @Override
    public void setTheme(boolean isNightMode) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setTheme(isNightMode);
        }
    }
}
