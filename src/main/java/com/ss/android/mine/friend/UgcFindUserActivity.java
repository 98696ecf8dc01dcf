/*
 * Hosts a UgcFindUserFragment full-screen. It hides the inherited title bar, adds the fragment to
 * the layout container, lets the fragment handle key presses first, and supplies the back action,
 * which either closes the screen or relaunches the app when this activity is the task root.
 */
package com.ss.android.mine.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.titlebar.TitleBar;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.globalcard.callback.BackAction;

public class UgcFindUserActivity extends BaseActivity implements BackAction {

    UgcFindUserFragment fragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // The fragment lays out its own title bar with a back button, so the inherited one is
            // hidden.
            UiUtils.setVisibilityIfChanged(titleBar.getContainer(), View.GONE);
        }
        fragment = new UgcFindUserFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.b_, fragment).commitAllowingStateLoss();
    }

    @Override
    public final void execute() {
        // As task root, finishing alone would leave the task empty, so the app's launch intent is
        // started after finish() with quick_launch set.
        boolean isInTabs = isTaskRoot();
        if (isInTabs) {

            Intent intent = PackageUtils.getLaunchIntent(this, getPackageName());
            finish();
            intent.putExtra("quick_launch", true);
            startActivity(intent);
        }
        /* 此处在ROOT情况下进行重新跳转 */
        if (isInTabs) {
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true return from the fragment means it consumed the key, for example back collapsing
        // its search view.
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayout() {
        return R.layout.b6;
    }
}
