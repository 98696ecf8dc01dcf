/*
 * Switches an action button's look between a busy state and an idle state. In the busy state it
 * shows the inherited progress bar, uses the R.color.se text color and a color background. In the
 * idle state it hides the bar, uses R.color.s7 text and the R.drawable.aw background.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.autoprice.R;

public class AdButtonFeedLayout extends ActionButtonLayout {
    public AdButtonFeedLayout(Context context) {
        super(context);
    }

    public AdButtonFeedLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdButtonFeedLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Declared final, so subclasses keep this look. progressBar, actionText and rootLayout are not
     * declared here, so they come from ActionButtonLayout.
     */
    @Override
    protected final void setProgressVisible(boolean visible) {
        AppData.getInstance();
        AppData.isNightMode();
        // When visible is true the indicator is shown and a color background is used; otherwise
        // the indicator is hidden and a drawable background is used.
        if (visible) {
            ViewUtils.setVisibility(progressBar, View.VISIBLE);
            actionText.setTextColor(getResources().getColor(R.color.se));
            ViewUtils.setViewBackground(rootLayout, R.color.ti);
            return;
        }
        ViewUtils.setVisibility(progressBar, View.GONE);
        actionText.setTextColor(getResources().getColor(R.color.s7));
        ViewUtils.setViewBackground(rootLayout, R.drawable.aw);
    }

    /**
     * Returns R.layout.bb as this subclass's layout resource id in place of the parent's.
     */
    @Override
    protected int getInflateLayoutId() {
        return R.layout.bb;
    }
}
