/*
 * Base fragment that loads one value of type T through the Maybe a subclass returns from
 * getLoadCall, and overlays loading, empty and error states on the subclass's own view.
 * onCreateView wraps that view in one of two ways. A SwipeToLoadLayout gets the overlay appended
 * and its pull triggers a reload. Any other view is placed in a FrameLayout under the overlay.
 * Loads start from onActivityCreated, a one-shot onResume flag, the pull gesture and a tap on the
 * empty view, all through startRefresh, and isRequesting allows one at a time. A value goes to
 * onLoadingSuccess, whose status picks the view shown; errors go to onLoadingError; completion
 * without a value only ends the request.
 */
package com.ss.android.baseframework.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.binding.EmptyViewBinding;
import com.ss.android.baseframework.features.PullRefreshFeatures;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.ThrowableLogger;
import com.ss.android.event.EventFragment;
import com.ss.android.gson.GsonResolveException;
import com.ss.android.rx.RxSchedulers;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.disposables.Disposable;

public abstract class LoadingFragment<T> extends EventFragment {

    protected String TAG = getClass().getSimpleName();

    //request data
    private int REQUEST_DATA_ONRESUME_WITH_LOADING = 1;
    /**
     * Codes for setRefreshDataOnResume: 1 reloads with the overlay, 2 without it, 3 or any other
     * value does not reload.
     */
    private int REQUEST_DATA_ONRESUME_WITH_NO_LOADING = 2;
    private int REQUEST_DATA_ONRESUME_WITH_NONE = 3;

    protected boolean isRequesting;

    /**
     * Status codes onLoadingSuccess returns: 2 shows the empty view, 3 the error view, 1 or any
     * other value leaves the screen as it is.
     */
    protected final int FINISH_STATUS_SUCCESS = 1;
    protected final int FINISH_STATUS_EMPTY = 2;
    protected final int FINISH_STATUS_ERROR = 3;

    /**
     * Set only in onCreateView; the show and hide methods use it without a null check, so they
     * must run after the view is created.
     */
    private EmptyViewBinding dataBinding;
    private int type_request_data_onresume = REQUEST_DATA_ONRESUME_WITH_NONE;

    protected Disposable disposable;
    /**
     * Null when the root view is not a SwipeToLoadLayout, which is why every use is null-checked.
     */
    protected PullRefreshFeatures mPullRefreshFeatures;

    protected boolean needShowErrorTotast = true;
    /**
     * showEmpty does nothing unless both emptyIcon and a non-empty emptyText are set.
     */
    protected Drawable emptyIcon;
    protected String emptyText;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = initRootView(inflater, container);
        // A pull reloads with trigger code 1001 and without the overlay.
        mPullRefreshFeatures = PullRefreshFeatures.attach(rootView, () -> startRefresh(1001, false));

        if (mPullRefreshFeatures != null) {
            return initPullUi(rootView, inflater);
        }

