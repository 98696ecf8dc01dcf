/*
 * FrameLayout subclass whose only constructor is protected and passes a null context.
 */
package com.ss.android.globalcard.ui.view;

import android.widget.FrameLayout;

public class CoverRectView extends FrameLayout {
    protected CoverRectView() {
        super(null);
    }
}
