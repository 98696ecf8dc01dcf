/*
 * Wraps ViewUtils under alternative names and adds a few helpers of its own: background setters
 * that keep padding, relative view positions, full-screen toggling and single-line text
 * ellipsizing. The ellipsizing pair allocates no results; callers pass a holder that is
 * overwritten, and ellipsizeText routes through the shared sTempEllipsisResult before copying into
 * its own holder. Toast and visibility calls forward straight to ViewUtils, so their null handling
 * and main-thread posting are the ones found there.
 */
package com.bytedance.common.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * View and text-measuring helpers; the view ones share ViewUtils' behaviour (-3 keeps a size or
 * margin as it is).
 */
public final class UIUtils {
    /**
     * A single horizontal-ellipsis character; its pixel width is never measured here but is
     * supplied by callers as ellipsisWidth.
     */
    private static final String ELLIPSIS = "\u2026";

    /** Result holder of ellipseSingleLineStr; UI thread only, read right after the call. */
    public static final EllipsisMeasureResult sTempEllipsisResult = new EllipsisMeasureResult();
    /** Result holder of ellipsizeText; UI thread only, read right after the call. */
    public static final EllipsisResult sEllipsisResult = new EllipsisResult();

    private UIUtils() {
    }

    public static float dip2Px(Context context, float dip) {
        return ViewUtils.dip2Px(context, dip);
    }

    public static float sp2px(Context context, float sp) {
        return ViewUtils.sp2px(context, sp);
    }

    /** Rounds to the nearest int. */
    public static int floatToInt(float value) {
        // Example: 2.5f gives 3, 2.4f gives 2 and -2.5f gives -2.
        return Math.round(value);
    }

    /** Rounds up, so that a measured width always holds its text. */
    public static int floatToIntBig(float value) {
        // Example: 12.1f gives 13, while 12.0f stays 12.
        return (int) Math.ceil(value);
    }

    public static int getScreenWidth(Context context) {
        return ViewUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ViewUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return ViewUtils.getStatusBarHeight(context);
    }

    public static String getDisplayCount(int count) {
        return ViewUtils.getDisplayCount(count);
    }

    public static void setViewVisibility(View view, int visibility) {
        ViewUtils.setViewVisibility(view, visibility);
    }

    public static boolean isViewVisible(View view) {
        return ViewUtils.isViewVisible(view);
    }

    public static void setViewText(TextView textView, CharSequence text) {
        ViewUtils.setText(textView, text);
    }

    public static void updateLayout(View view, int width, int height) {
        ViewUtils.updateLayout(view, width, height);
    }

