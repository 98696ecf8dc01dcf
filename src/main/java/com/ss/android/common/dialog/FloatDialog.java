/*
 * A non-null window marks the dialog as shown, so a second show returns without building anything.
 * Dismiss clears it, so the next show builds a new window.
 */
package com.ss.android.common.dialog;

import android.view.ViewGroup;

/**
 * A dialog shown in a FloatWindow: the subclass builds the content and the window, show adds them
 * once, and dismiss takes them away again (the reason code lets a subclass ignore some).
 */
public abstract class FloatDialog {
    private FloatWindow window;

    public abstract ViewGroup createContentView();

    public abstract FloatWindow createWindow();

    public void show() {
        if (window != null) {
            return;
        }
        window = createWindow();
        window.show(createContentView());
    }

    /**
     * This base class ignores reason.
     */
    public void dismiss(int reason) {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
