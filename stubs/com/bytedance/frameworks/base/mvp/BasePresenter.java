// Outside SDK (the app framework's MVP base, served by no registry): the callers' other name for MvpPresenter,
// whose view is read through getView().
package com.bytedance.frameworks.base.mvp;

import android.content.Context;

public abstract class BasePresenter<V extends MvpView> extends MvpPresenter<V> {
    public BasePresenter(Context context) {
        super(context);
    }

    public V getView() {
        return getMvpView();
    }
}
