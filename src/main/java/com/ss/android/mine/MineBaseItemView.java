/*
 * Abstract base for item rows on the mine page. Each row can reach the MineAuthView it sits in to
 * read the page id, and subclasses may override the visibility hook.
 */
package com.ss.android.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class MineBaseItemView extends LinearLayout {
    MineAuthView mineContext;

    public MineBaseItemView(Context context) {
        super(context);
    }

    public MineBaseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineBaseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final MineAuthView getMineContext() {
        return mineContext;
    }

    protected final String getPageId() {
        MineAuthView mineContext = getMineContext();
        // Falls back to an empty string while no MineAuthView has been set in mineContext.
        return mineContext == null ? "" : mineContext.getPageId();
    }

    protected void onVisibleToUserChanged(boolean isVisibleToUser, boolean isFirstTime) {
    }
}
