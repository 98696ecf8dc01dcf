package com.ss.android.account.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.frameworks.base.mvp.VisibilityCallback;

public abstract class BasePresenter<V extends VisibilityCallback> implements MvpPresenter<V> {

    private Context context;

    protected V view;

    private Handler handler;

    public BasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public final void attachView(V v) {
        view = v;
    }

    @Override
    public final void detachView() {
        view = null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected final Context getContext() {
        return context;
    }

    /**
     * Whether a view is currently attached. Call this before calling {@link #getView()}
     *
     * @return true if a view is attached
     */
    public final boolean isViewAttached() {
        return view != null;
    }

    /**
     * Get the attached view
     *
     * @return {@link VisibilityCallback}
     */
    public final V getView() {
        return view;
    }

    /**
     * Get main thread handler
     *
     * @return {@link Handler}
     */
    public final Handler getHandler() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
