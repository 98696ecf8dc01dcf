/*
 * Base fragment that pairs its view with a presenter the subclass creates. The presenter is made
 * once in onCreate. onCreateView inflates the subclass layout, scales it with AutoUtils and binds
 * the views. It then attaches this fragment to the presenter and initializes the presenter with
 * the arguments and saved state, before initData, initViews and initActions run. onDestroyView
 * tells the presenter to destroy and then detaches the view, and activity results are forwarded to
 * the presenter.
 */
package com.ss.android.account.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.frameworks.base.mvp.VisibilityCallback;
import com.ss.android.baseframework.fragment.BaseFragment;

import im.quar.autolayout.utils.AutoUtils;

public abstract class AbsMvpFragment<P extends MvpPresenter> extends BaseFragment implements VisibilityCallback {

    private P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing presenter if onCreate runs again on the same instance,
        // so createPresenter is not called a second time.
        if (mPresenter == null) {
            mPresenter = createPresenter(getActivity());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getContentViewLayoutId(), null);

        AutoUtils.auto(view);
        bindView(view);
        // attachView comes before initialize, so the view is already set while initialize runs;
        // initData follows bindView, as its doc requires.
        mPresenter.attachView(this);
        mPresenter.initialize(getArguments(), savedInstanceState);
        initData();

        initViews(view, savedInstanceState);
        initActions(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroy runs while the view is still attached; detachView clears it afterwards.
        mPresenter.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    public P getPresenter() {
        return mPresenter;
    }

    @NonNull
    protected abstract P createPresenter(Context context);

    @LayoutRes
    protected abstract int getContentViewLayoutId();

    protected abstract void bindView(View view);

    /**
     * 必须在bindView 之后调用
     *
     */
    protected abstract void initData();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void initActions(View view);
}
