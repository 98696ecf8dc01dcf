/*
 * Static resource lookups reached in the same way as R-style access. None of the methods reads
 * nightMode: getId returns its argument unchanged, and the others pass the id straight to the
 * matching ContextCompat lookup.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

/**
 *   为了区别R文件和抽出来的内部模块的依赖，所以申明了类似R文件的东西
 */

public class RefreshManagerThemeR {
    public static int getId(int id, boolean nightMode) {
        return id;
    }
    public static int getColor(Context context,int id, boolean nightMode) {
        // ContextCompat.getColor throws Resources.NotFoundException for an id that does not exist.
        return ContextCompat.getColor(context, id);
    }

    @Nullable
    public static Drawable getDrawable(Context context,int id, boolean nightMode) {
        return ContextCompat.getDrawable(context, id);
    }

    @Nullable
    public static ColorStateList getColorStateList(Context context,int id, boolean nightMode) {
        return ContextCompat.getColorStateList(context, id);
    }
}
