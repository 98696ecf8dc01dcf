// Outside SDK (the app framework's MVP base, served by no registry): the callers' other name for MvpPresenter.
package com.bytedance.frameworks.base.mvp;

import android.content.Context;

public abstract class AbsMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    public AbsMvpPresenter(Context context) {
        super(context);
    }
}
