/*
 * Static view helpers grouped by concern: unit conversion, screen metrics, visibility, text,
 * backgrounds, layout params, view positions, a thread check and toasts. Many methods are aliases
 * that forward to a single implementation, so changing that one changes every alias. Most helpers
 * ignore a null view or context instead of throwing. Layout setters compare against the current
 * params first and call setLayoutParams only when a value really changes. Toasts requested from
 * another thread are re-posted to the main thread through the lazily created sMainHandler.
 */
package com.bytedance.common.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;

/**
 * View helpers. A size or margin argument of -3 leaves that value as it is.
 */
public final class ViewUtils {
    /** Passed for a size or margin that is to stay unchanged. */
    private static final int KEEP = -3;

    /**
     * Created on the first toast requested off the main thread and reused for every later one.
     */
    private static Handler sMainHandler;

    private ViewUtils() {
    }

    // ---- units ----

    public static float dip2Px(Context context, float dip) {
        // Scales by the display density: 16 dp at density 2.0 gives 32.0 px. A null context throws
        // here, unlike in the screen helpers below.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static float dipToPx(Context context, float dip) {
        return dip2Px(context, dip);
    }

    public static float dipToPixels(Context context, float dip) {
        return dip2Px(context, dip);
    }

    public static float dpToPx(Context context, float dp) {
        return dip2Px(context, dp);
    }

    public static float dp2px(Context context, float dp) {
        return dip2Px(context, dp);
    }

