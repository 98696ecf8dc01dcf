// Outside SDK (the app framework's MVP base, served by no registry): the callers' other name for MvpPresenter.
package com.bytedance.frameworks.base.mvp;

import android.content.Context;

public abstract class SubPresenter<V extends MvpView> extends MvpPresenter<V> {
    public SubPresenter(Context context) {
        super(context);
    }
}
