/*
 * Activity shell for the history feed. It wires the back control, offsets the header when the
 * status bar is immersive, and hosts a FeedCursorListFragment pointed at
 * Constants.profileHistoryPath. Loading and display are left to that fragment; this class supplies
 * only the layout, the status bar config and the container id used for pad adaptation.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;

import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.activity.FeedCursorListFragment;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.statusbar.StatusBarHelper;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.util.ImmersiveStatusBar;

public class MineHistoryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.lb).setOnClickListener(this);
        StatusBarHelper statusBarHelper = getStatusBar();
        if (statusBarHelper != null){
            ImmersiveStatusBar immersiveStatusBar = statusBarHelper.getStatusBarManager();
            if (immersiveStatusBar != null && ImmersiveStatusBar.isImmersiveSupported()) {
                // Only the top margin becomes the status bar height, because the config requests a
                // full-screen window with padding disabled. The step is skipped if the helper, the
                // manager or immersive support is missing.
                LayoutUtils.setMargins(findViewById(R.id.ha), -100, immersiveStatusBar.getStatusBarHeight(), -100, -100);
            }
        }
        FeedCursorListFragment feedCursorListFragment = new FeedCursorListFragment();
        // Set on the instance before the transaction adds it, so the fragment holds the path from
        // its first lifecycle call.
        feedCursorListFragment.setRequestUrl(Constants.profileHistoryPath);
        getSupportFragmentManager().beginTransaction().replace(R.id.lc, feedCursorListFragment).commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.av;
    }

    @Override
    public ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        config.setFullScreen(true).setPaddingEnabled(false).setStatusBarColor(R.color.st);
        return config;
    }

    @Override
    public void onClick(View v) {
        if (v == null){
            return ;
        }
        switch (v.getId()){
            case R.id.lb:
                onBackPressed();
                break;
        }
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.lc};
    }
}
