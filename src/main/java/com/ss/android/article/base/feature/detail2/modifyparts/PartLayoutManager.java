package com.ss.android.article.base.feature.detail2.modifyparts;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical linear layout manager that keeps a reference to its owning part view.
 */
final class PartLayoutManager extends LinearLayoutManager {

    /**
     * Create a vertical PartLayoutManager
     *
     * @param view    owning view
     * @param context Current context, will be used to access resources.
     */
    PartLayoutManager(ModifyPartView view, Context context) {
        super(context);

        this.view = view;
    }

    private final ModifyPartView view;

    /**
     * Always returns false, whatever the base class would report.
     */
    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
