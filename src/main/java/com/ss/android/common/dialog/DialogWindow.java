/*
 * FloatWindow adds the view with fresh params from createLayoutParams. This class keeps one params
 * object and, once the view is added, applies it through updateLayout, so later edits to that
 * object take effect.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A FloatWindow whose layout params are kept, so a dialog can change them (its height, say) and
 * lay the shown window out again.
 */
public abstract class DialogWindow extends FloatWindow {
    private WindowManager.LayoutParams layoutParams;
    private View shownView;

    public DialogWindow(Context context) {
        super(context);
    }

    public WindowManager.LayoutParams getLayoutParams() {
        // Built on first use and then reused, so changes made to the returned object persist.
        if (layoutParams == null) {
            layoutParams = createLayoutParams();
        }
        return layoutParams;
    }

    @Override
    public void show(View view) {
        super.show(view);
        shownView = view;
        // A parent exists only when the window manager took the view; a refused add leaves none.
        if (view != null && view.getParent() != null) {
            updateLayout();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        shownView = null;
    }

    /** Applies the kept layout params to the shown window. */
    public void updateLayout() {
        if (shownView == null || shownView.getParent() == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.updateViewLayout(shownView, getLayoutParams());
        } catch (Exception ignored) {
        }
    }
}
