/*
 * Stores the host app's context and callbacks passed to init in static fields. A later init
 * replaces all five values, including with nulls.
 */
package com.ss.android.permission;

import android.content.Context;

import com.ss.android.hostdepend.upload.UploadPickCallbacks;
import com.ss.android.hostdepend.weixin.WxCallbacks;

/**
 * Keeps what the host app hands to the shared modules at startup: its context and the handlers
 * for picking uploads, WeChat login, sharing and comments.
 */
public final class PermissionHelper {
    private static Context appContext;
    private static UploadPickCallbacks.PickCallback pickCallback;
    private static WxCallbacks.LoginHandler loginHandler;
    private static WxCallbacks.ShareCallbacks shareCallbacks;
    private static WxCallbacks.CommentCallbacks commentCallbacks;

    public static void init(Context context, UploadPickCallbacks.PickCallback pick, WxCallbacks.LoginHandler login,
                            WxCallbacks.ShareCallbacks share, WxCallbacks.CommentCallbacks comment) {
        // The application context is kept instead of the one passed in, so an activity is not
        // retained. A null context stays null.
        appContext = context != null ? context.getApplicationContext() : null;
        pickCallback = pick;
        loginHandler = login;
        shareCallbacks = share;
        commentCallbacks = comment;
    }
}
