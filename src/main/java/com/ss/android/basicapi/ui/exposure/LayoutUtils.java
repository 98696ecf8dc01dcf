/*
 * Screen-size and layout helpers built on the application's DisplayMetrics, which the static
 * initializer reads once from MainProcessApp, so that context must exist before the class is first
 * touched. All dp, sp and px conversions go through applyUnit. The size, margin and padding
 * setters treat -100 as keep-current and call setLayoutParams or setPadding only when a value
 * actually changed. observeStatusBarHeight hooks a GlobalLayoutListener onto the decor view's
 * first child to report that child's height.
 */
package com.ss.android.basicapi.ui.exposure;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ss.android.basicapi.application.MainProcessApp;

/**
 * 与屏幕尺寸（布局）相关的一些工具方法
 */

public final class LayoutUtils {
    private static Context appContext = null;
    private static DisplayMetrics displayMetrics = null;
    /**
     * Fixed at class load, and min/max makes them independent of rotation: a 1080x2340 or
     * 2340x1080 screen both give shortSide 1080 and longSide 2340.
     */
    public static final int shortSide;
    public static final int longSide;

    static {
        appContext = MainProcessApp.getAppContext();
        displayMetrics = appContext.getResources().getDisplayMetrics();
        shortSide = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        longSide = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
    }

