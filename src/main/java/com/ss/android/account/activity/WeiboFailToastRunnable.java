/*
 * Shows a long toast saying that launching Weibo failed and asking the user to check Weibo's
 * associated-launch permission in system settings.
 */
package com.ss.android.account.activity;

import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class WeiboFailToastRunnable implements Runnable
{
    final AuthorizeActivity activity;

    WeiboFailToastRunnable(AuthorizeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        ToastUtils.showLongToastText(activity, "调起微博失败，请检查系统设置中微博「关联启动」权限设置");
    }
}
