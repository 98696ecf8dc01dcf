/*
 * Starts the account login screens: a lazily created singleton holds an AccountHandler delegate,
 * builds login Intents by platform, and launches AccountLoginActivity either for a result or as a
 * new task. Every startLogin and startLogin2 overload funnels into launchLogin(Context, Bundle,
 * int) with request code -1, so none of them waits for a result.
 */
package com.ss.android.account.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.constants.AccountConstant;
import com.ss.android.account.v2.a.AccountHandler;
import com.ss.android.account.v2.a.NoOpAccountHandler;
import com.ss.android.account.v2.view.AccountLoginActivity;

public class AccountManagerImpl implements AccountService {
    private static AccountManagerImpl instance = null;
    private AccountHandler delegate;

    private AccountManagerImpl() {
    }

    public static AccountManagerImpl getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both passed it from each creating an instance.
        if (instance == null) {
            synchronized (AccountManagerImpl.class) {
                if (instance == null) {
                    instance = new AccountManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public final void setDelegate(AccountHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final AccountHandler getDelegate() {
        // With no delegate set, a NoOpAccountHandler is created and kept, so callers never receive
        // null, even after setDelegate(null); a later setDelegate replaces it.
        if (this.delegate == null) {
            this.delegate = new NoOpAccountHandler();
        }
        return this.delegate;
    }

    @Override
    public final Intent getLoginIntent(Context context, String platform) {
        // A null platform becomes "" because a switch on a null String throws; "" then takes the
        // default branch.
        if (platform == null) {
            platform = "";
        }
        Intent intent;
        switch (platform) {
            case "weixin":
            case "qzone_sns":
            case "sina_weibo":
            case "qq_weibo":
            case "renren_sns":
                // Third-party platforms go to AuthorizeActivity with the platform name; "mobile",
                // "toutiao" and any unknown value open AccountLoginActivity with the login action.
                intent = new Intent(context, AuthorizeActivity.class);
                intent.putExtra("platform", platform);
                return intent;
            case "mobile":
            case "toutiao":
            default:
                intent = new Intent(context, AccountLoginActivity.class);
                intent.putExtra("extra_account_type", AccountConstant.AccountAction.LOGIN);
                return intent;
        }
    }

    @Override
    public final void startLogin2(Context activity) {
        launchLogin(activity, null, -1);
    }

    @Override
    public final void launchLogin(Context activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, AccountLoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Set after putExtras, so it overrides any extra_account_type key in the caller's bundle.
        intent.putExtra("extra_account_type", AccountConstant.AccountAction.LOGIN);
        // A result is requested only with a non-negative code and an Activity context; for
        // example, code 5 from a non-Activity context still takes the plain start path.
        if (requestCode >= 0 && (activity instanceof Activity)) {
            ((Activity) activity).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    public static void launchLoginFromFragment(Fragment fragment, Context context, Bundle args) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.putExtras(args);
        intent.putExtra("extra_account_type", AccountConstant.AccountAction.LOGIN);
        if (context instanceof Activity) {
            // Starting through the fragment delivers onActivityResult with request code 100 to
            // that fragment; a non-Activity context instead gets a new-task start with no result.
            fragment.startActivityForResult(intent, 100);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void launchLogin(Activity context, Bundle bundle, int jumpType) {
        // The cast selects the Context overload; without it the call would resolve to this same
        // method and recurse.
        launchLogin((Context)context, bundle, jumpType);
    }

    @Override
    public final void startLogin(Context context) {
        launchLogin(context, (Bundle) null, -1);
    }

    @Override
    public final void startLogin(Activity activity) {
        launchLogin((Context) activity, (Bundle) null, -1);
    }

    @Override
    public final void startLogin(Activity activity, Bundle bundle) {
        launchLogin((Context) activity, bundle, -1);
    }
}
