/*
 * Abstract LinearLayout base for items on the mine page. It holds a MineAuthView context that
 * subclasses read through getMineContext and getPageId, and gives them an empty
 * onVisibleToUserChanged hook to override.
 */
package com.ss.android.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class MineItemView extends LinearLayout {

    /**
     * Package-private and never set in this class, so it stays null until code in this package
     * assigns it.
     */
    MineAuthView mineContext;

    public MineItemView(Context context) {
        super(context);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResume) {
    }

    public final MineAuthView getMineContext() {
        return mineContext;
    }

    protected final String getPageId() {
        MineAuthView mineContext = getMineContext();
        // Returns an empty string rather than null when no context is attached.
        return mineContext == null ? "" : mineContext.getPageId();
    }
}
