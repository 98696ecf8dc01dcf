// Outside SDK (the app framework's MVP base, served by no registry): its MvpPresenter, which the
// screen attaches its view to and hands its lifecycle on to. It holds the context and the attached
// view; the lifecycle steps do nothing unless a presenter overrides them.
package com.bytedance.frameworks.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class MvpPresenter<V extends MvpView> {
    private final Context mContext;
    private V mMvpView;

    public MvpPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public boolean hasMvpView() {
        return mMvpView != null;
    }

    public void attachView(V view) {
        mMvpView = view;
    }

    public void detachView() {
        mMvpView = null;
    }

    public void onCreate(Bundle extras, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
