/*
 * init keeps the application context and a listener in static fields and sets up
 * GarageChooserScreenUtils, from which GarageItem reads its icon size.
 */
package com.ss.android.garagechoose;

import android.content.Context;

import com.ss.android.garagechoose.util.GarageChooserScreenUtils;

public final class GarageChooser {
    public static interface Listener {
    }

    private static Context appContext;
    private static Listener listener;

    public static void init(Context context, Listener listener) {
        appContext = context.getApplicationContext();
        GarageChooserScreenUtils.init(appContext);
        GarageChooser.listener = listener;
    }

}
