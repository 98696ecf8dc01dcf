/*
 * Base for the ad cards. The constructor calls the overridable init(), which sets the background,
 * inflates the layout a subclass names in getLayoutRes() into this view, and adds a thin border
 * padding.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.detail.R;

public abstract class AdBaseView extends RelativeLayout {

    public AdBaseView(Context context) {
        super(context);
        // init() runs before subclass field initializers, so a field assigned in an overriding
        // init() must have no initializer of its own, or it is reset.
        init();
    }

    protected int paddingFlag = 0;

    protected void init() {
        setBackgroundResource(R.drawable.bg_detail_action);
        // Half a dip is truncated to an int: 1px at density 2.0, but 0px at density 1.0.
        int padding = (int) UIUtils.dip2Px(getContext(), .5f);

        inflate(getContext(), getLayoutRes(), this);

        if (paddingFlag == 0) {
            setPadding(padding, padding, padding, padding);
        }
    }

    public void applyNightMode(boolean isNightMode) {
        setBackgroundResource(R.drawable.bg_detail_action);
    }

    protected abstract int getLayoutRes();

}
