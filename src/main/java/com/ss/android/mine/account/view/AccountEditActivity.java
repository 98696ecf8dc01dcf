/*
 * Hosts the account editing screen: init hides the title bar and places an AccountEditFragment in
 * its container, and back presses go to the fragment first so unsaved edits can be confirmed
 * before leaving. launch opens it from any Context.
 */
package com.ss.android.mine.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.account.SpipeData;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.titlebar.TitleBar;

public class AccountEditActivity extends BaseActivity {
    private AccountEditFragment fragment;

    @Override
    public boolean useSwipeRight() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leave the screen once the user is no longer logged in
        if (!SpipeData.getInstance().isLogin()) {
            finish();
        }
    }

    @Override
    protected void init() {
        super.init();
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.hide();
        }
        fragment = new AccountEditFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a repeated init swaps the fragment under this tag instead of
        // stacking a second one.
        fragmentTransaction.replace(R.id.ks, fragment, "account_edit_fragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it has shown its own save dialog; only otherwise does the
        // normal back handling close the screen.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AccountEditActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new-task flag, otherwise
            // Android throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.iv;
    }

}
