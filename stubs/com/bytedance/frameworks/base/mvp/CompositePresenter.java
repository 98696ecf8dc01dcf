// Outside SDK (the app framework's MVP base, served by no registry): its CompositePresenter, which hands its view
// and every lifecycle step on to the presenters added to it.
package com.bytedance.frameworks.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class CompositePresenter<V extends MvpView> extends MvpPresenter<V> {
    private final List<MvpPresenter> mPresenters = new ArrayList<>();

    public CompositePresenter(Context context) {
        super(context);
    }

    public void addPresenter(MvpPresenter presenter) {
        if (presenter != null && !mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(V view) {
        super.attachView(view);
        for (MvpPresenter presenter : mPresenters) {
            presenter.attachView(view);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        for (MvpPresenter presenter : mPresenters) {
            presenter.detachView();
        }
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);
        for (MvpPresenter presenter : mPresenters) {
            presenter.onCreate(extras, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (MvpPresenter presenter : mPresenters) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (MvpPresenter presenter : mPresenters) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (MvpPresenter presenter : mPresenters) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (MvpPresenter presenter : mPresenters) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (MvpPresenter presenter : mPresenters) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (MvpPresenter presenter : mPresenters) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (MvpPresenter presenter : mPresenters) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
