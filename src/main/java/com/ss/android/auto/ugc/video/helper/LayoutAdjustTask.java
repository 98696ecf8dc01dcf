/*
 * Measures the display and hands the results to a LayoutApplyTask through ThreadUtils.postToMain.
 * The values passed, in order, are the real display height and width, the navigation bar height
 * and the notch height. On Huawei devices it also passes whether the notch setting reads 0.
 */
package com.ss.android.auto.ugc.video.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.ss.android.article.base.feature.feed.ui.VerticalViewPager;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.utils.ThreadUtils;

final class LayoutAdjustTask implements Runnable {
    final Activity activity;
    final VerticalViewPager pager;
    final View view;

    LayoutAdjustTask(Activity activity, VerticalViewPager pager, View view) {
        this.activity = activity;
        this.pager = pager;
        this.view = view;
    }

    @Override
    public final void run() {
        if (activity == null) {
            return;
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        // getRealMetrics includes system decorations and exists only from API 17. If it throws, dm
        // keeps its default zero fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                display.getRealMetrics(dm);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            display.getMetrics(dm);
        }

        int actualHeight = dm.heightPixels;
        int actualWidth = dm.widthPixels;
        int navigationBarHeight = ScreenLayoutHelper.getNavigationBarHeight();
        boolean fullScreen = false;

        if (PackageUtils.isHuawei()) {
            Context context = activity;
            int status = 0;

            if (context != null) {
                status = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
            }

            // A missing setting defaults to 0, so a Huawei device without it counts as full
            // screen.
            if (status == 0) {
                fullScreen = true;
            }
        }

        int notchHeight = ScreenLayoutHelper.getNotchHeight(activity);
        // Measuring ends here. Only the posted task touches the views and the shared helper.
        ThreadUtils.postToMain(new LayoutApplyTask(this, actualHeight, actualWidth, navigationBarHeight, notchHeight, fullScreen));
    }
}
