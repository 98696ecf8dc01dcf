/*
 * Hosts a single MineFragmentV2 inside the base activity's layout, restyles the title bar and root
 * view, and hides the night-mode overlay and progress view when they exist. The back button gets
 * its own listener, while the system back key goes through onBackPressed, which relaunches the
 * app's launch activity when this activity was the task root.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

public class MineActivity extends BaseNewMediaActivity {
    private BaseMineFragment mineFragment = null;

    @Override
    protected void init() {
        super.init();
        mRootView.setBackgroundResource(getDayBackgroundRes());
        mTitleBar.setBackgroundResource(R.drawable.oa);

        if(mNightModeOverlay != null){
            mNightModeOverlay.setVisibility(View.GONE);
        }
        if(mRightProgress != null){
            mRightProgress.setVisibility(View.GONE);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is created and placed only when none is held yet; on a later init call the
        // transaction just shows the existing one.
        if(mineFragment == null){
            mineFragment = new MineFragmentV2();
            fragmentTransaction.replace(R.id.asu, mineFragment);
        }

        fragmentTransaction.show(mineFragment);
        fragmentTransaction.commit();

        mBackBtn.setOnClickListener(new MineBackButtonClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // An activity already finishing returns early, so a repeated back press cannot start the
        // launch intent a second time.
        if (isFinishing()) {
            return;
        }
        Intent intent = null;
        // When this is the only activity in the task, relaunch the app's entry point after finishing
        if (isTaskRoot()) {
            intent = PackageUtils.getLaunchIntent(this, getPackageName());
        }
        // When there is no intent, because this was not the task root or none was found, the
        // activity only finishes.
        finish();
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        // The status bar is not fullscreen, padding is enabled and the bar gets a fixed color.
        config.setFullScreen(false).setPaddingEnabled(true).setStatusBarColor(R.color.su);
        return config;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.n;
    }

    @Override
    protected int getLayout() {
        return R.layout.s5;
    }
}
