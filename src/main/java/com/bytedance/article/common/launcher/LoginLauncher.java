package com.bytedance.article.common.launcher;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ss.android.account.constants.AccountConstant;
import com.ss.android.account.v2.view.AccountLoginActivity;

/**
 * Opens the login screen for a result, from a fragment when one is given, else from the
 * activity.
 */
public final class LoginLauncher {
    private LoginLauncher() {
    }

    public static void startLoginForResult(Activity activity, Fragment fragment, int requestCode) {
        start(activity, fragment, requestCode, newIntent(activity));
    }

    /**
     * As startLoginForResult, telling the login screen where the login was asked from
     * ("extra_login_from") and the kind of action it is for ("extra_title_type").
     */
    public static void startLoginWithParams(Activity activity, Fragment fragment, int requestCode, String loginFrom, String actionType) {
        Intent intent = newIntent(activity);
        if (intent != null) {
            intent.putExtra("extra_login_from", loginFrom);
            intent.putExtra("extra_title_type", actionType);
        }
        start(activity, fragment, requestCode, intent);
    }

    private static Intent newIntent(Activity activity) {
        if (activity == null) {
            return null;
        }
        Intent intent = new Intent(activity, AccountLoginActivity.class);
        intent.putExtra("extra_account_type", AccountConstant.AccountAction.LOGIN);
        return intent;
    }

    private static void start(Activity activity, Fragment fragment, int requestCode, Intent intent) {
        if (intent == null) {
            return;
        }
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
