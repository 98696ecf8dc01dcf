/*
 * Maps the id of a clicked share-bar icon to a platform key and hands that key to the wrapped
 * selection listener.
 */
package com.ss.android.account.helper;

import android.view.View;

import com.ss.android.autoprice.R;

final class PlatformClickListener implements View.OnClickListener {
    final AppInstallChecker.OnPlatformSelectedListener listener;

    PlatformClickListener(AppInstallChecker.OnPlatformSelectedListener listener)
    {
        this.listener = listener;

    }
    @Override
    public final void onClick(View view){
        String plat="";
        // Ids R.id.a3, a1, a2 and z give "weixin", "qzone_sns", "sina_weibo" and "toutiao". Any
        // other id passes an empty string. A null listener makes the click do nothing.
        switch (view.getId()){
            case R.id.a3:
                plat = "weixin";
                break;
            case R.id.a1:
                plat = "qzone_sns";
                break;
            case R.id.a2:
                plat = "sina_weibo";
                break;
            case R.id.z:
                plat = "toutiao";
        }
        if (listener != null) {
            listener.loginWithPlatform(plat);
        }
    }
}
