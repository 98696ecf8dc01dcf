/*
 * A panel click goes through two onItemClick overloads. The override stores the clicked entry in
 * clickedData, calls the three-argument form with the entry's target, and clears clickedData
 * afterwards even if the listener throws. The three-argument form passes the stored entry to the
 * listener, marks the share as done, and dismisses unless skipDismiss was set during the click.
 * skipDismiss is reset on every path, so it covers only one click.
 */
package com.ss.android.article.share.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ss.android.theme.ThemeHelper;
import com.ss.android.article.share.api.ShareItem;
import com.ss.android.article.share.entity.SharePanelItem;

/**
 * Share dialog whose subclasses get hooks: views set up after creation, the clicked entry with
 * this dialog, the dismiss after a click, and a theme refresh. Actions run only while the
 * activity is alive.
 */
public abstract class ShareDialogCallback extends ShareDialog {
    /**
     * Non-null only during one onItemClick call, so a direct call to the three-argument overload
     * never reaches the listener.
     */
    private SharePanelItem clickedData;

    protected ShareDialogCallback(Activity activity, int style) {
        super(activity);
        this.style = style;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    protected void initViews() {
    }

    protected boolean isActionEnabled() {
        return isActivityAlive();
    }

    @Override
    public boolean onItemClick(SharePanelItem data, View view) {
        clickedData = data;
        try {
            return onItemClick(data != null ? data.target : null, view, this);
        } finally {
            clickedData = null;
        }
    }

    /**
     * Hands the entry to the listener, then dismisses unless the click asked to stay open.
     */
    public boolean onItemClick(ShareItem item, View view, ShareDialogCallback dialog) {
        if (!isActivityAlive()) {
            // A dead activity drops the click but still resets skipDismiss, so an earlier request
            // to stay open does not carry over to a later click.
            skipDismiss = false;
            return false;
        }
        boolean res = false;
        if (listener != null && clickedData != null) {
            res = listener.onItemClick(clickedData, view);
            // shareSucceeded is set whenever the listener ran, whatever it returned.
            shareSucceeded = true;
            if (!skipDismiss) {
                dismissDialog();
            }
        }
        // Reset after the dismiss decision, so a skipDismiss set inside the listener takes effect
        // only for this click.
        skipDismiss = false;
        return res;
    }

    protected void dismissDialog() {
        dismiss();
    }

    protected void refreshTheme(boolean isNightMode) {
        needsRefresh = true;
        refreshIfNeeded();
    }

    @Override
    public void refreshNightMode() {
        // Nothing is repainted while titleView is still null.
        if (titleView != null) {
            refreshTheme(ThemeHelper.isNightMode());
        }
    }
}
