/*
 * Handles third-party account sharing and the share-login prompt on the main activity.
 * shareAccount registers the activity with AccountShareRegistry and queries the account share
 * content provider. showShareLogin checks login state, a local flag and ShareUtils.canShare. It
 * then either shows the prompt at once or hands it to PromptManager as prompt 5. The
 * ShareLoginView is inflated from a view stub the first time it is shown.
 */
package com.ss.android.article.base.feature.main.promo;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;

import com.ss.android.account.SpipeData;
import com.ss.android.account.helper.ShareUtils;
import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.provider.ShareHandlerChain;
import com.ss.android.article.base.app.account.LocalSettings;
import com.ss.android.article.base.feature.guide.sharelogin.ShareLoginView;
import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.autoprice.R;
import com.ss.android.showcheck.PromptManager;

/**
 * 第三方账号分享登录
 */
public final class ShareLoginHelper {

    private MainActivity host;

    private ShareLoginView shareLoginView;

    public ShareLoginHelper(MainActivity activity) {
        host = activity;
    }

    public final void shareAccount() {
        if (host == null) return;

        AccountShareRegistry.register(host);
        Context appContext = host.getApplicationContext();
        ShareHandlerChain.getInstance()
                .queryData("content://com.ss.android.account.share.provider.tt/account_share",
                        appContext.getApplicationContext().getContentResolver(),
                        13);
    }

    public final void showShareLogin(Handler uiHandler) {
        if (host == null) return;

        if (!SpipeData.getInstance().isLogin() &&
                !LocalSettings.getInstance(host).getBoolean("sp_share_login", false) &&
                ShareUtils.canShare(host)) {

            ShareLoginTask task = new ShareLoginTask(uiHandler);
            // When PromptManager does not allow prompt 5 now, the task is stored with setRunnable
            // instead of running; otherwise it runs immediately.
            if (!PromptManager.getInstance().shouldShow(5, true)) {
                PromptManager.getInstance().setRunnable(5, task);
            } else {
                task.run();
            }
        } else {
            // Tells PromptManager that prompt 5 will not show because the user is logged in, has
            // the flag set or cannot share.
            PromptManager.getInstance().shouldShow(5, false);
        }
    }

    public final void hide() {
        if (shareLoginView != null) shareLoginView.hide();
    }

    public final boolean isShowing() {
        return shareLoginView != null && shareLoginView.getVisibility() == View.VISIBLE;
    }

    private final class ShareLoginTask implements Runnable {

        private Handler handler;

        public ShareLoginTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            // The view is inflated only once; the handler given to showShareLogin is passed on to
            // show.
            if (shareLoginView == null) {
                ViewStub stub = host.findViewById(R.id.ot);
                stub.inflate();
                shareLoginView = host.findViewById(R.id.b5s);
            }

            shareLoginView.show(handler);
        }
    }

}
