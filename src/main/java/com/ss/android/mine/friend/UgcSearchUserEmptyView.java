/*
 * Empty-state view for the user search list. It extends CommonEmptyView and supplies its own
 * layout resource id.
 */
package com.ss.android.mine.friend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.autoprice.R;

/**
 * UGC达人空view
 */
public class UgcSearchUserEmptyView extends CommonEmptyView {

    /**
     * The two shorter constructors chain to the three-argument one, passing null attributes and a
     * default style of 0.
     */
    public UgcSearchUserEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public UgcSearchUserEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcSearchUserEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Overrides the base class's layout id with this view's own layout resource.
        return R.layout.ym;
    }
}
