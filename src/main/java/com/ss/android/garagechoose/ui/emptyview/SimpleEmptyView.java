/*
 * Base for empty-state views: every constructor calls init, which inflates the subclass's layout
 * into this LinearLayout, makes it visible, then calls initViews.
 */
package com.ss.android.garagechoose.ui.emptyview;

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
        init(context);
    }

    public SimpleEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // This runs inside the superclass constructor, so getLayoutId and initViews execute before
        // subclass field initializers; with attachToRoot true, inflate returns this view itself.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        setVisibility(VISIBLE);
        initViews();
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

}
