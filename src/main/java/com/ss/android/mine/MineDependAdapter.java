/*
 * Implements MineFragmentProvider by naming MineFragmentV2 as the fragment class, passes a
 * network-confirm flag on to BaseSettingActivity, and opens a certification page through
 * SchemaRouter.
 */
package com.ss.android.mine;

import android.content.Context;

import com.ss.android.article.common.detail.MineFragmentProvider;
import com.ss.android.auto.router.SchemaRouter;

public class MineDependAdapter implements MineFragmentProvider {

    public void setConfirmNetWork(boolean show_nework_confirm) {
        BaseSettingActivity.setShouldRefresh(show_nework_confirm);
    }

    @Override
    public Class<?> getMineFragmentClass() {
        return MineFragmentV2.class;
    }

    public void startGarageCertificationActivity(Context context) {
        SchemaRouter.open(context, "sslocal://car_auth_center?", null, null);
    }
}
