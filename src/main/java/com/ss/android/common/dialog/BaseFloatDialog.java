/*
 * Subclasses supply a DialogWindow through createDialog and their content through
 * createContentView. The first show runs one-time setup before FloatDialog.show adds the window,
 * and the DialogWindow is kept so updateWindowLayout can reapply its params.
 */
package com.ss.android.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.WeakHandler;

/**
 * A FloatDialog with a dialog's life: the content is built and onCreate runs once on the first
 * show, views are found in the content, and the window it makes is kept for later layout changes.
 */
public abstract class BaseFloatDialog extends FloatDialog implements WeakHandler.WeakHandlerCallback {
    protected final Activity activity;
    protected ViewGroup contentView;
    protected DialogWindow dialogWindow;
    /**
     * Guards the one-time setup in show; it is never reset, so dismissing and showing again skips
     * the setup.
     */
    private boolean created;

    public BaseFloatDialog(Activity activity) {
        this.activity = activity;
    }

    public abstract DialogWindow createDialog();

    @Override
    public final FloatWindow createWindow() {
        // Kept here because FloatDialog's own window field is private.
        dialogWindow = createDialog();
        return dialogWindow;
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void show() {
        if (!created) {
            created = true;
            createContentView();
            onCreate(null);
        }
        super.show();
    }

    public Context getHostContext() {
        return activity;
    }

    public View findViewById(int id) {
        // Searches only contentView, not the activity; returns null while contentView is unset.
        return contentView != null ? contentView.findViewById(id) : null;
    }

    public void dismiss() {
        // Uses reason 0 for a plain dismiss.
        dismiss(0);
    }

    public void updateWindowLayout() {
        if (dialogWindow != null) {
            dialogWindow.updateLayout();
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
