/*
 * Owns the single open FeedActionsDialog and the right offset that each new one gets. show checks
 * its input, closes any earlier pop-up through release, then builds the dialog, sets its offset,
 * wires the focus listener and shows it, in that order. setRightOffset must be called before show
 * to affect that pop-up.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.app.Activity;

import com.ss.android.article.base.feature.feed.FeedPageController;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.event.EventCallback;

/**
 * Process-wide singleton that keeps at most one "more" pop-up of a feed cell on screen.
 */
public final class FeedActionsManager {
    private static FeedActionsManager instance;
    private FeedActionsDialog dialog;
    private int rightOffset;

    private FeedActionsManager() {
    }

    /**
     * Created on first use; later calls return the same instance.
     */
    public static FeedActionsManager getInstance() {
        if (instance == null) {
            synchronized (FeedActionsManager.class) {
                if (instance == null) {
                    instance = new FeedActionsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Distance of the pop-up from the right edge of the screen, as far as the button that opens it.
     */
    public void setRightOffset(int rightOffset) {
        this.rightOffset = rightOffset;
    }

    /**
     * Shows the actions of the cell; an earlier pop-up is closed first. The focus listener places
     * the pop-up next to the button once it is laid out; the callback gets the cell and the chosen
     * action.
     */
    public void show(Activity activity, CellRef cellRef, EventCallback callback, FeedPageController.Callback2 focusListener) {
        // A null activity or cell, or a cell with no actions, shows nothing and leaves any earlier
        // pop-up open.
        if (activity == null || cellRef == null || cellRef.mActionList == null || cellRef.mActionList.isEmpty()) {
            return;
        }
        release();
        dialog = new FeedActionsDialog(activity, cellRef, callback);
        // The offset is read now. A later setRightOffset only stores a value and does not move a
        // pop-up already shown.
        dialog.setRightOffset(rightOffset);
        // Set before show, so the listener is already in place for the first focus change of the
        // new window.
        dialog.setCallback(focusListener);
        dialog.show();
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a dismissed dialog is never reused.
        dialog = null;
    }
}
