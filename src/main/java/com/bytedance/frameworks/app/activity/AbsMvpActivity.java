/*
 * Subclasses supply the layout, the presenter and the setup steps as abstract methods. Each
 * lifecycle callback is forwarded to the presenter after the framework's own handling. The
 * presenter is created once in onCreate and may be null, in which case every forwarding step is
 * skipped. On destroy, the presenter is also detached from the view.
 */
package com.bytedance.frameworks.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.frameworks.base.mvp.MvpView;

/**
 * An activity with a presenter: it sets its content view, lets the subclass bind and set up its
 * views and data, attaches itself to the presenter and hands it the lifecycle.
 */
public abstract class AbsMvpActivity<P extends MvpPresenter> extends RootActivity implements MvpView {
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutId());
        // Views are bound before the presenter exists, so createPresenter and the presenter's
        // onCreate can already rely on them. initViews, initData and initActions run only after
        // the presenter is attached, so they may use getPresenter.
        bindViews();
        presenter = createPresenter(this);
        if (presenter != null) {
            presenter.attachView(this);
            // A missing launch intent gives the presenter null extras instead of throwing.
            presenter.onCreate(getIntent() == null ? null : getIntent().getExtras(), savedInstanceState);
        }
        initViews();
        initData();
        initActions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // onDestroy is forwarded before detachView so that the presenter can still reach the
            // view while it cleans up.
            presenter.onDestroy();
            presenter.detachView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Null before onCreate has run and whenever createPresenter returned null.
     */
    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter(Context context);

    protected abstract int getContentViewLayoutId();

    protected abstract void bindViews();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initActions();
}