    public static void setLayoutSize(View view, int width, int height) {
        ViewUtils.updateLayout(view, width, height);
    }

    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        ViewUtils.updateLayoutMargin(view, left, top, right, bottom);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewUtils.updateLayoutMargin(view, left, top, right, bottom);
    }

    public static void setViewBackground(View view, Resources resources, int resId) {
        if (view != null && resources != null) {
            // Resources.getDrawable throws Resources.NotFoundException for an unknown id; a null
            // view or null resources does nothing.
            ViewUtils.setBackground(view, resources.getDrawable(resId));
        }
    }

    public static void setViewBackgroundWithPadding(View view, int resId) {
        ViewUtils.setViewBackgroundWithPadding(view, resId);
    }

    /** Sets a background resource and keeps the padding that the view had. */
    public static void setViewBackgroundWithPadding(View view, Resources resources, int resId) {
        if (view != null && resources != null) {
            setViewBackgroundWithPadding(view, resources.getDrawable(resId));
        }
    }

    /** Sets a background drawable and keeps the padding that the view had. */
    public static void setViewBackgroundWithPadding(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        // Padding is saved first because a background whose drawable has its own padding, such as
        // a nine-patch, replaces the view's padding; reapplying it afterwards keeps the content in
        // place.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        ViewUtils.setBackground(view, drawable);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Writes into location the position of view relative to upView; useWindow measures both in
     * window coordinates instead of screen ones.
     */
    public static void getLocationInUpView(View upView, View view, int[] location, boolean useWindow) {
        if (upView == null || view == null || location == null || location.length < 2) {
            return;
        }
        // Both positions come from the same coordinate space, so their difference does not depend
        // on where the window sits. Example: upView at (100, 200) and view at (130, 260) give (30,
        // 60); a view above or left of upView gives negative values.
        int[] upLocation = new int[2];
        int[] viewLocation = new int[2];
        if (useWindow) {
            upView.getLocationInWindow(upLocation);
            view.getLocationInWindow(viewLocation);
        } else {
            upView.getLocationOnScreen(upLocation);
            view.getLocationOnScreen(viewLocation);
        }
        location[0] = viewLocation[0] - upLocation[0];
        location[1] = viewLocation[1] - upLocation[1];
    }

    /** Enters or leaves full screen, hiding or showing the status bar of the activity. */
    public static void setActivityFullScreen(Activity activity, boolean fullScreen) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Fits text on one line of maxWidth: the whole text when it fits, else the longest head that
     * fits together with an ellipsis of ellipsisWidth, followed by the ellipsis. The text and its
     * width go to result; "" and 0 when not even the ellipsis fits.
     */
    public static void ellipseSingleLineStr(String text, int maxWidth, Paint paint, int ellipsisWidth, EllipsisMeasureResult result) {
        if (result == null) {
            return;
        }
        // Reset before any check, so every early return below leaves "" and 0 rather than the
        // values of an earlier call.
        result.ellipsisStr = "";
        result.length = 0;
        if (StringUtils.isEmpty(text) || paint == null || maxWidth <= 0) {
            return;
        }
        // Rounded up: a text measuring 99.2 px counts as 100 and still fits a maxWidth of 100.
        int width = floatToIntBig(paint.measureText(text));
        if (width <= maxWidth) {
            result.ellipsisStr = text;
            result.length = width;
            return;
        }
        // No room is left for any head beside the ellipsis, so the reset "" and 0 stand.
        if (maxWidth <= ellipsisWidth) {
            return;
        }
        // Counts how many leading chars fit in the width left for the head. Example: maxWidth 100
        // and ellipsisWidth 12 leave 88 px; the count is zero when not even the first char fits.
        int count = paint.breakText(text, true, maxWidth - ellipsisWidth, null);
        if (count <= 0) {
            return;
        }
        String head = text.substring(0, count);
        result.ellipsisStr = head + ELLIPSIS;
        // The width is the head's rounded-up width plus ellipsisWidth, not a measurement of the
        // joined string. Example: a head of 85.3 px gives 86 + 12 = 98.
        result.length = floatToIntBig(paint.measureText(head)) + ellipsisWidth;
    }

    /** As ellipseSingleLineStr, with the result in text and width. */
    public static void ellipsizeText(String text, int maxWidth, Paint paint, int ellipsisWidth, EllipsisResult result) {
        if (result == null) {
            return;
        }
        // Each call overwrites sTempEllipsisResult, so a result that an earlier
        // ellipseSingleLineStr call left there is lost.
        ellipseSingleLineStr(text, maxWidth, paint, ellipsisWidth, sTempEllipsisResult);
        result.text = sTempEllipsisResult.ellipsisStr;
        result.width = sTempEllipsisResult.length;
    }

    public static void displayToast(Context context, int textResId) {
        // Icon id 0 shows text only; ViewUtils adds an icon only for a non-zero id.
        ViewUtils.showToast(context, 0, textResId);
    }

    public static void displayToastWithIcon(Context context, int iconResId, int textResId) {
        ViewUtils.showToast(context, iconResId, textResId);
    }

    public static void showToast(Context context, int iconResId, String text) {
        ViewUtils.showToast(context, iconResId, text);
    }

    public static void showToastWithIcon(Context context, int iconResId, int textResId) {
        ViewUtils.showToast(context, iconResId, textResId);
    }

    public static final class EllipsisMeasureResult {
        public String ellipsisStr;
        public int length;
    }

    public static final class EllipsisResult {
        public String text;
        public int width;
    }
}
