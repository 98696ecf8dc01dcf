/*
 * Opens AccountLoginActivity in login mode and carries over the caller's extras.
 */
package com.ss.android.plugins.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.account.constants.AccountConstant;
import com.ss.android.account.v2.view.AccountLoginActivity;

public class PluginAccountUtils {
    public static void loginWithMobile(Context mContext, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, AccountLoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Set after the bundle extras, so it overrides any extra_account_type already present in
        // the bundle.
        intent.putExtra("extra_account_type", AccountConstant.AccountAction.LOGIN);
        // A negative requestCode or a non-Activity context starts the screen with no result
        // callback. NEW_TASK is needed because Android requires it when an activity is started
        // from outside an Activity context.
        if (requestCode < 0 || !(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
    }
}
