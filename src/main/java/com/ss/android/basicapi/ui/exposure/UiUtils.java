/*
 * Assorted view, screen and formatting helpers plus a system Toast path. showToastInternal is
 * where the toasts are built: it drops null contexts and empty text and reposts itself through
 * ToastRunnable when called off the main thread. It then checks the ToastSuppressor and the Marker
 * interface before calling Toast.makeText. The size and margin setters use -3 to mean
 * keep-current, and formatCount and formatCountString shorten large numbers to one decimal with a
 * unit suffix.
 */
package com.ss.android.basicapi.ui.exposure;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.autoprice.R;

public final class UiUtils {


    /**
     * Null means toasts are never suppressed.
     */
    private static ToastSuppressor suppressor;
    private static String lastText = "";
    private static int lastGravity = -1;

    /**
     * True from API 20 on, since KITKAT is API 19.
     */
    public static final boolean isAboveKitKat = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    
    public static void showToastRes(final Context context, int resId) {
        // The context must be non-null here, because getString runs before showToastInternal can
        // check it.
        showToastInternal(context, R.drawable.yl, context.getString(resId), Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static ToastHolder toastHolder = new ToastHolder();

    public static final class ToastHolder {

    }


    static void showToastInternal(final Context context, int iconResId, final String text, int duration, int gravity) {
        if (context == null || StringUtils2.isEmpty(text)) {
            return;
        }
        // Toast needs a Looper thread; off the main thread the call is wrapped in a ToastRunnable
        // and posted, and that second run passes this check.
        final boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (!isMainThread) {
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, iconResId, text, duration, gravity));
            return;
        }

        if (suppressor != null && suppressor.isSuppressed()) {
            return;
        }

        // Contexts implementing Marker never get a system toast.
        if (context instanceof Marker) {
            return;
        }
        try {
            Toast toast = Toast.makeText(context, text, duration);
            if (toast != null) {
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            // Logger2.reportException prints the stack trace and rethrows it as a RuntimeException
            // only when its level is DEBUG or lower; at the default INFO level the failure is only
            // printed.
            Logger2.reportException(e);
        }

    }

    public static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 lets a caller's int cast round to the nearest pixel: 10.4dp at density 1.5 is
        // 15.6, returned as 16.1, which casts to 16.
        return dp * scale + 0.5f;
    }

    /**
     * 将数字格式化为带“万/亿”单位的计数表示
     *
     * @param num
     * @return
     */
    public static final String formatCount(int num) {
        // Counts from 100,000,000 up get 亿 and counts above 10,000 get 万; 10000 and below are
        // printed as plain digits.
        if (num >= 100000000) {
            double catval = 1.0 * num / (10000 * 10000);
            String catstr = String.format("%.1f", catval);

            // A one-decimal result ending in 0 loses its last two characters, the separator and
            // the 0: 200000000 gives "2.0" and then "2亿", while 150000000 gives "1.5亿".
            return '0' == catstr.charAt(catstr.length() - 1)
                    ? catstr.substring(0, catstr.length() - 2) + "亿"
                    : catstr + "亿";
        }
        if (num > 10000 ) {
            // %.1f rounds, so 99999 becomes 9.9999, printed as "10.0" and returned as "10万"; 12345
            // gives "1.2万".
            double catval = 1.0 * num / 10000;
            String catstr = String.format("%.1f", catval);

            return '0' == catstr.charAt(catstr.length() - 1)
                    ? catstr.substring(0, catstr.length() - 2) + "万"
                    : catstr + "万";
        }
        return String.valueOf(num);

    }
    /**
     * 将数字字符串格式化为带 w 单位的计数表示
     *
     * @param comment
     * @return
     */
    public static final String formatCountString(String comment) {
        // Integer.valueOf throws NumberFormatException for null or non-numeric input, and nothing
        // here catches it; the suffix is w, with the same trimming of a trailing .0.
        int comment2 = Integer.valueOf(comment);
        if (comment2 > 10000) {
            double catval = 1.0 * comment2 / 10000;
            String catstr = String.format("%.1f", catval);

            return '0' == catstr.charAt(catstr.length() - 1)
                    ? catstr.substring(0, catstr.length() - 2) + "w"
                    : catstr + "w";
        }
        return String.valueOf(comment2);

    }

    /**
     * A null context or null metrics yields 0 instead of an exception.
     */
    public static final int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null) {
            return 0;
        }
        return metrics.widthPixels;
    }

    public static final int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null) {
            return 0;
        }
        return metrics.heightPixels;
    }

    public static final int getStatusBarHeight(final Context context) {
        int res = 0;
        if (context == null) {
            return res;
        }
        // Unlike LayoutUtils.getStatusBarHeight, there is no dp fallback: a missing resource
        // returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            res = context.getResources().getDimensionPixelSize(resourceId);
        }
        return res;
    }

    public static final void setVisibilityIfChanged(View view, int visibilty) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == visibilty) {
            return;
        }
        // Only VISIBLE, INVISIBLE and GONE are applied; any other int is ignored, as is a value
        // equal to the current one.
        boolean needSet = (visibilty == View.VISIBLE || visibilty == View.GONE || visibilty == View.INVISIBLE);
        if (needSet) {
            view.setVisibility(visibilty);
        }
    }

    public static final boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置view的宽和高，如果设置了-3，代表不修改此项
     *
     * @param view
     * @param width
     * @param height
     */
    public static void setSizeIfChanged(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // The early exit compares the raw arguments, so a -3 for either side skips it and
        // setLayoutParams always runs; e.g. (-3, 100) on a view already 100 tall still re-sets the
        // params.
        if (layoutParams.width == width && layoutParams.height == height) {
            return;
        }
        if (width != -3) {
            layoutParams.width = width;
        }
        if (height != -3) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置view的Margin，如果设置了-3，代表不修改此项
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void setMarginsIfChanged(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Only MarginLayoutParams carry margins, and other params are left alone; as in
        // setSizeIfChanged, a -3 argument bypasses the early exit but leaves that margin
        // unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)layoutParams;
            if (view == null || p == null) {
                return;
            }
            if (p.leftMargin == left && p.topMargin == top && p.rightMargin == right && p.bottomMargin == bottom) {
                return;
            }
            if (left != -3) {
                p.leftMargin = left;
            }
            if (top != -3) {
                p.topMargin = top;
            }
            if (right != -3) {
                p.rightMargin = right;
            }
            if (bottom != -3) {
                p.bottomMargin = bottom;
            }
            view.setLayoutParams(p);
        }
    }

    public static void setTextSafe(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    /**
     * showToastInternal consults this on the main thread, and a true result drops the toast.
     */
    public interface ToastSuppressor {
        boolean isSuppressed();
    }
}
