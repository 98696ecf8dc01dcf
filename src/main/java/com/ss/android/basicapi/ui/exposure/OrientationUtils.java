/*
 * Remembers the device's last physical orientation and re-applies it to activities, but only on
 * large-screen configurations. init must run first: it stores the Application, computes
 * largeScreen from the screen-layout size bits and registers OrientationLifecycleCallbacks. Before
 * init, largeScreen is false and every orientation method returns at once. updateRotation writes
 * lastOrientation from the display's rotation and size, and applyOrientation reads it to call
 * setRequestedOrientation. lastOrientation is volatile and starts at Integer.MIN_VALUE, meaning
 * nothing has been recorded yet.
 */
package com.ss.android.basicapi.ui.exposure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;

/**
 * 屏幕方向工具类，初始化需要在Application#onCreate中进行初始化
 */
public final class OrientationUtils {

    private static Application application;
    private static volatile int lastOrientation = Integer.MIN_VALUE;
    private static boolean largeScreen;

    public static void init(Application app) {
        application = app;
        // The large and xlarge size buckets count as large screens; normal and small do not.
        largeScreen = (app.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        application.registerActivityLifecycleCallbacks(new OrientationLifecycleCallbacks());
    }

    /**
     * 应用记录的方向后恢复为由用户决定方向.
     *
     * @param activity
     */
    @SuppressLint("WrongConstant")
    public static void applySensorOrientation(Activity activity) {
        applyOrientation(activity, false);
    }

    /**
     * handle screen orientation on large-screen devices.
     *
     * @param activity
     * @param forceOrientation override default or not
     */
    @SuppressLint("WrongConstant")
    public static void applyOrientation(Activity activity, boolean forceOrientation) {
        if (!largeScreen) {
            return;
        }
        if (activity == null)
            return;
        // With nothing recorded yet, the activity simply follows the user's rotation setting.
        if (lastOrientation == Integer.MIN_VALUE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            return;
        }

        if (forceOrientation
                && !(lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)) {
            // 强制模式下，只对竖屏方向进行处理
            return;
        }

        // In forced mode this portrait request stays locked, because the reset below is skipped.
        activity.setRequestedOrientation(lastOrientation);
        if (!forceOrientation) {
            // 非强制模式下，设置后恢复为由用户决定方向
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    public static void updateRotation(Context context) {
        if (!largeScreen) {
            return;
        }
        if (context == null) {
            return;
        }
        // Rotation and metrics both describe the display as it is currently rotated, which is why
        // width and height are compared below.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Rotation is relative to the display's natural orientation, so the aspect ratio decides
        // which table applies. Rotation 0 or 180 with a tall screen, or 90 or 270 with a wide one,
        // means a portrait-natural device, handled by this first switch.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    lastOrientation = Integer.MIN_VALUE;
                    break;
            }
        } else {
            // Otherwise the device is taken as landscape-natural and every mapping shifts by a
            // quarter turn; e.g. rotation 90 with 800x1280 fails both tests above, so PORTRAIT is
            // recorded. A square size also lands here.
            switch (rotation) {
                case Surface.ROTATION_0:
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    lastOrientation = Integer.MIN_VALUE;
                    break;
            }
        }
    }

    public static boolean isLargeScreen() {
        return largeScreen;
    }

    /**
     * 将View宽度设为屏幕短边, 并在LinearLayout中水平居中
     *
     * @param views
     */
    public static void centerViews(View... views) {
        // Each view's width is set to LayoutUtils.shortSide, so it spans the screen's short side
        // in either orientation; an exception on one view is printed and the loop moves on to the
        // next.
        for (View view : views) {
            if (view != null) {
                try {
                    ViewUtils.updateLayout(view, LayoutUtils.shortSide, -3);
                    ViewGroup parent = (ViewGroup)view.getParent();
                    if (parent != null && parent instanceof LinearLayout) {
                        ViewGroup.LayoutParams oldLp = view.getLayoutParams();
                        LinearLayout.LayoutParams lp = oldLp instanceof LinearLayout.LayoutParams
                                ? (LinearLayout.LayoutParams) oldLp : new LinearLayout.LayoutParams(oldLp);
                        // Params of another kind are rebuilt as LinearLayout params so gravity
                        // can be set.
                        lp.gravity = Gravity.CENTER_HORIZONTAL;
                        view.setLayoutParams(lp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
