/*
 * Adapts BasePresenter to the account screens by forwarding initialize to an empty onCreate hook
 * and exposing the view under MVP names.
 */
package com.ss.android.account.mvp;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.frameworks.base.mvp.VisibilityCallback;

/**
 * Presenter of the account screens: the fragment's initialize step arrives as onCreate, and the
 * attached view is read through getMvpView.
 */
public abstract class AccountMvpPresenter<V extends VisibilityCallback> extends BasePresenter<V> {

    public AccountMvpPresenter(Context context) {
        super(context);
    }

    @Override
    public void initialize(Bundle bundle, Bundle savedInstanceState) {
        // Subclasses override onCreate rather than initialize; both Bundles are passed on as they
        // came.
        onCreate(bundle, savedInstanceState);
    }

    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
    }

    public final boolean hasMvpView() {
        return isViewAttached();
    }

    /**
     * Returns whatever BasePresenter.getView gives, unchanged.
     */
    public final V getMvpView() {
        return getView();
    }
}
