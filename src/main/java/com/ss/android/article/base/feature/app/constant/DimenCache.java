/*
 * Reads a fixed set of pixel sizes from the app's resources once and keeps them in public static
 * ints, so drawing code can use them without a resource lookup. initDimens must run before anyone
 * reads the values. Until it does, or when it returns early on a null context or null Resources,
 * every field stays at 0, Java's default for an int field.
 */
package com.ss.android.article.base.feature.app.constant;

import android.content.Context;
import android.content.res.Resources;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

/**
 * Caches frequently used dimension pixel sizes.
 */
public final class DimenCache {

    private static Context appContext;

    public static void initDimens(Context context) {
        // The context is stored before the null check, so calling with null also clears any
        // context saved by an earlier call.
        appContext = context;

        if (appContext == null) {
            return;
        }

        Resources res = appContext.getResources();

        if (res == null) {
            return;
        }

        try {
            // getDimensionPixelSize rounds each dimension to whole pixels and gives at least one
            // pixel for a non-zero size. It throws Resources.NotFoundException for an unknown id,
            // which stops the assignments at that line.
            paddingSmall = res.getDimensionPixelSize(R.dimen.h7);
            paddingLarge = res.getDimensionPixelSize(R.dimen.ha);

            marginSmall = res.getDimensionPixelSize(R.dimen.d6);
            marginMedium = res.getDimensionPixelSize(R.dimen.d7);
            marginTiny = res.getDimensionPixelSize(R.dimen.h6);
            textSizeSmall = res.getDimensionPixelSize(R.dimen.ff);
            cornerRadius = res.getDimensionPixelSize(R.dimen.h_);
            iconSize = res.getDimensionPixelSize(R.dimen.hb);
            heightSmall = res.getDimensionPixelSize(R.dimen.h8);
            widthLarge = res.getDimensionPixelSize(R.dimen.ib);
            heightLarge = res.getDimensionPixelSize(R.dimen.fo);
            spacingLarge = res.getDimensionPixelSize(R.dimen.g0);
            spacingMedium = res.getDimensionPixelSize(R.dimen.fz);
            spacingSmall = res.getDimensionPixelSize(R.dimen.fk);
            heightMedium = res.getDimensionPixelSize(R.dimen.g3);
            widthMedium = res.getDimensionPixelSize(R.dimen.gz);
            widthSmall = res.getDimensionPixelSize(R.dimen.gw);

            strokeWidth = res.getDimensionPixelSize(R.dimen.bt);

            // dipToPixels scales by the context's display density, and the cast truncates toward
            // zero. At density 2.625, 44 dp is 115.5, stored as 115; at 1.5, 20 dp is 30.
            dipTwenty = (int) ViewUtils.dipToPixels(context, 20);
            dipFortyFour = (int) ViewUtils.dipToPixels(context, 44);
        } catch (Resources.NotFoundException e) {
            // sizes not yet read keep their previous values
        }
    }

    /**
     * These fields are public and writable, so any code can overwrite a cached size, and a later
     * initDimens call replaces it again.
     */
    public static int paddingSmall;
    public static int paddingLarge;
    public static int marginSmall;
    public static int marginMedium;
    public static int marginTiny;
    public static int textSizeSmall;
    public static int cornerRadius;
    public static int iconSize;
    public static int widthLarge;
    public static int widthSmall;
    public static int widthMedium;
    public static int heightLarge;
    public static int heightMedium;
    public static int heightSmall;
    public static int spacingLarge;
    public static int spacingMedium;
    public static int spacingSmall;

    public static int strokeWidth;

    public static int dipTwenty;
    public static int dipFortyFour;
}
