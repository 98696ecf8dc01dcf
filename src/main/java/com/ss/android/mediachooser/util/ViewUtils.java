/*
 * Static helpers shared by the chooser views: setting visibility, converting dp, reading the
 * screen size from display metrics, checking collections for null or empty, and resetting
 * animation and transform.
 */
package com.ss.android.mediachooser.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Collection;

/**
 * View helpers of the media chooser; every method accepts a null view.
 */
public final class ViewUtils {

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Multiplies by the density without rounding, so 10 dp at density 2.75 gives 27.5 px; the
     * context must not be null.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Gives the same result as dpToPx.
     */
    public static float dip2Px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * A null collection and an empty one both count as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    /**
     * Puts the view back to no translation, rotation or scale and full alpha.
     */
    public static void resetTransform(View view) {
        if (view == null) {
            return;
        }
        view.setTranslationX(0F);
        view.setTranslationY(0F);
        view.setRotation(0F);
        view.setScaleX(1F);
        view.setScaleY(1F);
        view.setAlpha(1F);
    }
}
