/*
 * Shared screen-layout state, plus the entry point that starts measuring. postLayoutAdjust runs a
 * LayoutAdjustTask through ThreadUtils.execute. That task posts a LayoutApplyTask, which writes
 * heights, an offset and the compact flag into the single instance held by SingletonHolder. The
 * static measuring helpers use reflection, and on failure they return 0.
 */
package com.ss.android.auto.ugc.video.helper;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ss.android.article.base.feature.feed.ui.VerticalViewPager;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.globalcard.event.EmptyMarker;
import com.ss.android.messagebus.EventBus;
import com.ss.android.utils.ThreadUtils;

import java.lang.reflect.Method;

public final class ScreenLayoutHelper {
    private int contentHeight;
    private int heightOffset;
    private int screenHeight;
    private boolean compact;
    public int viewHeight;

    /**
     * compact is not set here and starts false, so a first setCompact(false) posts no event.
     */
    private ScreenLayoutHelper() {
        this.screenHeight = 0;
        this.contentHeight = 0;
        this.heightOffset = 0;
        this.viewHeight = 0;
    }

    public static ScreenLayoutHelper getInstance() {
        return SingletonHolder.instance;
    }

    public static void postLayoutAdjust(VerticalViewPager viewPager, View view, Activity activity) {
        ThreadUtils.execute(new LayoutAdjustTask(activity, viewPager, view));
    }

    public final void setHeightOffset(int newOffset) {
        heightOffset = newOffset;
    }

    public final boolean isCompact() {
        return compact;
    }

    /**
     * Posts an EmptyMarker only on a real change, so subscribers re-read isCompact without
     * repeated notifications.
     */
    public final void setCompact(boolean compact) {
        if (this.compact != compact) {
            this.compact = compact;
            EventBus.post(new EmptyMarker());
        }
    }

    public final void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public final void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    // Difference between the real display height and the usable display height.
    public static int getNavigationBarHeight() {
        WindowManager wm = (WindowManager) BaseApplication.getApplication().getSystemService("window");
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int height = 0;

        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // Any failure, including a missing method, leaves the result at 0.
            height = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    public static int getNotchHeight(Context context) {
        int[] ret = new int[]{0, 0};

        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            // getNotchSize is static, so the class object passed as receiver is ignored. The
            // second element of the returned pair is what this method reports.
            ret = (int[]) get.invoke(hwNotchSizeUtil);
        } catch (Throwable ignored) {
            // Devices without this vendor API keep the zero default.
        }

        return ret[1];
    }

    /**
     * The JVM initializes this holder class on first access, so the instance is created lazily, on
     * the first getInstance or other access.
     */
    static final class SingletonHolder {
        static ScreenLayoutHelper instance = new ScreenLayoutHelper();
    }
}
