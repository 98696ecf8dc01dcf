/*
 * Drives the message list screen: requestMessages asks a MessageListLoader for data, and the
 * loader reports back through onLoaded or onError, which update the view. The loader holds the
 * presenter only through a WeakReference. The loading flag blocks a second request while one is in
 * flight, and either callback clears it. onCreate must run first, because requestMessages does
 * nothing while dataModel is null.
 */
package com.ss.android.mine.message;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.ss.android.account.SpipeData;
import com.ss.android.mine.message.data.MessageItem;
import com.ss.android.mine.message.data.MessageListLoader;
import com.ss.android.mine.message.data.MessageListener;
import com.ss.android.mine.message.format.MessageConverter;

import java.lang.ref.WeakReference;
import java.util.List;

public final class MineMessagePresenter extends MvpPresenter<MessageNotificationView>
        implements MessageListener {
    private MessageListLoader dataModel;
    private boolean loading = false; //数据是否正在加载。
    private boolean firstLoaded = false;//第一次数据加载完毕。

    public MineMessagePresenter(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState, Bundle extras) {
        //保护代码，未登录时退出页面
        if (!SpipeData.getInstance().isLogin()) {
            // Finishes the screen when no user is logged in, but creation continues below, so
            // dataModel is still built.
            getMvpView().finishActivity();
            getMvpView().finish();
        }
        super.onCreate(savedInstanceState, extras);
        dataModel = new MessageListLoader(new WeakReference<MessageListener>(this));
    }

    public final void requestMessages(long groupId, String type, String taskId) {
        // Requests only when the loader reports cached or further data and no load is pending;
        // otherwise the call is dropped.
        if (dataModel != null && dataModel.hasCachedOrMore() && !loading) {
            setLoading(true);
            if (hasMvpView()) {
                getMvpView().onLoadMore();
            }
            dataModel.load(groupId, type, taskId);
        }
    }

    @Override
    public final void onLoaded(List<MessageItem> result) {

        if (!hasMvpView() || dataModel == null) {
            return;
        }

        loading = false;
        getMvpView().onEmpty();
        if (!CollectionUtils.isEmpty(result)) {
            getMvpView().onMessagesLoaded(MessageConverter.convertMessages(result));
        }

        // 首次加载完毕时，根据列表是否有消息决定显示的界面
        if (dataModel.hasCachedOrMore() && !dataModel.hasUnread()) {
            if (!firstLoaded) {
                firstLoaded = true;
                //第一次请求消息，如果列表空没有消息显示下拉刷新界面
                if (!getMvpView().hasMessages()) {
                    getMvpView().onRefresh();
                } else {
                    getMvpView().reloadMessages();
                }
            }
        } else if (!dataModel.hasCachedOrMore() && getMvpView().hasMessages()) {
            //没有更多数据，且列表有消息，显示没有更多消息
            getMvpView().showNoMessage();
        }
    }

    /**
     * Acts only when the state changes, so repeated calls with the same value do not call the view
     * again.
     */
    private void setLoading(boolean isLoading) {
        if (hasMvpView() && loading != isLoading) {
            loading = isLoading;
            if (loading) {
                getMvpView().onLoadMore();
            } else {
                getMvpView().onEmpty();
            }
        }
    }

    @Override
    public final void onError(int errorType) {
        if (!hasMvpView()) {
            return;
        }
        setLoading(false);

        // Error type 1 shows the network error and type 2 the server error; any other type only
        // stops loading.
        if (errorType == 1) {
            getMvpView().showNetworkError();
        } else if (errorType == 2) {
            getMvpView().showServerError();
        }
    }
}
