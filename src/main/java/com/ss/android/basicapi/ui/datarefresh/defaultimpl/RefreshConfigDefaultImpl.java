/*
 * Supplies the default AbsRefreshManager.RefreshConfigProxy setup, leaving only the JSON and HTTP
 * proxies to subclasses. View-based factories wrap a RecyclerView or a SwipeToLoadLayout in the
 * matching default proxy. The empty and loading views are cast to the proxy interfaces themselves.
 * Drawables come from the library's resources, and the tip texts are fixed Chinese strings that
 * ignore the context.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.auto.refreshmanager.R;
import com.ss.android.basicapi.ui.dao.ProviderDefaultImpl;
import com.ss.android.basicapi.ui.datarefresh.AbsRefreshManager;
import com.ss.android.basicapi.ui.datarefresh.proxy.EmptyProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.HttpProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.JSONProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.LoadingProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.ProviderProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.RecyclerProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.RefreshProxy;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;

public abstract class RefreshConfigDefaultImpl implements AbsRefreshManager.RefreshConfigProxy {

    @Override
    public abstract JSONProxy getJsonProxy();

    @Override
    public abstract HttpProxy getHttpProxy();

    @Override
    public RecyclerProxy getRecyclerProxy(View view) {
        // Only a RecyclerView or one of its subclasses is accepted; any other view, or null,
        // throws IllegalArgumentException.
        if (view instanceof RecyclerView) {
            return new RecyclerDefaultImpl((RecyclerView) view);
        } else {
            throw new IllegalArgumentException("unSupport  scroll view type");
        }
    }

    @Override
    public RefreshProxy getRefreshProxy(View view) {
        // Only a SwipeToLoadLayout is accepted; any other view, or null, throws
        // IllegalArgumentException.
        if(view instanceof SwipeToLoadLayout){
            return new RefreshDefaultImpl((SwipeToLoadLayout) view);
        }else{
            throw new IllegalArgumentException("unSupport  refresh view type");
        }
    }

    @Override
    public EmptyProxy getEmptyProxy(View view) {
        // The view itself must implement EmptyProxy, or the cast throws ClassCastException.
        return (EmptyProxy) view;
    }

    @Override
    public LoadingProxy getLoadingProxy(View view) {
        // The view itself must implement LoadingProxy, or the cast throws ClassCastException.
        return (LoadingProxy) view;
    }

    @Override
    public Drawable getEmptyDrawable(Context context){
        return context.getResources().getDrawable(R.drawable.not_data);
    }

    @Override
    public Drawable getErrorDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.not_network);
    }

    @Override
    public String getEmptyTips(Context context){
        return "没有数据啦";
    }

    @Override
    public CharSequence getErrorTips(Context context) {
        return "数据出问题啦";
    }

    @Override
    public String getErrorToastTips(Context context) {
        return "数据异常";
    }

    @Override
    public ProviderProxy getProviderProxy(Context context) {
        // A new ProviderDefaultImpl is created on each call with the given context.
        return new ProviderDefaultImpl(context);
    }
}