    // unit 为 6 / 7 时分别表示 px 转 dp、px 转 sp
    private static float applyUnit(int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(unit, value, metrics);
            case 6:
                return value / metrics.density;
            case 7:
                return value / metrics.scaledDensity;
        }
        return 0;
    }

    /**
     * DIP转换为像素点
     *
     * @param dp dip值
     * @return 像素点
     */
    public static int dpToPx(float dp) {
        // The cast truncates toward zero: at density 3, 10.5dp is 31.5 and becomes 31.
        return (int) applyUnit(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * DIP转换为像素点, 带向上取整
     *
     * @param dp dip值
     * @return 像素点
     */
    public static int dpToPxCeil(float dp) {
        // Rounds up instead: the same 10.5dp at density 3 gives 32, so a fractional pixel is never
        // dropped.
        return (int) Math.ceil(applyUnit(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * @return 默认textSize
     */
    public static int getDefaultTextSizePx() {
        // 12sp times scaledDensity, which includes the user's font scale, truncated to int.
        return (int) applyUnit(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics);
    }

    /**
     * 像素点转为DIP
     *
     * @param pt 像素点
     * @return dip值
     */
    public static int pxToDp(float pt) {
        // Divides by density and truncates: 100px at density 2.75 is 36.36, returned as 36.
        return (int) applyUnit(6, pt, displayMetrics);
    }

    /**
     * DIP转换为像素点, density >= 3 时固定按 2.75 倍换算
     *
     * @param dp
     * @return
     */
    public static int dpToPxAdaptive(float dp) {
        // At density 3.5, 10dp gives (int) 27.5 = 27 instead of 35; below density 3 the result
        // matches dpToPx.
        if (displayMetrics.density >= 3) {
            return (int) (dp * 2.75f);
        }

        return (int) applyUnit(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * @return 设备的短边 (px)
     */
    public static int getShortSide() {
        return shortSide;
    }

    /**
     * @return 设备的长边 (px)
     */
    public static int getLongSide() {
        return longSide;
    }

    /**
     * @return 设备的density
     */
    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public static float getDensity() {
        return displayMetrics.density;
    }

    /**
     * 设置控件宽高
     *
     * @param view
     * @param width  传-100则不改变
     * @param height 传-100则不改变
     */
    public static void setLayoutSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }

        // dirty is set only when a dimension is not -100 and differs from the current value, so
        // repeating the same size causes no setLayoutParams call and no relayout.
        boolean dirty = false;
        if (width != -100 && params.width != width) {
            params.width = width;
            dirty = true;
        }
        if (height != -100 && params.height != height) {
            params.height = height;
            dirty = true;
        }
        if (dirty) {
            view.setLayoutParams(params);
            // On API levels below 14 the new width and height are also applied as the view's
            // minimum size.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                view.setMinimumWidth(params.width);
                view.setMinimumHeight(params.height);
            }
        }
    }

    /**
     * 设置控件外边距
     *
     * @param view
     * @param left   传-100则不改变
     * @param top    传-100则不改变
     * @param right  传-100则不改变
     * @param bottom 传-100则不改变
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }

        // Every branch hands the params to applyMargins typed as MarginLayoutParams; params that
        // are not MarginLayoutParams match no branch and the margins stay as they are.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            applyMargins(view, layoutParams, left, top, right, bottom);
        } else if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            applyMargins(view, layoutParams, left, top, right, bottom);
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            applyMargins(view, layoutParams, left, top, right, bottom);
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
            applyMargins(view, layoutParams, left, top, right, bottom);
        }
    }

    private static void applyMargins(View view, ViewGroup.MarginLayoutParams params, int left, int top, int right, int bottom) {
        // Same -100 keep-current rule as setLayoutSize; the params object is changed in place and
        // re-set only when some margin changed.
        boolean dirty = false;
        if (left != -100 && params.leftMargin != left) {
            params.leftMargin = left;
            dirty = true;
        }
        if (top != -100 && params.topMargin != top) {
            params.topMargin = top;
            dirty = true;
        }
        if (right != -100 && params.rightMargin != right) {
            params.rightMargin = right;
            dirty = true;
        }
        if (bottom != -100 && params.bottomMargin != bottom) {
            params.bottomMargin = bottom;
            dirty = true;
        }
        if (dirty) {
            view.setLayoutParams(params);
        }
    }

    /**
     * 设置控件内边距, 传-100的一项保持不变, 右内边距始终保持不变
     *
     * @param view
     * @param left
     * @param top
     * @param bottom
     */
    public static void setPaddingKeepUnset(View view, int left, int top, int bottom) {
        if (view == null) {
            return;
        }

        // setPadding needs all four sides, so the current paddings are read first and written back
        // for every side that is unchanged, and always for the right side.
        int originLeft = view.getPaddingLeft();
        int originTop = view.getPaddingTop();
        int originRight = view.getPaddingRight();
        int originBottom = view.getPaddingBottom();
        boolean dirty = false;
        if (left != -100 && originLeft != left) {
            originLeft = left;
            dirty = true;
        }
        if (top != -100 && originTop != top) {
            originTop = top;
            dirty = true;
        }
        if (bottom != -100 && originBottom != bottom) {
            originBottom = bottom;
            dirty = true;
        }
        if (dirty) {
            view.setPadding(originLeft, originTop, originRight, originBottom);
        }
    }

    public static int getVisibleTop(Activity activity) {
        Rect rect = new Rect();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        }
        // The Rect starts at zero, so a null activity or window returns 0; otherwise this is the
        // top edge of the window's visible display frame.
        return rect.top;
    }

    /**
     * 计算字节按照指定的字号在控件上显示的宽度
     *
     * @param pointSize
     * @param string
     * @return
     */
    public static float measureTextWidth(float pointSize, String string) {
        // A new Paint is created per call with only the text size set, so the typeface and style
        // of any target view play no part in the measurement.
        Paint paint = new Paint();
        paint.setTextSize(pointSize);
        return paint.measureText(string);
    }

    /**
     * 测量字符串是否需要省略
     *
     * @param maxWidth 控制总宽度
     * @param fontSize 字体大小
     * @param string   字符串
     * @return
     */
    private static boolean exceedsWidth(float maxWidth, float fontSize, String string) {
        return maxWidth < measureTextWidth(fontSize, string);
    }

    public static String ellipsize(float maxWidth, float fontSize, String originString) {
        if (maxWidth == 0) {
            return "";
        }

        // Empty input and text that already fits are returned unchanged; past this point
        // originString is known to be wider than maxWidth.
        if (TextUtils.isEmpty(originString) || !exceedsWidth(maxWidth, fontSize, originString)) {
            return originString;
        }

        // If the ellipsis alone does not fit, nothing can be shown.
        if (exceedsWidth(maxWidth, fontSize, "...")) {
            return "";
        }

        if (measureTextWidth(fontSize, "...") >= measureTextWidth(fontSize, originString)) {
            return "";
        }

        // length 为第一个超出宽度的前缀长度
        int length = 0;
        // Grows the prefix one character at a time, measuring each, until one is wider than
        // maxWidth; since the whole string is wider, the loop ends with length no greater than the
        // string length.
        for (int size = originString.length(); length <= size; length++) {
            if (exceedsWidth(maxWidth, fontSize, originString.substring(0, length))) {
                break;
            }
        }
        if (length > originString.length()) {
            length = 0;
        }

        // Trace with 10px per character, 15px for "..." and maxWidth 45: "abcdef" first exceeds at
        // length 5; "abcde..." (65) and "abcd..." (55) are too wide, so "abc..." is returned
        // without being measured. If the first character alone overflows (length 1), the result is
        // "".
        if (length < 2) {
            return "";
        } else if (length == 2) {
            String temp = originString.substring(0, 1) + "...";
            if (exceedsWidth(maxWidth, fontSize, temp)) {
                return "...";
            } else {
                return temp;
            }
        } else if (length > 2) {
            String temp = originString.substring(0, length) + "...";
            if (exceedsWidth(maxWidth, fontSize, temp)) {
                temp = originString.substring(0, length - 1) + "...";
                if (exceedsWidth(maxWidth, fontSize, temp)) {
                    return originString.substring(0, length - 2) + "...";
                }
                return temp;
            } else {
                return temp;
            }
        } else {
            return "...";
        }
    }

    public static int getStatusBarHeight(final Context ctx) {
        if (ctx == null) {
            return 0;
        }
        int heightPixels = 0;
        try {
            // Looks up the platform dimen by name; an unknown id (0) or any thrown exception
            // leaves heightPixels at 0.
            int statusBarHeightResID = ctx.getResources()
                                          .getIdentifier("status_bar_height", "dimen", "android");
            heightPixels = statusBarHeightResID <= 0 ? 0 : ctx.getResources()
                                                              .getDimensionPixelSize(statusBarHeightResID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback used when the lookup gave 0: 25dp, e.g. 75px at density 3.
        int fixValue = dpToPx(25);
        return heightPixels == 0 ? fixValue : heightPixels;
    }

    /**
     * Receives a height in pixels from observeStatusBarHeight.
     */
    public interface ViewHeightListener {
        void onHeightChanged(int viewHeightPixels);
    }

    public static void observeStatusBarHeight(Activity activity, ViewHeightListener callback) {
        // A missing or finishing activity gets longSide reported at once instead of a measured
        // height; the callback must be non-null on this path.
        if (activity == null || activity.isFinishing()) {
            callback.onHeightChanged(LayoutUtils.longSide);
        } else {
            View v = activity.getWindow().getDecorView();
            if (v instanceof ViewGroup) {
                ViewGroup decorView = (ViewGroup)v;
                if (decorView.getChildCount() > 0) {
                    // The listener stays registered on the decor view's first child, so it reports
                    // that child's height after every later layout pass; if the decor view has no
                    // children, the callback is never called.
                    decorView.getChildAt(0)
                            .getViewTreeObserver()
                            .addOnGlobalLayoutListener(new GlobalLayoutListener(v, callback));
                }
            }
        }
    }

}
