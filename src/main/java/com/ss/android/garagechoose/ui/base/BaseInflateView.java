/*
 * A LinearLayout base that, in each of its constructors, inflates a subclass layout into itself,
 * makes itself visible, then calls initViews. Because getLayoutId and initViews run inside the
 * superclass constructor, subclass field initializers have not run yet. A field assigned in
 * initViews must have no initializer, or the initializer will overwrite the value once the
 * subclass constructor continues.
 */
package com.ss.android.garagechoose.ui.base;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseInflateView extends LinearLayout{

    protected View contentView;

    public BaseInflateView(@NonNull Context context) {
        super(context);
        inflateContent(context);
    }

    public BaseInflateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateContent(context);
    }

    public BaseInflateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContent(context);
    }

    private void inflateContent(Context context) {
        // With attachToRoot true, inflate returns the root, so contentView is this view itself.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(),this,true);
        setVisibility(VISIBLE);
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
