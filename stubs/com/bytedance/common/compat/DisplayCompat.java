// Outside SDK (common utility library, served by no registry): its DisplayCompat.
package com.bytedance.common.compat;

import android.graphics.Point;
import android.view.Display;

public final class DisplayCompat {
    private DisplayCompat() {
    }

    public static void getSize(Display display, Point outSize) {
        if (display != null && outSize != null) {
            display.getSize(outSize);
        }
    }
}
