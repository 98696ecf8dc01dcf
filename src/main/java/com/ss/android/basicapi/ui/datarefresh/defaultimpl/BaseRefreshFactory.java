/*
 * Supplies the default adapters that let the data-refresh builder drive a RecyclerView list and a
 * SwipeToLoadLayout pull-to-refresh container, along with the data source and the placeholder
 * images and texts. The methods that wrap views check or cast the concrete type of the view they
 * receive, so callers must pass matching widgets. Subclasses can override the two image getters,
 * the empty title and the empty description, while the proxy creators, the data source and the
 * loading text are fixed.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.provider.ProviderDataSource;
import com.ss.android.basicapi.ui.datarefresh.DataRefreshBuilder;
import com.ss.android.basicapi.ui.datarefresh.api.Database;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshController;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshHost;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshView;
import com.ss.android.basicapi.ui.datarefresh.api.Refreshable;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;

public abstract class BaseRefreshFactory implements DataRefreshBuilder.ProxyFactory {
    @Override
    public final RefreshController createListProxy(View scrollView) {
        // Only RecyclerView is accepted. Any other view throws IllegalArgumentException, and so
        // does null, because instanceof is false for null.
        if (scrollView instanceof RecyclerView) {
            return new RecyclerRefreshController(((RecyclerView) scrollView));
        } else {
            throw new IllegalArgumentException("unSupport  scroll view type");
        }
    }


    @Override
    public final RefreshHost createRefreshProxy(View refresh) {
        // Works like createListProxy: anything other than a SwipeToLoadLayout, null included,
        // throws IllegalArgumentException.
        if (refresh instanceof SwipeToLoadLayout) {
            return new SwipeRefreshHolder(((SwipeToLoadLayout) refresh));
        }

        throw new IllegalArgumentException("unSupport  refresh view type");
    }

    @Override
    public final RefreshView createEmptyProxy(View bubbleFrameView) {
        // Unchecked cast, so the view must already implement RefreshView or a ClassCastException
        // is thrown; null passes through as null.
        return (RefreshView) bubbleFrameView;
    }



    @Override
    public final Refreshable createLoadingProxy(View loadingFlashView) {
        // The view must implement Refreshable or the cast throws; null is returned unchanged.
        return (Refreshable) loadingFlashView;
    }

    @Override
    public Drawable getEmptyImage(Context context) {
        // Looked up from the given context's resources on every call, without a theme argument.
        return context.getResources().getDrawable(R.drawable.a57);
    }

    @Override
    public final Database createDataSource(Context context) {
        // Each call builds a new ProviderDataSource bound to the given context.
        return new ProviderDataSource(context);
    }

    @Override
    public Drawable getErrorImage(Context context) {
        return context.getResources().getDrawable(R.drawable.a5_);
    }

    @Override
    public String getEmptyTitle() {
        return "没有数据啦";
    }

    @Override
    public CharSequence getEmptyDescription() {
        return "数据出问题啦";
    }

    @Override
    public final String getLoadingText() {
        return "数据异常";
    }
}
