package com.ss.android.hostdepend.weixin;

import android.app.Activity;

/**
 * What the host app gives the shared modules for WeChat: login, and the share and comment hooks.
 */
public final class WxCallbacks {
    private WxCallbacks() {
    }

    /** Starts a WeChat login from a page. */
    public interface LoginHandler {
        void startWeixinLogin(Activity activity);

        void release();
    }

    /** The host's share hooks. */
    public interface ShareCallbacks {
    }

    /** The host's comment hooks. */
    public interface CommentCallbacks {
    }

    /** A page told the result of a WeChat authorization. */
    public interface AuthResultListener {
        void onWXAuthorizeResult(boolean success, String code);
    }
}
