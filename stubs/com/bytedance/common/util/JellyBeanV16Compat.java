// Outside SDK (common utility library, served by no registry): its JellyBeanV16Compat.
package com.bytedance.common.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class JellyBeanV16Compat {
    private JellyBeanV16Compat() {
    }

    public static void setViewBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
