/*
 * Detects tablet-sized screens and applies or refreshes an activity's orientation through
 * OrientationUtils.
 */
package com.ss.android.plugins.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.ss.android.basicapi.ui.exposure.OrientationUtils;

public class PluginPadHelper {
    public static boolean isPad(Context context){
        Configuration config = context.getResources().getConfiguration();
        // Masks out the size bits of screenLayout. LARGE and XLARGE both count as a pad, while
        // SMALL and NORMAL do not.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void setOrientation(Activity mContext) {
        // isFitPad defaults to false.
        setOrientation(mContext,false);
    }

    public static void setOrientation(Activity mContext, boolean isFitPad) {
        OrientationUtils.applyOrientation(mContext, isFitPad);
    }

    public static void updateRotation(Activity activity ){
        OrientationUtils.updateRotation(activity);
    }
}
