/*
 * Wallet screen shell. It shows the signed-in user's name from SpipeData, wires a back control and
 * a help control that opens a help page through SchemaRouter, offsets the header when the status
 * bar is immersive, and hosts a WalletFragment in the container. Unlike the other mine shells, it
 * calls setContentView itself.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.android.account.SpipeData;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.statusbar.StatusBarHelper;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.util.ImmersiveStatusBar;

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    private WalletFragment walletFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_);
        ((TextView) findViewById(R.id.bt)).setText(SpipeData.getInstance().getUserName());
        findViewById(R.id.lb).setOnClickListener(this);
        findViewById(R.id.m2).setOnClickListener(this);
        StatusBarHelper statusBarHelper = getStatusBar();
        if (statusBarHelper != null){
            ImmersiveStatusBar immersiveStatusBar = statusBarHelper.getStatusBarManager();
            // The top margin becomes the status bar height because the config asks for a
            // full-screen window without padding.
            if (immersiveStatusBar != null && ImmersiveStatusBar.isImmersiveSupported()) {
                LayoutUtils.setMargins(findViewById(R.id.ha), -100, immersiveStatusBar.getStatusBarHeight(), -100, -100);
            }
        }
        walletFragment = new WalletFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.lc, walletFragment).commit();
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
            case R.id.m2:
                // Opens an in-app webview schema, with the page url and title carried as query
                // parameters.
                SchemaRouter.open(this,"sslocal://webview?url=http://help.example/motor/inapp/redpacket/helper.html&title=提现帮助",null,null);
                break;
        }

    }

    @Override
    public ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        // The same full-screen setup as the other mine shells, but with its own status bar color
        // resource.
        config.setFullScreen(true).setPaddingEnabled(false).setStatusBarColor(R.color.ss);
        return config;
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.lc};
    }
}
