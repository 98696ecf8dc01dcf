// Outside library (AutoLayout, screen-size adaptation of layouts written in design pixels; served
// by no registry): its AutoLayoutConfig. init() reads the
// design size from the app's manifest meta-data "design_width" / "design_height" (750 x 1334
// when absent) and the screen size (portrait); values are scaled by screen width / design width.
package im.quar.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import im.quar.autolayout.ScaleAdapter;

public final class AutoLayoutConfig {
    private static final int DEFAULT_DESIGN_WIDTH = 750;
    private static final int DEFAULT_DESIGN_HEIGHT = 1334;
    private static final AutoLayoutConfig INSTANCE = new AutoLayoutConfig();

    private int mScreenWidth;
    private int mScreenHeight;
    private int mDesignWidth = DEFAULT_DESIGN_WIDTH;
    private int mDesignHeight = DEFAULT_DESIGN_HEIGHT;
    private ScaleAdapter mScaleAdapter;

    private AutoLayoutConfig() {
    }

    public static AutoLayoutConfig getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, ScaleAdapter adapter) {
        INSTANCE.mScaleAdapter = adapter;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        INSTANCE.mScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        INSTANCE.mScreenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                INSTANCE.mDesignWidth = meta.getInt("design_width", DEFAULT_DESIGN_WIDTH);
                INSTANCE.mDesignHeight = meta.getInt("design_height", DEFAULT_DESIGN_HEIGHT);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // keep the default design size
        }
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getDesignWidth() {
        return mDesignWidth;
    }

    public int getDesignHeight() {
        return mDesignHeight;
    }

    public ScaleAdapter getScaleAdapter() {
        return mScaleAdapter;
    }
}
