/*
 * Supplies the app's implementations of NetworkService.Factory and ImageService.Factory. Each
 * create call returns a new anonymous object. The uploader forwards paths to ImageUploads and
 * relays its callback. The WeChat helper builds an IWXAPI in authorize() and keeps it until
 * release().
 */
package com.ss.android.commonlib;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.android.account.AccountDelegate;
import com.ss.android.account.auth.WeixinAuthHelper;
import com.ss.android.auto.upload.image.ImageUploads;
import com.ss.android.module.image.ImageService;
import com.ss.android.module.network.NetworkService;
import com.ss.android.newmedia.activity.browser.action.UploadListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * The app's parts behind CommonLibRegistry: image uploads go through the app's uploaders, the
 * WeChat authorization through the account's WeChat app.
 */
public final class CommonLibServices implements NetworkService.Factory, ImageService.Factory {

    @Override
    public NetworkService.Uploader createUploader() {
        return new NetworkService.Uploader() {
            @Override
            public void upload(int type, List<String> paths, final UploadListener listener) {
                // The type and paths pass through unchanged, with null for the second argument.
                // Success URLs and failure reasons are handed straight to the caller's listener.
                ImageUploads.dispatchUpload(type, null, paths, new ImageUploads.UploadCallback() {
                    @Override
                    public void onSuccess(List<String> urls) {
                        listener.onSuccess(urls);
                    }

                    @Override
                    public void onFailure(String reason) {
                        listener.onFailure(reason);
                    }
                });
            }
        };
    }

    @Override
    public ImageService.WxAuthHelper createWxAuthHelper() {
        return new ImageService.WxAuthHelper() {
            private IWXAPI api;

            @Override
            public void authorize(Activity activity) {
                String appId = AccountDelegate.getInstance().getAccountTypeName();
                // With no app id, authorize returns without creating an API or sending a request.
                if (TextUtils.isEmpty(appId)) {
                    return;
                }
                api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
                api.registerApp(appId);
                // Requests the snsapi_userinfo scope with the fixed state string wx_state.
                WeixinAuthHelper.sendWeixinAuthFromActivity(activity, api, "snsapi_userinfo", "wx_state");
            }

            @Override
            public void release() {
                // Detaching once and nulling the reference makes a second release() do nothing.
                if (api != null) {
                    api.detach();
                    api = null;
                }
            }
        };
    }
}
