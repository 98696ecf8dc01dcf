/*
 * Base for empty-state views: each constructor inflates the subclass layout into this
 * LinearLayout, makes it visible, then calls initViews so the subclass can look up its children.
 * This runs inside the super constructor, so subclass field initializers run afterwards and would
 * overwrite anything initViews assigned.
 */
package com.ss.android.baseframework.ui.emptyview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class SimpleEmptyView extends LinearLayout {
    protected View contentView;

    public SimpleEmptyView(@NonNull Context context) {
        super(context);
        inflateView(context);
    }

    public SimpleEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public SimpleEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public void inflateView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so contentView is this layout
        // and not the inflated child.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        setVisibility(VISIBLE);
        initViews();
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();
}
