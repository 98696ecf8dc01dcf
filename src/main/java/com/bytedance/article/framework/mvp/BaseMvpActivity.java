/*
 * Adapts the base presenter activity to a simpler contract in which subclasses supply a layout id,
 * listeners and a data load. The base's initActions is final here and always binds listeners
 * before loading, so handlers are in place when data arrives, and bindViews does nothing unless
 * overridden.
 */
package com.bytedance.article.framework.mvp;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

/**
 * An activity with a presenter that sets up in the order: its views, its data, its listeners,
 * and then loads what it shows.
 */
public abstract class BaseMvpActivity<P extends MvpPresenter> extends SSMvpActivity<P> {

    @Override
    protected final int getContentViewLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected final void initActions() {
        bindListeners();
        loadData();
    }

    public void finishActivity() {
        finish();
    }

    protected abstract int getLayoutId();

    protected abstract void bindListeners();

    protected abstract void loadData();
}
