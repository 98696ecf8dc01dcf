/*
 * Builds a dialog whose content is a vertical white LinearLayout with one padded TextView per
 * FeedActionItem of the cell, each wired to its own ActionClickListener. As a FeedPageController
 * it hands itself to the Callback2 set through setCallback on every focus change. A callback such
 * as WindowFocusListener reads the measured height and readiness, sets the horizontal offset, then
 * calls setLimit with a top, which places the window and shows it if hidden. rightOffset is the x
 * value that every placement uses, and setRightOffset, setPosition and setOffset all write it.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.feed.FeedPageController;
import com.ss.android.article.base.feature.feed.model.FeedActionItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.event.EventCallback;

import java.util.List;

/**
 * The "more" pop-up of a feed cell: one row per action of the cell. It is placed next to the
 * button that opened it by the page's controller callback once it has the window focus; a chosen
 * action goes to the callback with the cell.
 */
final class FeedActionsDialog extends Dialog implements FeedPageController {
    private final LinearLayout content;
    private Callback2 callback;
    /**
     * Window x offset. With gravity TOP|RIGHT it counts from the right edge, so larger values move
     * the pop-up to the left.
     */
    private int rightOffset;
    private boolean below;

    FeedActionsDialog(Activity activity, CellRef cellRef, EventCallback actionCallback) {
        super(activity);
        // Must come before setContentView; Android rejects a window feature requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Rows get this value as top and bottom padding and twice it as left and right padding.
        // For example, if it comes to 36 px, rows get 36 px vertically and 72 px horizontally.
        int padding = LayoutUtils.dpToPx(12f);
        List<FeedActionItem> actions = cellRef.mActionList;
        // A null action list leaves the dialog empty. FeedActionsManager.show returns before
        // construction in that case.
        if (actions != null) {
            for (FeedActionItem item : actions) {
                TextView row = new TextView(activity);
                row.setText(item.desc);
                row.setTextSize(15);
                row.setPadding(padding * 2, padding, padding * 2, padding);
                // Each row gets its own listener bound to its item, so a tap reports exactly that
                // action.
                row.setOnClickListener(new ActionClickListener(this, actionCallback, cellRef, item));
                content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(content);
        // A tap outside the pop-up or the back key closes it without any action reaching the
        // callback.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // TOP|RIGHT makes params.x count from the right edge and params.y from the top, which
            // applyPosition relies on.
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A light dim of the screen behind the pop-up, on a scale where 0 is none and 1 is
            // fully dark.
            params.dimAmount = 0.3f;
            window.setAttributes(params);
        }
    }

    void setRightOffset(int rightOffset) {
        this.rightOffset = rightOffset;
        // Passing -1 updates only x; y keeps its value until setLimit supplies a top.
        applyPosition(-1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (callback != null) {
            callback.onResult(this);
        }
    }

    @Override
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * The height of the pop-up, once measured.
     */
    @Override
    public int getPosition() {
        // Returns 0 before the first layout pass has measured the content.
        return content.getMeasuredHeight();
    }

    @Override
    public boolean isReady() {
        // False before the first measure. WindowFocusListener adds a quarter to the height only
        // when this is true.
        return content.getMeasuredWidth() > 0 && content.getMeasuredHeight() > 0;
    }

    /**
     * Whether the pop-up opens below the button (true) or above it.
     */
    @Override
    public void setLocked(boolean locked) {
        below = locked;
    }

    @Override
    public void setPosition(int pos) {
        // Writes the same field as setOffset. Both only store x, which takes effect at the next
        // applyPosition.
        rightOffset = pos;
    }

    @Override
    public void setOffset(int offset) {
        rightOffset = offset;
    }

    @Override
    public void reset() {
        // Reapplies x alone; y stays at its last value.
        applyPosition(-1);
    }

    /**
     * Places the pop-up with its top at the given height of the screen.
     */
    @Override
    public void setLimit(int top) {
        // Places the window first and then shows it, so a hidden window appears at the new spot
        // and a showing one moves in place.
        applyPosition(top);
        if (!isShowing()) {
            show();
        }
    }

    /**
     * A negative top keeps the current y. For example, with rightOffset 40, applyPosition(-1) sets
     * only x=40, while applyPosition(300) sets x=40 and y=300.
     */
    private void applyPosition(int top) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = rightOffset;
        if (top >= 0) {
            params.y = top;
        }
        window.setAttributes(params);
    }

    /**
     * Static nested class, so it reaches the dialog only through its own field.
     */
    private static final class ActionClickListener implements View.OnClickListener {
        private final FeedActionsDialog dialog;
        private final EventCallback callback;
        private final CellRef cellRef;
        private final FeedActionItem item;

        ActionClickListener(FeedActionsDialog dialog, EventCallback callback, CellRef cellRef, FeedActionItem item) {
            this.dialog = dialog;
            this.callback = callback;
            this.cellRef = cellRef;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Dismisses first, so the pop-up closes even when the callback is null.
            dialog.dismiss();
            if (callback != null) {
                callback.onCallback(cellRef, item);
            }
        }
    }
}
