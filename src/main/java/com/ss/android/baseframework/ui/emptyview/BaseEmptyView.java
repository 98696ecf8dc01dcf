/*
 * Base for empty-state views. Every constructor inflates the subclass layout into this
 * LinearLayout, makes it visible and then lets the subclass look up its child views.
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

/**
 * 基础EmptyView
 */
public abstract class BaseEmptyView extends LinearLayout {

    protected View contentView;

    public BaseEmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BaseEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected abstract void bindViews();

    protected abstract int getLayoutId();

    /**
     * Runs inside the superclass constructor, so getLayoutId and bindViews execute before subclass
     * field initializers. A subclass field given an initializer would overwrite what bindViews
     * stored.
     */
    public void initView(Context context) {
        // With attachToRoot true, inflate returns the root passed in, so contentView is this view
        // itself.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        setVisibility(VISIBLE);
        bindViews();
    }
}
