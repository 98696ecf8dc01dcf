/*
 * Runs the Weibo SDK's own authorization flow. The constructor builds one auth-info object from
 * the application context, app key, redirect URI and a scope list fixed at that moment; authorize
 * creates a fresh SsoHandler per call and keeps it so onActivityResult can forward results to it.
 */
package com.ss.android.account.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.a;
import com.sina.weibo.sdk.auth.c;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ss.android.account.AccountSettings;
import com.ss.android.dex.party.DexDependManager;

public final class WeiboWebAuthenticator {

    private a authInfo;
    private SsoHandler ssoHandler;
    private Context context;

    public static String redirectUri = "http://api.login.example/auth/login_success/";
    private static String scope =
        "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "invitation_write";

    public WeiboWebAuthenticator(Context context) {
        this.context = context.getApplicationContext();
        // Scope is chosen once: when AccountSettings asks to follow the official microblog,
        // ",follow_app_official_microblog" is appended, so a later change to that setting needs a
        // new instance.
        a newAuthInfo = new a(this.context,
            "YOUR_WEIBO_APP_KEY",
            redirectUri,
            AccountSettings.getInstance().isFollowOfficialMicroblog() ?
                scope + ",follow_app_official_microblog" : scope);
        authInfo = newAuthInfo;
    }

    public final boolean authorize(Activity activity, c listener) {
        SsoHandler handler = new SsoHandler(activity, authInfo);
        ssoHandler = handler;
        handler.a(listener);
        return true;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
            // Results keep going to the handler until the Weibo SSO request code arrives; then it
            // is dropped, and later results are ignored until authorize runs again.
            if (requestCode == DexDependManager.inst().getWeiBoSSOReqCode()) {
                ssoHandler = null;
            }
        }
    }

}