        return initUi(rootView, inflater);
    }

    private View initUi(View rootView, LayoutInflater inflater) {
        FrameLayout layout = new FrameLayout(getActivity());
        // The subclass view is added first so the overlay inflated next is drawn above it.
        layout.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        dataBinding = DataBindingUtil.inflate(inflater, R.layout.ix, layout, true);

        dataBinding.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onEmptyClick(v);
            }
        });
        return layout;
    }

    private View initPullUi(View rootView, LayoutInflater inflater) {
        ViewGroup viewGroup = (ViewGroup) rootView;
        // Inflated against the refresh layout so it gets that parent's layout params, then
        // appended as its last child.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.ix, viewGroup, false);
        dataBinding.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onEmptyClick(v);
            }
        });

        viewGroup.addView(dataBinding.getRoot());
        return viewGroup;
    }

    protected abstract View initRootView(LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public void onResume() {
        super.onResume();
        // E.g. after setRefreshDataOnResume(1), the next resume calls startRefresh(1004, true);
        // the reset below makes it fire once.
        if (type_request_data_onresume == REQUEST_DATA_ONRESUME_WITH_LOADING) {
            startRefresh(1004,true);
        } else if (type_request_data_onresume == REQUEST_DATA_ONRESUME_WITH_NO_LOADING) {
            startRefresh(1004,false);
        }
        type_request_data_onresume = REQUEST_DATA_ONRESUME_WITH_NONE;
    }

    public void setRefreshDataOnResume(int type) {
        this.type_request_data_onresume = type;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (autoLoad()) {
            // First load uses code 1003 with the overlay; subclasses turn it off by returning
            // false from autoLoad.
            startRefresh(1003,true);
        }
    }

    protected void showLoading() {
        dataBinding.container.setVisibility(View.VISIBLE);
        dataBinding.divider.setVisibility(View.VISIBLE);
        dataBinding.emptyView.setVisibility(View.GONE);
    }

    protected void hideLoading() {
        dataBinding.divider.setVisibility(View.GONE);
        dataBinding.container.setVisibility(View.GONE);
    }

    protected void showNetError() {
        dataBinding.container.setVisibility(View.VISIBLE);
        dataBinding.divider.setVisibility(View.GONE);
        dataBinding.emptyView.setVisibility(View.VISIBLE);
        // Uses the shared error icon and text, not emptyIcon and emptyText.
        dataBinding.emptyView.setIcon(StatusDrawables.getErrorDrawable());
        dataBinding.emptyView.setText(StatusDrawables.getNetworkErrorText());
    }

    protected void showEmpty() {
        if (TextUtils.isEmpty(emptyText) || emptyIcon == null) {
            return;
        }
        dataBinding.container.setVisibility(View.VISIBLE);
        dataBinding.divider.setVisibility(View.GONE);
        dataBinding.emptyView.setVisibility(View.VISIBLE);
        dataBinding.emptyView.setIcon(emptyIcon);
        dataBinding.emptyView.setText(emptyText);
    }

    protected void hideEmpty() {
        dataBinding.container.setVisibility(View.GONE);
        dataBinding.emptyView.setVisibility(View.GONE);
    }

    protected void startRefresh(int refreshType,boolean needLoading) {
        // Every trigger in this class goes through here, so an override sees pull, resume,
        // first-load and retry requests alike.
        requestData(refreshType,needLoading);
    }

    private void requestData(int refreshType,boolean needLoading) {
        // Drops new requests while one is in flight; isRequesting is cleared by success, error,
        // an empty result or cancel.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        if (needLoading) {
            showLoading();
        }
        // Auto-dispose on destroy means no callback runs after destruction, so isRequesting
        // is not cleared then.
        disposable = getLoadCall(refreshType)
                .compose(RxSchedulers.applySchedulers())
                .as(disposableOnDestroy())
                .subscribe(t -> finishRequest(t,refreshType), throwable -> onLoadingError(throwable, needShowErrorTotast,refreshType), this::endRequest);

    }

    protected void cancelPreRequesting() {
        // Does nothing unless a request is in flight and was subscribed; it then clears the flag
        // and overlay before disposing the subscription.
        if (!isRequesting) {
            return;
        }
        if (disposable == null) {
            return;
        }
        isRequesting = false;
        hideLoading();
        disposable.dispose();
    }

    /**
     * refreshStatus is the trigger code: 1001 pull, 1003 first load, 1004 resume, 1005 empty-view
     * tap, or whatever a subclass passes to startRefresh.
     */
    protected abstract io.reactivex.Maybe<T> getLoadCall(int refreshStatus);

    /** Ends the request in flight: the flag, the pull-to-refresh and the loading overlay. */
    private void endRequest() {
        // Also the completion handler, so a Maybe that completes without a value clears state
        // without calling onLoadingSuccess.
        isRequesting = false;
        if (mPullRefreshFeatures != null) {
            mPullRefreshFeatures.finishRefresh();
        }
        hideLoading();
    }

    protected void finishRequest(T data,int refreshStatus) {
        // State is cleared before onLoadingSuccess runs, so the subclass can start another load
        // from inside it.
        endRequest();
        switch (onLoadingSuccess(data,refreshStatus)) {
            case FINISH_STATUS_SUCCESS:
                break;
            case FINISH_STATUS_EMPTY:
                showEmpty();
                break;
            case FINISH_STATUS_ERROR:
                showNetError();
                break;
        }
    }

    /**
     * This method's T is its own type parameter and is unrelated to the class's T.
     */
    protected <T> AutoDisposeConverter<T> disposableOnDestroy() {
        return RxSchedulers.bindLifecycle(LoadingFragment.this);
    }

    protected void onLoadingError(Throwable throwable, boolean needShowErrorTotast,int refreshStatus) {
        // Unlike finishRequest it does not call endRequest, because the overlay is handled per
        // error kind below.
        isRequesting = false;
        if (mPullRefreshFeatures != null) {
            mPullRefreshFeatures.finishRefresh();
        }
        ThrowableLogger.log(throwable, new String[1]);
        if (throwable instanceof GsonResolveException) {
            GsonResolveException exception = (GsonResolveException) throwable;
            if (needShowErrorTotast && !TextUtils.isEmpty(exception.getErrorMsg())) {
                ToastUtils.showLongToastText(MainProcessApp.getAppContext(), exception.getErrorMsg());
            }
            // E.g. an exception with code 5 shows the retry error view; code 0 or below only hides
            // the overlay, leaving what was on screen.
            if (exception.getCode() > 0) {
                Log.d(TAG, "业务逻辑错误 点击重试");
                showNetError();
            } else {
                hideLoading();
            }
        } else {
            if (throwable != null) {
                ThrowableExtension.printStackTrace(throwable);
            }
            Log.d(TAG, "请求失败 点击重试");
            showNetError();
        }

    }

    protected abstract int onLoadingSuccess(T data,int refreshStatus);

    protected void onEmptyClick(View v) {
        // Retry with code 1005 and the overlay; ignored while a request is still running.
        startRefresh(1005,true);
    }

    protected View getEmptyView() {
        if (dataBinding == null) {
            return null;
        }
        return dataBinding.emptyView;
    }

    protected View getEmptyContainer() {
        if (dataBinding == null) {
            return null;
        }
        return dataBinding.container;
    }

    protected boolean autoLoad() {
        return true;
    }

}
