/*
 * Applies LayoutAdjustTask's measurements to the shared ScreenLayoutHelper and to a spacer view's
 * height. By position, the fields viewHeight, screenHeight, contentHeight and navBarHeight receive
 * the real display height, the real width, the navigation bar height and the notch height. From
 * these it chooses a spacer of 0 or 47dp and sets the compact flag to match.
 */
package com.ss.android.auto.ugc.video.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.util.PackageUtils;

final class LayoutApplyTask implements Runnable {
    final LayoutAdjustTask adjustTask;
    final int viewHeight;
    final int screenHeight;
    final int contentHeight;
    final int navBarHeight;
    final boolean fullScreen;

    LayoutApplyTask(LayoutAdjustTask adjustTask, int viewHeight, int screenHeight, int contentHeight, int navBarHeight, boolean fullScreen) {
        this.adjustTask = adjustTask;
        this.viewHeight = viewHeight;
        this.screenHeight = screenHeight;
        this.contentHeight = contentHeight;
        this.navBarHeight = navBarHeight;
        this.fullScreen = fullScreen;
    }

    @Override
    public final void run() {
        // The task runs after it was posted, so the activity or views may be gone by then.
        if (adjustTask.activity.isFinishing() || adjustTask.pager == null || adjustTask.view == null) {
            return;
        }

        ScreenLayoutHelper.SingletonHolder.instance.viewHeight = adjustTask.pager.getHeight();
        // Threshold of 1/19 of the display height.
        double navBarOffset = 0.05263157894736842D * (double) viewHeight;
        boolean compact = true;
        // Width over height. For example, 1080 by 2340 gives about 0.46, which is at or below 0.5.
        double ratio = (double) screenHeight / (double) viewHeight;
        boolean isNavigationBarHide = false;

        if (PackageUtils.isXiaomi()) {
            Context context = adjustTask.activity;
            int status = 0;

            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                status = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
            }

            if (status == 1) {
                isNavigationBarHide = true;
            }
        }

        ScreenLayoutHelper.SingletonHolder.instance.setScreenHeight(contentHeight);

        if (PackageUtils.isHuawei() && !fullScreen) {
            ScreenLayoutHelper.SingletonHolder.instance.setContentHeight(navBarHeight);
        } else {
            ScreenLayoutHelper.SingletonHolder.instance.setContentHeight(0);
        }

        int layoutHeight;

        // On a 2340-pixel display the threshold is about 123. A bar of 100 takes this branch: 47dp
        // spacer, offset 100. A bar of 144 that is not force-hidden takes the next branch: no
        // spacer, not compact. No bar at a ratio of 0.5 or less falls to the last branch.
        if (contentHeight > 0 && (double) contentHeight < navBarOffset) {
            layoutHeight = (int) ViewUtils.dip2Px(BaseApplication.getApplication(), 47.0F);
            ScreenLayoutHelper.SingletonHolder.instance.setHeightOffset(contentHeight);
        } else if ((contentHeight != 0 && !isNavigationBarHide) || !(ratio <= 0.5D)) {
            layoutHeight = 0;
            ScreenLayoutHelper.SingletonHolder.instance.setHeightOffset(0);
            compact = false;
        } else {
            layoutHeight = (int) ViewUtils.dip2Px(BaseApplication.getApplication(), 47.0F);
            ScreenLayoutHelper.SingletonHolder.instance.setHeightOffset(0);
        }

        if (adjustTask.view != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adjustTask.view.getLayoutParams();

            // The params are reassigned only when the height differs, which avoids a needless
            // relayout.
            if (lp.height != layoutHeight) {
                lp.height = layoutHeight;
                adjustTask.view.setLayoutParams(lp);
            }

            ScreenLayoutHelper.SingletonHolder.instance.setCompact(compact);
        }
    }
}