    public static float sp2px(Context context, float sp) {
        // Scales by scaledDensity, which also follows the user's font size setting, so the result
        // can differ from dip2Px for the same number.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int pxToDip(Context context, float px) {
        // Adds 0.5 before truncating in order to round: 45 px at density 2.0 gives 22.5 + 0.5 = 23
        // dp. For a negative px, truncation is toward zero, so -45 px gives -22.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The given fraction of the screen width, in pixels. */
    public static int fractionToPx(Context context, float fraction) {
        // Example: a 1080 px wide screen and fraction 0.5 give 540; a null context makes the width
        // 0 and so the result 0.
        return (int) (getScreenWidth(context) * fraction + 0.5f);
    }

    // ---- screen ----

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics == null ? 0 : metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Looks up the platform's own dimension by name at run time; getIdentifier answers 0 when
        // it is missing, and then 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // ---- visibility ----

    public static void setViewVisibility(View view, int visibility) {
        // Skips the call when the value is unchanged; any value other than VISIBLE, INVISIBLE or
        // GONE is ignored rather than passed on.
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(View view, int visibility) {
        setViewVisibility(view, visibility);
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isVisible(View view) {
        return isViewVisible(view);
    }

    /**
     * Checks only for null, not for visibility or attachment.
     */
    public static boolean isValid(View view) {
        return view != null;
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    // ---- text and state ----

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /** Applies a text appearance style to a text view. */
    @SuppressWarnings("deprecation")
    public static void setViewState(View view, int styleId) {
        // Non-text views and a style id of 0 are ignored; the Context-taking overload called here
        // is deprecated but present on every API level.
        if (view instanceof TextView && styleId != 0) {
            ((TextView) view).setTextAppearance(view.getContext(), styleId);
        }
    }

    public static String formatCount(int count) {
        // getDisplayCount, here and in UIUtils, both end in this call.
        return UiUtils.formatCount(count);
    }

    public static String getDisplayCount(int count) {
        return formatCount(count);
    }

    // ---- backgrounds ----

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        // View.setBackground exists from JELLY_BEAN on; earlier versions get the deprecated
        // setBackgroundDrawable. A null drawable removes the background either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    public static void setViewBackground(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setViewBackground(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setViewBackgroundResource(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void applyBackgroundColor(View view, int colorResId) {
        if (view != null) {
            // Uses the view's own Resources, so callers need not pass them.
            setViewBackgroundColor(view, view.getResources(), colorResId);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setViewBackgroundColor(View view, Resources resources, int colorResId) {
        if (view != null && resources != null) {
            // Resources.getColor resolves the id to a color int and throws
            // Resources.NotFoundException for an unknown id.
            view.setBackgroundColor(resources.getColor(colorResId));
        }
    }

    public static void setViewBackgroundColorRes(View view, Resources resources, int colorResId) {
        setViewBackgroundColor(view, resources, colorResId);
    }

    public static void setBackgroundColorRes(View view, Resources resources, int colorResId) {
        setViewBackgroundColor(view, resources, colorResId);
    }

    /** Sets a background resource and keeps the padding that the view had. */
    public static void setViewBackgroundWithPadding(View view, int resId) {
        if (view == null) {
            return;
        }
        // Saved before the new background can replace the padding with the drawable's own, then
        // reapplied, as in the UIUtils variant.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    // ---- layout ----

    public static void updateLayout(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Nothing is written when every requested value is -3 or already equal. Example: params of
        // 100 x 200 and a call with (100, -3) return here; (120, -3) sets width 120, keeps height
        // 200 and continues. MATCH_PARENT and WRAP_CONTENT (-1, -2) are still applied, since only
        // -3 is special.
        if ((width == KEEP || params.width == width) && (height == KEEP || params.height == height)) {
            return;
        }
        if (width != KEEP) {
            params.width = width;
        }
        if (height != KEEP) {
            params.height = height;
        }
        // Reassigning the params is what requests a new layout; changing the fields alone would
        // not.
        view.setLayoutParams(params);
    }

    public static void setLayoutSize(View view, int width, int height) {
        updateLayout(view, width, height);
    }

    public static void setViewSize(View view, int width, int height) {
        updateLayout(view, width, height);
    }

    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        // A view whose params carry no margins, or that has no params at all, is left unchanged.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Same rule as in updateLayout, applied to each of the four margins: the view is touched
        // only when some non-KEEP margin differs.
        if ((left == KEEP || params.leftMargin == left) && (top == KEEP || params.topMargin == top)
                && (right == KEEP || params.rightMargin == right) && (bottom == KEEP || params.bottomMargin == bottom)) {
            return;
        }
        if (left != KEEP) {
            params.leftMargin = left;
        }
        if (top != KEEP) {
            params.topMargin = top;
        }
        if (right != KEEP) {
            params.rightMargin = right;
        }
        if (bottom != KEEP) {
            params.bottomMargin = bottom;
        }
        view.setLayoutParams(params);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        updateLayoutMargin(view, left, top, right, bottom);
    }

    /** Places a view inside its parent through its margins. */
    public static void setPosition(View view, int left, int top, int right, int bottom) {
        updateLayoutMargin(view, left, top, right, bottom);
    }

    /**
     * Writes into location the on-screen position of view relative to reference (view minus
     * reference), whether or not one holds the other.
     */
    public static void getRelativeLocation(View reference, View view, int[] location) {
        if (reference == null || view == null || location == null || location.length < 2) {
            return;
        }
        int[] referenceLocation = new int[2];
        int[] viewLocation = new int[2];
        // Both are measured on screen, so the views may sit in different windows or branches of
        // the tree. Example: reference at (0, 300) and view at (40, 420) give (40, 120).
        reference.getLocationOnScreen(referenceLocation);
        view.getLocationOnScreen(viewLocation);
        location[0] = viewLocation[0] - referenceLocation[0];
        location[1] = viewLocation[1] - referenceLocation[1];
    }

    /**
     * The offset of child inside ancestor, or null when ancestor is not above child.
     */
    public static int[] getLocationInAncestor(View child, View ancestor) {
        if (child == null || ancestor == null) {
            return null;
        }
        int[] location = new int[2];
        View current = child;
        // Walks up from child, adding each view's left and top within its parent, and stops at
        // ancestor, whose own offset is not added. Example: child at (10, 5) in a parent at (30,
        // 20) inside ancestor gives (40, 25). Scrolling and translations are not counted. A child
        // equal to ancestor gives (0, 0), and reaching a parent that is not a View means ancestor
        // was not above child.
        while (current != ancestor) {
            location[0] += current.getLeft();
            location[1] += current.getTop();
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return null;
            }
            current = (View) parent;
        }
        return location;
    }

    // ---- threads ----

    /** Fails when called off the main thread. */
    public static void checkUiThread() {
        // Looper.myLooper is null on a thread without a looper, so such threads fail this check
        // too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("This method must be called on the UI thread");
        }
    }

    // ---- toasts ----

    public static void showToast(Context context, int iconResId, int textResId) {
        if (context != null) {
            // An unknown text id makes getString throw here, outside the try in the String
            // overload.
            showToast(context, iconResId, context.getString(textResId));
        }
    }

    /**
     * Shows text with an icon above it, on the main thread; empty text shows nothing.
     */
    public static void showToast(final Context context, final int iconResId, final String text) {
        if (context == null || StringUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread the whole call is posted to sMainHandler and rerun there, where it
        // passes this check, so the caller returns before the toast is built.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The class lock makes sure that only one handler is created when several threads ask
            // at once.
            synchronized (ViewUtils.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, iconResId, text);
                }
            });
            return;
        }
        try {
            // The application context keeps the toast from referencing the calling activity.
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Toast toast = new Toast(appContext);
            LinearLayout layout = new LinearLayout(appContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 16 dp of padding on all sides, converted with this context's density.
            int padding = (int) dip2Px(appContext, 16);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(0xCC000000);
            // An icon id of 0 leaves only the text, centred in the vertical layout.
            if (iconResId != 0) {
                ImageView icon = new ImageView(appContext);
                icon.setImageResource(iconResId);
                layout.addView(icon);
            }
            TextView textView = new TextView(appContext);
            textView.setTextColor(0xFFFFFFFF);
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            layout.addView(textView);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            // Any failure while building or showing the toast is logged and swallowed, so callers
            // see no exception from this part.
            Logger.w("ViewUtils", "show toast failed: " + e);
        }
    }

    public static void showToastWithIcon(Context context, int iconResId, int textResId) {
        showToast(context, iconResId, textResId);
    }

    public static void showToastWithIcon(Context context, int iconResId, String text) {
        showToast(context, iconResId, text);
    }

    public static void showIconToast(Context context, int iconResId, int textResId) {
        showToast(context, iconResId, textResId);
    }

    public static void showIconToast(Context context, int iconResId, String text) {
        showToast(context, iconResId, text);
    }

    public static void showImageToast(Context context, int iconResId, String text) {
        showToast(context, iconResId, text);
    }

    public static void displayToast(Context context, int iconResId, int textResId) {
        showToast(context, iconResId, textResId);
    }

    public static void displayToastWithIcon(Context context, int iconResId, int textResId) {
        showToast(context, iconResId, textResId);
    }

    public static void displayToastWithIcon(Context context, int iconResId, String text) {
        showToast(context, iconResId, text);
    }

    public static void notifyNetworkUnavailable(Context context) {
        // Shows the app's network_unavailable text with the R.drawable.yl icon.
        showToast(context, R.drawable.yl, R.string.network_unavailable);
    }
}
