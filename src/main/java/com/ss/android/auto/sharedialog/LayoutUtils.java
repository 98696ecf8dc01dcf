/*
 * Converts dp to pixels and changes a view's size or margins in place. All state is the context
 * and display metrics cached by init, which must run before dpToPx or getScreenWidth. The value
 * -100 means leave that dimension unchanged. setLayoutParams is called only when some value
 * actually differs, so an unchanged view is not asked to lay out again.
 */
package com.ss.android.auto.sharedialog;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 布局工具类，用于执行和计算与布局相关的操作。
 */
public final class LayoutUtils {
    private static Context appContext = null;

    private static DisplayMetrics displayMetrics = null;

    /**
     * 初始化
     */
    public static void init(final Context context) {
        appContext = context;
        // dpToPx and getScreenWidth read these metrics rather than a context of their own.
        displayMetrics = appContext.getResources().getDisplayMetrics();
    }

    public static int dpToPx(final float dp) {
        // Multiplies dp by the display density, and the int cast truncates. For example, 20 dp at
        // density 2.75 gives 55.0 and so 55 px, while 0.5 dp at density 1.5 gives 0.75 and so 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                displayMetrics);
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    /**
     * Set Layout size.
     *
     * @param view   The view to resize.
     * @param width  The width. Note: -100 Will be ignored.
     * @param height The height. Note: -100 Will be ignored.
     */
    public static void setLayoutSize(final View view, final int width, final int height) {
        // A null view, or a view with no layout params yet, makes this a no-op.
        if (null == view) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        boolean needUpdate = false;
        // Only -100 is skipped. MATCH_PARENT and WRAP_CONTENT are negative but not -100, so they
        // are applied.
        if (width != -100 && layoutParams.width != width) {
            layoutParams.width = width;
            needUpdate = true;
        }

        if (height != -100 && layoutParams.height != height) {
            layoutParams.height = height;
            needUpdate = true;
        }

        if (needUpdate) {
            view.setLayoutParams(layoutParams);

            // Before API 14 the new size is also set as the view's minimum size.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                view.setMinimumWidth(layoutParams.width);
                view.setMinimumHeight(layoutParams.height);
            }
        }
    }

    /**
     * Set view margins. A value of -100 is ignored.
     */
    public static void setMargins(final View view, final int left, final int top, final int right, final int bottom) {
        if (null == view) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // Only these three parameter types are handled. Any other type, including other
        // MarginLayoutParams subclasses, leaves the margins unchanged.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
            applyMargins(view, lp, left, top, right, bottom);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
            applyMargins(view, lp, left, top, right, bottom);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            applyMargins(view, lp, left, top, right, bottom);
        }
    }

    /**
     * Each side follows the same -100 rule, and all changed sides are applied in one
     * setLayoutParams call.
     */
    private static void applyMargins(final View view, final ViewGroup.MarginLayoutParams layoutParams, final int left, final int top, final int right, final int bottom) {
        boolean update = false;

        if (left != -100 && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left;
            update = true;
        }

        if (top != -100 && layoutParams.topMargin != top) {
            layoutParams.topMargin = top;
            update = true;
        }

        if (right != -100 && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right;
            update = true;
        }

        if (bottom != -100 && layoutParams.bottomMargin != bottom) {
            layoutParams.bottomMargin = bottom;
            update = true;
        }

        if (update) {
            view.setLayoutParams(layoutParams);
        }
    }
}
