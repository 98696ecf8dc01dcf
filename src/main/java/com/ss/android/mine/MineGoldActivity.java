/*
 * Activity shell for the gold page. It wires the back control, offsets the header when the status
 * bar is immersive, and places a MineGoldFragment in the container, which does all the loading and
 * display. The status bar config asks for a full-screen window with padding disabled, which is why
 * onCreate sets the top offset by hand.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.statusbar.StatusBarHelper;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.util.ImmersiveStatusBar;

public class MineGoldActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.lb).setOnClickListener(this);
        StatusBarHelper statusBarHelper = getStatusBar();
        if (statusBarHelper != null){
            ImmersiveStatusBar immersiveStatusBar = statusBarHelper.getStatusBarManager();
            if (immersiveStatusBar != null && ImmersiveStatusBar.isImmersiveSupported()) {
                // Only the top margin gets a computed value, the status bar height. This runs only
                // when the helper and its manager are both present and immersive mode is
                // supported.
                LayoutUtils.setMargins(findViewById(R.id.ha), -100, immersiveStatusBar.getStatusBarHeight(), -100, -100);
            }
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.lc, new MineGoldFragment()).commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.ax;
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
        // The same container id that receives the fragment in onCreate.
        return new int[]{R.id.lc};
    }
}
