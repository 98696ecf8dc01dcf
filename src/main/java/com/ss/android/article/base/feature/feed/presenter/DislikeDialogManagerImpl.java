/*
 * Lazily creates one shared manager that holds a single dialog reference. show tears down the
 * previous dialog before it builds, binds and shows a new one. resume closes an open dialog but
 * keeps the reference. release closes it and also drops the reference, so getDialog then returns
 * null.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.app.Activity;
import android.view.View;
import com.ss.android.article.base.feature.feed.FeedPageController;
import com.ss.android.article.base.feature.feed.activity.DislikeDialog;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import java.util.ArrayList;

/**
 * Process-wide singleton that keeps at most one reason dialog of the article list on screen.
 */
public final class DislikeDialogManagerImpl {
    private static DislikeDialogManagerImpl instance;
    private DislikeDialog dialog;

    private DislikeDialogManagerImpl() {
    }

    public static DislikeDialogManagerImpl getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances. Once the instance exists, the lock is no longer taken.
        if (instance == null) {
            synchronized (DislikeDialogManagerImpl.class) {
                if (instance == null) {
                    instance = new DislikeDialogManagerImpl();
                }
            }
        }
        return instance;
    }

    public final DislikeDialog getDialog() {
        return dialog;
    }

    /**
     * Shows the reason dialog for the cell's filter words. Any earlier dialog is dismissed first.
     * The focus listener places the dialog next to the anchor once it is laid out; the button
     * listener gets the selected words.
     */
    public final void show(Activity activity, View anchor, CellRef cellRef, boolean nightMode,
                           FeedPageController.Callback2 focusListener,
                           DislikeDialog.FilterCallback dislikeBtnListener, String categoryName) {
        // A missing activity, anchor or cell returns before release, so any dialog already showing
        // stays as it is.
        if (activity == null || anchor == null || cellRef == null) {
            return;
        }
        release();
        dialog = new DislikeDialog(activity);
        // A cell without an article binds an empty group id string.
        String groupId = cellRef.article != null ? String.valueOf(cellRef.article.mGroupId) : "";
        // The dialog gets its own list, so it can change the list without changing the cell's
        // list; the word objects themselves are shared. cellRef.filterWords must not be null,
        // because the ArrayList copy constructor throws on null.
        dialog.bindData(new ArrayList<MotorDislikeInfoBean.FilterWord>(cellRef.filterWords), groupId, categoryName);
        dialog.setCallback(focusListener);
        dialog.setDismissListener(dislikeBtnListener);
        dialog.show();
    }

    /**
     * A dialog left open while the page was away is closed, since its anchor may have moved.
     */
    public final void resume() {
        // The reference is kept, so getDialog still returns the dismissed dialog until release or
        // the next show.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the manager no longer refers to it.
        dialog = null;
    }
}
